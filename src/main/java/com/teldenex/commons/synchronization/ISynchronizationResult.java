/*
 * Result of a synchronization: the removed, added and conflicting objects it found, a text report
 * of them, and a reset.
 */
package com.teldenex.commons.synchronization;

import java.util.Set;

public interface ISynchronizationResult
{
    public String getReport();

    public void clear();

    public Set<IRemovedObject> getRemovedObject();

    public Set<IAddedObject> getAddedObject();

    public Set<IConflictingObject> getConflictingObject();

}
