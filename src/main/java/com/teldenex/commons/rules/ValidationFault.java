package com.teldenex.commons.rules;

/**
 * A violated rule, as a ValidationException lists it.
 */
public interface ValidationFault
{
    public String getMessage();
}
