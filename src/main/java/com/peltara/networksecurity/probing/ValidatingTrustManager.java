/*
 * Loads the platform's default X509TrustManager once, when constructed, and forwards server-chain
 * checks to it, turning the outcome into a status code instead of an exception. A missing or
 * unloadable platform manager is logged and leaves the delegate null, after which every server
 * check reports 3 and no issuers are accepted. HttpsProber resets status before a connection and
 * reads it after the response.
 */
package com.peltara.networksecurity.probing;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.strings.NativeCore;

/**
 * Wrapper for the platform {@link X509TrustManager} whose
 * {@link javax.net.ssl.X509TrustManager#checkServerTrusted(X509Certificate[], String)} never rejects a chain but
 * records the outcome in {@link #status}: 1 trusted, 2 untrusted, 3 no platform trust manager, 4 not checked.
 *
 * This is the {@link X509TrustManager} that the SDK uses for probes.
 */
@SuppressLint({"CustomX509TrustManager", "TrustAllX509TrustManager"})
public final class ValidatingTrustManager implements X509TrustManager {
    public static final Logger LOG = LoggerFactory.getLogger(ValidatingTrustManager.class);
    public static final X509Certificate[] NO_CERTIFICATES = new X509Certificate[0];

    @Nullable public final X509TrustManager delegate;
    // Volatile because the handshake that writes it and the prober that reads it may run on
    // different threads; ProbeFactory shares one instance across its probers.
    public volatile int status = 4;

    public ValidatingTrustManager() {
        new CertificateDigests();
        // Figure out which trust manager has been set for the JVM
        @Nullable X509TrustManager rawDelegateManager = null;
        try {
            // A null KeyStore makes the factory use the platform's default trust store; the first
            // X509TrustManager returned is kept.
            @NonNull TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            defaultFactory.init((KeyStore) null);
            for (@NonNull TrustManager manager : defaultFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    rawDelegateManager = (X509TrustManager) manager;
                    break;
                }
            }
            if (rawDelegateManager == null) {
                // Thrown only to reach the shared catch, which logs it and lets construction
                // finish with a null delegate.
                throw new CertificateDigests.TrustManagerMissingException();
            }
        } catch (CertificateDigests.TrustManagerMissingException | NoSuchAlgorithmException | KeyStoreException ex) {
            LOG.error(NativeCore.get(1465694669), ex);
        }
        this.delegate = rawDelegateManager;
    }

    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkClientTrusted(@NonNull X509Certificate[] chain, @NonNull String authType) {
        // Client certificates are not checked
    }

    @Override
    public void checkServerTrusted(@NonNull X509Certificate[] chain, @NonNull String authType) {
        if (delegate == null) {
            status = 3;
        }
        else {
            try {
                // Any CertificateException from the platform, such as one for an expired
                // certificate or an unknown root, becomes status 2; runtime exceptions still
                // propagate.
                delegate.checkServerTrusted(chain, authType);
                status = 1;
            } catch (CertificateException ex) {
                status = 2;
            }
        }
    }

    @NonNull
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (delegate == null) {
            return NO_CERTIFICATES;
        }
        else {
            return delegate.getAcceptedIssuers();
        }
    }
}
