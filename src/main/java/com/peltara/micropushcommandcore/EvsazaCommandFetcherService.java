package com.peltara.micropushcommandcore;

import android.app.IntentService;
import android.content.Intent;

import com.peltara.commonplatform.Components;

/**
 * Started by a push message: fetches the pending push commands off the main thread, through the
 * host's command-fetcher controller, then stops.
 */
public class EvsazaCommandFetcherService extends IntentService {

    public EvsazaCommandFetcherService() {
        super("EvsazaCommandFetcherService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Components.from(EvsazaCommandComponent.class).evsazaCommandFetcherServiceController().fetchCommandsFromEvsaza();
    }
}
