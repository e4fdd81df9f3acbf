/*
 * Marker type for conflicting objects; adds nothing to the base interface.
 */
package com.teldenex.commons.synchronization;

public interface IConflictingObject extends ISynchronizationObject
{

}
