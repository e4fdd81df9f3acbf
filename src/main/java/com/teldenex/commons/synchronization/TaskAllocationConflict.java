/*
 * Describes a conflict in allocating one task within a simulation: the task id, its start and end
 * times, and the sets of conflicting and removed blocks. Both sets are kept as the references
 * passed in, so later changes to them by the caller show through here.
 */
package com.teldenex.commons.synchronization;

import java.util.Set;

import org.joda.time.DateTime;

public class TaskAllocationConflict implements IDescription
{
	public final String taskId;
	public final DateTime startTime;
	public final DateTime endTime;
	public final String simulationId;

	public final Set<BlockConflictDescription> conflictingBlocks;
	public final Set<BlockConflictDescription> removedBlocks;
	
	
	public TaskAllocationConflict(String simulationId, String taskId, DateTime startTime, DateTime endTime,
			Set<BlockConflictDescription> conflictingBlocks, Set<BlockConflictDescription> removedBlocks)
	{
		this.simulationId = simulationId;
		this.taskId = taskId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.conflictingBlocks = conflictingBlocks;
		this.removedBlocks = removedBlocks;
	}
	
	
}
