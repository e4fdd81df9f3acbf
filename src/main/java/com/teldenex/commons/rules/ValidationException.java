package com.teldenex.commons.rules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Error raised by a rule validator when a rule is violated.
 * 
 */
public class ValidationException extends Exception
{
    /**
     * The serial version identifier (generated).
     */
    private static final long serialVersionUID = -8343078785829737200L;

    /**
     * The collection of faults that caused the exception
     */
    private final List<ValidationFault> faults;

    /**
     * Construct a new exception with the given message.
     * 
     * @param message
     */
    public ValidationException(String message)
    {
        // Leaves the fault list empty, so getMessage() returns this message unchanged.
        super(message);

        // Init the faults as an empty list
        faults = new ArrayList<ValidationFault>(0);
    }

    /**
     * Construct an exception from a set of faults.
     * 
     * @param faults
     *            the set of faults the caused the exception.
     */
    public ValidationException(ValidationFault... faults)
    {
        // Arrays.asList gives a fixed-size list backed by the array, so getFaults() cannot add or
        // remove. With no faults the list is empty and getMessage() falls back to the superclass
        // message, which is null here.
        this.faults = Arrays.asList(faults);
    }

    /**
     * Construct an exception from a set of faults.
     * 
     * @param faults
     *            the set of faults the caused the exception.
     */
    public ValidationException(Collection<? extends ValidationFault> faults)
    {
        // Copies the collection, so later changes to the caller's collection do not show here.
        this.faults = new ArrayList<ValidationFault>(faults);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getMessage()
    {
        // Special case when the message has been instanciated by the super class
        if (faults.isEmpty()) { return super.getMessage(); }

        // Build the message as the concatenation of the faults' messages
        StringBuilder sb = new StringBuilder();

        // A header holding the fault count, then one indented line per fault. Two faults give the
        // header, "\n    - " and the first message, then "\n    - " and the second.
        sb.append(Messages.getString("ValidationException.0")).append(faults.size()).append(Messages.getString("ValidationException.1")); //$NON-NLS-1$ //$NON-NLS-2$

        for (ValidationFault fault : faults)
        {
            sb.append("\n    - ").append(fault.getMessage());  //$NON-NLS-1$
        }

        return sb.toString();
    }


    /**
     * Return the set of faults represented by this exception.
     * 
     * @return the faults.
     */
    public List<ValidationFault> getFaults()
    {
        // Returns the stored list itself, not a copy.
        return faults;
    }
}
