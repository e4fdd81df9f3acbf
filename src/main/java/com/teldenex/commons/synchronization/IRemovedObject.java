/*
 * Marker type for removed objects; adds nothing to the base interface.
 */
package com.teldenex.commons.synchronization;

public interface IRemovedObject extends ISynchronizationObject
{

}
