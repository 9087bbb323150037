/*
 * Answers VellaLioProvider by building a VellaLioStatusCollector once from the context and asking
 * it for a fresh status snapshot on every call.
 */
package com.peltara.vellalio.internal;

import android.content.Context;

import com.peltara.vellalio.VellaLioProvider;
import com.peltara.vellalio.VellaLioStatus;

public final class VellaLioProviderImpl implements VellaLioProvider {

    public final VellaLioStatusCollector statusCollector;

    public VellaLioProviderImpl(Context context) {
        this.statusCollector = new VellaLioStatusCollector(context);
    }

    @Override
    public final VellaLioStatus getVellaLioStatus() {
        return statusCollector.collectStatus();
    }
}
