/*
 * Pairs every Ternary value with an enabled flag, giving six constants: ALL, NONE and UNKNOWN each
 * come in an enabled and a disabled form.
 */
package com.teldenex.commons.enums;

import com.teldenex.commons.enums.math.Ternary;

public enum EnabledStatus {

	ALL_ENABLED(Ternary.TRUE, true),

	ALL_DISABLED(Ternary.TRUE, false),

	NONE_ENABLED(Ternary.FALSE, true),

	NONE_DISABLED(Ternary.FALSE, false),

	UNKNOWN_ENABLED(Ternary.UNKNOWN, true),

	UNKNOWN_DISABLED(Ternary.UNKNOWN, false),

	;

	/**
	 * Read through getTernary, not a getter named after the field.
	 */
	private final Ternary selection;
	private final boolean enabled;

	private EnabledStatus(Ternary selection, boolean enabled) {
		this.selection = selection;
		this.enabled = enabled;
	}

	public Ternary getTernary() {
		return selection;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
