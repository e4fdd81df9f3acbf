/*
 * Tests the text form of SerializableObject. A tree of fields, a null field, a collection, a map
 * and a nested object is written to a string, parsed back, and written again. The test pins the
 * exact format and checks that the parsed tree gives the same values and the same text.
 */
package com.teldenex.commons.serializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SerializerTest {

	@Test
	public void objectTextRoundTrip() {
		// A LinkedHashMap keeps insertion order, so the map part of the expected text is always
		// a§§1 before b§§2.
		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		map.put("a", 1);
		map.put("b", 2);
		SerializableObject inner = new SerializableObject("Inner");
		inner.addComponent(new SerializableField("deep"));
		SerializableObject o = new SerializableObject("Plan");
		o.addComponent(new SerializableField("name"));
		o.addComponent(new SerializableField((Object) null));
		o.addComponent(new SerializableCollection(Arrays.asList("x", "y")));
		o.addComponent(new SerializableLOMap(map));
		o.addComponent(inner);
		String text = o.toString();
		// The number after each "[" and before each "]" follows nesting depth: 0 for Plan and 1
		// for each of its components.
		assertEquals("[0|Plan::name##µù||##[1|COLL::x##y|1]##[1|LO_MAP::a§§1##b§§2|1]##[1|Inner::deep|1]|0]", text);

		SerializableObject back = SerializableObject.deserialize(text);
		assertEquals("Plan", back.getName());
		assertEquals("name", back.getField(0).getValue());
		assertNull(back.getField(1).getValue());
		assertEquals(Arrays.asList("x", "y"), back.getColl(2).getValue());
		// Map values come back as strings, "2" here, not as the Integer that was stored.
		assertEquals("2", back.getMap(3).getValue().get("b"));
		assertEquals("deep", ((SerializableObject) back.get(4)).getField(0).getValue());
		String again = back.toString();
		// Writing the parsed tree again must give the same text, so serialization and parsing
		// round-trip.
		assertEquals(text, again);
		assertEquals("1", SerializableObject.deserialize(again).getMap(3).getValue().get("a"));
	}
}
