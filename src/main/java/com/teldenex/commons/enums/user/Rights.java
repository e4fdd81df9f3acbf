/*
 * Orders user rights by declaration position and compares or combines them by ordinal, so moving a
 * constant changes every comparison and minimum.
 */
package com.teldenex.commons.enums.user;

/**
 * Possible levels of rights of a user, ordered from lowest to highest
 */
public enum Rights {
	NONE, VIEW, READ, WRITE;

	public boolean isAtLeast(final Rights otherRights) {
		return this.ordinal() >= otherRights.ordinal();
	}

	public boolean isAtMost(final Rights otherRights) {
		return this.ordinal() <= otherRights.ordinal();
	}

	private static Rights min(final Rights first, final Rights second) {
		final int firstOrdinal = first.ordinal();
		final int secondOrdinal = second.ordinal();
		// Picks the constant at the smaller ordinal, e.g. min(WRITE, VIEW) compares 3 and 1 and
		// returns index 1, VIEW.
		return Rights.values()[Math.min(firstOrdinal, secondOrdinal)];
	}

	/**
	 * Empty input gives NONE and a single element is returned as is; otherwise folds pairwise, so
	 * min(WRITE, VIEW, READ) returns VIEW.
	 */
	public static Rights min(final Rights... allRights) {
		if (allRights.length == 0) {
			return Rights.NONE;
		} else if (allRights.length == 1) {
			return allRights[0];
		} else {
			Rights minimum = Rights.min(allRights[0], allRights[1]);
			for (int i = 2; i < allRights.length; i++) {
				minimum = Rights.min(minimum, allRights[i]);
			}
			return minimum;
		}
	}
}
