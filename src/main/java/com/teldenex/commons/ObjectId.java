package com.teldenex.commons;

import java.lang.reflect.Method;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 * Tracking Class for Id Mapping
 * @param <E> entity
 */
public class ObjectId<E>
{
	private final static Logger logger = Logger.getLogger(ObjectId.class);
	
	/**
	 * Id
	 */
	private final String id;
	
	/**
	 * Entity class 
	 */
	private final Class<E> klass;

	/**
	 * Constructor reading the id of the object through its getId method
	 */
	public ObjectId(E object) throws IllegalArgumentException 
	{
		if(object == null)
			throw new IllegalArgumentException("Can not instanciate an ObjectId from a NULL object");
		
		String value =  null;
		
		// get id and save it
		try
		{
			// getMethod throws rather than returning null, so a class without a public getId
			// reaches the catch below.
			Method m = object.getClass().getMethod("getId");
			if(m == null) {  throw new IllegalArgumentException("Parameter does not have an id"); }
			// The id must be a String; any other type fails the cast and is wrapped like the other
			// reflection failures.
			value = (String) m.invoke(object);
		}
		catch(Exception e) 
		{ 
			logger.error("Exception",e);
			throw new IllegalArgumentException(e); 
		}
								
		this.id    = value;			
		// The runtime class is kept, so it may be a subclass of the declared E.
		klass      = (Class<E>) object.getClass();
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) 
	{
		// Equality and hashCode use only the id, so objects of different classes with the same id
		// compare equal.
		if(!(obj instanceof ObjectId)) { return false; }
		
		return Objects.equals(((ObjectId) obj).getId(), id);
	}
	
	/**
	 * @return {@link #id} 
	 */
	public String getId() { return id; }

	/**
	 * @return {@link #klass}
	 */
	public Class<E> getKlass() {return klass;}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() { return Objects.hashCode(id); }
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() { return  new StringBuilder( String.valueOf( id ) ).append( "(" ).append( klass.getName() ).append( ")" ).toString(); }
	
}
