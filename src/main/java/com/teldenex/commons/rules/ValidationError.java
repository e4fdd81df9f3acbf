package com.teldenex.commons.rules;

/**
 * Fault of one validation rule; its message is the rule's description.
 */
public class ValidationError implements ValidationFault
{
    private final ValidationRule rule;

    public ValidationError(ValidationRule rule)
    {
        this.rule = rule;
    }

    @Override
    public String getMessage()
    {
        return rule.getDescription();
    }
}
