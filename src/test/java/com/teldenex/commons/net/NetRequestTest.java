/*
 * Tests NetRequest against a local HTTP server that is started before each test and stopped after
 * it. One path echoes the request method and query string, and another always answers 404. The
 * tests check the body returned for GET and POST, and that a non-200 answer gives null without
 * leaving an extra connection-evictor thread alive.
 */
package com.teldenex.commons.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NetRequestTest {
	private HttpServer server;
	private String base;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, and binding to loopback keeps the server local.
		// The real port is read back into base once the server has started.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/echo", exchange -> {
			// The reply is the method plus the raw query string, so tests can see how parameters
			// were encoded and where they were sent.
			byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.createContext("/missing", exchange -> {
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void getAndPostReturnTheBody() throws Exception {
		NetRequest get = new NetRequest(base + "/echo", NetRequest.Method.GET);
		get.addParameter("q", "a b");
		// The space in "a b" arrives encoded as "+" in the query string.
		assertEquals("GET q=a+b", get.execute());
		NetRequest post = new NetRequest(base + "/echo", NetRequest.Method.POST);
		post.addParameter("id", "7");
		// The echo handler reads only the URI query, so this expected text shows that the POST
		// parameter also travels in the URL.
		assertEquals("POST id=7", post.execute());
	}

	@Test
	public void otherStatusGivesNullAndStopsTheEvictor() throws Exception {
		int before = evictors();
		assertNull(new NetRequest(base + "/missing", NetRequest.Method.GET).execute());
		// The pause gives any evictor thread time to end before the live threads are counted
		// again.
		Thread.sleep(200);
		assertEquals(before, evictors());
	}

	private static int evictors() {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Threads are matched by the suffix of their class name, and only live ones count.
			if (t.getClass().getName().endsWith("IdleConnectionEvictor") && t.isAlive()) {
				n++;
			}
		}
		return n;
	}
}
