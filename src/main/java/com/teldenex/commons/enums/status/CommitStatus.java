package com.teldenex.commons.enums.status;

/**
 * Possible statuses of a <code>Commit</code> transaction
 */
public enum CommitStatus {
	/**
	 * Commit succeeded
	 */
	SUCCESS,
	/**
	 * Failure, base commit unreachable
	 */
	UNREACHABLE_BASE,
	/**
	 * Failure, no master context
	 */
	NO_MASTER_CONTEXT,
	/**
	 * Failure, cannot commit from master
	 */
	NO_COMMIT_FROM_MASTER
}
