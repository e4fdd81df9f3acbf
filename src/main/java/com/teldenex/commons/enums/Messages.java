/*
 * Loads localized labels from the com.teldenex.commons.enums.messages resource bundle into
 * constants used by the enums of this package. The bundle and every constant are resolved once,
 * when the class is first initialized, so a missing bundle makes that initialization fail, while a
 * missing key only yields a marked placeholder.
 */
package com.teldenex.commons.enums;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

abstract class Messages {
	private static final String BUNDLE_NAME = "com.teldenex.commons.enums.messages"; //$NON-NLS-1$

	/**
	 * Must be declared before the constants below, since static initializers run in textual order
	 * and getString reads this field.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE =
		ResourceBundle.getBundle(BUNDLE_NAME);
	
	public static final String SCHEDULINGMODE_INFINITECAPACITY = getString("schedulingmode.infinitecapacity");
	public static final String SCHEDULINGMODE_EARLY_START = getString("schedulingmode.early_start");
	public static final String SCHEDULINGMODE_MINRESOURCES = getString("schedulingmode.minresources");
	public static final String SCHEDULINGMODE_LATEEND = getString("schedulingmode.lateend");
	
	public static final String TASKINCOME_START = getString("taskincome.start");
	public static final String TASKINCOME_RATIO = getString("taskincome.ratio");
	public static final String TASKINCOME_FULL = getString("taskincome.full");
	
	public static final String SCHEDULINGDIRECTION_FORWARD = getString("schedulingdirection.forward");
	public static final String SCHEDULINGDIRECTION_BACKWARD = getString("schedulingdirection.backward");

	public static final String USERROLE_PMO = getString("userrole.pmo");
	public static final String USERROLE_SPM = getString("userrole.spm");
	public static final String USERROLE_PM = getString("userrole.pm");
	public static final String USERROLE_HRM = getString("userrole.hrm");
	public static final String USERROLE_ADMIN = getString("userrole.admin");
	public static final String USERROLE_ROOT = getString("userrole.root");
	public static final String USERROLE_NONE = getString("userrole.none");
	public static final String USERROLE_VIEWER = getString("userrole.viewer");

	private Messages() {
	}

	static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in exclamation marks, e.g. taskincome.start becomes
			// !taskincome.start!, so the gap shows up in the text.
			return '!' + key + '!';
		}
	}
}
