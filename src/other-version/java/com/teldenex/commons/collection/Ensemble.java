/*
 * Static helpers that filter a set or map down to elements of given runtime types, convert a map's
 * values while keeping its keys, and read a list's last element. Results are new HashSets or
 * HashMaps, so source order is not kept.
 */
package com.teldenex.commons.collection;

import com.teldenex.commons.curve.Convertor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Ensemble {
    public static <E> Set<E> retainAll(Set<?> set, Class<E> cls) {
        Set<E> result = new HashSet<E>();
        for (Object o : set) {
            if (cls.isInstance(o)) {
                result.add(cls.cast(o));
            }
        }
        return result;
    }

    public static <E, F> Map<E, F> retainAll(Map<?, ?> map, Class<E> cls1, Class<F> cls2) {
        Map<E, F> result = new HashMap<E, F>();

        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // Null keys and values never pass, because Class.isInstance returns false for null.
            if (cls1.isInstance(entry.getKey()) && cls2.isInstance(entry.getValue())) {
                result.put((E) entry.getKey(), (F) entry.getValue());
            }
        }

        return result;
    }

    public static <E, F, G> Map<E, G> convertValues(Map<E, F> map, Convertor<F, G> convertor) {
        Map<E, G> res = new HashMap<E, G>();
        for (Map.Entry<E, F> entry : map.entrySet()) {
            res.put(entry.getKey(), convertor.to(entry.getValue()));
        }
        return res;
    }

    public static <E> E getLast(List<E> list) {
        // A null result can also mean that the last element itself is null.
        if (list.isEmpty()) {
            return null;
        }
        return list.get(list.size() - 1);
    }

}
