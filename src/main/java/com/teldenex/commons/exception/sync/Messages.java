package com.teldenex.commons.exception.sync;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utility class to get translated messages.
 */
class Messages {
    private static final String BUNDLE_NAME = "com.teldenex.commons.exception.sync.messages"; //$NON-NLS-1$

    /**
     * The bundle is loaded once, when the class is initialised; if it cannot be found, class
     * initialisation fails.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
            .getBundle(BUNDLE_NAME);

    private Messages() {
    }

    /**
     * @param key the key to translate
     * @return the translated message
     */
    static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key yields the key wrapped in exclamation marks instead of an exception,
            // e.g. "!x!".
            return '!' + key + '!';
        }
    }
}
