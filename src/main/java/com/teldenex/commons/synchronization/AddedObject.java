/*
 * Records one added object, holding its id, type and description through the shared base class.
 */
package com.teldenex.commons.synchronization;

import com.teldenex.commons.enums.ObjectType;

public class AddedObject extends SynchronizationObject implements IAddedObject
{
    public AddedObject(String id, ObjectType type, IDescription description)
    {
        super(id, type, description);
    }
}
