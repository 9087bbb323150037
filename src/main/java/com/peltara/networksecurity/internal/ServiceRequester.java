package com.peltara.networksecurity.internal;

import android.content.Intent;

import com.peltara.androidcommons.intent.IntentFactory;
import com.peltara.androidcommons.intent.ServiceStarter;
import com.peltara.bluffdale.enums.ProbingTrigger;

/**
 * Sends requests to NetworkSecurityService as intents.
 */
public final class ServiceRequester {
    public static final String ACTION_PROBE = "com.peltara.networksecurity.probe";
    public static final String EXTRA_PROBING_TRIGGER = "probing_trigger";

    public final IntentFactory intentFactory;
    public final ServiceStarter serviceStarter;
    public final NetworkSecurityModule module;

    public ServiceRequester(IntentFactory intentFactory, ServiceStarter serviceStarter,
                            NetworkSecurityModule module) {
        this.intentFactory = intentFactory;
        this.serviceStarter = serviceStarter;
        this.module = module;
    }

    public void requestProbing(ProbingTrigger probingTrigger) {
        Intent intent = intentFactory.createServiceIntent(NetworkSecurityService.class, ACTION_PROBE)
                .putExtra(EXTRA_PROBING_TRIGGER, probingTrigger.getValue());
        serviceStarter.startService(NetworkSecurityService.class, intent);
    }
}
