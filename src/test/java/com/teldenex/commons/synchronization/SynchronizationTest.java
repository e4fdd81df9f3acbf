/*
 * Tests SynchronizationResult. Objects are registered as added, removed or conflicting, the stored
 * conflict description is read back, some entries are unregistered, and the text report is
 * compared line by line.
 */
package com.teldenex.commons.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.teldenex.commons.enums.ObjectType;

import java.util.Collections;

import org.joda.time.DateTime;
import org.junit.Test;

public class SynchronizationTest {

	@Test
	public void resultRegistersAndReports() {
		DateTime t = new DateTime(2024, 1, 1, 8, 0);
		BlockConflictDescription block = new BlockConflictDescription("sim", t, t.plusHours(2), "r1");
		TaskAllocationConflict conflict = new TaskAllocationConflict("sim", "t1", t, t.plusHours(2),
				Collections.singleton(block), Collections.<BlockConflictDescription>emptySet());
		SynchronizationResult result = new SynchronizationResult("nightly");
		result.registerConflictingObject("t1", ObjectType.TASKALLOCATION, conflict);
		result.registerAddedObject("t2", ObjectType.TASK, null);
		result.registerAddedObject("t3", ObjectType.TASK, null);
		result.registerRemovedObject("r9", ObjectType.RESOURCE, null);
		// Registering t2 again as a TASK does not add a second entry, so only t2 and t3 count
		// here.
		result.registerAddedObject("t2", ObjectType.TASK, null);
		assertEquals(2, result.getAddedObject().size());
		IConflictingObject c = result.getConflictingObject().iterator().next();
		// The description is kept as the same instance that was registered, not a copy.
		assertSame(conflict, c.getDescription());
		assertEquals("r1", ((TaskAllocationConflict) c.getDescription()).conflictingBlocks.iterator().next().resourceId);

		result.unregisterAddedObject("t3");
		// t1 is removed even though it was registered as TASKALLOCATION and is unregistered with
		// UNKNOWN, so the report shows 0 conflicting objects.
		result.unregisterConflictingObject("t1", ObjectType.UNKNOWN);
		// The report has a header and footer carrying the result's name, and one section each for
		// conflicting, removed and added objects. Each section shows its count in brackets
		// followed by one id#TYPE line per object.
		assertEquals("\n-----------Synchronization Report : nightly-----------\n"
				+ "Conflicting Objects [0]\n"
				+ "Removed Objects [1]\nr9#RESOURCE\n"
				+ "Added Objects [1]\nt2#TASK\n"
				+ "-----------End Of Synchronization Report : nightly-----------\n", result.getReport());
	}
}
