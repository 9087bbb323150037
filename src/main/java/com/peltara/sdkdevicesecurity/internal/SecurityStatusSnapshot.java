package com.peltara.sdkdevicesecurity.internal;

import com.peltara.sdkdevicesecurity.SdkDeviceSecurityStatus;

import app.strings.NativeCore;

/**
 * Represents a simple snapshot of security-status data that doesn't change nor perform any actions,
 * it just wraps all of the status values. Every value it holds is fixed when the instance is
 * created and will NOT change ever after that.
 */
public final class SecurityStatusSnapshot implements SdkDeviceSecurityStatus {

    private final boolean safe;
    private final Severity severity;
    private final String guid;
    private final long detectedAt;

    /**
     * Values are stored exactly as passed, with no checks, so severity and guid are null if the
     * caller passes null.
     */
    public SecurityStatusSnapshot(
            boolean safe,
            Severity severity,
            String guid,
            long detectedAt) {
        this.safe = safe;
        this.severity = severity;
        this.guid = guid;
        this.detectedAt = detectedAt;
    }

    @Override
    public boolean isSafe() {
        return safe;
    }

    @Override
    public Severity getSeverity() {
        return severity;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public long getDetectedAt() {
        return detectedAt;
    }

    @Override
    public String toString() {
        // Only safe and severity appear in the text. guid and detectedAt are left out.
        return NativeCore.decode(1319610027) + safe + NativeCore.decode(519147819) + severity + NativeCore.decode(178433453);
    }
}
