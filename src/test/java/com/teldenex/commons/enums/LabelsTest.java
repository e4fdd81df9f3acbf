/*
 * Checks the text attached to enum constants and validation types. The tests cover label lookups,
 * the tree of HierarchicalValidation objects that files messages by object name, and the message
 * formats of ValidationException and DeletedObjectException. Each test builds its own values and
 * compares strings, levels or sets, so no state is shared between tests.
 */
package com.teldenex.commons.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.enums.validation.ErrorMessage;
import com.teldenex.commons.enums.validation.RequirementError;
import com.teldenex.commons.enums.validation.ResourceError;
import com.teldenex.commons.enums.validation.SchedulingConfigurationError;
import com.teldenex.commons.enums.validation.SchedulingOptionsError;
import com.teldenex.commons.enums.validation.TaskError;
import com.teldenex.commons.exception.sync.DeletedObjectException;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.commons.validation.HierarchicalValidation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LabelsTest {

	@Test
	public void planningEnumsHaveTheirLabels() {
		assertEquals("Early start", SchedulingMode.EARLY_START.getName());
		assertEquals("Backward", SchedulingDirection.BACKWARD.getLabel());
		assertEquals("Pro rata", IncomeType.RATIO.getName());
		assertEquals("Viewer", UserRole.VIEWER.getName());
		assertEquals("and", BooleanOperator.AND.getName());
		assertEquals("S3099", TaskLink.END_TO_START.getDicId());
		assertEquals("S3096", DateConstraint.NOT_END_AFTER.getDicId());
		// Gathers every label from several enum families into one list, so a single loop can check
		// them all.
		List<String> labels = new ArrayList<String>();
		for (SchedulingMode e : SchedulingMode.values()) labels.add(e.getName());
		for (SchedulingDirection e : SchedulingDirection.values()) labels.add(e.getLabel());
		for (IncomeType e : IncomeType.values()) labels.add(e.getName());
		for (UserRole e : UserRole.values()) labels.add(e.getName());
		for (SolutionIndicator e : SolutionIndicator.values()) labels.add(e.getName());
		for (BooleanOperator e : BooleanOperator.values()) labels.add(e.getName());
		for (ValidationRule e : ValidationRule.values()) labels.add(e.getDescription());
		List<ErrorMessage> errors = new ArrayList<ErrorMessage>();
		Collections.addAll(errors, TaskError.values());
		Collections.addAll(errors, RequirementError.values());
		Collections.addAll(errors, ResourceError.values());
		Collections.addAll(errors, SchedulingOptionsError.values());
		Collections.addAll(errors, SchedulingConfigurationError.values());
		for (ErrorMessage e : errors) labels.add(e.getMessage());
		for (String label : labels) {
			// A label that starts with "!" or equals "?" fails the test, and the label itself
			// becomes the failure message so the faulty one can be found.
			assertFalse(label, label.startsWith("!") || label.equals("?"));
		}
	}

	@Test
	public void validationTreeGivesWorstLevelAndMessagesPerObject() {
		HierarchicalValidation<TaskError> task = new HierarchicalValidation<TaskError>("task");
		HierarchicalValidation<RequirementError> req = new HierarchicalValidation<RequirementError>("req");
		// A sub-validation added before any message leaves the tree empty, as the next line
		// checks.
		task.addSubValidation(req);
		assertTrue(task.isEmpty());
		task.addMessage("task", TaskError.INVALID_DURATION);
		task.addMessage("req", RequirementError.NO_MATCHING_RESOURCE);
		// No validation in the tree is named "unknown", so this message is not found afterwards:
		// getMaxLevel("unknown") reports Level.NONE.
		task.addMessage("unknown", RequirementError.NO_LEVEL);
		// The overall maximum covers the whole tree: the task's ERROR outranks the requirement's
		// WARNING.
		assertEquals(Level.ERROR, task.getMaxLevel());
		assertEquals(Level.WARNING, task.getMaxLevel("req"));
		assertEquals(Level.NONE, task.getMaxLevel("unknown"));
		assertEquals(Collections.singleton(RequirementError.NO_MATCHING_RESOURCE), task.getMessages("req"));
		// The "req" message added through the parent is stored in the sub-validation itself, so
		// reading req directly finds it.
		assertEquals("No resource matches the requirement", req.getMessages().iterator().next().getMessage());
		assertEquals("The task duration is invalid", task.getMessages("task", Level.ERROR, TaskError.class).iterator().next().getMessage());
		// Filtering by a message class that does not match the stored RequirementError gives an
		// empty result rather than failing.
		assertTrue(task.getMessages("req", TaskError.class).isEmpty());
	}

	@Test
	public void ruleFaultsMakeOneMessage() {
		ValidationException e = new ValidationException(ValidationRule.TASK_LINK_CYCLE.fault(), ValidationRule.USED_LOGIN.fault());
		// Two faults are joined into one message: a header with the count, then one line per
		// fault, each prefixed by four spaces and a dash, in the order given.
		assertEquals("Validation failed with 2 fault(s):\n    - The task links form a cycle\n    - The login is already used", e.getMessage());
		assertEquals("plain", new ValidationException("plain").getMessage());
		assertEquals(1, new ValidationException(Arrays.asList(ValidationRule.GENERIC.fault())).getFaults().size());
	}

	@Test
	public void deletedObjectIsNamed() {
		assertEquals("The object T42 has already been deleted", new DeletedObjectException("T42").getMessage());
	}
}
