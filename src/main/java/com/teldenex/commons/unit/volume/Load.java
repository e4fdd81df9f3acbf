/*
 * Holds an immutable long volume, which the Duration constructor and getDuration treat as
 * milliseconds, and does unit arithmetic on it. Each operation returns a new Load. toString splits
 * the volume into whole days and fractional hours, and getDuration turns a volume into the time it
 * takes at a given intensity.
 */
package com.teldenex.commons.unit.volume;

import com.teldenex.commons.Maths;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.unit.Unit;

import org.joda.time.DateTimeConstants;
import org.joda.time.Duration;

public class Load implements Unit<Load>
{
	public final static Load ZERO = new Load(0);

	private final long volume;

	public Load()
	{
		this(0);
	}

	public Load(long volume)
	{
		this.volume = volume;
	}

	public Load(double x, double y)
	{
		// Takes the product of the two values, truncated toward zero: 2.5 by 3.0 gives 7.
		this((long) (x * y));
	}

	public Load(Duration duration)
	{
		this(duration.getMillis());
	}

	protected Load(Load load)
	{
		this(load.volume);
	}

	public long getVolume()
	{
		return volume;
	}

	@Override
	public Load plus(Load unit)
	{
		return new Load(volume + unit.volume);
	}

	@Override
	public Load minus(Load unit)
	{
		return new Load(volume - unit.volume);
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
	public int compareTo(Load load)
	{
		return Long.compare(volume, load.volume);
	}

	@Override
	public Load clone()
	{
		return new Load(volume);
	}

	@Override
	public String toString()
	{
		final long day = DateTimeConstants.MILLIS_PER_DAY;
		final double hour = DateTimeConstants.MILLIS_PER_HOUR;
		final long days = volume / day;
		// Example: 90,000,000 gives 1 day and a remainder of 3,600,000, printed as "1d 1.0h".
		final double hours = (volume % day) / hour;
		return days + "d " + hours + "h";
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Load))
		{
			return false;
		}

		if (((Load) o).volume == volume)
		{
			return true;
		}
		return false;
	}

	@Override
	public Load multiply(Load value)
	{
		throw new UnsupportedOperationException("Multiplying load by load is no sense");
	}

	@Override
	public int hashCode()
	{
		return (int) volume;
	}

	@Override
	public Load multiply(double ratio)
	{
		// Rounds up, as Allocation.multiply does, so 10 by 0.25 gives 3.
		return new Load((long) Math.ceil(volume * ratio));
	}

	public Load multiply(double ratio, int precision)
	{
		return new Load(Maths.round(volume * ratio, precision));
	}

	@Override
	public double divide(Load unit)
	{
		return (double) volume / (double) unit.volume;
	}

	@Override
	public boolean equals(Load unit, double precision)
	{
		return ToolKit.equals(volume, unit.volume, precision);
	}

	public Duration getDuration(double intensity)
	{
		// A zero intensity returns a zero duration instead of dividing by zero; otherwise a volume
		// of 7,200,000 at intensity 2 gives 3,600,000 milliseconds.
		if (intensity == 0.0)
		{
			return Duration.ZERO;
		}
		else
		{
			return new Duration((long) (volume / intensity));
		}
	}
}
