/*
 * Runs work enqueued through JobIntentService under the relay job id. For each handled Intent it
 * looks up ServiceRelayComponent and asks it for its module.
 */
package com.peltara.plugin.servicerelay.internal;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.peltara.commonplatform.Components;
import com.peltara.plugin.servicerelay.ServiceRelayComponent;

/**
 * Service to which the ServiceRelayIntentFactory enqueues work.
 */
public class ServiceRelayService extends JobIntentService {

    @Override
    public final void onHandleWork(Intent intent) {
        // The component is resolved from the Components registry on every call, not cached in the
        // service.
        Components.from(ServiceRelayComponent.class).getModule();
        throw null;
    }
}
