package com.teldenex.commons.bean;

import com.teldenex.commons.collection.Ensemble;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Ordered list of pairs; repeated A values are kept in insertion order.
 */
public class StorageBean2<A,B> implements Iterable<Bean2<A,B>>
{
	/**
	 * A and B couples stored
	 */
	private final List<Bean2<A,B>> list = new LinkedList<Bean2<A,B>>();
	
	/**
	 * @param a
	 * @param b
	 */
	public void put(A a , B b)
	{
		list.add(new Bean2<A,B>(a,b));
	}
	
	/**
	 * @return A map from the couples
	 */
	public Map<A,B> toMap()
	{
		Map<A,B> map = new HashMap<A,B>();
		
		for(Bean2<A,B> b : list)
		{
			// A repeated A keeps the B of its last put.
			map.put(b.getA(),b.getB());
		}
		
		return map;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		StringBuilder b = new StringBuilder("{");
		
		for(Bean2<A,B> bean : list)
		{
			b.append(bean).append(",");
		}
		
		// Removes only the separator after the last pair, so commas inside elements stay; an empty
		// storage prints {}.
		int pos = b.lastIndexOf(",");
		if(pos != -1)
		{
			b.deleteCharAt(pos);
		}
		
		b.append("}");	
		
		return b.toString();
	}

	/**
	 * Clear this storage
	 */
	public void clear() 
	{
		list.clear();
	}
	
	/**
	 * @return All the A values
	 */
	public List<A> getAList() 
	{ 
		List<A> res = new ArrayList<A>(size());
		for(Bean2<A,B> bean : list)
		{
			res.add(bean.getA());
		}
		
		return res;
	}
	
	/**
	 * @return the size of this storage bean
	 */
	public int size() {return list.size();}

	/**
	 * @return The last bean
	 */
	public Bean2<A, B> getLast()
	{
		return Ensemble.getLast(list);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		return list.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o)
	{
		if(!(o instanceof StorageBean2<?,?>))
		{
			return false;
		}

		StorageBean2<?,?> sb2 = (StorageBean2<?,?>) o;
	
		// Order-sensitive: the same pairs put in another order are not equal.
		return list.equals(sb2.list);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Iterable#iterator()
	 */
	@Override
	public Iterator<Bean2<A, B>> iterator() 
	{
		// The list's own iterator, so remove through it alters this storage.
		return list.iterator();
	}
	
	/**
	 * @return bean
	 */
	public Bean2<A,B> get(int index)
	{
		// Linked list access, so cost grows with the index.
		return list.get(index);
	}
}
