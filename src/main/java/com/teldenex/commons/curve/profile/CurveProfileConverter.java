/*
 * Converts each kind of curve profile to tagged text and back. Each typed converter writes a name
 * tag and then positional fields through SerializableObject, and reads them back by index, so
 * writing and reading must keep the same field order. CurveProfileSerializer picks a typed
 * converter by runtime type when writing and by name tag when reading. Start, end and reference
 * dates travel as epoch milliseconds in every form but Simple, whose dates, like Dynamic's
 * intersections, go through BASEDATETIME_STRING.
 */
package com.teldenex.commons.curve.profile;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.convert.Converter;
import com.teldenex.commons.serializer.SerializableCollection;
import com.teldenex.commons.serializer.SerializableField;
import com.teldenex.commons.serializer.SerializableLOMap;
import com.teldenex.commons.serializer.SerializableObject;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnitSlicer;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.base.BaseDateTime;

public interface CurveProfileConverter {

	public static final String FIELD_SEP = "**";
	public static final String TYPE_SEP = "::";

	/**
	 * Strict form: field 0 holds the start millis, field 1 the end millis, field 2 the time unit.
	 */
	public static final BidiConvertor<StrictCurveProfile, String> StrictCurveProfileSerializer = new BidiConvertor<StrictCurveProfile, String>() {

		@Override
		public String to(StrictCurveProfile cp) {
			// This name is the tag CurveProfileSerializer.backTo matches, so it must equal the
			// string checked there.
			SerializableObject so = new SerializableObject("Strict");
			so.addComponent(new SerializableField(cp.getStartDate().getMillis()));
			so.addComponent(new SerializableField(cp.getEndDate().getMillis()));
			so.addComponent(new SerializableField(cp.getUnit()));
			return so.toString();
		}

		@Override
		public StrictCurveProfile backTo(String str) {
			SerializableObject so = new SerializableObject(str, 0);
			// DateTime(long) rebuilds the instant in the default time zone, so the instant
			// survives but the original zone does not.
			DateTime start = new DateTime(Long.parseLong(so.getField(0).getValue()));
			DateTime end = new DateTime(Long.parseLong(so.getField(1).getValue()));
			// The unit comes back through TimeUnit.valueOf on the stored text, so the text
			// SerializableField writes for a unit must be one valueOf accepts.
			TimeUnit unit = TimeUnit.valueOf(so.getField(2).getValue());
			return new StrictCurveProfile(start, end, unit);
		}
	};

	/**
	 * Sliced form: the Strict fields plus the slicer's raw data as field 3.
	 */
	public static final BidiConvertor<SlicedCurveProfile, String> SlicedCurveProfileSerializer = new BidiConvertor<SlicedCurveProfile, String>() {

		@Override
		public String to(SlicedCurveProfile cp) {
			SerializableObject so = new SerializableObject("Sliced");
			so.addComponent(new SerializableField(cp.getStartDate().getMillis()));
			so.addComponent(new SerializableField(cp.getEndDate().getMillis()));
			so.addComponent(new SerializableField(cp.getTimeUnit()));
			so.addComponent(new SerializableField(cp.getSlicer().getRawData()));
			return so.toString();
		}

		@Override
		public SlicedCurveProfile backTo(String str) {
			SerializableObject so = new SerializableObject(str, 0);
			DateTime start = new DateTime(Long.parseLong(so.getField(0).getValue()));
			DateTime end = new DateTime(Long.parseLong(so.getField(1).getValue()));
			TimeUnit unit = TimeUnit.valueOf(so.getField(2).getValue());
			// The slicer is rebuilt from its raw data string, the same value getRawData produced
			// when writing.
			Slicer slicer = new Slicer(so.getField(3).getValue());
			return new SlicedCurveProfile(new Interval(start, end), unit, slicer);
		}
	};

	/**
	 * Dynamic form: start, end, the unit slicer's unit and raw data as fields 0 to 3, then the
	 * intersection dates as a collection at index 4.
	 */
	public static final BidiConvertor<DynamicCurveProfile, String> DynamicCurveProfileSerializer = new BidiConvertor<DynamicCurveProfile, String>() {

		@Override
		public String to(DynamicCurveProfile cp) {
			SerializableObject so = new SerializableObject("Dynamic");
			so.addComponent(new SerializableField(cp.getStartDate().getMillis()));
			so.addComponent(new SerializableField(cp.getEndDate().getMillis()));
			so.addComponent(new SerializableField(cp.getUnitSlicer().getTimeUnit()));
			so.addComponent(new SerializableField(cp.getUnitSlicer().getSlicer().getRawData()));
			so.addComponent(new SerializableCollection(Converter.convert(cp.getIntersections(),
					BidiConvertor.BASEDATETIME_STRING)));
			return so.toString();
		}

		@Override
		public DynamicCurveProfile backTo(String str) {
			SerializableObject so = new SerializableObject(str, 0);
			DateTime start = new DateTime(Long.parseLong(so.getField(0).getValue()));
			DateTime end = new DateTime(Long.parseLong(so.getField(1).getValue()));
			TimeUnit unit = TimeUnit.valueOf(so.getField(2).getValue());
			Slicer slicer = new Slicer(so.getField(3).getValue());
			// Collecting into a HashSet merges duplicate dates and drops any order the collection
			// had.
			Set<BaseDateTime> dates = new HashSet<BaseDateTime>(Converter.unconvert(so.getColl(4).getValue(),
					BidiConvertor.BASEDATETIME_STRING));
			return new DynamicCurveProfile(new Interval(start, end), new UnitSlicer(unit, slicer), dates);
		}
	};

