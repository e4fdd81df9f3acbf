/*
 * Base of a text format where each composite is written as "[level|" type "::" items joined by
 * "##" "|level]", with level counting nesting depth so an inner block's markers differ from its
 * parent's, e.g. getStart(2) is "[2|".
 */
package com.teldenex.commons.serializer;

public abstract class Serializable {

	public abstract StringBuilder serialize(int level);

	protected static final String TYPE_START = "[";
	protected static final String TYPE_LEVEL = "|";
	protected static final String TYPE_END = "]";
	protected static final String FIELD_SEP = "##";
	protected static final String INNER_FIELD_SEP = "§§";
	protected static final String TYPE_FIELDS = "::";

	protected static String getStart(int level) {
		return new StringBuilder(TYPE_START).append(level).append(TYPE_LEVEL)
				.toString();
	}

	protected static String getEnd(int level) {
		return new StringBuilder(TYPE_LEVEL).append(level).append(TYPE_END)
				.toString();
	}

	public final StringBuilder serialize() {
		return serialize(0);
	}

	@Override
	public String toString() {
		return serialize().toString();
	}

}
