/*
 * Applies a BidiConvertor, in either direction, to every element of a collection, or to both keys
 * and values of a ListOrderedMap of strings.
 */
package com.teldenex.commons.convert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.ListOrderedMap;

public class Converter {
    /**
     * Results follow the collection's iteration order with one result per element, so duplicates
     * stay.
     */
    public static <E, F> List<F> convert(Collection<E> set, BidiConvertor<E, F> converter) {
        List<F> res = new ArrayList<F>(set.size());
        for (E e : set) {
            res.add(converter.to(e));
        }
        return res;
    }

    public static <E, F> List<F> unconvert(Collection<E> set, BidiConvertor<F, E> converter) {
        List<F> res = new ArrayList<F>(set.size());
        for (E e : set) {
            res.add(converter.backTo(e));
        }
        return res;
    }

    /**
     * Reads every entry as a pair of strings and converts both key and value back with backTo. The
     * result keeps the source's insertion order.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <E, F> Map<E, F> convert(ListOrderedMap map, BidiConvertor<E, String> converter, BidiConvertor<F, String> converter2) {
        ListOrderedMap res = new ListOrderedMap();
        for (Object o : map.entrySet()) {
            java.util.Map.Entry<String, String> e = (java.util.Map.Entry) o;
            res.put(converter.backTo(e.getKey()), converter2.backTo(e.getValue()));
        }
        return res;
    }

}
