package com.peltara.androidcommons.intent;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the SDK's background services with the intents that IntentFactory makes. A start that
 * the system refuses (background limits) is logged, not thrown.
 */
public class ServiceStarter {
    public static final Logger logger = LoggerFactory.getLogger(ServiceStarter.class);

    public final Context context;

    public ServiceStarter(Context context) {
        this.context = context;
    }

    public void startService(Class<? extends Service> serviceClass, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            logger.warn("could not start {}", serviceClass.getName(), e);
        }
    }
}
