/*
 * Tests several infrastructure helpers with JUnit: building JDBC URLs and resolving drivers,
 * connection-status factories, value and interval checks, writing and reading whole files,
 * three-valued logic with rights ordering, and exception messages. Each test builds its inputs
 * inline and asserts only on return values or thrown exceptions. The only state the tests share is
 * the TemporaryFolder rule, which JUnit sets up fresh for each test method and deletes afterwards.
 */
package com.teldenex.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.connection.ConnectionStatusHelper;
import com.teldenex.commons.connection.IConnectionStatus;
import com.teldenex.commons.db.Driver;
import com.teldenex.commons.db.DriverResolver;
import com.teldenex.commons.db.RDBMS;
import com.teldenex.commons.enums.EnabledStatus;
import com.teldenex.commons.enums.math.Ternary;
import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.exception.DomainException;
import com.teldenex.commons.exception.InvalidArgumentException;
import com.teldenex.commons.exception.TacticalException;
import com.teldenex.commons.exception.user.AuthentificationException;
import com.teldenex.commons.exception.user.LockException;
import com.teldenex.commons.exception.user.UserException;
import com.teldenex.commons.exception.user.UserPermissionException;
import com.teldenex.commons.io.File;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InfrastructureTest {
	/**
	 * Gives wholeFile a new directory for each run, so the files it writes never outlive the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void jdbcDrivers() {
		// The URL the driver builds is fed back to the resolver, so the round trip checks that the
		// resolver recognises the format the driver itself produces.
		String url = Driver.MICROSOFT.buildConnectionString("db.local", 1433, "plan");
		assertEquals("jdbc:sqlserver://db.local:1433;databasename=plan", url);
		assertEquals(Driver.MICROSOFT, DriverResolver.retrieveDriver(url));
		assertEquals(Driver.ORACLE, DriverResolver.retrieveDriver(Driver.ORACLE.buildConnectionString("h", 1521, "b")));
		assertEquals("SELECT 1 FROM DUAL", Driver.ORACLE.getRdbms().getPingQuery());
		assertEquals(RDBMS.SQL_SERVER, Driver.MICROSOFT.getRdbms());
		// Text that is not a JDBC URL resolves to null rather than throwing.
		assertNull(DriverResolver.retrieveDriver("odbc:x"));
	}

	@Test
	public void connectionStatus() {
		// An unreachable status reports no valid physical connection and -1 for the required
		// version.
		IConnectionStatus down = ConnectionStatusHelper.createUnreacheableStatus("timeout");
		assertFalse(down.checkValidPhysicalConnection());
		assertEquals(-1, down.getRequiredDBVersionNumber());
		// Current version 3 against required 4 keeps the data model valid but fails the version
		// check, so a caller can tell an outdated database from a broken one.
		IConnectionStatus old = ConnectionStatusHelper.createInvalidDBVersionStatus("old", 3, 4);
		assertTrue(old.checkValidDataModel());
		assertFalse(old.checkValidDBVersionNumber());
		assertEquals(3, old.getCurrentDBVersionNumber());
		// A valid status carries an empty error message, not null.
		assertEquals("", ConnectionStatusHelper.createValidStatus(4, 4).getErrorMessage());
	}

	@Test
	public void checksAndComparisons() {
		DateTime t = new DateTime(2024, 1, 1, 0, 0);
		Interval a = new Interval(t, t.plusHours(1));
		Interval b = new Interval(t.plusHours(2), t.plusHours(3));
		Interval c = new Interval(t.plusHours(3), t.plusHours(4));
		// a ends at hour 1 and b starts at hour 2, so the one-hour gap makes them non-contiguous,
		// while b and c share the hour-3 boundary.
		assertFalse(Check.areContiguous(Arrays.asList(a, b)));
		assertTrue(Check.areContiguous(Arrays.asList(b, c)));
		// The two-argument form accepts a 0.00001 difference. With an explicit precision of 0.5, a
		// difference of exactly 0.5 is refused, so the tolerance bound is exclusive.
		assertTrue(Check.equals(1.0, 1.00001));
		assertFalse(Check.equals(1.0, 1.5, 0.5));
		assertTrue(Check.equals(new double[] {1, 2}, new double[] {1, 2}));
		assertEquals(2, Check.nullCount(null, "x", null));
		// 0 sits on the closed lower bound and passes. 1 sits on the open upper bound and is
		// refused, and the message prints that bound as a double.
		Assert.isInRange(0, true, 0, false, 1);
		try {
			Assert.isInRange(1, true, 0, false, 1);
			// Reached only if no exception was thrown. AssertionError is not an
			// IllegalArgumentException, so it escapes the catch and fails the test.
			throw new AssertionError("an open upper bound is refused");
		} catch (IllegalArgumentException e) {
			assertEquals("Value greater than/equals to 1.0 are not allowed", e.getMessage());
		}
		try {
			// The message is built from the name passed in, followed by "can not be null".
			Assert.notNull(null, "name");
			throw new AssertionError("null is refused");
		} catch (NullPointerException e) {
			assertEquals("name can not be null", e.getMessage());
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void gapBetweenIntervalsIsRefused() {
		DateTime t = new DateTime(2024, 1, 1, 0, 0);
		// The Assert variant throws on the same one-hour gap that Check.areContiguous reports as
		// false.
		Assert.areContiguous(Arrays.asList(new Interval(t, t.plusHours(1)), new Interval(t.plusHours(2), t.plusHours(3))));
	}

	@Test
	public void wholeFile() throws Exception {
		// 10,003 characters with a distinct "end" tail check that the read returns the whole text,
		// down to its last characters.
		char[] chars = new char[10000];
		Arrays.fill(chars, 'x');
		String text = new String(chars) + "end";
		File file = new File(tmp.newFile("a.txt"));
		file.setContent(text);
		// Reading through a new File on the same path checks that the content reached disk and was
		// not just held in the object.
		assertEquals(text, new File(file.getInnerFile().getPath()).getContent());
		// Writing 8,192 bytes over the longer text and reading back exactly 8,192 shows that the
		// write replaces the content rather than appending.
		file.setContent(new byte[8192]);
		assertEquals(8192, file.getByteContent().length);
	}

	@Test
	public void ternaryLogicAndRights() {
		// In this logic UNKNOWN absorbs TRUE under and, FALSE still wins under and, and TRUE wins
		// under or.
		assertEquals(Ternary.UNKNOWN, Ternary.TRUE.and(Ternary.UNKNOWN));
		assertEquals(Ternary.FALSE, Ternary.UNKNOWN.and(Ternary.FALSE));
		assertEquals(Ternary.TRUE, Ternary.UNKNOWN.or(Ternary.TRUE));
		assertEquals(Ternary.UNKNOWN, Ternary.FALSE.or(Ternary.UNKNOWN));
		// With a null argument, not still negates TRUE to FALSE.
		assertEquals(Ternary.FALSE, Ternary.TRUE.not(null));
		assertEquals(Ternary.UNKNOWN, EnabledStatus.UNKNOWN_DISABLED.getTernary());
		assertFalse(EnabledStatus.UNKNOWN_DISABLED.isEnabled());
		// Rights are ordered so that WRITE is at least READ and VIEW is below it. min picks the
		// weakest of its arguments and returns NONE when given none.
		assertTrue(Rights.WRITE.isAtLeast(Rights.READ));
		assertFalse(Rights.VIEW.isAtLeast(Rights.READ));
		assertEquals(Rights.VIEW, Rights.min(Rights.WRITE, Rights.VIEW, Rights.READ));
		assertEquals(Rights.NONE, Rights.min());
	}

	@Test
	public void exceptionMessages() {
		Exception cause = new IllegalStateException("x");
		// The cause passed in is kept, and the type chain reaches DomainException.
		TacticalException e = new InvalidArgumentException("bad", cause);
		assertTrue(e instanceof DomainException);
		assertEquals(cause, e.getCause());
		UserException u = new AuthentificationException(false);
		assertEquals("Login/password mismatch", u.getMessage());
		assertEquals("Object 'plan' has already been locked by ann on 2024-01-01T00:00:00.000Z",
				new LockException("plan", "ann", new DateTime(2024, 1, 1, 0, 0)).getMessage());
		assertTrue(new UserPermissionException(Rights.VIEW).getMessage().endsWith("[VIEW]"));
	}
}