	/**
	 * Period form: start, end, unit, a map from period to unit, the reference millis, then the
	 * slicer raw data or null.
	 */
	public static final BidiConvertor<PeriodCurveProfile, String> PeriodCurveProfileSerializer = new BidiConvertor<PeriodCurveProfile, String>() {

		@Override
		public String to(PeriodCurveProfile cp) {
			SerializableObject so = new SerializableObject("Period");
			so.addComponent(new SerializableField(cp.getStartDate().getMillis()));
			so.addComponent(new SerializableField(cp.getEndDate().getMillis()));
			so.addComponent(new SerializableField(cp.getUnit()));
			// The period map is read back as text keys and values, so each Period must write text
			// that the Period(String) parser accepts.
			so.addComponent(new SerializableLOMap(cp.getPeriods()));
			so.addComponent(new SerializableField(cp.getReference().getMillis()));
			// The component is added even when the slicer is null, so the field count and indices
			// stay fixed.
			so.addComponent(new SerializableField(cp.getSlicer() == null ? null : cp.getSlicer().getRawData()));
			return so.toString();
		}

		@Override
		public PeriodCurveProfile backTo(String str) {
			SerializableObject so = new SerializableObject(str, 0);
			DateTime start = new DateTime(Long.parseLong(so.getField(0).getValue()));
			DateTime end = new DateTime(Long.parseLong(so.getField(1).getValue()));
			TimeUnit unit = TimeUnit.valueOf(so.getField(2).getValue());
			Map<String, String> map = so.getMap(3).getValue();
			Map<Period, TimeUnit> periods = new HashMap<Period, TimeUnit>();
			// Each key goes through Period(String), which throws on text that is not an ISO
			// period, and each value goes through TimeUnit.valueOf.
			for (Map.Entry<String, String> entry : map.entrySet())
				periods.put(new Period(entry.getKey()), TimeUnit.valueOf(entry.getValue()));
			// Fields 4 and 5 hold the reference and the slicer's raw data (null without a slicer).
			DateTime reference = new DateTime(Long.parseLong(so.getField(4).getValue()));
			String slicer = so.getField(5).getValue();
			// The constructor takes the reference first, unlike the write order, where it is field
			// 4.
			return new PeriodCurveProfile(reference, new Interval(start, end), unit, periods, slicer == null ? null : new Slicer(slicer));
		}
	};

	/**
	 * Keeps the boundaries: every interval start and the profile end. An aggregation profile comes
	 * back as a simple profile with the same intervals.
	 */
	public static final BidiConvertor<SimpleCurveProfile, String> SimpleCurveProfileSerializer = new BidiConvertor<SimpleCurveProfile, String>() {

		@Override
		public String to(SimpleCurveProfile cp) {
			SerializableObject so = new SerializableObject("Simple");
			List<BaseDateTime> dates = new ArrayList<BaseDateTime>();
			// For n contiguous intervals this writes n+1 dates: three intervals give their three
			// starts plus the profile end.
			for (Interval i : cp.getIntervals())
				dates.add(i.getStart());
			dates.add(cp.getEndDate());
			so.addComponent(new SerializableCollection(Converter.convert(dates, BidiConvertor.BASEDATETIME_STRING)));
			return so.toString();
		}

		@Override
		public SimpleCurveProfile backTo(String str) {
			SerializableObject so = new SerializableObject(str, 0);
			// The dates pass as an unordered set, so the list order written by to is not used and
			// repeated dates merge.
			return new SimpleCurveProfile(new HashSet<BaseDateTime>(Converter.unconvert(so.getColl(0).getValue(),
					BidiConvertor.BASEDATETIME_STRING)));
		}
	};

	public static final BidiConvertor<CurveProfile, String> CurveProfileSerializer = new BidiConvertor<CurveProfile, String>() {

		@Override
		public String to(CurveProfile cp) {
			// Null passes through in both directions: to returns null for null and backTo returns
			// null for null.
			if (cp == null) return null;
			// The checks run in this order, so a profile that is an instance of several of these
			// types uses the first one listed.
			if (cp instanceof DynamicCurveProfile)
				return DynamicCurveProfileSerializer.to((DynamicCurveProfile) cp);
			if (cp instanceof PeriodCurveProfile)
				return PeriodCurveProfileSerializer.to((PeriodCurveProfile) cp);
			if (cp instanceof SlicedCurveProfile)
				return SlicedCurveProfileSerializer.to((SlicedCurveProfile) cp);
			if (cp instanceof StrictCurveProfile)
				return StrictCurveProfileSerializer.to((StrictCurveProfile) cp);
			if (cp instanceof SimpleCurveProfile)
				return SimpleCurveProfileSerializer.to((SimpleCurveProfile) cp);
			// Any other profile type, such as the empty profile, becomes an empty string.
			return "";
		}

		@Override
		public CurveProfile backTo(String str) {
			if (str == null) return null;
			// The string is parsed once here only to read its name, then parsed again by the
			// chosen converter.
			SerializableObject so = new SerializableObject(str, 0);
			if (so.getName().equals("Strict")) return StrictCurveProfileSerializer.backTo(str);
			if (so.getName().equals("Sliced")) return SlicedCurveProfileSerializer.backTo(str);
			if (so.getName().equals("Period")) return PeriodCurveProfileSerializer.backTo(str);
			if (so.getName().equals("Dynamic")) return DynamicCurveProfileSerializer.backTo(str);
			if (so.getName().equals("Simple")) return SimpleCurveProfileSerializer.backTo(str);
			// A name matching none of the five tags yields null rather than an exception.
			return null;
		}
	};
}
