/*
 * Domain exception for rejected arguments; each constructor forwards its message and optional
 * cause unchanged through DomainException to TacticalException.
 */
package com.teldenex.commons.exception;

public class InvalidArgumentException extends DomainException {

	
	public InvalidArgumentException(String message){
		
		super(message);
	}
	
	public InvalidArgumentException(String msg, TacticalException e) {
		super(msg,e);
	}
	
	public InvalidArgumentException(String msg, Exception e) {
		super(msg,e);
	}
}
