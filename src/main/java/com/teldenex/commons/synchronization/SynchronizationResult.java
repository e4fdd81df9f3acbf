/*
 * Collects the conflicting, added and removed objects of one synchronization in three hash sets,
 * filled by the register methods and emptied by the unregister methods or clear. Each unregister
 * method builds a probe with only the given id, an UNKNOWN type and a null description, and
 * removes whatever stored entry the set finds equal to it. The getters hand out new sets, and
 * getReport prints each set's size followed by its entries three to a row.
 */
package com.teldenex.commons.synchronization;

import com.teldenex.commons.enums.ObjectType;

import java.util.HashSet;
import java.util.Set;

public class SynchronizationResult implements ISynchronizationResult
{
    /**
     * Stays empty when the no-argument constructor is used, so the report header then shows no
     * name.
     */
    private String name = ""; //$NON-NLS-1$
    private Set<ConflictingObject> conflictingSet;
    private Set<AddedObject> addedSet;
    private Set<RemovedObject> removedSet;

    public SynchronizationResult()
    {
        this.conflictingSet = new HashSet<ConflictingObject>();
        this.addedSet = new HashSet<AddedObject>();
        this.removedSet = new HashSet<RemovedObject>();
    }

    public SynchronizationResult(String name)
    {
        this();
        this.name = name;
    }

    public void registerConflictingObject(String objectId, ObjectType type, IDescription description)
    {
        this.conflictingSet.add(new ConflictingObject(objectId, type, description));
    }

    public void unregisterConflictingObject(String id)
    {
        // Removes the entry equal to this probe, if any; an id that matches nothing leaves the set
        // unchanged.
        conflictingSet.remove(new ConflictingObject(id,ObjectType.UNKNOWN,null));
    }

    public void unregisterConflictingObject(String id, ObjectType type)
    {
        // The type argument is ignored; removal goes only through the id probe.
        unregisterConflictingObject(id);
    }

    public void registerAddedObject(String id, ObjectType type, IDescription description)
    {
        addedSet.add(new AddedObject(id, type, description));
    }

    public void unregisterAddedObject(String id)
    {
        addedSet.remove(new AddedObject(id, ObjectType.UNKNOWN, null));
    }

    /**
     * Same as unregisterAddedObject, taking only the id.
     */
    public void unregisteAddedObject(String id)
    {
        unregisterAddedObject(id);
    }

    public void registerRemovedObject(String id, ObjectType type, IDescription description)
    {
        removedSet.add(new RemovedObject(id, type, description));
    }

    public void unregisterRemovedObject(String id)
    {
        removedSet.remove(new RemovedObject(id, ObjectType.UNKNOWN, null));
    }

    /**
     * The type argument is ignored; removal goes only through the id probe.
     */
    public void unregisteRemovedObject(String id, ObjectType type)
    {
        unregisterRemovedObject(id);
    }

    @Override
    public Set<IConflictingObject> getConflictingObject()
    {
        // A new set is returned, so callers adding or removing entries do not change this result,
        // though the entries themselves are shared.
        Set<IConflictingObject> result = new HashSet<IConflictingObject>();
        result.addAll(conflictingSet);
        return result;
    }

    @Override
    public Set<IAddedObject> getAddedObject()
    {
        Set<IAddedObject> result = new HashSet<IAddedObject>();
        result.addAll(addedSet);
        return result;
    }

    @Override
    public Set<IRemovedObject> getRemovedObject()
    {
        Set<IRemovedObject> result = new HashSet<IRemovedObject>();
        result.addAll(removedSet);
        return result;
    }

    /**
     * Writes each entry as id#type, separated by tabs, with a line break after every nbrColumn
     * entries and one after the last row. With nbrColumn 3 and four entries a, b, c, d this gives
     * a#T, tab, b#T, tab, c#T, line break, d#T, line break. Entry order follows the set's
     * iteration order, and an empty set gives an empty string.
     */
    private String getReportObjects(int nbrColumn, Set<? extends SynchronizationObject> objects)
    {
        StringBuffer sb = new StringBuffer();
        int i = 0;
        for (SynchronizationObject so : objects)
        {
            // A full row has been written, so a new line starts before this entry.
            if (i == nbrColumn)
            {
                sb.append("\n"); //$NON-NLS-1$
                i = 0;
            }
            if (i > 0 && i < nbrColumn)
                sb.append("\t"); //$NON-NLS-1$
            i += 1;
            sb.append(so.getId()).append("#").append(so.getType()); //$NON-NLS-1$
        }
        // Ends the last row, whether full or partial; when no entry was written i is still 0 and
        // nothing is added.
        if (i != 0)
        {
            sb.append("\n"); //$NON-NLS-1$
        }
        return sb.toString();
    }

    @Override
    public void clear()
    {
        conflictingSet.clear();
        addedSet.clear();
        removedSet.clear();
    }

    @Override
    public String getReport()
    {
        // Builds a header with the name, then for the conflicting, removed and added sets in that
        // order, a title with the count in brackets followed by the entries, and a closing line.
        StringBuffer sb = new StringBuffer();
        sb.append("\n-----------Synchronization Report : ").append(this.name).append("-----------\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        sb.append("Conflicting Objects").append(" [").append(conflictingSet.size()).append("]\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        // Three entries per report row for every section.
        final int nbrColumn = 3;
        sb.append(getReportObjects(nbrColumn, conflictingSet));

        sb.append("Removed Objects").append(" [").append(removedSet.size()).append("]\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        sb.append(getReportObjects(nbrColumn, removedSet));

        sb.append("Added Objects").append(" [").append(addedSet.size()).append("]\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        sb.append(getReportObjects(nbrColumn, addedSet));

        sb.append("-----------End Of Synchronization Report : ").append(this.name).append("-----------\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        return sb.toString();
    }

}
