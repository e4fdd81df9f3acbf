/*
 * Sends one GET or POST built from a URL and name/value parameters and returns the response body
 * as a string. Each execute() creates its own pooled connection manager and client plus a
 * background thread that closes idle connections, and shuts them down before returning. Parameters
 * always go in the query string, for POST as well. A non-200 status and URI, protocol, I/O or
 * interrupt failures all yield null instead of an exception.
 */
package com.teldenex.commons.net;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NetRequest {

    public enum Method {
        GET, POST
    }

    private final URL url;
    private final Map<String, String> params;
    private final Method method;

    /**
     * Milliseconds; in this class it is only the evictor's wait interval and idle threshold, not a
     * connect or read timeout.
     */
    private long timeout = 5000;

    /**
     * The map is stored as given, so addParameter writes into the caller's map and the caller's
     * later changes show up in the request.
     */
    public NetRequest(final String url, final Method method, final Map<String, String> parameters)
            throws MalformedURLException {
        this.method = method;
        this.url = new URL(url);
        this.params = parameters;
    }

    public NetRequest(final String url, final Method method) throws MalformedURLException {
        this(url, method, new HashMap<String, String>());
    }

    /**
     * A repeated name replaces the earlier value, since parameters are kept in a map.
     */
    public void addParameter(final String name, final String value) {
        params.put(name, value);
    }

    public void setTimeout(final long ms) {
        timeout = ms;
    }

    public String execute() {
        final List<NameValuePair> qparams = new ArrayList<NameValuePair>();
        for (final Map.Entry<String, String> e : params.entrySet()) {
            qparams.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }

        final HttpClient client;
        // New manager on every call, capped at 100 connections in total; nothing is reused between
        // execute() calls.
        final ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager();
        cm.setMaxTotal(100);
        client = new DefaultHttpClient(cm);

        final IdleConnectionEvictor ice = new IdleConnectionEvictor(cm, timeout);
        ice.start();

        try {

            // Form encoding in UTF-8, e.g. {q=a b} becomes q=a+b; parameter order follows the
            // map's iteration, and an empty map gives an empty query.
            final String requestParameters = URLEncodedUtils.format(qparams, "UTF-8");

            // Rebuilt from the URL's parts, so any query or fragment already in the URL string is
            // dropped; a URL without an explicit port reports -1, which is left out of the URI.
            final URI uri = URIUtils.createURI(url.getProtocol(), url.getHost(), url.getPort(), url.getPath(), requestParameters,
                    null);

            HttpUriRequest request = null;
            switch (method) {
            case GET:
                request = new HttpGet(uri);
                break;
            case POST:
                request = new HttpPost(uri);
                break;
            default:
                break;
            }

            final HttpResponse response = client.execute(request);

            final int statusCode = response.getStatusLine().getStatusCode();

            // Only 200 reads the body; 201 or 204, for instance, fall through to the final return
            // null.
            if (statusCode == HttpStatus.SC_OK) {
                final HttpEntity entity = response.getEntity();

                final String result = EntityUtils.toString(entity);

                // Waits for the evictor thread to end; the finally block still runs afterwards and
                // repeats the shutdown, which only sets the flag and notifies again.
                ice.shutdown();
                ice.join();
                return result;
            }

        } catch (URISyntaxException e) {
            return null;
        } catch (ClientProtocolException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            return null;
        } finally {
            // Runs on every path, including the failures that return null, so the evictor thread
            // and the per-call connection manager are always shut down.
            ice.shutdown();
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * Background thread that, once per timeout, closes connections idle for longer than that
     * timeout.
     */
    private static class IdleConnectionEvictor extends Thread {

        private final ClientConnectionManager ccm;
        private final long timeout;

        private volatile boolean shutdown;

        IdleConnectionEvictor(final ClientConnectionManager ccm, final long timeout) {
            this.ccm = ccm;
            this.timeout = timeout;
        }

        @Override
        public void run() {
            try {
                // The flag is checked after each wait; the notifyAll from shutdown() ends the wait
                // early, and one last closeIdleConnections call still runs before the loop exits.
                while (!shutdown) {
                    synchronized (this) {
                        wait(timeout);
                        ccm.closeIdleConnections(timeout, TimeUnit.MILLISECONDS);
                    }
                }
            } catch (final InterruptedException e) {
                // terminate;
            }
        }

        /**
         * The flag is set before notifying so the woken loop sees it and exits.
         */
        public void shutdown() {
            shutdown = true;
            synchronized (this) {
                notifyAll();
            }
        }

    }

}
