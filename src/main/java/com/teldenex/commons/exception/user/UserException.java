package com.teldenex.commons.exception.user;

/**
 * User business level exceptions.
 * <p>
 * This class provides the mother class for all user related exceptions.
 * 
 * @see AuthentificationException
 * @see ConnectionException
 * @see LockException
 *
 */
public class UserException extends Exception {

	/**
	 * Message-only constructor; subclasses pass their own fixed or formatted text.
	 */
	public UserException(String message){
		super(message);
	}
}
