package com.teldenex.commons.enums.validation;

import com.teldenex.commons.enums.Level;

/**
 * This interface is implemented by error enums
 *
 */
public interface ErrorMessage {
	
	/**
	 * The severity of the error, paired with the localized text from getMessage.
	 */
	Level getLevel();
	String getMessage();
}
