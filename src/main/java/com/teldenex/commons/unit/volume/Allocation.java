/*
 * Holds an immutable pair of long volumes, a total and the part of it that is validated, and does
 * unit arithmetic on both. plus, minus and multiply each return a new Allocation, so ZERO and any
 * other instance can be shared freely. Ordering and isNull look only at the total, while equals
 * compares both volumes.
 */
package com.teldenex.commons.unit.volume;

import com.teldenex.commons.HumanTime;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.unit.Unit;

import org.joda.time.Duration;

public class Allocation implements Unit<Allocation>
{
	public final static Allocation ZERO = new Allocation();

	private final long volume;
	private final long validatedVolume;

	public static Allocation[] createAllocations(long... values)
	{
		Allocation[] array = new Allocation[values.length];
		for (int i = 0; i < array.length; i++)
		{
			array[i] = new Allocation(values[i]);
		}

		return array;

	}

	public Allocation()
	{
		this(0, 0);
	}

	public Allocation(long volume)
	{
		this(volume, 0);
	}

	/**
	 * With validated true the whole volume counts as validated, so Allocation(5, true) holds 5 and
	 * 5; with false it holds 5 and 0.
	 */
	public Allocation(long volume, boolean validated)
	{
		this(volume, validated ? volume : 0);
	}

	public Allocation(long volume, long validatedVolume)
	{
		this.volume = volume;
		this.validatedVolume = validatedVolume;
	}

	public Allocation(Duration duration)
	{
		// A null duration gives a zero volume; otherwise the volume is the duration in
		// milliseconds.
		this(duration == null ? 0 : duration.getMillis());
	}

	protected Allocation(Allocation alloc)
	{
		this(alloc.volume, alloc.validatedVolume);
	}

	public long getVolume()
	{
		return volume;
	}

	public long getValidatedVolume()
	{
		return validatedVolume;
	}

	@Override
	public Allocation plus(Allocation unit)
	{
		return new Allocation(volume + unit.volume, validatedVolume + unit.validatedVolume);
	}

	@Override
	public Allocation minus(Allocation unit)
	{
		return new Allocation(volume - unit.volume, validatedVolume - unit.validatedVolume);
	}

	@Override
	public boolean isNull()
	{
		if (volume == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public int compareTo(Allocation alloc)
	{
		return Long.compare(volume, alloc.volume);
	}

	@Override
	public Allocation clone()
	{
		return new Allocation(volume, validatedVolume);
	}

	@Override
	public String toString()
	{
		String s = HumanTime.exactly(volume);
		// The validated part is shown in brackets only when it is positive.
		if (validatedVolume > 0)
		{
			s += " [" + HumanTime.exactly(validatedVolume) + "]";
		}
		return s;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Allocation))
		{
			return false;
		}

		if ((((Allocation) o).volume == volume) && (((Allocation) o).validatedVolume == validatedVolume))
		{
			return true;
		}
		return false;
	}

	@Override
	public Allocation multiply(Allocation value)
	{
		throw new UnsupportedOperationException("Multiplying allocation by allocation is no sense");
	}

	@Override
	public int hashCode()
	{
		return (int) (volume + validatedVolume);
	}

	@Override
	public Allocation multiply(double value)
	{
		// Rounds each volume up, so a volume of 10 multiplied by 0.25 gives 3, not 2.
		return new Allocation((long) Math.ceil(volume * value), (long) Math.ceil(validatedVolume * value));
	}

	@Override
	public double divide(Allocation unit)
	{
		return (double) volume / (double) unit.volume;
	}

	@Override
	public boolean equals(Allocation unit, double precision)
	{
		if (ToolKit.equals(volume, unit.volume, precision)
				&& ToolKit.equals(validatedVolume, unit.validatedVolume, precision))
		{
			return true;
		}
		return false;
	}

	public double getValidationRate()
	{
		// A zero total returns 0 instead of dividing by zero; 3 validated out of 4 gives 0.75.
		if (volume == 0)
		{
			return 0;
		}
		else
		{
			return (double) validatedVolume / (double) volume;
		}
	}

	public boolean isCompletelyValidated()
	{
		// Needs an exact rate of 1.0, so a zero total, whose rate is 0, never counts as completely
		// validated.
		if (getValidationRate() == 1.0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
