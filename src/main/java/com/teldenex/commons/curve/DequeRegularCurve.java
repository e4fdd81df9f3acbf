/*
 * Keeps a time curve as a list of consecutive entries, one per period of a TimeUnit, each holding
 * a value, alongside dateIndices, which maps each entry's start date to its position in the list
 * so that lookups by start do not scan. Constructors fill list and index in step, from a date map,
 * a value array or list, a constant value, or values given per coarser period. Most operations
 * that return a curve clone first and change the clone (trim, subCurve, override, applyFormula,
 * applyOperation), while setValue, setValueByStart and trimAfter change this curve. A curve whose
 * startDate and endDate are both null counts as void. Steps that remove entries without touching
 * dateIndices must be followed by checkConsistency, which rebuilds the index.
 */
package com.teldenex.commons.curve;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.StrictCurve.Entry;
import com.teldenex.commons.curve.StrictCurve.IntervalOperator;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class DequeRegularCurve<E> extends DequeCurve<E> {

    /**
     * Period length of every entry; append and override compare it by identity, hasSameIntervals
     * by equals.
     */
    private final TimeUnit unit;

    DequeRegularCurve(TimeUnit unit) {
        this.unit = unit;
        // Null bounds are what isVoidCurve tests to recognise an empty curve.
        startDate = null;
        endDate = null;
        list = new ArrayList<Entry<E>>(0);
        dateIndices = new HashMap<DateTime, Integer>();
    }

    DequeRegularCurve(TimeUnit unit, Map<DateTime, E> values) {
        this.unit = unit;
        dateIndices = new HashMap<DateTime, Integer>();
        // The TreeMap sorts the keys, so firstKey and lastKey are the earliest and latest dates
        // whatever order the caller's map uses.
        TreeMap<DateTime, E> map = new TreeMap<DateTime, E>(values);
        if (!map.isEmpty()) {
            startDate = map.firstKey();
            // One unit past the last key, so the last key gets an entry of its own.
            endDate = unit.increment(map.lastKey());
            int index = 0;
            List<Interval> lst = unit.getIntervals(startDate, endDate);
            list = new ArrayList<Entry<E>>(lst.size());
            for (Interval itv : lst) {
                // Each period takes the value of the latest key at or before its start, so gaps
                // carry the previous value forward: with DAY and keys Jan 1 = 5 and Jan 3 = 7, the
                // entries are Jan 1 = 5, Jan 2 = 5, Jan 3 = 7.
                add(itv, map.floorEntry(itv.getStart()).getValue());
                // The index advances together with add, so the index stored for a start matches
                // its position in list.
                dateIndices.put(itv.getStart(), index++);
            }
        } else {
            endDate = null;
            startDate = null;
            list = new ArrayList<Entry<E>>(0);
        }
    }

    DequeRegularCurve(TimeUnit unit, DateTime start, DateTime end, E value) {
        // Both bounds must lie on period boundaries of the unit, else the assertion fails before
        // any field is set.
        Assert.isPeriodDelimiter(start, unit);
        Assert.isPeriodDelimiter(end, unit);

        this.unit = unit;
        List<Interval> lst = unit.getIntervals(start, end);
        // If the span holds no period, both bounds stay null and the curve is void.
        startDate = lst.isEmpty() ? null : lst.get(0).getStart();
        endDate = lst.isEmpty() ? null : lst.get(lst.size() - 1).getEnd();
        list = new ArrayList<Entry<E>>(lst.size());
        dateIndices = new HashMap<DateTime, Integer>();
        int index = 0;
        for (Interval itv : lst) {
            add(itv, value);
            dateIndices.put(itv.getStart(), index++);
        }
    }

    public DequeRegularCurve(TimeUnit unit, DateTime start, E... values) {
        Assert.isPeriodDelimiter(start, unit);
        this.unit = unit;
        startDate = start;
        // End is start advanced by one unit per value, so values[i] lands on the i-th period after
        // start.
        endDate = unit.increment(values.length, start);
        List<Interval> lst = unit.getIntervals(startDate, endDate);
        list = new ArrayList<Entry<E>>(lst.size());
        dateIndices = new HashMap<DateTime, Integer>();
        int index = 0;
        for (Interval itv : lst) {
            add(itv, values[index]);
            dateIndices.put(itv.getStart(), index++);
        }
    }

    DequeRegularCurve(TimeUnit unit, DateTime start, List<E> values) {
        Assert.isPeriodDelimiter(start, unit);
        this.unit = unit;
        startDate = start;
        // Same layout as the array form: values.get(i) fills the i-th period; shift and shiftTo
        // build their results this way.
        endDate = unit.increment(values.size(), start);
        List<Interval> lst = unit.getIntervals(startDate, endDate);
        list = new ArrayList<Entry<E>>(lst.size());
        dateIndices = new HashMap<DateTime, Integer>();
        int index = 0;
        for (Interval itv : lst) {
            add(itv, values.get(index));
            dateIndices.put(itv.getStart(), index++);
        }
    }

    DequeRegularCurve(TimeUnit unit, DateTime start, TimeUnit periodUnit, E... periodValues) {
        Assert.isPeriodDelimiter(start, unit);
        this.unit = unit;
        startDate = start;
        // Each value covers one period of periodUnit, so the curve ends periodValues.length such
        // periods after start.
        endDate = periodUnit.increment(periodValues.length, start);
        int size = unit.getIntervals(startDate, endDate).size();
        list = new ArrayList<Entry<E>>(size);
        dateIndices = new HashMap<DateTime, Integer>(size);
        DateTime iterator = start;
        // For each coarse period, fine entries are added while they start before that period's
        // end: with DAY entries and two WEEK values, days 1 to 7 get the first value and days 8 to
        // 14 the second. An entry that starts inside one period but runs past its end keeps that
        // period's value, and the next period picks up after it.
        for (int index = 0; index < periodValues.length; index++) {
            DateTime end = periodUnit.increment(index + 1, startDate);
            while (iterator.isBefore(end)) {
                list.add(new Entry<E>(iterator, unit.increment(iterator), periodValues[index]));
                iterator = unit.increment(iterator);
            }
        }
        // Entries were added straight to list without filling dateIndices, so the sizes differ and
        // this call builds the whole index.
        checkConsistency();
    }

    /**
     * Caller supplies the bounds; clone and cloneAs pass this curve's own bounds together with
     * freshly made entries.
     */
    private DequeRegularCurve(TimeUnit unit, DateTime startDate, DateTime endDate, List<Entry<E>> deque) {
        Assert.notNull(deque);
        Assert.isPeriodDelimiter(startDate, unit);
        Assert.isPeriodDelimiter(endDate, unit);
        // The list is copied, but the entry objects are the caller's, in the same order used for
        // the index below.
        list = new ArrayList<Entry<E>>(deque);
        this.unit = unit;
        this.startDate = startDate;
        this.endDate = endDate;
        dateIndices = new HashMap<DateTime, Integer>();
        int index = 0;
        for (Entry<E> entry : deque) {
            dateIndices.put(entry.getStart(), index++);
        }
    }

    /**
     * Bounds come from the first entry's start and the last entry's end; an empty list leaves them
     * unassigned here.
     */
    private DequeRegularCurve(TimeUnit unit, List<Entry<E>> lst) {
        list = new ArrayList<Entry<E>>(lst);
        this.unit = unit;
        if (!lst.isEmpty()) {
            startDate = lst.get(0).getStart();
            endDate = lst.get(lst.size() - 1).getEnd();
        }
        dateIndices = new HashMap<DateTime, Integer>();
        int index = 0;
        for (Entry<E> entry : lst) {
            dateIndices.put(entry.getStart(), index++);
        }
    }

    @Override
    public DequeRegularCurve<E> clone() {
        // A void curve has no entries to copy, so a new void curve of the same unit is returned.
        if (isVoidCurve()) {
            return new DequeRegularCurve<E>(unit);
        } else {
            // Entries are cloned one by one instead of sharing list, because trim, subCurve,
            // override, applyFormula and applyOperation then change entries of the copy.
            List<Entry<E>> deq = new ArrayList<Entry<E>>(size());
            for (Entry<E> entry : this) {
                deq.add(entry.clone());
            }
            return new DequeRegularCurve<E>(unit, startDate, endDate, deq);
        }
    }

    @SuppressWarnings("unchecked")
    <F> DequeRegularCurve<F> cloneAs(Convertor<E, F> convertor) {
        if (isVoidCurve()) {
            return new DequeRegularCurve<F>(unit);
        } else {
            List<Entry<F>> deq = new ArrayList<Entry<F>>(size());
            for (Entry<E> entry : this) {
                deq.add(entry.cloneAs(convertor));
            }
            return new DequeRegularCurve<F>(unit, startDate, endDate, deq);
        }
    }

    TimeUnit getUnit() {
        return unit;
    }

    /**
     * Only unit and the two bounds are compared; with regular periods of one unit, equal bounds
     * mean the same run of entries.
     */
    boolean hasSameIntervals(DequeRegularCurve<?> curve) {
        if (!curve.unit.equals(unit)) {
            return false;
        }
        if (!curve.startDate.equals(startDate)) {
            return false;
        }
        if (!curve.endDate.equals(endDate)) {
            return false;
        }
        return true;
    }

    /**
     * Summary text for the exception messages of getEntries(Interval).
     */
    private String shortDesc() {
        StringBuilder stb = new StringBuilder();
        stb.append("Curve ");
        stb.append(getUnit());
        stb.append(" from ");
        stb.append(startDate);
        stb.append(" to ");
        stb.append(endDate);
        stb.append(" (");
        stb.append(list.size());
        stb.append(" entries)");
        return stb.toString();
    }

    /**
     * Span from the first entry's start to the last entry's end; null for a void curve.
     */
    Interval getInterval() {
        if (isVoidCurve()) {
            return null;
        }
        return new Interval(list.get(0).getStart(), list.get(list.size() - 1).getEnd());
    }

    void setValue(Interval itv, E value) {
        if (isVoidCurve()) {
            throw new IllegalStateException("Curve is empty, can not set anything anywhere");
        }
        // An interval lying wholly outside the curve is ignored without error.
        if (!getInterval().overlaps(itv)) {
            return;
        }

        int se = -1;
        int ee = -1;

        // An interval that starts before the curve is treated as starting at the first entry;
        // otherwise se is the index of the entry starting exactly at itv's start, or -1 when that
        // is not an entry start.
        if (itv.getStart().isBefore(getStartDate())) {
            se = 0;
        } else {
            se = indexOf(itv.getStart());
        }

        // Likewise ee becomes the last entry when itv ends after the curve, or the index of the
        // entry ending exactly at itv's end, or stays -1.
        if (itv.getEnd().isAfter(getEndDate())) {
            ee = list.size() - 1;
        } else {
            Entry<E> e = getEntryByEnd(itv.getEnd());
            if (e != null) {
                ee = list.indexOf(e);
            }
        }

        if (se == -1 || ee == -1) { // not aligned interval : we possibly span
                                    // value over various intervals, must start
                                    // from the first interval to span value at
                                    // the end of the first and at the start of
                                    // the final, the rest will span over all
                                    // intervals
            boolean ok = false;
            // Fallback scan: every entry overlapping itv gets the value, so for daily entries and
            // itv from Jan 2 12:00 to Jan 4, se is -1 and the Jan 2 and Jan 3 entries are both
            // set.
            for (Iterator<Entry<E>> iterator = iterator(); iterator.hasNext();) {
                Entry<E> entry = iterator.next();
                if (entry.getInterval().overlaps(itv)) {
                    entry.setValue(value);
                    ok = true;
                }
            }
            if (!ok) {
                throw new IllegalArgumentException("Bad interval");
            }
            return;
        }
        // Aligned case: entries se through ee inclusive get the value, with no scan of the rest.
        for (int i = se; i <= ee; i++) {
            list.get(i).setValue(value);
        }
    }

    void setValueByStart(DateTime dt, E value) {
        if (isVoidCurve()) {// empty curve
            throw new IllegalStateException("Curve is empty, can not set anything");
        }
        // dt must be the start of an entry; otherwise getEntryByStart throws
        // IllegalArgumentException.
        getEntryByStart(dt).setValue(value);
    }

    /**
     * Succeeds only when some entry has exactly itv as its interval, meaning the same start and
     * the same end.
     */
    Entry<E> getEntry(Interval itv) throws IllegalArgumentException {
        Entry<E> entry = getEntryByStart(itv.getStart());
        if (entry == null) {
            throw new IllegalArgumentException("Interval '" + itv + "' does not exist in curve");
        }
        if (entry.getInterval().equals(itv)) {
            return entry;
        }
        throw new IllegalArgumentException("Interval '" + itv + "' does not exist in curve");
    }

    /**
     * Throws IllegalArgumentException when date is not the start of an entry.
     */
    E getEntryValue(DateTime date) {
        return getEntryByStart(date).getValue();
    }

    /**
     * Lookup is a single map access through dateIndices, and a missing start throws rather than
     * returning null.
     */
    Entry<E> getEntryByStart(DateTime dt) throws IllegalArgumentException {
        Integer index = dateIndices.get(dt);
        if (index == null) {
            throw new IllegalArgumentException("Interval beginning by " + dt + " does not exist in curve");
        }
        return list.get(index);

    }

    /**
     * Same lookup as getEntryByStart, but returns -1 instead of throwing, which setValue relies on
     * to detect unaligned interval bounds.
     */
    int indexOf(DateTime start) {
        Integer index = dateIndices.get(start);
        if (index == null) {
            return -1;
        }
        return index;
    }

    Entry<E> get(int index) {
        return list.get(index);
    }

    /**
     * An entry ending at dt is the one just before the entry starting at dt. For entries [a,b)
     * [b,c) [c,d): b gives [a,b), d gives [c,d) through the last-entry check, and a gives null
     * because nothing ends at the curve start. A dt that ends no entry gives null.
     */
    private Entry<E> getEntryByEnd(DateTime dt) {
        Integer index = dateIndices.get(dt);
        if (index != null) {
            Entry<E> entry = list.get(index);
            if (entry != null) {
                if (entry.getStart().equals(dt)) {
                    if (index == 0) {
                        return null;
                    }
                    entry = list.get(index - 1);
                }
                return entry;
            }
        }
        // A dt that starts no entry can only end the last one, because every other entry's end is
        // the start of its successor.
        Entry<E> entry = list.get(list.size() - 1);
        if (entry.getEnd().equals(dt)) {
            return entry;
        }
        return null;
    }

    /**
     * Joins adjacent periods holding value: for values a, b, b, a, b on days 1 to 5 and value b,
     * the result is [day 2, day 4) and [day 5, day 6). A curve without that value gives an empty
     * list.
     */
    List<Interval> getMergedIntervals(E value) {
        List<Interval> lst = getIntervals(value);
        List<Interval> res = new LinkedList<Interval>();
        Iterator<Interval> iterator = lst.iterator();
        Interval interval = null;
        while (iterator.hasNext()) {
            Interval i = iterator.next();
            if (interval == null) {
                interval = i;
                continue;
            }
            if (isSuccessiveIntervals(interval, i)) {
                interval = new Interval(interval.getStart(), i.getEnd());
                continue;
            }
            res.add(interval);
            interval = i;
        }
        if (interval != null) {
            res.add(interval);
        }
        return res;

    }

    private boolean isSuccessiveIntervals(Interval a, Interval b) {
        // isEqual compares instants only, so two intervals whose DateTimes differ in zone still
        // chain when they meet at the same moment.
        return a.getEnd().isEqual(b.getStart());
    }

    private List<Interval> getIntervals(E value) {
        List<Interval> lst = new LinkedList<Interval>();
        for (Entry<E> entry : this) {
            // Matching uses the entry value's equals, called on the entry value.
            if (entry.getValue().equals(value)) {
                lst.add(entry.getInterval());
            }
        }
        return lst;
    }

    /**
     * Drops the entry starting at date and all later ones and returns how many went: with 5
     * entries and date the start of the third, 2 stay and 3 is returned. A date that starts no
     * entry leaves the curve as it is and returns 0.
     */
    int trimAfter(DateTime date) {
        if (isVoidCurve()) {
            return 0;
        }
        Integer index = dateIndices.get(date);
        if (index == null) {
            return 0;
        }
        int nb = size();
        list = list.subList(0, index);
        endDate = date;
        // Dropping every entry makes the curve void, as trim does.
        if (isEmpty()) {
            startDate = null;
            endDate = null;
        }
        // dateIndices still holds the dropped starts, so its size differs from list and
        // checkConsistency rebuilds it.
        checkConsistency();
        nb -= size();
        return nb;
    }

    List<Interval> getIntervals() {
        // New Interval objects are built per entry, so the caller's list is separate from the
        // entries.
        List<Interval> lst = new ArrayList<Interval>(list.size());
        for (Entry<E> entry : this) {
            lst.add(new Interval(entry.getStart(), entry.getEnd()));
        }
        return lst;
    }

    /**
     * Appends to list only; callers fill dateIndices themselves or call checkConsistency
     * afterwards.
     */
    private void add(Interval interval, E value) {
        list.add(new Entry<E>(interval, value));
    }

    /**
     * Each entry for which op accepts the pair (entry interval, itv) gets the value; the rule for
     * which entries match belongs to op.
     */
    void setValue(E value, Interval itv, IntervalOperator op) {
        if (isVoidCurve()) {// empty curve
            throw new IllegalStateException("Curve is empty, can not set anything");
        }
        for (Entry<E> entry : this) {
            if (op.isIntervalsOK(entry.getInterval(), itv)) {
                entry.setValue(value);
            }
        }
    }

    DateTime getStartDate() {
        return startDate;
    }

    DateTime getEndDate() {
        return endDate;
    }

    private boolean isVoidCurve() {
        if (startDate == null && endDate == null) {
            return true;
        }
        return false;
    }

    /**
     * Strips leading and trailing entries equal to value from a copy, keeping inner ones: values
     * 0, 0, 3, 0, 4, 0 trimmed of 0 leave 3, 0, 4.
     */
    DequeRegularCurve<E> trim(E value) {
        DequeRegularCurve<E> curve = clone();
        curve.trimAtStart(value);
        curve.trimAtEnd(value);
        // The removals bypass dateIndices, so whenever anything was removed the sizes differ and
        // the index is rebuilt.
        curve.checkConsistency();
        return curve;
    }

    /**
     * Both ends of interval must lie inside the curve on entry boundaries, otherwise
     * IllegalArgumentException. The curve itself is not changed.
     */
    DequeRegularCurve<E> subCurve(Interval interval) {
        // Uses Joda's contains, so the interval must lie within the span; the boundary checks that
        // follow require its ends to match entry boundaries.
        if (!getInterval().contains(interval)) {
            throw new IllegalArgumentException("Truncature interval (" + interval + ")" + "is not contained in this scope (" + getInterval() + ")");
        }
        if (getEntryByStart(interval.getStart()) == null) {
            throw new IllegalArgumentException("Truncature interval start is not valid");
        }
        if (getEntryByEnd(interval.getEnd()) == null) {
            throw new IllegalArgumentException("Truncature interval end is not valid");
        }
        // On the copy, entries before the one starting at the interval start are dropped, then
        // entries after the one ending at the interval end.
        DequeRegularCurve<E> clone = clone();
        clone.trimAtStart(interval.getStart());
        clone.trimAtEnd(interval.getEnd());
        // Rebuilds the copy's index after the removals.
        clone.checkConsistency();
        return clone;
    }

    /**
     * Result covers exactly interval: periods inside this curve keep their values, periods outside
     * get defaultValue, and interval's bounds must be period boundaries for the constant curves
     * built here. For a curve over days 3 to 6 and interval [day 1, day 9), the result is days 1
     * and 2 at the default, days 3 to 6 copied, days 7 and 8 at the default.
     */
    DequeRegularCurve<E> subCurve(Interval interval, E defaultValue) {
        if (isEmpty()) {
            return new DequeRegularCurve<E>(getUnit(), interval.getStart(), interval.getEnd(), defaultValue);
        }
        Interval i = getInterval();
        // No overlap at all means nothing from this curve is kept, so the whole interval is filled
        // with defaultValue.
        if (!i.overlaps(interval)) {
            return new DequeRegularCurve<E>(getUnit(), interval.getStart(), interval.getEnd(), defaultValue);
        }

        DequeRegularCurve<E> as = null;
        DequeRegularCurve<E> ae = null;
        DequeRegularCurve<E> sub = clone();

        // Start before the curve: a default-filled piece covers the gap up to the curve start.
        // Start inside: the copy is cut to begin there and the leading piece stays void.
        if (!i.contains(interval.getStart())) {
            as = new DequeRegularCurve<E>(getUnit(), interval.getStart(), i.getStart(), defaultValue);
        } else {
            as = new DequeRegularCurve<E>(getUnit());
            sub = sub.subCurve(new Interval(interval.getStart(), sub.getEndDate()));
        }
        // Joda's contains excludes the span's end, so an interval ending exactly at the curve end
        // takes this branch, builds ae over an empty span, and ae comes out void.
        if (!i.contains(interval.getEnd())) {
            ae = new DequeRegularCurve<E>(getUnit(), i.getEnd(), interval.getEnd(), defaultValue);
        } else {
            ae = new DequeRegularCurve<E>(getUnit());
            sub = sub.subCurve(new Interval(sub.getStartDate(), interval.getEnd()));
        }
        // Pieces are joined left to right; void pieces are passed over by append's empty checks.
        return as.append(sub).append(ae);
    }

    /**
     * Removes leading entries equal to value and keeps startDate on the new first entry; emptying
     * the list clears both bounds, making the curve void. dateIndices is left stale for the caller
     * to rebuild.
     */
    private void trimAtStart(E value) {
        while (!isEmpty() && list.get(0).getValue().equals(value)) {
            list.remove(0);
            if (!isEmpty()) {
                startDate = list.get(0).getStart();
            } else {
                endDate = null;
                startDate = null;
            }
        }
    }

    /**
     * Mirror of the value-based trimAtStart for trailing entries, keeping endDate on the new last
     * entry.
     */
    private void trimAtEnd(E value) {
        while (!isEmpty() && list.get(list.size() - 1).getValue().equals(value)) {
            list.remove(list.size() - 1);
            if (!isEmpty()) {
                endDate = list.get(list.size() - 1).getEnd();
            } else {
                startDate = null;
                endDate = null;
            }
        }
    }

    /**
     * Joins this curve and a list of entries that must begin exactly at this curve's end,
     * returning a new curve and changing neither input.
     */
    DequeRegularCurve<E> append(TimeUnit tu, List<Entry<E>> curve) {
        Assert.notNull(curve);
        if (tu != unit) {
            throw new IllegalArgumentException("Incompatible curves unit");
        }
        if (isEmpty()) {
            // When this curve is empty the result wraps a copy of the given list, whose entry
            // objects are the caller's own.
            return new DequeRegularCurve<E>(tu, curve);
        }
        if (curve.isEmpty()) {
            return clone();
        }
        if (!endDate.equals(curve.get(0).getStart())) {
            throw new IllegalArgumentException("Can not append, curves do not follow each other :\n\n" + this + "\n\n" + curve);
        }

        // A null-filled curve over the joined span is built first, then each entry's value is
        // copied to the period with the same start; a start that is not a period start of that
        // span makes setValueByStart throw.
        DequeRegularCurve<E> res = new DequeRegularCurve<E>(unit, startDate, curve.get(curve.size() - 1).getEnd(), (E) null);

        for (Entry<E> entry : this) {
            res.setValueByStart(entry.getStart(), entry.getValue());
        }
        for (Entry<E> entry : curve) {
            res.setValueByStart(entry.getStart(), entry.getValue());
        }
        return res;
    }

    /**
     * Same joining rule as the list-based append, for a whole curve: curve must start where this
     * one ends, and the result is new.
     */
    DequeRegularCurve<E> append(DequeRegularCurve<E> curve) {
        Assert.notNull(curve);
        if (curve.getUnit() != unit) {
            throw new IllegalArgumentException("Incompatible curves unit");
        }
        if (isEmpty()) {
            // Appending to an empty curve gives a copy of the argument.
            return curve.clone();
        }
        if (curve.isEmpty()) {
            return clone();
        }
        if (!endDate.equals(curve.getStartDate())) {
            throw new IllegalArgumentException("Can not append, curves do not follow each other");
        }

        DequeRegularCurve<E> res = new DequeRegularCurve<E>(unit, startDate, curve.getEndDate(), (E) null);

        for (Entry<E> entry : this) {
            res.setValueByStart(entry.getStart(), entry.getValue());
        }
        for (Entry<E> entry : curve) {
            res.setValueByStart(entry.getStart(), entry.getValue());
        }
        return res;
    }

    List<Entry<E>> getEntries() {
        // The list is copied but its entries are shared, so setting a value on a returned entry
        // changes this curve.
        return new ArrayList<Entry<E>>(list);
    }

    List<E> getEntryValues() {
        ArrayList<E> lst = new ArrayList<E>();
        for (Entry<E> entry : this) {
            lst.add(entry.getValue());
        }
        return lst;
    }

    /**
     * Drops leading entries until one starts at date; if none does, the list ends up empty.
     * dateIndices is left for the caller's checkConsistency.
     */
    private void trimAtStart(DateTime date) {
        while (!isEmpty() && !list.get(0).getStart().equals(date)) {
            list.remove(0);
            if (!isEmpty()) {
                startDate = list.get(0).getStart();
            } else {
                startDate = null;
            }
        }
    }

    /**
     * Drops trailing entries until one ends at eDate, keeping endDate on the new last entry.
     */
    private void trimAtEnd(DateTime eDate) {
        while (!isEmpty() && !list.get(list.size() - 1).getEnd().equals(eDate)) {
            list.remove(list.size() - 1);
            if (!isEmpty()) {
                endDate = list.get(list.size() - 1).getEnd();
            } else {
                endDate = null;
            }
        }
    }

    /**
     * Converts the curve to toUnit through the aggregator, returning a new curve; an empty curve
     * gives a void curve of toUnit.
     */
    DequeRegularCurve<E> aggregate(TimeUnit toUnit, Aggregator<E> aggregator) {
        if (isEmpty()) {
            return new DequeRegularCurve<E>(toUnit);
        }
        // Moves between WEEK and any unit above it in either direction go through DAY in two
        // steps: first to DAY, then from DAY to toUnit.
        if (getUnit() == TimeUnit.WEEK && toUnit.compareTo(TimeUnit.WEEK) < 0 || toUnit == TimeUnit.WEEK && getUnit().compareTo(TimeUnit.WEEK) < 0) {
            return aggregate(TimeUnit.DAY, aggregator).aggregate(toUnit, aggregator);
        }
        if (toUnit == getUnit()) {
            return clone();
        }
        // The result spans the toUnit periods that enclose this curve's span and is filled with
        // null until the aggregator supplies values.
        DateTime newStart = toUnit.getStartOfPeriod(getStartDate());
        DateTime newEnd = toUnit.getEndOfPeriod(getEndDate());
        DequeRegularCurve<E> res = new DequeRegularCurve<E>(toUnit, newStart, newEnd, (E) null);
        // The enclosing span may hold no toUnit period, in which case the void curve is returned
        // at once.
        if (res.isEmpty()) {
            return res;
        }
        // Coarser target: one pass over this curve's entries; each target entry receives the
        // source entries that end at or before its own end, and the aggregator reduces that list
        // to one value. Source periods missing from the curve are not filled, so the aggregator
        // sees only the entries present.
        if (toUnit.compareTo(getUnit()) < 0) {// switching to higher unit
            Iterator<Entry<E>> iter = this.iterator();
            Entry<E> thisEntry = iter.next();
            for (Entry<E> entry : res) {
                List<Curve.Entry<E>> iEntries = new LinkedList<Curve.Entry<E>>();
                while (thisEntry != null && !thisEntry.getEnd().isAfter(entry.getEnd())) {
                    iEntries.add(thisEntry);
                    if (iter.hasNext()) {
                        thisEntry = iter.next();
                    } else {
                        thisEntry = null;
                    }
                }
                entry.setValue(aggregator.aggregateToHigherUnit(entry.getInterval(), iEntries));
            }
            return res;
        }
        // Finer target: the source entry moves forward only when it stops overlapping the current
        // target entry, so one DAY entry split into HOUR entries calls aggregateToLowerUnit once
        // per hour with the same day value and day interval.
        Iterator<Entry<E>> iter = iterator();
        Entry<E> thisEntry = null;
        for (Entry<E> entry : res) {
            if (thisEntry == null || !thisEntry.getInterval().overlaps(entry.getInterval())) {
                thisEntry = iter.next();
            }
            entry.setValue(aggregator.aggregateToLowerUnit(thisEntry.getValue(), thisEntry.getInterval(), entry.getInterval()));
        }
        return res;
    }

    /**
     * Returns a copy whose entries take the values of curve's entries with the same start; every
     * start in curve must also start an entry here, else getEntryByStart throws. Units are
     * compared by identity.
     */
    DequeRegularCurve<E> override(DequeRegularCurve<E> curve) {
        if (curve.getUnit() != getUnit()) {
            throw new IllegalArgumentException("Uncompatible curves");
        }
        DequeRegularCurve<E> res = clone();
        for (Entry<E> entry : curve) {
            Entry<E> e = res.getEntryByStart(entry.getStart());
            if (e != null) {
                e.setValue(entry.getValue());
            }
        }
        return res;
    }

    DequeRegularCurve<E> shift(int count) {
        // Moves the curve by count periods and keeps the values in order: with DAY and count -2
        // the curve starts two days earlier.
        DateTime start = getUnit().increment(count, getStartDate());
        return new DequeRegularCurve<E>(getUnit(), start, getEntryValues());
    }

    DequeRegularCurve<E> shiftTo(DateTime start) {
        Assert.isPeriodDelimiter(start, getUnit());
        // Same values in the same order, laid out from start instead of from the old start.
        return new DequeRegularCurve<E>(getUnit(), start, getEntryValues());
    }

    /**
     * Copies the curve and replaces each copied value with formula's result, leaving this curve
     * unchanged.
     */
    DequeRegularCurve<E> applyFormula(Formula<E> formula) {
        DequeRegularCurve<E> clone = clone();
        for (Entry<E> entry : clone) {
            entry.setValue(formula.applyFormula(entry.getValue()));
        }
        return clone;
    }

    <F> DequeRegularCurve<E> applyOperation(List<F> values, CurveOperator<E, F> co) {
        DequeRegularCurve<E> res = clone();
        int i = 0;
        for (Entry<E> entry : res) {
            entry.setValue(co.compute(entry.getValue(), values.get(i++)));
        }
        return res;
    }

    DequeRegularCurve<E> resize(Interval interval, E value) {
        // New curve over the union of this span and interval, filled with value, then this curve's
        // values copied over: days 3 to 5 resized to [day 1, day 4) give days 1 to 5, with days 1
        // and 2 holding value.
        DequeRegularCurve<E> curve = new DequeRegularCurve<E>(getUnit(), ToolKit.min(getStartDate(), interval.getStart()), ToolKit.max(getEndDate(), interval.getEnd()), value);
        for (Entry<E> entry : this) {
            curve.setValueByStart(entry.getStart(), entry.getValue());
        }
        return curve;
    }

    /**
     * Returns a view backed by this curve's list, not a copy. The first entry is the one starting
     * the unit period that holds interval's start; the exclusive bound is the entry starting where
     * the period holding interval's end ends.
     */
    List<Entry<E>> getEntries(Interval interval) {
        Integer start = dateIndices.get(getUnit().getStartOfPeriod(interval.getStart()));
        if (start == null) {
            throw new IllegalArgumentException("Interval's start not found : " + interval.getStart() + " in " + shortDesc());
        }
        Integer end = dateIndices.get(getUnit().getEndOfPeriod(interval.getEnd()));
        if (end == null) {
            int last = list.size() - 1;
            // When that end is the curve's own end no entry starts there, so the list size serves
            // as the exclusive bound.
            if (list.get(last).getEnd().equals(getUnit().getEndOfPeriod(interval.getEnd()))) {
                end = last + 1;
            } else {
                throw new IllegalArgumentException("Interval's end not found : " + interval.getEnd() + " in " + shortDesc());
            }
        }
        return list.subList(start, end);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DequeRegularCurve)) {
            return false;
        }
        return equals((DequeRegularCurve) o);
    }

    /**
     * Compares entry by entry in order; unit and bounds are not compared themselves, only through
     * the entries.
     */
    boolean equals(DequeRegularCurve<?> drc) {
        if (drc.list.size() != list.size()) {
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).equals(drc.list.get(i))) {
                return false;
            }
        }

        return true;
    }

    private void checkConsistency() {
        // Rebuilds only when the sizes differ; removing entries without touching dateIndices
        // always leaves it larger than list, and that is how the trim steps get their index
        // rebuilt.
        if (list.size() != dateIndices.size()) {
            dateIndices.clear();
            int index = 0;
            for (Entry<E> entry : this) {
                dateIndices.put(entry.getStart(), index++);
            }
        }
    }
}
