/*
 * Tests value conversion, keyed collections, reporting records and ObjectId identity. Convertors
 * are checked in both directions, including empty and malformed text. The collection tests check
 * lookups by composite key, index order and change logs. The record tests check emptiness,
 * arithmetic and text formats. The nested Named and Unsaved classes give ObjectId objects whose
 * getId returns a fixed id or null, and ObjectId reads that id to decide equality.
 */
package com.teldenex.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.bean.Bean2;
import com.teldenex.commons.bean.Bean3;
import com.teldenex.commons.bean.StorageBean2;
import com.teldenex.commons.collection.DoubleKeyMap;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.collection.IndexedSet;
import com.teldenex.commons.collection.TripleKeyMap;
import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.convert.Converter;
import com.teldenex.commons.convert.DoubleRangeBidiConvertor;
import com.teldenex.commons.convert.EnumBidiConvertor;
import com.teldenex.commons.convert.IntRangeBidiConvertor;
import com.teldenex.commons.data.AllocationInfo;
import com.teldenex.commons.data.FinancialRecord;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.enums.math.Ternary;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.collections.map.ListOrderedMap;
import org.joda.time.Duration;
import org.junit.Test;

public class ValuesTest {

	@Test
	public void convertors() {
		IntRangeBidiConvertor ints = new IntRangeBidiConvertor();
		// A range is written as "from->to", and that text parses back to an equal range.
		assertEquals("-3->5", ints.to(RangeFactory.createRange(-3, 5)));
		assertEquals(RangeFactory.createRange(-3, 5), ints.backTo("-3->5"));
		// Empty text parses to an empty range, which renders back to empty text, so emptiness
		// survives the round trip.
		assertTrue(ints.backTo("").isEmpty());
		assertEquals("", ints.to(ints.backTo("")));
		Range<Double> d = new DoubleRangeBidiConvertor().backTo("0.5->1.5");
		assertEquals(1.5, d.to(), 0);
		assertEquals("1500", BidiConvertor.DURATION_STRING.to(new Duration(1500)));
		// LONG_STRING maps empty text to null rather than throwing.
		assertNull(BidiConvertor.LONG_STRING.backTo(""));
		EnumBidiConvertor<Ternary> ternary = new EnumBidiConvertor<Ternary>(Ternary.class);
		assertEquals(Ternary.UNKNOWN, ternary.backTo("UNKNOWN"));
		// A name that matches no constant gives null instead of an exception.
		assertNull(ternary.backTo("MAYBE"));
		assertEquals(Arrays.asList("1", "2"), Converter.convert(Arrays.asList(1, 2), BidiConvertor.INT_STRING));
		// The raw map holds strings. Looking up the typed result by the int 7 shows that keys and
		// values are both converted through backTo of their convertor.
		ListOrderedMap map = new ListOrderedMap();
		map.put("7", "TRUE");
		Map<Integer, Ternary> typed = Converter.convert(map, BidiConvertor.INT_STRING, ternary);
		assertEquals(Ternary.TRUE, typed.get(7));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rangeTextWithoutSecondBoundIsRefused() {
		// Text with the arrow but no upper bound is refused.
		new IntRangeBidiConvertor().backTo("3->");
	}

	@Test
	public void keyedCollections() {
		DoubleKeyMap<String, Integer, String> dk = new DoubleKeyMap<String, Integer, String>();
		dk.put("a", 1, "x");
		// Two values under the same first key, so size("a") counts the inner keys for that key.
		dk.put("a", 2, "y");
		assertEquals("y", dk.get("a", 2));
		assertEquals(2, dk.size("a"));
		// An unknown first key gives null.
		assertNull(dk.get("b", 1));
		TripleKeyMap<String, String, Integer, String> tk = new TripleKeyMap<String, String, Integer, String>();
		tk.put("a", "b", 1, "v");
		assertEquals("v", tk.get("a", "b", 1));
		assertFalse(tk.containsKey("a", "b", 2));
		IndexedSet<String> set = new IndexedSet<String>(Arrays.asList("c", "b"));
		set.add("a");
		// After "a" is added, "c" has index 2, so indexes follow sorted order (a, b, c) rather
		// than insertion order.
		assertEquals(2, set.indexOf("c"));
		// The log maps an index to its value only where the value changes: index 1 repeats "a" and
		// is left out.
		assertEquals("{0=a, 2=b}", Ensemble.getChangeLog(Arrays.asList("a", "a", "b"), Comparator.<String>naturalOrder()).toString());
		StorageBean2<String, Integer> sb = new StorageBean2<String, Integer>();
		sb.put("a", 1);
		// The list keeps both puts under "a", while toMap and getLast reflect the last value, 2.
		sb.put("a", 2);
		assertEquals(Arrays.asList("a", "a"), sb.getAList());
		assertEquals(Integer.valueOf(2), sb.toMap().get("a"));
		assertEquals(new Bean2<String, Integer>("a", 2), sb.getLast());
		// Beans with a null member still compare equal member by member.
		assertEquals(new Bean3<String, String, String>("a", null, "c"), new Bean3<String, String, String>("a", null, "c"));
		assertFalse(new Bean3<String, String, String>("a", "b", "c").equals(new Bean3<String, String, String>("a", "b", "d")));
	}

	@Test
	public void reportingRecords() {
		assertTrue(new FinancialRecord(0L, null, 0L).isEmpty());
		// A record that reports empty is still not equal to the no-argument record, so emptiness
		// and equality are separate checks.
		assertFalse(new FinancialRecord(0L, null, 0L).equals(new FinancialRecord()));
		// plus adds quantities (5 + 2 = 7) and keeps the shared status "A". compareTo ignores
		// status, and minus with different statuses leaves the status empty.
		ResourceAchievementData sum = new ResourceAchievementData(5, 10, "A").plus(new ResourceAchievementData(2, 4, "A"));
		assertEquals(7, sum.getQuantity());
		assertEquals("A", sum.getStatus());
		assertEquals(0, new ResourceAchievementData(5, 10, "A").compareTo(new ResourceAchievementData(5, 10, "B")));
		assertEquals("", new ResourceAchievementData(5, 10, "A").minus(new ResourceAchievementData(2, 4, "B")).getStatus());
		// The two amounts print as durations: 3,600,000 ms is 1 hour and 7,200,000 ms is 2 hours.
		assertEquals("1 hour / 2 hours : A", new ResourceAchievementData(3600000, 7200000, "A").toString());
		assertTrue(new AllocationInfo(3600000, 0, 1.0, 1.0).toString().startsWith("AllocInfo {tsQt = 1 hour & rsQt = 0 milliseconds"));
	}

	/**
	 * Its getId always returns "n1", so any two ObjectIds built from Named instances share an id.
	 */
	public static class Named {
		public String getId() {
			return "n1";
		}
	}

	/**
	 * Its getId returns null, standing for an object with no id yet.
	 */
	public static class Unsaved {
		public String getId() {
			return null;
		}
	}

	@Test
	public void objectIdentity() {
		ObjectId<Named> id = new ObjectId<Named>(new Named());
		assertEquals("n1", id.getId());
		// A different Named instance gives an equal ObjectId, because equality rests on the id and
		// class, not on the instance.
		assertEquals(new ObjectId<Named>(new Named()), id);
		assertEquals("n1(" + Named.class.getName() + ")", id.toString());
		// Ids of different classes are never equal, even when one of them is null.
		assertFalse(id.equals(new ObjectId<Unsaved>(new Unsaved())));
		// Two null-id ObjectIds of the same class collapse to one set entry, so they are equal and
		// hash alike.
		assertEquals(1, new HashSet<Object>(Arrays.asList(new ObjectId<Unsaved>(new Unsaved()), new ObjectId<Unsaved>(new Unsaved()))).size());
	}

	@Test(expected = IllegalArgumentException.class)
	public void objectWithoutIdIsRefused() {
		// Object has no getId method, so the constructor refuses it.
		new ObjectId<Object>(new Object());
	}
}
