/*
 * Wraps one value as plain string text, written without markers so Deserializer sees it as a
 * field; null is kept as a reserved marker that getValue turns back into null.
 */
package com.teldenex.commons.serializer;

public class SerializableField extends Serializable {
	private final String value;
	private static final String NULL_VALUE = "µù||";

	public SerializableField(String value) {
		if (value == null)
			this.value = NULL_VALUE;
		else
			this.value = value;
	}

	public SerializableField(Object value) {
		if (value == null)
			this.value = NULL_VALUE;
		else
			this.value = value.toString();
	}

	@Override
	public StringBuilder serialize(int level) {
		return new StringBuilder(value);
	}

	public String getValue() {
		if (value.equals(NULL_VALUE))
			return null;
		return value;
	}
}
