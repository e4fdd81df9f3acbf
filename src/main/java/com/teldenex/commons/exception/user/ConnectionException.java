/*
 * User exception raised with a fixed message saying the user is already connected.
 */
package com.teldenex.commons.exception.user;

public class ConnectionException extends UserException {

	private static final long serialVersionUID = 5165395225095153999L;

	public ConnectionException() {
		super("User already connected");
	}
}
