/*
 * Read access to one synchronization entry: its id, object type and description.
 */
package com.teldenex.commons.synchronization;

import com.teldenex.commons.enums.ObjectType;

public interface ISynchronizationObject
{

    public String getId();

    public ObjectType getType();

    public IDescription getDescription();

}
