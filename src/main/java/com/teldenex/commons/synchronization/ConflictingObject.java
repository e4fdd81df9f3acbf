/*
 * Records one conflicting object, holding its id, type and description through the shared base
 * class.
 */
package com.teldenex.commons.synchronization;

import com.teldenex.commons.enums.ObjectType;

public class ConflictingObject extends SynchronizationObject implements IConflictingObject
{
    public ConflictingObject(String id, ObjectType type, IDescription description)
    {
        super(id, type, description);
    }
}
