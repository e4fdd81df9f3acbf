/*
 * Holds the validation message texts, each read from the messages resource bundle into a constant
 * when the class first initializes. The error enums of this package pass these constants to their
 * constructors, so loading any of those enums triggers this lookup. Constant names follow the
 * bundle keys they read.
 */
package com.teldenex.commons.enums.validation;

import java.util.ResourceBundle;

abstract class Messages {
	/**
	 * Must stay declared before the constants below: static initializers run in textual order, and
	 * getText would otherwise see a null bundle.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/teldenex/commons/enums/validation/messages");
	
	private static String getText(final String key) {
		// ResourceBundle.getString throws MissingResourceException for an absent key; here that
		// happens during static initialization, so this class, and any enum using it, fails to
		// load.
		return bundle.getString(key);
	}

	// Task
	static final String TASK_NOREQUIREMENTS = getText("task.norequirements");
	static final String TASK_INVALID_DURATION = getText("task.invalid.duration");
	static final String TASK_INVALID_MINDURATION = getText("task.invalid.minduration");
	static final String TASK_INVALID_MAXDURATION = getText("task.invalid.maxduration");
	
	// Requirement and resource
	static final String REQUIREMENT_RESOURCE_MATCHING = getText("requirement.resource.matching");
	static final String RESOURCE_SKILLS = getText("resource.skills");
	static final String RESOURCE_SKILL_LEVEL = getText("resource.skill.level");
	static final String RESOURCE_QUANTITY = getText("resource.quantity");
	static final String RESOURCE_CONTRACT_DATES = getText("resource.contract.dates");
	static final String REQUIREMENT_INSUFFICIENT_QUANTITIES = getText("requirement.insufficient.quantities");
	static final String REQUIREMENT_LOAD_ZERO = getText("requirement.load.zero");
	static final String REQUIREMENT_RESOURCE_ZERO = getText("requirement.resource.zero");
	static final String REQUIREMENT_SKILL_LEVEL = getText("requirement.skill.level");
	
	// SchedulingOptions
	static final String SCHEDULINGOPTIONS_INVALID_DATASET = getText("schedulingoptions.invalid.dataset");
	static final String SCHEDULINGOPTIONS_INVALID_INTERVAL = getText("schedulingoptions.invalid.interval");
	static final String SCHEDULINGOPTIONS_INVALID_PROJECTDATES = getText("schedulingoptions.invalid.projectdates");
	static final String SCHEDULINGOPTIONS_MISSING_STARTDATE = getText("schedulingoptions.missing.startdate");
	static final String SCHEDULINGOPTIONS_MISSING_ENDDATE = getText("schedulingoptions.missing.enddate");
	static final String SCHEDULINGOPTIONS_MISSING_UNIT = getText("schedulingoptions.missing.unit");
	static final String SCHEDULINGOPTIONS_MISSING_MODE = getText("schedulingoptions.missing.mode");	
	static final String SCHEDULINGOPTIONS_MISSING_PRIORITIES = getText("schedulingoptions.missing.priorities");
	static final String SCHEDULINGOPTIONS_MISSING_TASKS = getText("schedulingoptions.missing.tasks");
	static final String SCHEDULINGOPTIONS_MISSING_RESOURCES = getText("schedulingoptions.missing.resources");
	
}
