/*
 * Maps a triple of keys to a value through three nested HashMaps: key1 leads to a map on key2,
 * which leads to a map on key3. put creates the inner maps on demand, while get and containsKey
 * stop at the first missing level. size sums the innermost maps.
 */
package com.teldenex.commons.collection;

import java.util.HashMap;
import java.util.Map;

public class TripleKeyMap<E, K, V, Z> {
    private final Map<E, Map<K, Map<V, Z>>> map = new HashMap<E, Map<K, Map<V, Z>>>();

    public TripleKeyMap() {
    }

    /**
     * null means either that the triple is absent or that null was stored; containsKey tells these
     * apart.
     */
    public Z get(E key1, K key2, V key3) {
        if (map.containsKey(key1))
            if (map.get(key1).containsKey(key2)) {
                // A missing key3 also gives null, through HashMap.get.
                return map.get(key1).get(key2).get(key3);
            } else {
                return null;
            }
        else {
            return null;
        }
    }

    /**
     * Putting a triple that already exists replaces its value.
     */
    public void put(E key1, K key2, V key3, Z value) {
        if (! map.containsKey(key1))
            map.put(key1, new HashMap<K, Map<V, Z>>());
        if (! map.get(key1).containsKey(key2))
            map.get(key1).put(key2, new HashMap<V, Z>());
        map.get(key1).get(key2).put(key3, value);
    }

    public boolean containsKey(E key1, K key2, V key3) {
        if (! map.containsKey(key1))
            return false;
        if (! map.get(key1).containsKey(key2))
            return false;
        return (map.get(key1).get(key2)).containsKey(key3);
    }

    /**
     * Inner maps are emptied before the outer map is cleared.
     */
    public void clear() {
        for (Map<K, Map<V, Z>> m : map.values()) {
            for (Map<V, Z> m2 : m.values())
                m2.clear();
            m.clear();
        }
        map.clear();
    }

    /**
     * Counts stored triples, for example two values under (a,b) and one under (a,c) gives 3.
     */
    public int size() {
        int total = 0;
        for (Map.Entry<E, Map<K, Map<V, Z>>> entry : map.entrySet()) {
            for (Map.Entry<K, Map<V, Z>> e : entry.getValue().entrySet()) {
                total += e.getValue().size();
            }
        }
        return total;
    }
}
