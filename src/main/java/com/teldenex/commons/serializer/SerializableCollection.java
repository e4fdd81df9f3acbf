/*
 * Holds a collection as a list of element strings and converts it to and from the
 * "[level|COLL::a##b|level]" form that Deserializer picks out by its COLL type.
 */
package com.teldenex.commons.serializer;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class SerializableCollection extends Serializable {
	private final String type;
	private final List<String> value;

	public static final String DTYPE = "COLL";

	public SerializableCollection(Collection<?> map) {
		type = DTYPE;
		value = new LinkedList<>();
		// Elements keep only their toString text, so they read back as strings.
		for (Object entry : map)
			value.add(entry.toString());
	}

	public SerializableCollection(String data, int level) {
		type = DTYPE;
		value = new LinkedList<>();
		// Marker width is the digit count of level plus "[" and "|", e.g. 3 at level 1, stripped
		// from both ends to leave "COLL::a##b".
		int nb = String.valueOf(level).length() + 2;
		String values = data.substring(nb, data.length() - nb);
		String[] array = values.split(Serializable.TYPE_FIELDS);
		// An empty collection leaves "COLL::", whose split drops the trailing empty part and gives
		// one piece, so it reads back as empty.
		if (array.length != 2)
			return;
		values = array[1];
		for (String entry : values.split(Serializable.FIELD_SEP))
			value.add(entry);
	}

	@Override
	public StringBuilder serialize(int level) {
		StringBuilder sb = new StringBuilder();
		sb.append(getStart(level)).append(type).append(TYPE_FIELDS);
		boolean first = true;
		for (String entry : value) {
			if (!first)
				sb.append(SerializableObject.FIELD_SEP);
			else
				first = false;
			sb.append(entry);
		}
		sb.append(getEnd(level));
		return sb;
	}

	public List<String> getValue() {
		return value;
	}

}
