/*
 * Two-level map where each first key leads to its own inner HashMap from second key to value,
 * created on the first put for that first key. Lookups on a missing first key return null or false
 * instead of failing. size, remove and isEmpty work on first keys, not on pairs.
 */
package com.teldenex.commons.collection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DoubleKeyMap<E, K, V> {
    private final Map<E, Map<K, V>> map = new HashMap<E, Map<K, V>>();

    public V get(final E key1, final K key2) {
        if (map.containsKey(key1)) {
            // Returns null both for a missing pair and for a pair stored with a null value;
            // containsKey tells them apart.
            return map.get(key1).get(key2);
        }
        return null;
    }

    public void put(E key1, K key2, V value) {
        if (!map.containsKey(key1)) {
            map.put(key1, new HashMap<K, V>());
        }
        map.get(key1).put(key2, value);
    }

    public boolean containsKey(E key1, K key2) {
        if (!map.containsKey(key1)) {
            return false;
        }
        return map.get(key1).containsKey(key2);
    }

    public boolean containsKey(E key1) {
        return map.containsKey(key1);
    }

    public Set<E> keySet() {
        return map.keySet();
    }

    public Map<K, V> get(E key) {
        return map.get(key);
    }

    /**
     * Stores the given map itself as the inner map, so later pair puts under this key write into
     * the caller's map.
     */
    public void put(E key, Map<K, V> m) {
        map.put(key, m);
    }

    public Set<Entry<E, K, V>> entrySet() {
        final Set<Entry<E, K, V>> entries = new HashSet<Entry<E, K, V>>();
        for (final java.util.Map.Entry<E, Map<K, V>> e : map.entrySet()) {
            for (final java.util.Map.Entry<K, V> ee : e.getValue().entrySet()) {
                entries.add(new Entry<E, K, V>() {

                    public V getValue() {
                        return ee.getValue();
                    }

                    public K getSecondKey() {
                        return ee.getKey();
                    }

                    public E getFirstKey() {
                        return e.getKey();
                    }
                });
            }
        }
        return entries;
    }

    /**
     * Inner maps are emptied before the outer map is dropped, so any inner map obtained from
     * get(key) or passed to put(key, map) ends up empty too.
     */
    public void clear() {
        for (Map<K, V> m : map.values()) {
            m.clear();
        }

        map.clear();

    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public void remove(E key) {
        map.remove(key);
    }

    /**
     * Counts first keys only, so pairs (a,x) and (a,y) give size 1.
     */
    public int size() {
        return map.size();
    }

    public int size(E key) {
        if (containsKey(key)) {
            return map.get(key).size();
        } else {
            return 0;
        }
    }

    public static interface Entry<E, K, V> {
        public E getFirstKey();

        public K getSecondKey();

        public V getValue();
    }

    /**
     * Removes the second key under every first key. Inner maps left empty stay in place, so their
     * first keys still count in size and containsKey.
     */
    public void removeSubKey(K key) {
        for (Map<K, V> smap : map.values()) {
            smap.remove(key);
        }
    }

}
