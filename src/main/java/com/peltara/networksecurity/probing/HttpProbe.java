/*
 * Makes one HTTP request to a fixed URL and packs the outcome into a ProbeResult. It resolves the
 * host, then opens the connection through a proxy derived from the network context when there is
 * one. It reads the status and a bounded body through ResponseReader. Every caught failure is
 * logged and turned into a ProbeResult with placeholder body fields, with the exception's simple
 * class name as details. The connection is released in a finally block on both the success and
 * failure paths, with a flag saying whether a status was received.
 */
package com.peltara.networksecurity.probing;

import android.net.TrafficStats;

import com.peltara.bluffdale.messages.security.NetworkContext;
import com.peltara.networksecurity.network.NetworkProxies;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

import app.strings.NativeCore;

/**
 * Checks the ability to make HTTP requests against the configured endpoint.
 *
 */
public final class HttpProbe extends ProbeTask {

    public static final Logger logger = LoggerFactory.getLogger(HttpProbe.class);

    public final URL url;
    public final ResponseReader reader;
    public final NetworkProxies proxySelector;
    public final NetworkContext context;

    /**
     * Constructs an instance of this class for the given URL.
     *
     * @param url URL object referencing the target back-end URL.
     */
    public HttpProbe(final URL url,
                     final NetworkContext context,
                     final NetworkProxies proxySelector) {

        this.url = url;
        this.reader = new ResponseReader();
        this.context = context;
        this.proxySelector = proxySelector;
    }

    @Override
    public final ProbeResult probe(int timeout) {
        // Each catch clause assigns this, and the success path returns early, so it is always set
        // by the time it is read after the try.
        Exception probeExc;
        HttpURLConnection conn = null;
        boolean success = false;
        final String destinationUrl = url.toString();
        final String redirectUrl = NativeCore.decode(1098740830);
        final String redirects = NativeCore.decode(1277054645);
        final String defaultValue = NativeCore.decode(1293935213);
        final List emptyList = Collections.EMPTY_LIST;
        final String defaultBody = NativeCore.decode(720664569);
        String hostAddress = defaultValue;
        // Stays -1 if the failure comes before a response code is read, which callers use to tell
        // "no response" from a real status.
        int statusCode = -1;

        try {
            // Resolving first makes an unknown host fail before any connection is opened. The
            // resolved address is reported even if a later step fails.
            hostAddress = InetAddress.getByName(url.getHost()).getHostAddress();

            Proxy proxy = NetworkProxies.toProxy(context);

            // With no proxy from the context, the plain openConnection call leaves proxy choice to
            // the platform default.
            if (proxy != null) {
                conn = (HttpURLConnection) url.openConnection(proxy);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }

            // The same budget applies to connecting and to reading. BaseCaptivePortalCheck passes
            // 10,000 ms.
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);

            // Tags the socket traffic made from this thread so TrafficStats can account for it
            // separately.
            TrafficStats.setThreadStatsTag(1553412301);

            // HttpURLConnection returns -1 when the reply is not valid HTTP, which is why success
            // is judged against -1.
            statusCode = conn.getResponseCode();

            // Anything except -1 counts as a response
            success = statusCode != -1;

            // It may throw after the status is known. The failure result then keeps that status
            // but carries placeholder body fields.
            final ResponseReader.ResponseBody responseBody = reader.readResponse(conn);

            // The two empty-list slots and connection type 4 are the same on both the success and
            // failure paths.
            return new ProbeResult(statusCode, destinationUrl, hostAddress, redirectUrl, redirects,
                    emptyList, emptyList, emptyList, 4, responseBody.digest, responseBody.text,
                    responseBody.matchCount, responseBody.base64, null, NativeCore.decode(189165655));
        } catch (UnknownHostException uhEx) {
            logger.warn(NativeCore.decode(60432670) + url, uhEx);

            probeExc = uhEx;
        } catch (IOException ioEx) {
            final String logPrefix = NativeCore.decode(1270642605);

            // Timeouts, refused connections and unreachable routes are logged as warnings. Any
            // other I/O failure is logged as an error.
            if (ioEx instanceof SocketTimeoutException ||
                    ioEx instanceof UnknownHostException ||
                    ioEx instanceof ConnectException ||
                    ioEx instanceof NoRouteToHostException) {
                logger.warn(logPrefix + url, ioEx);
            } else {
                logger.error(logPrefix + url, ioEx);
            }

            probeExc = ioEx;
        } catch (NoSuchAlgorithmException digestEx) {
            logger.error(NativeCore.decode(190488394) + url, digestEx);

            probeExc = digestEx;
        } catch (SecurityException secEx) {
            logger.warn(NativeCore.decode(1717795871) + url, secEx);

            probeExc = secEx;
        } catch (IllegalArgumentException iaEx) {
            logger.warn(NativeCore.decode(1265144532) + url, iaEx);

            probeExc = iaEx;
        } finally {
            // This runs on the early return too, so a connection opened before a failure is still
            // handed to closeConnection.
            closeConnection(conn, success);
        }

        // A failed probe gets a non-empty details value. BaseCaptivePortalCheck turns status -1
        // with non-empty details into an IOException.
        final String exceptionName = probeExc.getClass().getSimpleName();
        return new ProbeResult(statusCode, destinationUrl, hostAddress, redirectUrl, redirects,
                emptyList, emptyList, emptyList, 4, defaultValue, defaultBody, -1, defaultValue, null, exceptionName);
    }
}
