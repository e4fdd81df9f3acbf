/*
 * Describes one conflicting block by simulation id, resource id and its start and end times, all
 * set once in the constructor as public final fields.
 */
package com.teldenex.commons.synchronization;

import org.joda.time.DateTime;

public class BlockConflictDescription implements IDescription
{
	public final DateTime start;
	public final DateTime end;
	public final String resourceId;
	public final String simulationId;
	
	public BlockConflictDescription(String simulationId, DateTime startTime, DateTime end, String resourceId)
	{
		this.simulationId = simulationId;
		this.start = startTime;
		this.end = end;
		this.resourceId = resourceId;
	}
}
