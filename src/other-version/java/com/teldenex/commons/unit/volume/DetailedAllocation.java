/*
 * Pairs a total Allocation with a per-key breakdown of allocations. Arithmetic builds a fresh
 * instance and fills its map through the private add and remove helpers, so the operands stay
 * unchanged. addAllocation is the only public mutator, and it updates the total and the key's
 * detail together. The total is stored, not recomputed from the map, so the details may differ
 * from it after rounding in multiply or after a minus. The nested aggregator rescales both parts
 * by interval length.
 */
package com.teldenex.commons.unit.volume;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.unit.Unit;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.joda.time.Interval;

public class DetailedAllocation<E> implements Unit<DetailedAllocation<E>> {

  /**
   * transform rescales a value from one interval to another in proportion to their lengths;
   * override always throws.
   */
  public static class DetailedAllocationAggregator<E> implements SmartAggregator<DetailedAllocation<E>> {
    @Override
    public DetailedAllocation<E> transform(final Interval old, final DetailedAllocation<E> value, final Interval newInterval) {
      // With an old interval of 10 days and a new one of 5, the ratio is 0.5; a total of 7 becomes
      // 3, because the cast truncates instead of rounding up as Allocation.multiply does.
      final double ratio = newInterval.toDurationMillis() / (double) old.toDurationMillis();
      final Allocation alloc = new Allocation((long) ((value.allocation.getVolume()) * ratio));
      final Map<E,Allocation> map = new HashMap<E,Allocation>();
      for(final Entry<E,Allocation> entry : value.allocations.entrySet()) {
        map.put(entry.getKey(), new Allocation((long) (ratio * entry.getValue().getVolume())));
      }
      return new DetailedAllocation<E>(alloc, map);
    }
    
    @Override
    public DetailedAllocation<E> override(final Interval old, final DetailedAllocation<E> value, final Interval newInterval, final DetailedAllocation<E> newValue) {
      throw new UnsupportedOperationException();
    }
  }
  
  /**
   * Not final because addAllocation replaces it with a new sum.
   */
  private Allocation allocation;
  /**
   * Owned map; constructors copy caller maps into it.
   */
  private final Map<E,Allocation> allocations;

  public DetailedAllocation() {
    allocation = new Allocation(0);
    allocations = new HashMap<E,Allocation>();
  }

  public DetailedAllocation(final Allocation allocation, final Map<E,Allocation> allocations) {
    this.allocation = allocation;
    // Copies the map, so later changes to the caller's map do not show up here.
    this.allocations = new HashMap<E,Allocation>(allocations);
  }
  
  /**
   * Used by convert to start with an empty map whose key type differs from this instance's.
   */
  private DetailedAllocation(final Allocation allocation) {
    this.allocation = allocation;
    this.allocations = new HashMap<E, Allocation>();
  }

  public Map<E,Allocation> getDetails() {
    // Returns a copy, so callers cannot change the breakdown through it.
    return new HashMap<E,Allocation>(allocations);
  }
  
  @Override
  public boolean isNull() {
    return allocation.isNull();
  }

  @Override
  public DetailedAllocation<E> plus(final DetailedAllocation<E> detailedAllocation) {
    // Totals are summed, then both maps are merged; keys in both are summed, so {a:2} plus {a:3,
    // b:1} gives {a:5, b:1}.
    final Allocation a = allocation.plus(detailedAllocation.allocation);
    final Map<E,Allocation> map = new HashMap<E,Allocation>();
    final DetailedAllocation<E> da = new DetailedAllocation<E>(a, map);
    for(final Entry<E,Allocation> entry : allocations.entrySet()) {
      da.add(entry.getKey(), entry.getValue());
    }
    for(final Entry<E,Allocation> entry : detailedAllocation.allocations.entrySet()) {
      da.add(entry.getKey(), entry.getValue());
    }
    return da;
  }
  
  @Override
  public DetailedAllocation<E> multiply(final double ratio) {
    // The total and each detail are rounded up separately: total 3 with {a:1, b:2} times 0.5 gives
    // total 2 but a:1 and b:1.
    final Allocation a = allocation.multiply(ratio);
    final Map<E,Allocation> map = new HashMap<E,Allocation>();
    final DetailedAllocation<E> da = new DetailedAllocation<E>(a, map);
    for(final Entry<E,Allocation> entry : allocations.entrySet()) {
      da.add(entry.getKey(), entry.getValue().multiply(ratio));
    }
    return da;
  }
  
