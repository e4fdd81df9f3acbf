package com.teldenex.commons.exception.user;

public class AuthentificationException extends UserException {

	private static final long serialVersionUID = -469549484914081224L;

	/**
	 * @param badLogin True if login is the problem, false if only password doesn't match
	 */
	public AuthentificationException(boolean badLogin) {
		// The message tells an unknown login apart from a wrong password.
		super(badLogin?"Unknwown user":"Login/password mismatch");
	}
}
