/*
 * Turns one serialized piece at a known nesting level back into a Serializable: plain text becomes
 * a field, marked text a map, collection or named object.
 */
package com.teldenex.commons.serializer;

public class Deserializer {
	static Serializable deserialize(String data, int level) {
		int pos = data.indexOf(Serializable.TYPE_FIELDS);
		if (pos == -1)
			return new SerializableField(data);
		// The type sits between "[level|" and the first ::, so "[1|COLL::x|1]" read at level 1
		// gives "COLL".
		String type = data.substring(Serializable.getStart(level).length(), pos);
		if (type.equals(SerializableLOMap.DTYPE))
			return new SerializableLOMap(data, level);
		if (type.equals(SerializableCollection.DTYPE))
			return new SerializableCollection(data, level);
		return new SerializableObject(data, level);
	}

}
