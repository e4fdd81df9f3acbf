package com.teldenex.commons;

import com.teldenex.commons.bean.Bean3;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.PeriodComparator;
import com.teldenex.commons.unit.time.TimeUnit;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;

/**
 * A toolkit class
 */
public abstract class ToolKit
{
	/**
	 * @return The used memory in mo
	 */
	public static String memory()	
	{
		long tm = Runtime.getRuntime().totalMemory();
		long fm = Runtime.getRuntime().freeMemory();
		
		// Truncates to one decimal in units of 1024*1024 bytes, e.g. 1536.47 gives 15364, printed
		// as 1536.4.
		int m = (int) (10*((tm - fm)/(1024d*1024d)));
		
		return new StringBuilder(String.valueOf(m/10d)).append(" Mo").toString();
	}
	
	/**
	 * @return The used memory in bytes
	 */
	public static long usedMemory()	
	{
		long tm = Runtime.getRuntime().totalMemory();
		long fm = Runtime.getRuntime().freeMemory();
		
		return tm - fm;
	}
	
	/**
	 * Print duration
	 * 
	 * @param duration
	 * @return
	 */
	public static String printDuration(long duration)
	{
		try
		{
			// The millisecond count becomes time fields only, e.g. 3723000 prints PT1H2M3S; on
			// arithmetic overflow the raw count is printed instead.
			Period p = new Period(duration);
			
			PeriodFormatter pp = ISOPeriodFormat.standard();
			
			return pp.print(p);
		}
		catch(ArithmeticException ae)
		{
			return new StringBuilder("Duration : ").append(duration).toString();
		}
	}
	
	/**
	 * Print DateTime
	 * 
	 * @param dt
	 * @return
	 */
	public static String printDateTime(DateTime dt)
	{
		// Compact ISO form without separators or milliseconds: yyyyMMdd'T'HHmmss plus zone offset.
		DateTimeFormatter dtf = ISODateTimeFormat.basicDateTimeNoMillis();
		
		return dtf.print(dt);
	}
	
	/**
	 * Get maximum time
	 * 
	 * @param d1
	 * @param d2
	 * @return Maximum time between d1 and d2
	 */
	public static <E extends BaseDateTime> E max(E d1 , E d2)
	{
		// A null argument counts as absent; null comes back only when both are null, and a tie
		// returns d2.
		if(d1 == null) { return d2; }
		if(d2 == null) { return d1; }
	
		if(d1.isAfter(d2))
		{
			return d1;
		}
		else
		{
			return d2;
		}
	}
	
	/**
	 * Get maximum date
	 * 
	 * @param dates
	 * @return Maximum date
	 */
	public static <E extends BaseDateTime> E max(@SuppressWarnings("unchecked") E ... dates)
	{
		// Null entries are skipped; an empty array returns null.
		E maxValue = null;
		
		for(E date : dates)
		{
			maxValue = max(maxValue,date);
		}
		
		return maxValue;
	}
	
	/**
	 * Get minimum time
	 * @return Minimum of d1 and d2
	 */
	public static <E extends BaseDateTime> E min(E d1 , E d2)
	{
		// A null argument counts as absent; a tie returns d2.
		if(d1 == null) { return d2; }
		if(d2 == null) { return d1; }
		
		if(d1.isBefore(d2))
		{
			return d1;
		}
		else
		{
			return d2;
		}
	}
	
	/**
	 * Transform a list of points to a list of interval
	 * @param dates
	 * @return List of interval defined by the list of dates
	 */
	public static List<Interval> getIntervals(List<? extends BaseDateTime> dates)
	{
		// n dates give n-1 adjacent intervals, e.g. t0,t1,t2 gives [t0,t1) and [t1,t2); dates must
		// be ascending or Interval throws.
		if(dates.size() < 2) { return new ArrayList<Interval>(0); }
	
		List<Interval> list = new ArrayList<Interval>(dates.size() - 1);
		
		for(int i=1 ; i< dates.size(); i++)
		{
			list.add(new Interval(dates.get(i-1),dates.get(i)));
		}
		
		return list;
	}
	
	/**
	 * Update a weighted average
	 * @param originalValue
	 * @param originalWeight
	 * @param newValue
	 * @param newWeight
	 * @return (originalValue * (originalWeight - newWeight) + newValue * newWeight) / originalWeight
	 */
	public static double updateWeightedAverage(double originalValue , long originalWeight , double newValue , double newWeight)
	{
		// Replaces a newWeight share of the old average, e.g. value 10 weight 4, new 20 weight 1
		// gives (10*3+20*1)/4 = 12.5; originalWeight 0 yields an infinite or NaN result.
		double value = originalValue * (originalWeight - newWeight);
		value += newValue * newWeight;
		value /= originalWeight;
		
		return value;
	}
	
