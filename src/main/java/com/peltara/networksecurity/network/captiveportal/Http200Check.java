package com.peltara.networksecurity.network.captiveportal;

import com.peltara.networksecurity.probing.ProbeResult;

import app.parcel.StringUtils2;

import java.util.Locale;

import app.strings.NativeCore;

/**
 * HTTP 200 check for captive portal network security checks. Verifies that the response code matches 200 and checks
 * the response body against the expected string.
 */
public final class Http200Check extends BaseCaptivePortalCheck {

    public Http200Check() {
        super(NativeCore.decode(188048352));
    }

    @Override
    public final boolean matches(final ProbeResult probeResult) {
        final String body = probeResult.body;
        // The body passes only when the decoded marker occurs exactly twice, compared in lower
        // case under US locale rules, so once or three times fails.
        final boolean bodyMatches = StringUtils2.countMatches(body.toLowerCase(Locale.US),
                NativeCore.decode(721845405).toLowerCase(Locale.US)) == 2;
        return probeResult.statusCode == 200 && bodyMatches;
    }
}
