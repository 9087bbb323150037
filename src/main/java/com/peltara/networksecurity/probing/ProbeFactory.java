/*
 * Chooses the probe type from the URL scheme, compared case-insensitively against two configured
 * scheme strings: the first yields an HttpProbe, the second an HttpsProber, and any other scheme
 * throws NetworkSecurityException. For the second case it builds one SSLContext and
 * ValidatingTrustManager the first time, stores them in TlsState under its lock, and reuses them
 * for later probers, so those probers share one trust manager.
 */
package com.peltara.networksecurity.probing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltara.bluffdale.messages.security.NetworkContext;
import com.peltara.networksecurity.NetworkSecurityException;
import com.peltara.networksecurity.network.NetworkProxies;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import app.strings.NativeCore;

public final class ProbeFactory {
    public static final Logger LOG = LoggerFactory.getLogger(ProbeFactory.class);

    @NonNull
    public static ProbeTask create(@NonNull URL url,
                                   @Nullable List<String> preferredVersions,
                                   @Nullable List<String> preferredCiphers,
                                   @NonNull NetworkContext context,
                                   @NonNull NetworkProxies proxy) throws NetworkSecurityException {

        @NonNull String scheme = url.getProtocol();
        @Nullable SSLContext sslContext;
        @NonNull ProbeTask prober;
        if (NativeCore.get(728896372).equalsIgnoreCase(scheme)) {
            prober = new HttpProbe(url, context, proxy);
        }
        else if (NativeCore.get(1352065269).equalsIgnoreCase(scheme)) {
            // Guarded by TlsState.LOCK so two threads cannot each build a context; HttpsProber
            // reads the trust manager under the same lock.
            synchronized (TlsState.LOCK) {
                if (TlsState.sslContext == null) {
                    try {
                        TlsState.trustManager = new ValidatingTrustManager();
                        TlsState.sslContext = SSLContext.getInstance(NativeCore.get(1710030357));
                        // The trust manager is the context's only TrustManager; the null key
                        // managers and random source are left to the provider's defaults.
                        TlsState.sslContext.init(null, new TrustManager[]{TlsState.trustManager}, null);
                        sslContext = TlsState.sslContext;
                    } catch (KeyManagementException | NoSuchAlgorithmException ex) {
                        // Both checked failures are wrapped, so callers handle only
                        // NetworkSecurityException.
                        throw new NetworkSecurityException(ex);
                    }
                } else {
                    sslContext = TlsState.sslContext;
                }
            }
            // A null list is replaced by an empty one
            preferredCiphers = (preferredCiphers == null)? new ArrayList<String>() : preferredCiphers;
            preferredVersions = (preferredVersions == null) ? new ArrayList<String>() : preferredVersions;
            // The socket factory comes from the shared context, so handshakes on its sockets
            // report to TlsState.trustManager.
            prober = new HttpsProber(url, sslContext.getSocketFactory(), preferredVersions, preferredCiphers, context, proxy);
        }
        else {
            throw new NetworkSecurityException();
        }
        return prober;
    }
}
