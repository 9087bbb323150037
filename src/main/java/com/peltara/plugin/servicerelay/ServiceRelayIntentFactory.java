package com.peltara.plugin.servicerelay;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.peltara.plugin.servicerelay.internal.ServiceRelayReceiver;
import com.peltara.plugin.servicerelay.internal.ServiceRelayService;

/**
 * Creates Intents targeting the ServiceRelayService.
 */
public class ServiceRelayIntentFactory {
    public final Application application;

    public ServiceRelayIntentFactory(Application application) {
        this.application = application;
    }

    /**
     * Creates an Intent targeting the ServiceRelayService.
     *
     * The caller is expected to add an action to the Intent prior to using it.
     *
     * @return The Intent targeting the ServiceRelayService
     */
    public Intent createIntent() {
        // This is an explicit component Intent. It carries no action until the caller sets one.
        return new Intent(application, ServiceRelayService.class);
    }

    /**
     * Create an intent targeting the ServiceRelayReceiver, for use in a PendingIntent.
     * @return The Intent targeting the ServiceRelayReceiver
     */
    public Intent createIntentForPendingIntent() {
        // Targets the receiver, not the service. No action is set here either.
        return new Intent(application, ServiceRelayReceiver.class);
    }

    /**
     * Enqueue work to be handled by the {@link ServiceRelayService}.
     *
     * This is a generic method that simply enqueues work to handle the specified action.
     * Where specific handling needs to be done, ServiceRelayIntentFactory#enqueueWork(Context, Intent)
     * should be used.
     *
     * @param context The application context
     * @param action The action to handle
     */
    public void enqueueWork(Context context, String action) {
        Intent intent = createIntent();
        intent.setAction(action);
        // Delegating keeps both overloads on the same fixed job id, so every action is queued as
        // work for the one relay service.
        enqueueWork(context, intent);
    }

    /**
     * Enqueue work to be handled by the {@link ServiceRelayService}.
     *
     * This is a generic method that simply enqueues work to handle the specific Intent.
     *
     * @param context The application context
     * @param intent The Intent to handle
     */
    public void enqueueWork(Context context, Intent intent) {
        // fixed job id for the relay service
        JobIntentService.enqueueWork(context, ServiceRelayService.class, -753401319, intent);
    }
}