  @Override
  public DetailedAllocation<E> minus(final DetailedAllocation<E> detailedAllocation) {
    final Allocation a = allocation.minus(detailedAllocation.allocation);
    final Map<E,Allocation> map = new HashMap<E,Allocation>();
    final DetailedAllocation<E> da = new DetailedAllocation<E>(a, map);
    for(final Entry<E,Allocation> entry : allocations.entrySet()) {
      da.add(entry.getKey(), entry.getValue());
    }
    for(final Entry<E,Allocation> entry : detailedAllocation.allocations.entrySet()) {
      // remove ignores keys missing here, so {a:5} minus {a:2, b:1} keeps only a:3 and never adds
      // b.
      da.remove(entry.getKey(), entry.getValue());
    }
    return da;
  }

  public void addAllocation(final E object, final Allocation allocation) {
    // Keeps the total and the details in step by adding the same amount to both.
    this.allocation = this.allocation.plus(allocation);
    add(object, allocation);
  }
  
  private void add(final E object, final Allocation allocation) {
    if(allocations.containsKey(object)) {
      allocations.put(object, allocations.get(object).plus(allocation));
    } else {
      // The first amount for a key is stored as a copy; later amounts are added to it.
      allocations.put(object, allocation.clone());
    }
  }

  private void remove(final E object, final Allocation allocation) {
    if(allocations.containsKey(object)) {
      allocations.put(object, allocations.get(object).minus(allocation));
    } 
  }
  
  @Override
  public int compareTo(final DetailedAllocation<E> o) {
    // Orders by total only; the details play no part.
    return allocation.compareTo(o.allocation);
  }

  public <F> DetailedAllocation<F> convert(final Convertor<E, F> convertor) {
    // The total is copied unchanged; keys that the convertor maps to the same target are merged by
    // summing their volumes.
    final DetailedAllocation<F> da = new DetailedAllocation<F>(allocation.clone());
    for(final Entry<E,Allocation> entry : allocations.entrySet()) {
      da.add(convertor.to(entry.getKey()), entry.getValue());
    }
    return da;
  }

  @Override
  public DetailedAllocation<E> clone() {
    // The map copy made here is copied again by the constructor.
    return new DetailedAllocation<E>(allocation.clone(), new HashMap<E, Allocation>(allocations));
  }

  public long getVolume() {
    return allocation.getVolume();
  }
  
  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder("Total is ");
    builder.append(allocation);
    builder.append(" [");
    boolean comma = false;
    // HashMap order is not defined, so the details may print in any order.
    for(final Entry<E,Allocation> alloc : allocations.entrySet()) {
      if(comma) {
        builder.append(",");
      } else {
        comma = true;
      }
      builder.append(" ");
      builder.append(alloc.getKey());
      builder.append(" : ");
      builder.append(alloc.getValue());
    }
    builder.append(" ]");
    return builder.toString();
  }

  public Allocation getAllocation(final E object) {
    return allocations.get(object);
  }

  @Override
  public DetailedAllocation<E> multiply(final DetailedAllocation<E> detailedAllocation) {
    throw new UnsupportedOperationException("Multiplying detailled allocation by detailled allocation is no sense");
  }

  @Override
  public int hashCode() {
    // An empty breakdown gives 0 whatever the total.
    return allocation.hashCode() * allocations.size();
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(final Object object) {
    if(!(object instanceof DetailedAllocation)) {
      return false;
    }
    final DetailedAllocation<E> da = (DetailedAllocation<E>) object;
    if(da.allocation.equals(allocation) && da.allocations.equals(allocations)) {
      return true;
    }
    return false;
  }

  // NaN unless every detail has the same ratio as the total
  @Override
  public double divide(DetailedAllocation<E> unit) {
    // Ratios are compared with exact double equality, and keys found only in the divisor are not
    // checked; {a:4, b:2} over {a:2, b:1} gives 2.0.
    final double ratio = allocation.divide(unit.allocation);
    for(final Entry<E,Allocation> entry : allocations.entrySet()) {
      if(!unit.allocations.containsKey(entry.getKey())) {
        return Double.NaN;
      }
      final double vratio = entry.getValue().divide(unit.allocations.get(entry.getKey()));
      if(ratio != vratio) {
        return Double.NaN;
      }
    }
    return ratio;
  }

  @Override
  public boolean equals(final DetailedAllocation<E> value, final double precision) {
    // Only the details are compared; the totals and any keys found only in value are not checked.
    for(final Entry<E,Allocation> entry : allocations.entrySet()) {
      if(!value.allocations.containsKey(entry.getKey())) {
        return false;
      }
      if(!entry.getValue().equals(value.allocations.get(entry.getKey()), precision)) {
        return false;
      }
    }
    return true;
  }
}
