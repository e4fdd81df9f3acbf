/*
 * Builds an XML element tree in memory and serializes it, either into a string or as UTF-8 bytes
 * written to a stream. Each tag has a name, attributes, and either text content, raw byte content
 * or child tags. Serialization recurses through the children, passing a depth that sets
 * indentation. Text and attribute values are escaped for &, < and >.
 */
package com.teldenex.commons.xml;

import com.teldenex.commons.check.Assert;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class XMLTag {
	protected String name = null; // Tag name, example html (without < and >)
	private String content = null; // Content
	private byte[] byteContent = null;

	public static final Logger logger = Logger.getLogger(XMLTag.class);

	private final Map<String, String> attributes = new HashMap<String, String>();
	private final List<XMLTag> subTags = new LinkedList<XMLTag>();

	public XMLTag() {

	}

	public XMLTag(String name) {
		this();
		setTagName(name);
	}

	public String produceXML() {
		StringBuilder sb = new StringBuilder();

		produceXML(sb, 0);

		return sb.toString();
	}

	/**
	 * Returns a newline plus four spaces per level; for example, level 2 gives a newline and eight
	 * spaces. Every element, including the first, therefore starts on its own line.
	 */
	protected String newLine(int level) {
		String result = "\n";
		for (int i = 0; i < level; i++) {
			result += "    ";
		}
		return result;
	}

	public void produceXML(OutputStream os) throws IOException {
		produceXML(os, 0);
	}

	protected void produceXML(OutputStream os, int level) throws IOException {
		String xml = "";
		xml += newLine(level) + "<" + name;
		// Attribute order follows HashMap iteration and is unspecified.
		for (Map.Entry<String, String> entry : attributes.entrySet()) {
			xml += " ";
			xml += entry.getKey();
			xml += "=\"" + encodeXML(entry.getValue()) + "\"";
		}
		if (subTags.isEmpty() && content == null && byteContent == null) {
			xml += "/>";
			os.write(xml.getBytes("UTF-8"));
		} else {
			xml += ">";
			os.write(xml.getBytes("UTF-8"));
			// Text content wins over bytes, and either one suppresses the child tags, which are
			// then not written.
			if ((content == null) && (byteContent == null)) {
				for (XMLTag tag : subTags) {
					if (tag == null) {
						logger.warn("null sub tag for tag '" + this.name + "'");
					} else {
						tag.produceXML(os, level + 1);
					}
				}
			} else if (content != null) {
				os.write(encodeXML(content).getBytes("UTF-8"));
			} else {
				// Bytes are written exactly as given, without escaping.
				os.write(byteContent);
			}
			xml = newLine(level) + "</" + name + ">";
			os.write(xml.getBytes("UTF-8"));
		}
	}

	public void addSubTag(XMLTag tag) {
		Assert.notNull(tag);
		subTags.add(tag);
	}

	public void addSubTags(Collection<? extends XMLTag> coll) {
		// Unlike addSubTag, there is no null check here. Null entries are skipped with a warning
		// at output time.
		subTags.addAll(coll);
	}

	public void setAttribute(String name, Object value) {
		if (name != null && value != null) {
			// Double quotes become single quotes so the value cannot end the double-quoted
			// attribute early. A null name or value is ignored.
			attributes.put(name, value.toString().replace('"', '\''));
		}
	}

	public void setTagName(String tagName) {
		name = tagName;
	}

	public void setContent(String text) {
		content = text;
	}


	public void setContent(byte[] bytes) {
		byteContent = bytes;
	}

	private String encodeXML(String string) {
		// "&" must be replaced first, or the "&" in "&lt;" and "&gt;" would be escaped again.
		return string.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public void removeAllAttributes() {
		attributes.clear();
	}

	protected void produceXML(StringBuilder xml, int level) {
		xml.append(newLine(level) + "<" + name);
		for (Map.Entry<String, String> entry : attributes.entrySet()) {
			if (entry.getValue() != null) {
				xml.append(" ");
				xml.append(entry.getKey());
				xml.append("=\"" + encodeXML(entry.getValue()) + "\"");
			} else {
				logger.warn("Attribute " + name + "." + entry.getKey() + " is NULL");
			}
		}
		// Set text content replaces the children. The closing tag follows on a new line at this
		// tag's indent.
		if (subTags.isEmpty() && content == null) {
			xml.append("/>");
		} else {
			xml.append(">");
			if (content == null) {
				for (XMLTag tag : subTags) {
					if (tag == null) {
						logger.warn("null sub tag for tag '" + this.name + "'");
					} else {
						tag.produceXML(xml, level + 1);
					}
				}
			} else {
				xml.append(encodeXML(content));
			}
			xml.append(newLine(level) + "</" + name + ">");
		}
	}
}
