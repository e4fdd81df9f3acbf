/*
 * Pairs a master unit curve with a slave simple curve and presents them as one curve. Each entry
 * carries the master's index, interval and value plus the slave value at the same index. Size,
 * emptiness and dates come only from the master, and the slave is only read by index. Entries are
 * built fresh on every call and cannot be written through.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.unit.Unit;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * A static curve couple composed of a {@link UnitCurve} and a {@link SimpleCurve}.
 * 
 * This is just about the decorator pattern. Both curves have to remain consistent with the same profile.
 *
 */
public class CompositeUnitCurveImpl<E extends Unit<E>, M extends UnitCurve<E>,
									F extends Unit<F>, S extends SimpleCurve<F>>
									implements CompositeUnitCurve<E, M, F, S>{

	/** Master curve. */
	private final M master;
	/** Slave curve. */
	private final S slave;
	
	
	/**
	 * Package constructor.
	 * 
	 * @param master
	 * @param slave
	 */
	CompositeUnitCurveImpl(M master, S slave){
		this.master = master;
		this.slave = slave;
	}

	@Override
	public int hashCode() {
		// The hash multiplies both parts' hashes, which stays consistent with equals because
		// equals also requires both parts to match.
		return master.hashCode() * slave.hashCode();
	}
	
	@Override
	public boolean equals(Object o) {
		// The instanceof test also returns false for null, before any field is touched.
		if (!(o instanceof CompositeUnitCurveImpl<?, ?, ?, ?>))
			return false;
		CompositeUnitCurveImpl<?, ?, ?, ?> obj = (CompositeUnitCurveImpl<?, ?, ?, ?>) o;
		if (obj.master.equals(master) && slave.equals(obj.slave))
			return true;
		return false;
	}
	
	@Override
	public List<Entry<E, F>> getNotNullEntries() {
		List<Entry<E, F>> list = new ArrayList<CompositeUnitCurve.Entry<E,F>>();
		// Only the master decides which indexes are included. For each not-null master entry, the
		// slave value at that index is paired in, whatever it holds.
		for(SimpleCurve.Entry<E> e : master.getNotNullEntries()){
			list.add(new CompositeCurveEntry<E, F>(e, slave.getValueAt(e.getIndex())));
		}
		return list;
	}

	@Override
	public boolean isEmpty() {
		return master.isEmpty();
	}

	@Override
	public int size() {
		return master.size();
	}
	
	/**
	 * A read-only entry view that delegates index, interval and value to the wrapped master entry
	 * and adds the slave value captured at creation.
	 */
	private static class CompositeCurveEntry<E, F> implements CompositeUnitCurve.Entry<E, F> {
		
	    private final SimpleCurve.Entry<E> entry;
	    private final F secondValue;
	
	    CompositeCurveEntry( SimpleCurve.Entry<E> e, F v ) {
	    	this.entry = e;
	    	this.secondValue = v;
	    }
	
		@Override
		public F getSecondValue() {
			return secondValue;
		}
	
		@Override
		public int getIndex() {
			return entry.getIndex();
		}
	
		@Override
		public Interval getInterval() {
			return entry.getInterval();
		}
	
		@Override
		public E getValue() {
			return entry.getValue();
		}
	
		@Override
		public void setValue(E value) {
			// Writing through a composite entry is refused, so changes must go to the master or
			// slave curve directly.
			throw new UnsupportedOperationException();
		}
	}

    @Override
    public String toString() {
        // The header shows the full size, but only not-null entries are printed, so there can be
        // fewer lines than the printed count.
        StringBuilder sb = new StringBuilder( "CompositeUnitCurve (" ).append( size() ).append( ") :" );
        for ( CompositeUnitCurve.Entry<E, F> entry : getNotNullEntries() ) {
            sb.append( "\n\t" ).append( entry.getInterval().getStart() ).append( "\t" ).append( entry.getInterval().getEnd() )
                          .append( "\t:\t" ).append( entry.getValue().toString() ).append( "\t\t" )
                          .append( entry.getSecondValue().toString() );
        }
        return sb.toString();
    }

	@Override
	public Entry<E, F> getMaxEntry(Comparator<Entry<E, F>> comparator) {
        // Linear scan from index 0 that returns null for an empty curve. Only a strictly greater
        // entry replaces the current max, so ties keep the earliest; for values 3, 5, 5 the entry
        // at index 1 is returned.
        if ( isEmpty() )
            return null;
        Entry<E, F> max = getEntryAt( 0 );
        for ( int i = 1; i < size(); i++ ) {
            Entry<E, F> entry = getEntryAt( i );
            if ( comparator.compare( entry, max ) > 0 )
                max = entry;
        }
        return max;
	}

	@Override
	public Entry<E, F> getEntryAt(int index) {
		// A new wrapper is built on every call, pairing the master entry with the slave value at
		// the same index.
		return new CompositeCurveEntry<E, F>(master.getEntryAt(index), slave.getValueAt(index));
	}

	@Override
	public DateTime getEndDate() {
		// Both dates come from the master's profile alone; the slave's own span is never
		// consulted.
		return master.getProfile().getEndDate();
	}

	@Override
	public DateTime getStartDate() {
		return master.getProfile().getStartDate();
	}

	@Override
	public M getMasterCurve() {
		return master;
	}

	@Override
	public S getSlaveCurve() {
		return slave;
	}

}
