package com.peltara.networksecurity.network.captiveportal;

import com.peltara.networksecurity.probing.ProbeResult;

import app.parcel.StringUtils2;

import app.strings.NativeCore;

/**
 * HTTP 204 check for captive portal network security checks. Verifies that the response code matches 204 and the response body
 * is blank.
 *
 */
public final class Http204Check extends BaseCaptivePortalCheck {

    public Http204Check() {
        super(NativeCore.decode(1532227082));
    }

    @Override
    public final boolean matches(final ProbeResult probeResult) {
        // Both conditions must hold, so a 204 carrying a non-blank body does not match, nor does a
        // blank 200.
        final boolean blank = StringUtils2.isBlank(probeResult.body);
        return probeResult.statusCode == 204 && blank;
    }
}
