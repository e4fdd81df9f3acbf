/*
 * Tests XML writing and schema validation. One test builds a small tag tree and checks that the
 * string and stream outputs match the exact same text. The other writes a schema and three
 * documents to a temporary folder and checks which of them validate.
 */
package com.teldenex.commons.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlTest {
	/**
	 * The rule makes a fresh folder before each test and deletes it afterwards, so files written
	 * in one test never clash with another's.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void documentIsWrittenToTextAndStream() throws Exception {
		XMLTag root = new XMLTag("plan");
		root.setAttribute("name", "a \"big\" one");
		root.addSubTag(new CommentTag("generated"));
		XMLTag task = new XMLTag("task");
		task.setContent("a < b & c");
		root.addSubTag(task);
		root.addSubTag(new XMLTag("empty"));
		// The expected text starts with a newline and indents by four spaces. It also turns the
		// attribute's double quotes into single ones, escapes < and &, and self-closes a tag
		// without content.
		String expected = "\n<plan name=\"a 'big' one\">\n    <!--  generated  -->\n    <task>a &lt; b &amp; c\n    </task>"
				+ "\n    <empty/>\n</plan>";
		assertEquals(expected, root.produceXML());
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		root.produceXML(os);
		// Decoding the stream as UTF-8 must give the same text as the string form.
		assertEquals(expected, new String(os.toByteArray(), StandardCharsets.UTF_8));
	}

	@Test
	public void schemaValidation() throws Exception {
		File xsd = write("s.xsd", "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<xs:element name=\"plan\"><xs:complexType><xs:sequence>"
				+ "<xs:element name=\"task\" type=\"xs:int\" maxOccurs=\"unbounded\"/>"
				+ "</xs:sequence></xs:complexType></xs:element></xs:schema>");
		assertTrue(SchemaValidator.validateXML(write("good.xml", "<plan><task>1</task><task>2</task></plan>"), xsd));
		// A non-integer task breaks the xs:int type.
		assertFalse(SchemaValidator.validateXML(write("bad.xml", "<plan><task>x</task></plan>"), xsd));
		// An unclosed root gives false rather than throwing.
		assertFalse(SchemaValidator.validateXML(write("broken.xml", "<plan>"), xsd));
	}

	/**
	 * A name that already exists in the folder makes newFile fail, so each name is used once per
	 * test.
	 */
	private File write(String name, String content) throws Exception {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return f;
	}
}
