/*
 * Maps each element to its position in the sorted order of all held elements, so elements must be
 * Comparable. Adding a new element renumbers everything: with b and d held, adding c gives b 0, c
 * 1, d 2.
 */
package com.teldenex.commons.collection;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class IndexedSet<E> {
    private final Map<E, Integer> map = new HashMap<E, Integer>();

    public IndexedSet() {

    }

    public IndexedSet(Collection<E> collection) {
        this();

        TreeSet<E> set = new TreeSet<E>(collection);

        int index = 0;
        for (E e : set) {
            map.put(e, index++);
        }
    }

    public void add(E element) {
        if (map.containsKey(element)) {
            // NOP
            return;
        }

        TreeSet<E> set = new TreeSet<E>();
        set.addAll(map.keySet());
        set.add(element);

        int index = 0;
        for (E e : set) {
            map.put(e, index++);
        }
    }

    public int indexOf(E element) {
        // An element never added gives null, which fails unboxing with a NullPointerException.
        return map.get(element);
    }

}
