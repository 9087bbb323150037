/*
 * Wraps one SignatureV4 in a final field that is assigned once at construction and exposed
 * directly.
 */
package com.peltara.android.apk.file.apksigning;

import org.slf4j.LoggerFactory;

public final class V4SignatureHolder {
    public final SignatureV4 signature;

    static {
        LoggerFactory.getLogger(V4SignatureHolder.class);
    }

    public V4SignatureHolder(SignatureV4 signatureV4, long j) {
        this.signature = signatureV4;
    }
}
