/*
 * Marker type for added objects; adds nothing to the base interface.
 */
package com.teldenex.commons.synchronization;

public interface IAddedObject extends ISynchronizationObject
{

}
