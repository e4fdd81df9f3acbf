package com.teldenex.commons;

/**
 * Generic Data Provider Interface
 * 
 * 
 */
public interface DataProvider<E> 
{
	/**
	 * @return the data
	 */
	public E getData();
}
