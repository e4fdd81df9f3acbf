/*
 * Synchronization exception whose message is the given id placed between two localized fragments
 * looked up through Messages.
 */
package com.teldenex.commons.exception.sync;

public class DeletedObjectException extends SynchronizationException {

	private static final long serialVersionUID = 7709097176317935875L;
	public DeletedObjectException(String id) {
		// If a key is absent from the bundle, Messages returns that key between exclamation marks,
		// so the message still holds the id.
		super(Messages.getString("alreadydeleted.start") + id + Messages.getString("alreadydeleted.end"));
	}
}
