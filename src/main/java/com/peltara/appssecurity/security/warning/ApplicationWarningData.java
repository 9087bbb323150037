/*
 * Warning data for an application, keyed by the application's URI. It counts as a security threat
 * unless its event type equals the one string that NativeCore returns for a fixed key.
 */
package com.peltara.appssecurity.security.warning;

import com.peltara.appssecurity.android.scan.ScannableApplication;

import app.strings.NativeCore;

public final class ApplicationWarningData extends WarningData {
    public final String eventType;

    public ApplicationWarningData(ScannableApplication app, String eventType) {
        super(app);
        app.getPackageName();
        app.getName();
        this.eventType = eventType;
    }

    @Override
    public boolean isSecurityThreat() {
        return !NativeCore.d(2004240804).equals(eventType);
    }
}
