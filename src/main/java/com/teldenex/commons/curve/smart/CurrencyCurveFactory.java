package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.unit.number.Currency;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public class CurrencyCurveFactory {

	public static final Logger logger = Logger.getLogger(CurrencyCurveFactory.class);

	/**
	 * Create an entries {@link List} from a {@link StrictCurve} with an alternative
	 * {@link CurveProfile} and an aggregator.
	 * 
	 * @param vc
	 *            The initial curve.
	 * @param profile
	 *            The profile of the returned entries list.
	 * @param aggregator
	 *            An aggregator.
	 * @return A list of entry whose intervals match exactly the profile
	 *         intervals.
	 */
	public <E> List<com.teldenex.commons.curve.Curve.Entry<E>> createEntries(StrictCurve<E> vc,
			CurveProfile profile, Aggregator<E> aggregator, E nullValue) {
		// The source profile is rebuilt from the curve's own start, end and unit so that its
		// indexes line up with getEntryValues.
		CurveProfile cp = CurveProfileFactory.createCurveProfile(vc.getStartDate(), vc.getEndDate(), vc.getUnit());
		List<E> values = vc.getEntryValues();
		SmartCurve<E> sc = new SmartCurve<E>(cp, values, nullValue);
		// The entries are copied into an ArrayList so that the subList slices below are taken on a
		// plain list.
		List<Curve.Entry<E>> entries = new ArrayList<Curve.Entry<E>>(sc.getSmartEntriesList());
		List<Interval> intervals = profile.getIntervals();
		List<E> newValues = new ArrayList<E>(intervals.size());
		for (Interval interval : intervals) {
			// start and end are source indexes, both inclusive, that bound the target interval.
			int start = cp.getIndexOfStart(interval.getStart());
			int end = cp.getIndexOfEnd(interval.getEnd());
			// -1 means a bound of the target interval is not a boundary of the source profile.
			// Both profiles are logged for diagnosis, then the mismatch is thrown.
			if ((start == -1) || (end == -1)) {
				logger.error(new StringBuilder().append("Unexpected values [").append(start).append("/").append(end)
						.append("] when subCurving ").append(interval).append(" to ").append(cp).toString());
				logger.error(new StringBuilder().append("Source profile is : ").append(profile).append(" from ")
						.append(vc).toString());
				throw new IllegalArgumentException("Interval " + interval + " does not match the source profile");
			}
			// subList excludes its end index, hence end + 1. For example, a weekly interval over
			// source days 7 to 13 gives subList(7, 14), which holds 7 entries.
			List<Curve.Entry<E>> slice = entries.subList(start, end + 1);
			E computedValue = aggregator.aggregateToHigherUnit(interval, slice);
			newValues.add(computedValue);
		}
		// Values are added in profile order, so the result's intervals match the target profile
		// exactly.
		SmartCurve<E> smartCurve = new SmartCurve<E>(profile, newValues, nullValue);
		return smartCurve.getEntriesList();
	}
	
	public CurrencyCurve createEmptyCurrencyCurve(){
		// This curve has no profile, unlike the createCurrencyCurve variants.
		return new CurrencyCurveImpl(new SmartUnitCurve<Currency>());
	}
	
	/**
	 * Create a currency curve with a zero amount on each interval of the profile.
	 * @param profile
	 * @return
	 */
	public CurrencyCurve createCurrencyCurve(CurveProfile profile){
		List<Currency> values = new ArrayList<Currency>(profile.size()); 
		for(int i = 0 ; i<profile.size() ; i++){
			// A separate Currency is used per interval, as with the clone below, so no two
			// intervals share one value object.
			values.add(new Currency(0.0));
		}
		SmartUnitCurve<Currency> smartCurve = new SmartUnitCurve<Currency>(profile, values, Currency.ZERO);
		return new CurrencyCurveImpl(smartCurve);
	}
	
	/**
	 * Create a currency curve with a copy of the given amount on each interval of the profile.
	 * @param profile
	 * @param q
	 * @return
	 */
	public CurrencyCurve createCurrencyCurve(CurveProfile profile, Currency q){
		List<Currency> values = new ArrayList<Currency>(profile.size()); 
		for(int i = 0 ; i<profile.size() ; i++){
			values.add(q.clone());
		}
		SmartUnitCurve<Currency> smartCurve = new SmartUnitCurve<Currency>(profile, values, Currency.ZERO);
		return new CurrencyCurveImpl(smartCurve);
	}
	
	/**
	 * Create a currency curve from the given amounts; intervals without an amount get zero.
	 * @param profile
	 * @param amounts
	 * @return
	 */
	public CurrencyCurve createCurrencyCurve(CurveProfile profile, double... amounts){
		List<Currency> values = new ArrayList<Currency>(profile.size());
		for(int i = 0 ; i<profile.size() ; i++){
			// Extra amounts are ignored and missing ones become zero. For example, 4 intervals
			// with amounts {5, 7} give 5, 7, 0, 0.
			if(i < amounts.length)
				values.add(new Currency(amounts[i]));
			else
				values.add(new Currency(0.0));
		}
		SmartUnitCurve<Currency> smartCurve = new SmartUnitCurve<Currency>(profile, values, Currency.ZERO);
		return new CurrencyCurveImpl(smartCurve);
	}
	
}