	/**
	 * @param klass
	 * @param annotation
	 * @return The annotation
	 */
	public static <E extends Annotation> E getAnnotation(Class<?> klass, Class<E> annotation)
	{
		// Walks the superclass chain only, not interfaces, so annotations that are not @Inherited
		// are still found on ancestors; null if none has it.
		E data = klass.getAnnotation(annotation);
		if(data != null) { return data; }
		
		Class<?> superclass = klass.getSuperclass();
		if(superclass == null)
		{
			return null;
		}

		return getAnnotation(superclass,annotation);
	}
	
	/**
	 * Split interval b from a
	 * 
	 * @param a
	 * @param b
	 * @return part of b before a, common part of a and b and part of b after a
	 */
	public static Bean3<Interval,Interval,Interval> splitInterval(Interval a , Interval b)
	{
		if(a.overlaps(b))
		{
			Interval o  = a.overlap(b);
			
			Interval i1 = (b.getStart().isBefore(a.getStart())) ? new Interval(b.getStart(), a.getStart()) : null;
			Interval i2 = (b.getEnd().isAfter(a.getEnd())) ? new Interval(a.getEnd(),b.getEnd()) : null;
			
			return new Bean3<Interval,Interval,Interval>(i1,o,i2);
		}
		else
		{
			// Without overlap, b goes wholly in the first slot when it ends at or before a's
			// start, otherwise in the third.
			if(!a.getStart().isBefore(b.getEnd()))
			{
				return new Bean3<Interval,Interval,Interval>(b,null,null);
			}
			else
			{
				return new Bean3<Interval,Interval,Interval>(null,null,b);
			}
		}
	}
	
	/**
	 * @param coll
	 * @return A list of intervals
	 */
	public static List<Interval> getIntervalsList(Set<Interval> coll)
	{
		// Ordered by start only, so of several intervals sharing a start just one survives in the
		// set.
		class IntervalComparator implements Comparator<Interval> 
		{
			@Override
			public int compare(Interval o1, Interval o2) 
			{
				return o1.getStart().compareTo(o2.getStart());
			}
		} 
		
		TreeSet<Interval> set = new TreeSet<Interval>(new IntervalComparator());
		set.addAll(coll);
		
		// At most one gap is inserted per interval, hence twice the size.
		List<Interval> list = new ArrayList<Interval>(set.size() * 2);
		
		for(Interval itv : set)
		{
			// si la liste est non vide , on ferme le trou qui existe potentiellement
			if(!list.isEmpty())
			{
				// Intervals must not overlap: a previous end after the next start would make the
				// gap Interval throw.
				DateTime time = Ensemble.getLast(list).getEnd();
				if(!time.equals(itv.getStart()))
				{
					list.add(new Interval(time,itv.getStart()));
				}
			}
			
			list.add(itv);
		}
		
		return list;
	}
	
	/**
	 * Round a value with a round
	 * @param value
	 * @param round
	 * @return Rounded value
	 */
	public static long round(double value, long round)
	{
		 // Rounds a non-negative value to the nearest multiple, halves up: 17 with round 5 gives
		 // 19.5, 19, 3, then 15; round 0 throws ArithmeticException.
		 double h = round / 2d;
		 
		 long l = (long) (value + h);
		 l = l / round;
		 
		 return l * round;
	}
	
	/**
	 * @param interval
	 * @param unit
	 * @param periods 
	 * @param startDate
	 * @return A list of curve datas
	 */
	public static List<CurveData> generateCurveDatas(Interval interval, TimeUnit unit,Map<Period,TimeUnit> periods, DateTime startDate)
	{
		// Without periods one segment covers the whole interval; otherwise segments run startDate
		// to first period, between consecutive periods, then last period to the interval end, e.g.
		// P1D hour and P7D day over 30 days give [s,s+1d) base unit, [s+1d,s+7d) hour, [s+7d,end)
		// day.
		List<CurveData> datas = new ArrayList<CurveData>(1 + periods.size());
		
		if(periods.isEmpty())
		{
			datas.add(new CurveData(interval,unit));
		}
		else
		{
			// Periods are ordered by their length measured from startDate, since month-based
			// periods have no fixed length.
			TreeMap<Period,TimeUnit> tmap = new TreeMap<Period, TimeUnit>(new PeriodComparator(startDate));
			tmap.putAll(periods);
			
			List<Map.Entry<Period,TimeUnit>> list = new ArrayList<Map.Entry<Period,TimeUnit>>(tmap.entrySet());
			
			DateTime end;
			DateTime begin;
			boolean stop = false;
			
			// The first segment starts at startDate, not at the interval start, and uses the base
			// unit.
			end = startDate.plus(list.get(0).getKey());
			end = min(end,interval.getEnd());
			datas.add(new CurveData(startDate,end,unit));
			if(end.equals(interval.getEnd()))
			{
				stop = true;
			}
			
			for(int i = 0 ; !stop && i < list.size() - 1  ; i++)
			{
				begin = startDate.plus(list.get(i).getKey());
				end   = startDate.plus(list.get(i+1).getKey());
				
				if(end.isAfter(interval.getEnd()))
				{
					end = interval.getEnd();
					stop = true;
				}
				
				// A period beginning past the clipped end means the interval is exhausted.
				if(begin.isAfter(end))
				{
					stop = true;
				}
				else
				{
					datas.add(new CurveData(startDate.plus(list.get(i).getKey()),end,list.get(i).getValue()));
				}
			}
			
			// Partie restante
			if(!stop)
			{
				begin = startDate.plus(list.get(list.size() - 1).getKey());
				end   = interval.getEnd();
			
				if(begin.isBefore(end))
				{
					datas.add(new CurveData(begin,end,list.get(list.size() - 1).getValue()));
				}
			}				
		}
		
		return datas;
	}
	
