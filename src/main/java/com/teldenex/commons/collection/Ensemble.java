package com.teldenex.commons.collection;

import com.teldenex.commons.curve.Convertor;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class Ensemble {
    /**
     * Keeps elements whose runtime class is klass or a subclass, in a new set, so the source set
     * is left unchanged.
     */
    public static <E> Set<E> retainAll(final Set<?> set, final Class<E> klass) {
        Set<E> result = new HashSet<E>();
        for (Object o : set) {
            if (klass.isInstance(o)) {
                result.add(klass.cast(o));
            }
        }
        return result;
    }

    /**
     * Returns a map where only elements of the specified classes are retained or an empty map
     * if there are no such elements.
     * @param <E> the type of keys maintained by the returned map
     * @param <F> the type of values maintained by the returned map
     * @param map Map to retain from
     * @param klass1 Key class
     * @param klass2 Value class
     * @return A map if elements that have been retained or an empty map.
     */
    public static <E, F> Map<E, F> retainAll(final Map<?, ?> map, final Class<E> klass1, final Class<F> klass2) {
        Map<E, F> result = new HashMap<E, F>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (klass1.isInstance(entry.getKey()) && klass2.isInstance(entry.getValue())) {
                // These casts are unchecked, but the isInstance tests above guard both key and
                // value.
                result.put((E) entry.getKey(), (F) entry.getValue());
            }
        }
        return result;
    }

    /**
     * Keys are kept as they are and the convertor runs once per entry, into a new map.
     */
    public static <E, F, G> Map<E, G> convertValues(final Map<E, F> map, final Convertor<F, G> convertor) {
        Map<E, G> res = new HashMap<E, G>();
        for (Map.Entry<E, F> entry : map.entrySet()) {
            res.put(entry.getKey(), convertor.to(entry.getValue()));
        }
        return res;
    }

    /**
     * A null or empty list gives null, as does a list whose last element is null.
     */
    public static <E> E getLast(List<E> list) {
        if (list == null) return null;
        if (list.isEmpty()) return null;
        return list.get(list.size() - 1);
    }

    /**
     * Duplicate values collapse into one element.
     */
    public static <E> Set<E> makeSet(Object... values) {
        return new HashSet<E>(Arrays.<E>asList((E[]) values));
    }

    /**
     * List l1 = a,a,b,b,b,f,f,a
     * 
     * Return List l2 with map on : 0 a 2 b 5 f 7 a The return map only has values when they change.
     * @param list List to scan
     * @return List l2
     */
    public static <E> SortedMap<Integer, E> getChangeLog(List<E> list, Comparator<E> comparator) {
        // Null elements are skipped and never end a run: a,null,a gives {0=a}, and null,b gives
        // {1=b}. Changes are found with the comparator, not equals.
        SortedMap<Integer, E> map = new TreeMap<Integer, E>();

        if (list.isEmpty())
            return map;
        E base = null;
        for (int i = 0; i < list.size(); i ++) {
            E current = list.get(i);
            if (current == null) continue;

            if (base == null) {
                base = current;
                map.put(i, current);
            } else if (comparator.compare(base, current) != 0) {
                base = current;
                map.put(i, current);
            }
        }
        return map;
    }
}
