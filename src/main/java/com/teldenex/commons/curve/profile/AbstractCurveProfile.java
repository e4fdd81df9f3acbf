package com.teldenex.commons.curve.profile;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.range.RangeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * Profile over an ordered list of intervals. Intervals are looked up by date through a start-date
 * index, and the main interval spans from the first start to the last end.
 */
abstract class AbstractCurveProfile implements CurveProfile {
    /**
     * The sorted list of intervals.
     */
    private final ArrayList<Interval> intervals;

    /**
     * The map of interval start dates to indexes.
     */
    private final TreeMap<BaseDateTime, Integer> map;

    /**
     * The main interval.
     */
    private Interval interval;

    /**
     * Create profile with a sequence of contiguous intervals.
     *
     * @param list List of Intervals.
     */
    protected AbstractCurveProfile(List<Interval> list) {
        // Contiguity is checked before the list is copied. Later changes to the caller's list do
        // not reach the profile.
        Assert.areContiguous(list);
        this.intervals = new ArrayList<Interval>(list);
        this.map = createMap();
        // The span comes from the first start and the last end, e.g. [0,2) and [2,5) give [0,5).
        this.interval = getSuperInterval(list);
    }

    /**
     * Create profile with a sequence of intervals. The given Interval becomes the main interval
     * when the list is empty.
     *
     * @param emptyInterval Interval used when the list is empty.
     * @param list List of Intervals. No overlap between the intervals.
     */
    protected AbstractCurveProfile(Interval emptyInterval, List<Interval> list) {
        // An empty list gives no span, so emptyInterval takes its place. With a non-empty list,
        // emptyInterval is ignored.
        this.interval = getSuperInterval(list);
        if (interval == null)
            this.interval = emptyInterval;
        this.intervals = new ArrayList<Interval>(list);
        this.map = createMap();
    }

    private static Interval getSuperInterval(List<Interval> list) {
        if (list.isEmpty())
            return null;
        // Only the first and last elements are read, so the list must already be in date order.
        return new Interval(list.get(0).getStart(), Ensemble.getLast(list).getEnd());
    }

    @Override
    public boolean equals(Object o) {
        // Equality looks only at the main interval. Profiles with the same span but different
        // splits are equal.
        if (! (o instanceof AbstractCurveProfile))
            return false;
        AbstractCurveProfile cp = (AbstractCurveProfile) o;
        return interval.equals(cp.interval);
    }

    @Override
    public int hashCode() {
        return interval.hashCode();
    }

    /**
     * Create the intervalToIndex map. The StartDate is the key, the index is the value.
     *
     * @return Map created.
     */
    private TreeMap<BaseDateTime, Integer> createMap() {
        TreeMap<BaseDateTime, Integer> tmap = new TreeMap<BaseDateTime, Integer>();
        int index = 0;
        for (Interval i : intervals) {
            // If two intervals share a start date, the later index wins.
            tmap.put(i.getStart(), index++);
        }

        return tmap;
    }

    @Override
    public List<Interval> getIntervals() {
        // Returns a copy, so callers cannot change the stored list.
        return new ArrayList<Interval>(this.intervals);
    }

    @Override
    public int getIndexOfStart(BaseDateTime date) {
        // Interval.contains excludes the end, so the main end date gives -1 here.
        if (! interval.contains(date))
            return -1;

        // floorEntry picks the interval starting at or before date, e.g. with starts 0,2 a date of
        // 3 gives index 1.
        Map.Entry<BaseDateTime, Integer> entry = map.floorEntry(date);
        if (entry == null)
            return -1;

        return entry.getValue();
    }

    @Override
    public int getIndexOfEnd(BaseDateTime date) {
        if (! interval.contains(date)) {
            // The main end lies outside the main interval but maps to the last index (-1 when empty)
            if (interval.getEnd().equals(date))
                return intervals.size() - 1;
            return -1;
        }
        // ceilingEntry picks the interval starting at or after date; date is then the end of the
        // one before it. With starts 0,2,5, a date of 3 finds index 2 and gives 1.
        Map.Entry<BaseDateTime, Integer> entry = map.ceilingEntry(date);

        if (entry == null)
            return size() - 1;
        int pos = entry.getValue();
        return pos - 1;
    }

    @Override
    public List<Integer> getIntervalIndexRange(Interval itv) {
        Interval overlap = this.getInterval().overlap(itv);
        if (overlap == null)
            return RangeUtils.getList(RangeFactory.<Integer>createEmptyRange(Integer.class));

        int start = getIndexOfStart(overlap.getStart());
        // A zero-length itv covers only the interval that holds its start.
        int end = itv.toDurationMillis() == 0 ? start : getIndexOfEnd(overlap.getEnd());
        return RangeUtils.getList(RangeFactory.createRange(start, end));
    }

    @Override
    public int getIndexOf(Interval i) {
        int pos = getIndexOfStart(i.getStart());
        if (pos == -1)
            return -1;
        // Matches only when i lines up with a stored interval at both ends.
        if (i.getEnd().equals(intervals.get(pos).getEnd()))
            return pos;

        return -1;
    }

    @Override
    public int size() {
        return intervals.size();
    }

    @Override
    public DateTime getStartDate() {
        return interval.getStart();
    }

    @Override
    public DateTime getEndDate() {
        return interval.getEnd();
    }

    @Override
    public Interval getIntervalAt(int index) {
        return intervals.get(index);
    }

    @Override
    public Interval getInterval() {
        return interval;
    }

    @Override
    public boolean isEmpty() {
        if (size() == 0)
            return true;
        return false;
    }

    @Override
    public boolean isDelimiter(BaseDateTime date) {
        // Delimiters are every interval start plus the end of the last interval.
        if (map.containsKey(date))
            return true;
        if (! isEmpty() && Ensemble.getLast(this.intervals).getEnd().equals(date))
            return true;
        return false;
    }

    @Override
    public boolean isContinuousAt(Interval i) {
        // Every profile here is treated as continuous at any interval.
        return true;
    }
}
