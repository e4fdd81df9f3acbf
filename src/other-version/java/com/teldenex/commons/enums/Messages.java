/*
 * Reads this package's localized strings from one ResourceBundle, by key or through constants
 * fixed when the class initializes.
 */
package com.teldenex.commons.enums;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages for current package.
 *
 */
/* package */abstract class Messages {
    private static final String BUNDLE_NAME = "com.teldenex.commons.enums.messages";//$NON-NLS-1$

    /**
     * Loaded during class initialization, so a missing bundle makes getBundle throw and the class
     * fail to initialize.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {}

    static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        }
        catch (MissingResourceException e) {
            // An absent key never throws: taskincome.full would come back as !taskincome.full!.
            return '!' + key + '!';
        }
    }

    /**
     * IncomeType and SchedulingMode read these constants in their own constant declarations.
     */
    public static final String SCHEDULINGMODE_INFINITECAPACITY = getString("schedulingmode.infinitecapacity");

	public static final String SCHEDULINGMODE_EARLY_START = getString("schedulingmode.early_start");
	public static final String SCHEDULINGMODE_MINRESOURCES = getString("schedulingmode.minresources");
	public static final String SCHEDULINGMODE_LATEEND = getString("schedulingmode.lateend");

	public static final String TASKINCOME_START = getString("taskincome.start");
	public static final String TASKINCOME_RATIO = getString("taskincome.ratio");
	public static final String TASKINCOME_FULL = getString("taskincome.full");
}
