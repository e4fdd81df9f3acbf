/*
 * Checked domain-level exception whose three constructors pass a message, and optionally a cause,
 * straight to TacticalException.
 */
package com.teldenex.commons.exception;

public class DomainException extends TacticalException {
	
		
	public DomainException(String message){
		
		super(message);
	}
	
	public DomainException(String msg, TacticalException e) {
		super(msg,e);
	}
	
	public DomainException(String msg, Exception e) {
		super(msg,e);
	}
}
