package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.unit.Unit;

import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

/**
 * A curve couple. This is a static curve couple (composed of one PRC curve and
 * another curve) where values of each entry is a set of two values.
 */
public interface CompositeUnitCurve<E extends Unit<E>, M extends UnitCurve<E>, F extends Unit<F>, S extends SimpleCurve<F>>
		extends Curve<E> {

    /**
     * Pairs each not-null entry of the master curve with the slave value at the same index.
     */
    public List<Entry<E, F>> getNotNullEntries();

    /**
     * Compares composite entries, so the comparator can weigh either value of the couple.
     */
    public Entry<E, F> getMaxEntry( Comparator<Entry<E, F>> comparator );

    /**
     * Get the entry at a given index.
     * 
     * @param index
     * @return
     */
    public Entry<E, F> getEntryAt( int index );

    /**
     * Get the start date.
     * 
     * @return The start date.
     */
    public DateTime getStartDate();

    /**
     * Get the end date.
     * 
     * @return The end date.
     */
    public DateTime getEndDate();

    /**
     * The master curve defines the profile, size and emptiness of the couple.
     */
    public M getMasterCurve();

    public S getSlaveCurve();

    /**
     * An entry for an ordered couple.
     */
    public interface Entry<E, F> extends com.teldenex.commons.curve.smart.SimpleCurve.Entry<E> {
        /**
         * Get the second value.
         * 
         * @return the second value
         */
        public F getSecondValue();
    }
}
