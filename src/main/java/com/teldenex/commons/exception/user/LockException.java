/*
 * User exception for a lock conflict; a static helper builds the message from object, user and
 * date before the superclass constructor runs.
 */
package com.teldenex.commons.exception.user;

import org.joda.time.DateTime;

public class LockException extends UserException {
    private static final long serialVersionUID = 517626349145560311L;

    public LockException(String object, String user, DateTime date) {
        super(getMessage(object, user, date));
    }
    
    /**
     * Must be static to be callable inside the super(...) argument; null arguments are appended as
     * the text "null", and the date appears in DateTime's toString form.
     */
    private static String getMessage(String object, String user, DateTime date) {
        StringBuilder sb = new StringBuilder("Object '");
        sb.append(object).append("' has already been locked by ");
        sb.append(user).append(" on ").append(date);
        return sb.toString();
    }
}
