/*
 * Returns the single value given at construction, which may be null, unchanged.
 */
package com.teldenex.commons;

public class DataProviderImpl<E> implements DataProvider<E>
{
	private final E data;
	
	public DataProviderImpl(E data)
	{
		this.data = data;
	}
	
	@Override
	public E getData() 
	{
		return data;
	}
}
