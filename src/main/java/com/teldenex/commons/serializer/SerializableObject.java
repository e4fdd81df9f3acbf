/*
 * Represents a named node with an ordered list of child Serializables and converts it to and from
 * "[level|name::child##child|level]", writing each child one level deeper. Parsing splits the body
 * on ## but treats a block opened by the child-level start marker as one child running to the ##
 * after its end marker, so separators inside nested blocks are skipped. Each child piece is handed
 * to Deserializer at level + 1.
 */
package com.teldenex.commons.serializer;

import java.util.LinkedList;
import java.util.List;

public class SerializableObject extends Serializable {
	private final String name;
	private final List<Serializable> components;

	public SerializableObject(String data, int level) {
		int nb = String.valueOf(level).length() + 2;
		String str = data.substring(nb, data.length() - nb);
		int pos = str.indexOf(TYPE_FIELDS);
		// The name is everything before the first ::, so a name cannot contain it, and text
		// without :: makes substring fail.
		String array[] = { str.substring(0, pos),
				str.substring(pos + TYPE_FIELDS.length(), str.length()) };
		components = new LinkedList<>();
		name = array[0];
		String fields = array[1];
		String start = getStart(level + 1);
		String end = getEnd(level + 1);
		int index = 0;
		// Each pass consumes one child from the front of fields; index returns to 0 after a
		// consume and is pushed past the length once the last child is taken. For
		// "a##[1|COLL::x##y|1]##b" at level 0, "a" ends before the nested start, the block runs to
		// the ## after "|1]", and "b" has no separator left.
		while (index < fields.length()) {
			int subs = fields.indexOf(start);
			int sube = fields.indexOf(end);
			int sep = fields.indexOf(FIELD_SEP);
			if (sep == -1) {
				components.add(Deserializer.deserialize(fields, level + 1));
				index = fields.length() + 10;
			} else if (subs == -1 || sep < subs) {
				String field = fields.substring(0, sep);
				components.add(Deserializer.deserialize(field, level + 1));
				fields = fields.substring(sep + FIELD_SEP.length());
				index = 0;
			} else if (sep > subs) {
				int p = fields.indexOf(FIELD_SEP, sube);
				String field = fields.substring(0,
						p == -1 ? fields.length() : p);
				components.add(Deserializer.deserialize(field, level + 1));
				fields = p == -1 ? "" : fields.substring(p + FIELD_SEP.length());
				index = 0;
			} else {
				index = sube;
			}
		}
	}

	public SerializableObject(String name) {
		this.name = name;
		components = new LinkedList<>();
	}

	public void addComponent(Serializable field) {
		components.add(field);
	}

	@Override
	public StringBuilder serialize(int level) {
		StringBuilder sb = new StringBuilder();
		sb.append(getStart(level)).append(name).append(TYPE_FIELDS);
		boolean first = true;
		for (Serializable value : components) {
			if (!first)
				sb.append(FIELD_SEP);
			else
				first = false;
			sb.append(value.serialize(level + 1));
		}
		sb.append(getEnd(level));
		return sb;
	}

	public static SerializableObject deserialize(String data) {
		return new SerializableObject(data, 0);
	}

	public Serializable get(int index) {
		return components.get(index);
	}

	public SerializableField getField(int index) {
		return (SerializableField) components.get(index);
	}

	public SerializableLOMap getMap(int index) {
		return (SerializableLOMap) components.get(index);
	}

	public SerializableCollection getColl(int index) {
		return (SerializableCollection) components.get(index);
	}

	public String getName() {
		return name;
	}
}
