/*
 * Base for probes that a ProbeSession runs as a ProbeStep: evaluate hands the task to the session
 * and returns its answer, and subclasses implement probe with a timeout in milliseconds.
 * closeConnection is the cleanup that HttpsProber calls in its finally block once it is done with
 * its HttpURLConnection.
 */
package com.peltara.networksecurity.probing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltara.networksecurity.deviceconfig.ZalraRia;
import com.peltara.networksecurity.internal.ProbeSession;
import com.peltara.networksecurity.internal.ProbeStep;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import app.strings.NativeCore;

public abstract class ProbeTask implements ProbeStep {
    public static final Logger LOG = LoggerFactory.getLogger(ProbeTask.class);

    @Override
    public boolean evaluate(@NonNull ProbeSession session, @NonNull ZalraRia config) {
        return session.performProbe(this);
    }

    public abstract ProbeResult probe(int timeoutMillis);

    public static void closeConnection(@Nullable final HttpURLConnection urlConnection, boolean shouldDrainConnection) {
        if (urlConnection == null) {
            return;
        }

        // Close the response stream when a response was received
        if (shouldDrainConnection) {
            try {
                // For an error status such as 404, getInputStream throws; that is logged and
                // disconnect still runs.
                @Nullable InputStream connectionStream = urlConnection.getInputStream();
                if (connectionStream != null) {
                    connectionStream.close();
                }
            }
            catch (IOException ex) {
                LOG.warn(NativeCore.get(435397800), ex);
            }
        }

        urlConnection.disconnect();
    }
}
