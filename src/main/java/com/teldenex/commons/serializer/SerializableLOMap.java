/*
 * Keeps a map as an insertion-ordered map of strings and converts it to and from
 * "[level|LO_MAP::k§§v##k§§v|level]", so entries read back in the order they were written.
 */
package com.teldenex.commons.serializer;

import java.util.Map;

import org.apache.commons.collections.map.ListOrderedMap;

public class SerializableLOMap extends Serializable {
	private final String type;
	private final ListOrderedMap value;

	public static final String DTYPE = "LO_MAP";

	public SerializableLOMap(Map<?, ?> map) {
		type = DTYPE;
		value = new ListOrderedMap();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			// Keys and values keep only their toString text; a null key or value fails here.
			value.put(entry.getKey().toString(), entry.getValue().toString());
		}
	}

	public SerializableLOMap(String data, int level) {
		type = DTYPE;
		value = new ListOrderedMap();
		// Strips "[level|" and "|level]", whose width is the digit count of level plus two.
		int nb = String.valueOf(level).length() + 2;
		String values = data.substring(nb, data.length() - nb);
		String[] array = values.split(Serializable.TYPE_FIELDS);
		// An empty map leaves only "LO_MAP" after the split, so the result stays empty.
		if (array.length != 2)
			return;
		values = array[1];
		for (String entry : values.split(Serializable.FIELD_SEP)) {
			String[] kv = entry.split(Serializable.INNER_FIELD_SEP);
			// Each entry needs text on both sides of §§, otherwise kv[1] is out of bounds.
			value.put(kv[0], kv[1]);
		}
	}

	@Override
	public StringBuilder serialize(int level) {
		StringBuilder sb = new StringBuilder();
		sb.append(getStart(level)).append(type).append(TYPE_FIELDS);
		boolean first = true;
		for (Object o : value.entrySet()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
			if (!first)
				sb.append(SerializableObject.FIELD_SEP);
			else
				first = false;
			sb.append(entry.getKey()).append(Serializable.INNER_FIELD_SEP)
					.append(entry.getValue());
		}
		sb.append(getEnd(level));
		return sb;
	}

	public ListOrderedMap getValue() {
		return value;
	}

}
