/*
 * Records one removed object, holding its id, type and description through the shared base class.
 */
package com.teldenex.commons.synchronization;

import com.teldenex.commons.enums.ObjectType;

public class RemovedObject extends SynchronizationObject implements IRemovedObject
{
    public RemovedObject(String id, ObjectType type, IDescription description)
    {
        super(id, type, description);
    }
}
