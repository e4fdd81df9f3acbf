/*
 * Read-only view of a recorded user action: its date, action, reference, context id and user id.
 */
package com.teldenex.commons.dao;

import com.teldenex.commons.enums.user.UserAction;

import org.joda.time.DateTime;

public interface DAORecordedActionView {
	DateTime getDate();
	UserAction getAction();
	String getReference();
	String getContextId();
	String getUserId();
}