	/**
	 * Create a set of correct intervals from parameters
	 * 
	 * Intervals must be in the interval 
	 * 
	 * @param interval
	 * @param unit
	 * @param periods 
	 * @param startDate
	 * @param slicer 
	 * @return Interval array
	 */
	public static List<Interval> createIntervals(Interval interval,TimeUnit unit,Map<Period,TimeUnit> periods,DateTime startDate,Slicer slicer)
	{
		List<Interval> intervals = new ArrayList<Interval>(0);
		
		List<Interval> list;
		
		boolean toSlice = true;
		
		for(CurveData cd : generateCurveDatas(interval,unit,periods,startDate))
		{
			// The slicer applies only to the first segment starting at startDate in the base unit;
			// all others use default slicing.
			if(cd.getUnit().equals(unit) && cd.getStart().equals(startDate) && slicer != null && toSlice)
			{
				list = cd.getUnit().getIntervals(cd.getInterval(),slicer);
				toSlice = false;
			}
			else
			{
				list = cd.getUnit().getIntervals(cd.getInterval());
			}
			
			if(!list.isEmpty())
			{
				// Supression des intervalles en dehors
				while(!list.isEmpty() && list.get(0).getStart().isBefore(interval.getStart()))
				{
					// On peut supprimer
					if(!list.get(0).getEnd().isAfter(interval.getStart()))
					{
						list.remove(0);
					}
					else
					{
						list.set(0, new Interval(interval.getStart(),list.get(0).getEnd()));
					}
				}
				
				// Supression des intervalles en dehors via le debut du curve data 
				if(!list.isEmpty() && list.get(0).getStart().isBefore(cd.getStart()))
				{
					list.set(0, new Interval(cd.getStart(),list.get(0).getEnd()));
				}

				// Si on a plusieurs intervalles , le dernier peut sortir du curve data
				if(list.size() > 1 && list.get(list.size() - 1).getEnd().isAfter(cd.getEnd()))
				{
					// On verifie qu'il a une taille similaire au precedent
					Interval i = new Interval(list.get(list.size() - 1).getStart() , cd.getEnd());
					// An overflowing last slice is kept, cut to the segment end, only if still
					// longer than the one before; otherwise it is merged into it, e.g. 7-day
					// slices with a 3-day tail give a final 10-day slice.
					if(i.toDurationMillis() > list.get(list.size() - 2).toDurationMillis() )
					{
						list.set(list.size() - 1, i);
					}
					else
					{
						// On supprime le dernier
						list.remove(list.size() - 1);
						list.set(list.size() - 1, new Interval(list.get(list.size() - 1).getStart(),cd.getEnd()) );
					}
				}
				// s'il est seul il peut sortir du curve data
				else if(list.size() == 1 && list.get(list.size() - 1).getEnd().isAfter(cd.getEnd()))
				{
					list.set(list.size() - 1, new Interval(list.get(list.size() - 1).getStart(),cd.getEnd()));
				}
				
				for(Interval itv : list)
				{
					// Zero-length slices left by clipping are dropped.
					if(itv.toDurationMillis() > 0L)
					{
						intervals.add(itv);
					}
				}
			}
		}					
		
		return intervals;
	}
	
	/**
	 * @param a
	 * @param b
	 * @param precision 
	 * @return True if a and b are equals with a precision range
	 */
	public static boolean equals(double a , double b, double precision)
	{
		// Relative test with exclusive bounds: 99 vs 100 with precision 0.02 gives 0.99, true; b
		// of 0 gives an infinite or NaN ratio and so false, even when a is 0.
		double r = a / b;
		
		if(r > 1 - precision && r < 1 + precision)
		{
			return true;
		}
		
		return false;
	}
}
