/*
 * User exception whose message embeds the string form of the insufficient Rights value inside
 * square brackets.
 */
package com.teldenex.commons.exception.user;

import com.teldenex.commons.enums.user.Rights;

public class UserPermissionException extends UserException {

	private static final long serialVersionUID = 2108779381524088998L;
	
	public UserPermissionException(Rights rights) {
		super("Unable to compte the operation. The user has not enough rights [" + rights + "]");
	}
}
