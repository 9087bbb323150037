/*
 * Configures the breach-alert client with a service name decoded at runtime and no extra request
 * headers.
 */
package com.peltara.sdkcoresecurity.internal;

import app.strings.NativeCore;

import com.peltara.identityprotectionhostedcore.breach.BreachAlertConfig;

import java.util.Collections;
import java.util.Map;

public final class BreachAlertServiceConfig
        implements BreachAlertConfig
{
    @Override
    public final String getServiceName()
    {
        return NativeCore.decode(1702303880);
    }

    @Override
    public final Map<String, String> headerNameValuePairs()
    {
        // Collections.emptyMap() is immutable, so a caller that tries to add headers to it gets an
        // UnsupportedOperationException.
        return Collections.emptyMap();
    }
}
