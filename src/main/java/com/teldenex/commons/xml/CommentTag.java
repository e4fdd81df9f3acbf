/*
 * Writes the name as an XML comment, either into a string buffer or, by building that same text
 * first, to a byte stream as UTF-8.
 */
package com.teldenex.commons.xml;

import java.io.IOException;
import java.io.OutputStream;

public class CommentTag extends XMLTag {

	public CommentTag(String name) {
		super(name);
	}
	
	@Override
	protected void produceXML(StringBuilder xml, int level) {
		xml.append(newLine(level));
		
		// With multi-line text, each line follows its own newLine(level+1), one level deeper than
		// the two markers.
		if (name.contains("\n")) {
			xml.append("<!--  ");
			for (String line : name.split("\n")) {
				xml.append(newLine(level+1)).append(line);
			}
			xml.append(newLine(level)).append("  -->");
		} else {
			xml.append("<!--  ").append(name).append("  -->");
		}
	}

	@Override
	protected void produceXML(OutputStream os, int level) throws IOException {
		StringBuilder xml = new StringBuilder();
		produceXML(xml, level);
		os.write(xml.toString().getBytes("UTF-8"));
	}

}
