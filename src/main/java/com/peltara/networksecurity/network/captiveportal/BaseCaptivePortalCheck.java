package com.peltara.networksecurity.network.captiveportal;

import android.content.Context;

import com.peltara.networksecurity.NetworkSecurityException;
import com.peltara.networksecurity.internal.NetworkSecurityModule;
import com.peltara.networksecurity.network.NetworkContextGenerator;
import com.peltara.networksecurity.network.NetworkProxies;
import com.peltara.networksecurity.probing.ProbeFactory;
import com.peltara.networksecurity.probing.ProbeResult;
import com.peltara.networksecurity.probing.ProbeTask;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

/**
 * Base class for captive portal network security checks. Tests the connection by attempting to load a single expected host by URL
 * instead of checking the connectivity connection.
 *
 */
public abstract class BaseCaptivePortalCheck implements CaptivePortalCheck {

    public static final Logger logger = LoggerFactory.getLogger(BaseCaptivePortalCheck.class.getName());

    /**
     * Ten seconds as 10,000 milliseconds, handed to probe() below.
     */
    public static final int timeoutMillis = (int) TimeUnit.SECONDS.toMillis(10);

    public final String url;
    public final ProbeFactory prober;

    public BaseCaptivePortalCheck(final String url) {
        this.url = url;
        this.prober = new ProbeFactory();
    }

    /**
     * Makes a request by URL. Compares the response body and HTTP status against the expected value when a connection is made.
     *
     * @return true if the response does not match the expectation and the body does not contain the flagged text.
     * @throws IOException if the probe failed without a status code but with details.
     */
    public final boolean performCheck() throws IOException {
        // Starts true; only a matching response or the flagged text in the body turns it false.
        boolean result = true;
        ProbeTask probe = null;

        try {
            final URL probeUrl = new URL(url);
            NetworkSecurityModule module;
            // The singleton reference is read under the class lock so a value published by another
            // thread is seen.
            synchronized (NetworkSecurityModule.class) {
                module = NetworkSecurityModule.instance;
            }
            module.checkInitialized();
            final Context context = module.context;
            // A NetworkSecurityException from this setup is logged below and leaves probe null.
            probe = ProbeFactory.create(probeUrl, null, null,
                    new NetworkContextGenerator(context).getNetworkContext(), new NetworkProxies());
        } catch (MalformedURLException e) {
            logger.warn(NativeCore.decode(1116134409) + url, e);
        } catch (NetworkSecurityException e) {
            logger.warn(NativeCore.decode(1328318445) + url, e);
        }

        // A malformed URL or failed setup returns false without probing, the same value a matching
        // response gives.
        if (probe == null) {
            return false;
        }

        ProbeResult probeResult = probe.probe(timeoutMillis);

        // Status -1 with non-empty details is reported as IOException rather than a true or false
        // verdict; -1 with empty details falls through to the body checks.
        if (probeResult.statusCode == -1 && !probeResult.details.isEmpty()) {
            throw new IOException();
        }

        // Either condition alone clears the result; the flagged text is searched in lower case
        // under US locale rules.
        if (matches(probeResult) || probeResult.body.toLowerCase(Locale.US).contains(NativeCore.decode(90483361))) {
            result = false;
        }

        return result;
    }

    /**
     * Returns true if the HTTP status code and response body match the expectation, false otherwise.
     *
     * @param probeResult probe result.
     * @return boolean true if the checked criteria pass, false otherwise.
     */
    public abstract boolean matches(final ProbeResult probeResult);
}
