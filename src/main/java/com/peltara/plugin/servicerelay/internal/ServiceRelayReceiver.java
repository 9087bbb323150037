package com.peltara.plugin.servicerelay.internal;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltara.plugin.servicerelay.ServiceRelayIntentFactory;

/**
 * Receives the broadcasts of the relay's pending intents and hands each one, with its action and
 * extras, to ServiceRelayService as work.
 */
public class ServiceRelayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceRelayIntentFactory intentFactory =
                new ServiceRelayIntentFactory((Application) context.getApplicationContext());
        Intent work = intentFactory.createIntent();
        work.setAction(intent.getAction());
        if (intent.getExtras() != null) {
            work.putExtras(intent.getExtras());
        }
        intentFactory.enqueueWork(context, work);
    }
}
