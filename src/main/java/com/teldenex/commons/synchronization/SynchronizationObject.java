package com.teldenex.commons.synchronization;

import com.teldenex.commons.check.Check;
import com.teldenex.commons.enums.ObjectType;

/**
 * State shared by the objects of a synchronization result. Two objects are equal when their
 * ids are, whatever their type and description.
 */
public abstract class SynchronizationObject implements ISynchronizationObject
{
    private final String id;
    private final ObjectType type;
    private final IDescription description;

    public SynchronizationObject(String id, ObjectType type, IDescription description)
    {
        this.id = id;
        this.type = type;
        this.description = description;
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public ObjectType getType()
    {
        return type;
    }

    @Override
    public IDescription getDescription()
    {
        return description;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof SynchronizationObject && Check.equals(id, ((SynchronizationObject) o).id);
    }

    @Override
    public int hashCode()
    {
        return id == null ? 0 : id.hashCode();
    }
}
