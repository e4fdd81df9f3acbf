/*
 * Looks up localized strings in this package's resource bundle, which is loaded once when the
 * class initializes.
 */
package com.teldenex.commons.enums.math;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

class Messages {
	private static final String BUNDLE_NAME = "com.teldenex.commons.enums.math.messages"; //$NON-NLS-1$
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	
	private Messages() {
	}
	
	static String getString(final String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key wrapped in exclamation marks rather than an exception.
			return '!' + key + '!';
		}
	}
}
