package com.teldenex.commons.rules;

/**
 * List of rules that can be violated and that can result in exceptions. This
 * list can be used by a validator in order to describe exactly which business
 * rule has not been satisfied.
 * 
 */
public enum ValidationRule
{
    /**
     * Declaration order sets ordinal() and compareTo(), so inserting or reordering constants
     * changes both. GENERIC and EQUAL_TASK_CONSTRAINTS carry no message key and have an empty
     * description.
     */
    GENERIC(""), //$NON-NLS-1$

    /**
     * Each description is looked up once, when the enum class is initialised. Later calls to
     * getDescription() return that same string, whatever messages change afterwards.
     */
    INVALID_TASK_CONSTRAINTS(Messages.getString("ValidationRule.InvalidTaskConstraints")), //$NON-NLS-1$

    DURATION_NOT_COMPATIBLE_WITH_DATE_CONSTRAINTS(Messages.getString("ValidationRule.DurationNotCompatibleWithDateConstraints")), //$NON-NLS-1$

    RECURRENT_TASK_START(Messages.getString("ValidationRule.RecurrentTaskStart")), //$NON-NLS-1$
    RECURRENT_TASK_END(Messages.getString("ValidationRule.RecurrentTaskEnd")),  //$NON-NLS-1$
    RECURRENT_TASK_PERIOD(Messages.getString("ValidationRule.RecurrentTaskPeriod")), //$NON-NLS-1$
    RECURRENT_TASK_PROGRESSION(Messages.getString("ValidationRule.RecurrentTaskProgression")), //$NON-NLS-1$
    RECURRENT_TASK_LOADLIMIT(Messages.getString("ValidationRule.RecurrentTaskLoadLimit")), //$NON-NLS-1$
    /**
     * The key string is looked up exactly as written, so renaming the constant leaves the key
     * unchanged.
     */
    RECURRENT_TASK_OCCURRENCELIMIT(Messages.getString("ValidationRule.RecurrentTaskOccurreceLimit")), //$NON-NLS-1$

    
    INVALID_SINGLETASK_DURATION(Messages.getString("ValidationRule.InvalidSingleTaskDuration")), //$NON-NLS-1$

    /**
     * The constant name and its message key differ, and renaming one does not affect the other.
     */
    PROGRESSION_VALIDATION_INCOHERENCE(Messages.getString("ValidationRule.ProgressGreaterThanValidation")), //$NON-NLS-1$

    NO_REMAINING_LOAD(Messages.getString("ValidationRule.NoRemainingLoad")), //$NON-NLS-1$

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

    INVALID_SCHEDULING_INTERVAL(Messages.getString("ValidationRule.InvalidSchedulingInterval")), //$NON-NLS-1$

    SCHEDULING_INTERVAL_MISPLACED(Messages.getString("ValidationRule.SchedulingIntervalMisplaced")), //$NON-NLS-1$

    COMMIT_FORBIDDEN_CONFIG(Messages.getString("ValidationRule.commit.forbidden")), //$NON-NLS-1$
    
    COMMIT_INCOMPATIBLE_CONFIGS(Messages.getString("ValidationRule.commit.incompatible")), //$NON-NLS-1$

    MATCHING_RULE_UNIQUE_RESOURCE(Messages.getString("ValidationRule.MatchingRuleResourceExclusivity")), //$NON-NLS-1$
    
    MATCHING_RULE_EXCLUSIVE_DEMAND(Messages.getString("ValidationRule.MatchingRuleMixedDemands")), //$NON-NLS-1$
    
    USED_LOGIN(Messages.getString("ValidationRule.UsedLogin")); //$NON-NLS-1$
    

    /**
     * Textual description of the rule. Tips for the user to illustrate their
     * faults.
     */
    private String desc;


    /**
     * Construct a rule by providing an associated description to it.
     * 
     * @param d
     *            description.
     */
    private ValidationRule(String d)
    {
        desc = d;
    }


    /**
     * Return the description of the rule.
     * 
     * @return the description associated to this validation rule.
     */
    public String getDescription()
    {
        return desc;
    }

    /**
     * Return a fault object that represents the current rule. This will help
     * the rendering of the rule for exceptions.
     * 
     * @return a validation fault that represents the current rule.
     */
    public ValidationFault fault()
    {
        // Each call builds a new ValidationError for this rule. Two faults from the same rule are
        // therefore separate objects.
        return new ValidationError(this);
    }

}
