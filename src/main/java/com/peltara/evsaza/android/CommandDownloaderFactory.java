/*
 * Builds a CommandDownloader for a non-empty command list. It wires an EvsazaCommandFetcher to the
 * REST client from the factory given at construction, to a token manager looked up through
 * Components, and to a SharedPreferences-backed datastore, JTI verifier and SystemWrapper clock.
 * Each create call builds a new datastore, verifier, dependencies object, fetcher and downloader.
 */
package com.peltara.evsaza.android;

import android.content.Context;

import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.commonplatform.Components;
import com.peltara.evsaza.Command;
import com.peltara.evsaza.CommandDownloader;
import com.peltara.evsaza.EvsazaCommandFetcher;
import com.peltara.evsaza.EvsazaDependencies;
import com.peltara.evsaza.EvsazaMetrics;
import com.peltara.evsaza.EvsazaMetricsLogger;
import com.peltara.micropushmanagercore.EvsazaManagerComponent;
import com.peltara.restclient.LookoutRestClientFactory;

import java.util.List;

import app.strings.NativeCore;

public class CommandDownloaderFactory {
    public final Context context;
	public final LookoutRestClientFactory restClientFactory;

	public CommandDownloaderFactory(Context context, LookoutRestClientFactory restClientFactory) {
        this.context = context;
		this.restClientFactory = restClientFactory;
    }

    /**
     * Uses a new EvsazaMetricsLogger when the caller gives no metrics sink.
     */
    public CommandDownloader create(List<Command> commands) {
        return create(commands, new EvsazaMetricsLogger());
    }

    public CommandDownloader create(List<Command> commands, EvsazaMetrics metrics) {
        // A null or empty list is rejected with IllegalArgumentException before any preferences
        // file or fetcher is created.
        if (commands == null || commands.isEmpty()) {
            throw new IllegalArgumentException(NativeCore.getString(508391964));
        }
        // The same datastore instance goes to both the fetcher and the downloader, so both read
        // and write one stored JTI.
        AndroidEvsazaDatastore datastore = new AndroidEvsazaDatastore(context);
        SharedPreferencesJtiVerifier jtiVerifier = new SharedPreferencesJtiVerifier(context);
        EvsazaDependencies evsazaDependencies = new EvsazaDependencies();
        EvsazaCommandFetcher commandFetcher = new EvsazaCommandFetcher(
                evsazaDependencies,
                metrics,
                datastore,
				restClientFactory.getRestClient(),
                new SystemWrapper(),
                Components.from(EvsazaManagerComponent.class).evsazaTokenManager()
        );
        SystemWrapper timeKeeper = new SystemWrapper();
        return new CommandDownloader(commandFetcher, datastore, jtiVerifier, timeKeeper);
    }
}
