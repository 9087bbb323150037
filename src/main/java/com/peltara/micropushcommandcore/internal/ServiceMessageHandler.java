/*
 * Turns incoming push messages into a start of EvsazaCommandFetcherService. The constructor wraps
 * the Context in an IntentFactory and a ServiceStarter and keeps the message type to match.
 * handleMessage compares each message's type against it, then either builds a service intent and
 * starts the service, or logs a warning that includes the data.
 */
package com.peltara.micropushcommandcore.internal;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.peltara.androidcommons.intent.ServiceStarter;

import com.peltara.androidcommons.intent.IntentFactory;
import com.peltara.micropushcommandcore.MessageHandler;
import com.peltara.micropushcommandcore.EvsazaCommandFetcherService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

import app.strings.NativeCore;

public final class ServiceMessageHandler implements MessageHandler {
    public static final Logger logger = LoggerFactory.getLogger(ServiceMessageHandler.class);
    public static final Class<? extends Service> serviceClass = EvsazaCommandFetcherService.class;
    public final String messageType;
    public final IntentFactory intentFactory;
    public final ServiceStarter serviceStarter;

    public ServiceMessageHandler(Context context, String messageType) {
        this.intentFactory = new IntentFactory(context);
        this.serviceStarter = new ServiceStarter(context);
        this.messageType = messageType;
    }

    @Override
    public void handleMessage(String type, Map<String, String> data) {
        // Only a matching type starts EvsazaCommandFetcherService; a null type never matches,
        // and data is not put in the intent.
        if (messageType.equals(type)) {
			data.toString();
            // The intent is built from the service class alone, and the same class is passed to
            // startService.
            Intent intent = intentFactory.createServiceIntent(serviceClass);
            serviceStarter.startService(serviceClass, intent);
			return;
		}
		logger.warn(NativeCore.getString(1427193571), NativeCore.getString(802088257), data.toString());
    }
}
