/*
 * Lists the validation rules the application reports, each paired with a human-readable
 * description. Most constants fetch their text through Messages.getString with a "ValidationRule."
 * key, once each, in declaration order, while the enum class initializes. Two constants carry an
 * empty description and skip the lookup. getDescription hands back that stored text, and fault
 * wraps the constant in a new ValidationError, returned as a ValidationFault, so a failed check
 * can be reported with the rule attached.
 */
package com.teldenex.commons.rules;

public enum ValidationRule {
  /**
   * Empty description with no bundle lookup; getDescription returns "" for this constant.
   */
  GENERIC(""),

  /**
   * The //$NON-NLS-1$ marker tells Eclipse that the first string literal on the line is a bundle
   * key, not user-facing text to externalize.
   */
  INVALID_TASK_CONSTRAINTS(Messages.getString("ValidationRule.InvalidTaskConstraints")), //$NON-NLS-1$
  DURATION_NOT_COMPATIBLE_WITH_DATE_CONSTRAINTS(Messages.getString("ValidationRule.DurationNotCompatibleWithDateConstraints")), //$NON-NLS-1$
  RECURRENT_TASK_START(Messages.getString("ValidationRule.RecurrentTaskStart")), //$NON-NLS-1$
  RECURRENT_TASK_END(Messages.getString("ValidationRule.RecurrentTaskEnd")), //$NON-NLS-1$
  RECURRENT_TASK_PERIOD(Messages.getString("ValidationRule.RecurrentTaskPeriod")), //$NON-NLS-1$
  RECURRENT_TASK_PROGRESSION(Messages.getString("ValidationRule.RecurrentTaskProgression")), //$NON-NLS-1$
  RECURRENT_TASK_LOADLIMIT(Messages.getString("ValidationRule.RecurrentTaskLoadLimit")), //$NON-NLS-1$
  RECURRENT_TASK_OCCURRENCELIMIT(Messages.getString("ValidationRule.RecurrentTaskOccurreceLimit")), //$NON-NLS-1$
  INVALID_SINGLETASK_DURATION(Messages.getString("ValidationRule.InvalidSingleTaskDuration")), //$NON-NLS-1$
  RECURRENT_TASK_LIMIT(Messages.getString("ValidationRule.RecurrentTaskLimit")), //$NON-NLS-1$

  PROGRESSION_VALIDATION_INCOHERENCE(Messages.getString("ValidationRule.ProgressGreaterThanValidation")), //$NON-NLS-1$
  NO_REMAINING_LOAD(Messages.getString("ValidationRule.NoRemainingLoad")), //$NON-NLS-1$
  /**
   * Like GENERIC, this rule has an empty description instead of a looked-up message.
   */
  EQUAL_TASK_CONSTRAINTS(""), //$NON-NLS-1$
  RECURRENT_TASK_NULL_DATES(Messages.getString("ValidationRule.RecurrentTaskNullDate")), //$NON-NLS-1$
	TASK_INVALIDATION_INSUFFICIENT_LEVEL(Messages.getString("ValidationRule.TaskInvalidationInsufficientLevel")), //$NON-NLS-1$

  LINK_SOURCE_IS_GROUP(Messages.getString("ValidationRule.LinkSourceIsGroup")), //$NON-NLS-1$
  TASK_LINK_CYCLE(Messages.getString("ValidationRule.TaskLinkCycle")), //$NON-NLS-1$
  LINK_DEST_IS_GROUP(Messages.getString("ValidationRule.LinkDestIsGroup")), //$NON-NLS-1$

  PROGRESS_SESSION_END_DATE(Messages.getString("ValidationRule.ProgressSessionEndDate")), //$NON-NLS-1$
  PROGRESS_SESSION_COHERENCE(Messages.getString("ValidationRule.ProgressSessionCoherence")), //$NON-NLS-1$
  PROGRESS_SESSION_START_DATE(Messages.getString("ValidationRule.ProgressSessionStartDate")), //$NON-NLS-1$
  ACHIEVED_DURATION_EXCESS(Messages.getString("ValidationRule.AchievedDurationExcess")), //$NON-NLS-1$
  TASK_PROGRESS_DATES_COHERENCE(Messages.getString("ValidationRule.TaskProgressDatesCoherence")), //$NON-NLS-1$
  TASK_PROGRESS_HIERARCHY_SUM(Messages.getString("ValidationRule.TaskProgressHierarchySum")), //$NON-NLS-1$
  PROGRESS_SESSION_UNIQUE_PROGRESS(Messages.getString("ValidationRule.ProgressSessionUniqueProgress")), //$NON-NLS-1$
  TASK_PROGRESS_START_DATE(Messages.getString("ValidationRule.TaskProgressStartDate")), //$NON-NLS-1$

  INVALID_SCHEDULING_INTERVAL(Messages.getString("ValidationRule.InvalidSchedulingInterval")), //$NON-NLS-1$
  SCHEDULING_INTERVAL_MISPLACED(Messages.getString("ValidationRule.SchedulingIntervalMisplaced")), //$NON-NLS-1$

  COMMIT_FORBIDDEN_CONFIG(Messages.getString("ValidationRule.commit.forbidden")), //$NON-NLS-1$
  COMMIT_INCOMPATIBLE_CONFIGS(Messages.getString("ValidationRule.commit.incompatible")), //$NON-NLS-1$

  MATCHING_RULE_UNIQUE_RESOURCE(Messages.getString("ValidationRule.MatchingRuleResourceExclusivity")),
  MATCHING_RULE_EXCLUSIVE_DEMAND(Messages.getString("ValidationRule.MatchingRuleMixedDemands")),

  /**
   * The semicolon ends the constant list; every constant above must be built through the
   * single-argument constructor below.
   */
  USED_LOGIN(Messages.getString("ValidationRule.UsedLogin"));

  // -------------------------------------------------------------------------

  private ValidationRule(String description) {
    // Set once per constant while the enum initializes; it is assigned nowhere else, so each
    // constant keeps its description for the life of the class.
    this.desc = description;
  }

  // -------------------------------------------------------------------------

  public String getDescription() {
	  // Returns the stored text unchanged, with no fresh lookup, so it reflects whatever Messages
	  // returned at class initialization.
	  return desc;
  }

  // -------------------------------------------------------------------------

  public ValidationFault fault() {
    // Builds a new ValidationError on each call rather than caching one, so two calls give two
    // distinct fault objects for the same rule.
    return new ValidationError(this);
  }

  // -------------------------------------------------------------------------
  // ATTRIBUTES
  // -------------------------------------------------------------------------

  private String desc;
}
