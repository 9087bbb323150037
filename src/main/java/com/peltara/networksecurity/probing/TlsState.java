package com.peltara.networksecurity.probing;

import androidx.annotation.Nullable;

import javax.net.ssl.SSLContext;

/**
 * Minor state container to share the {@link SSLContext} and {@link ValidatingTrustManager} between multiple
 * {@link ProbeTask}s
 */
public final class TlsState {
    public static final Object LOCK = new Object();
    @Nullable
    public static SSLContext sslContext;
    @Nullable public static ValidatingTrustManager trustManager;
}
