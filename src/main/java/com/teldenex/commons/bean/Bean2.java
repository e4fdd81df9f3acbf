package com.teldenex.commons.bean;

import com.teldenex.commons.check.Check;

public class Bean2<A,B>
{
	/**
	 * A 
	 */
	private final A a;
	
	/**
	 * B 
	 */
	private final B b;
	
	/**
	 * @param a
	 * @param b 
	 */
	public Bean2(A a , B b)
	{
		this.a = a;
		this.b = b;
	}
	
	/**
	 * @return {@link #a}
	 */
	public A getA() {return a;}

	/**
	 * @return {@link #b}
	 */
	public B getB() {return b;}

	@Override
	public String toString()
	{
		return new StringBuilder("[").append(a).append(":").append(b).append("]").toString(); 
	}
	
	@Override
	public int hashCode()
	{
		// Product of the non-null hashes.
		return (a == null ? 1 : a.hashCode()) * (b == null ? 1 : b.hashCode());
	}
	
	@Override
	public boolean equals(Object o)
	{
		if(!(o instanceof Bean2<?,?>))
		{
			return false;
		}
	
		Bean2<?,?> b2 = (Bean2<?,?>) o;
		
		return Check.equals(a, b2.a) && Check.equals(b, b2.b);
	}
}
