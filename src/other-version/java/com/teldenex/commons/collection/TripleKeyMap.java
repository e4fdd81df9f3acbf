/*
 * Three-level map where a first key leads to a map of second keys, and each second key leads to a
 * map from third key to value. Each level is created on the first put that needs it.
 */
package com.teldenex.commons.collection;

import java.util.HashMap;
import java.util.Map;

public class TripleKeyMap<E, K, V, Z> {
    private final Map<E, Map<K, Map<V, Z>>> map = new HashMap<E, Map<K, Map<V, Z>>>();

    public Z get(final E key1, final K key2, final V key3) {
        // Any missing level gives null, as does a stored null value.
        if (map.containsKey(key1)) {
            if (map.get(key1).containsKey(key2)) {
                return map.get(key1).get(key2).get(key3);
            }
            return null;
        }
        return null;
    }

    public void put(E key1, K key2, V key3, Z value) {
        if (!map.containsKey(key1)) {
            map.put(key1, new HashMap<K, Map<V, Z>>());
        }
        // The second level is looked up again after it may have been created, so a new (key1,
        // key2) pair always gets a fresh third-level map before the value is stored.
        if (!map.get(key1).containsKey(key2)) {
            map.get(key1).put(key2, new HashMap<V, Z>());
        }
        map.get(key1).get(key2).put(key3, value);
    }

    public boolean containsKey(E key1, K key2, V key3) {
        if (!map.containsKey(key1)) {
            return false;
        }

        if (!map.get(key1).containsKey(key2)) {
            return false;
        }
        return map.get(key1).get(key2).containsKey(key3);

    }

    /**
     * Every inner map is emptied, not just detached, so references to inner levels see them empty
     * after the call.
     */
    public void clear() {
        for (Map<K, Map<V, Z>> level2 : map.values()) {
            for (Map<V, Z> level3 : level2.values()) {
                level3.clear();
            }
            level2.clear();
        }
        map.clear();
    }
}
