/*
 * Extends the two-value Bean2 with a third value c, chaining toString, hashCode and equals to the
 * parent and then folding in c.
 */
package com.teldenex.commons.bean;

import com.teldenex.commons.check.Check;

public class Bean3<A,B,C> extends Bean2<A,B>
{
	/**
	 * C 
	 */
	private final C c;
	
	/**
	 * @param a
	 * @param b 
	 * @param c
	 */
	public Bean3(A a , B b,C c)
	{
		super(a,b);
		
		this.c = c;
	}
	
	/**
	 * @return {@link #c}
	 */
	public C getC() {return c;}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return new StringBuilder("[").append(super.toString()).append(":").append(c).append("]").toString(); 
	}
	
	@Override
	public int hashCode()
	{
		// Multiplies the parent hash by c's hash, using 1 when c is null so the parent hash passes
		// through unchanged.
		return super.hashCode() * (c == null ? 1 : c.hashCode());
	}
	
	@Override
	public boolean equals(Object o)
	{
		if(!(o instanceof Bean3<?,?,?>))
		{
			return false;
		}
	
		Bean3<?,?,?> b3 = (Bean3<?,?,?>) o;
		
		if(super.equals(b3) && Check.equals(c, b3.c))
		{
			return true;
		}
		
		return false;
	}
}
