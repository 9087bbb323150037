/*
 * Gathers, at construction, a REST client factory, a token datastore and a token callback from the
 * component registry, plus a network checker bound to the given context, and exposes them as
 * public fields for the other evsaza classes to read.
 */
package com.peltara.micropushmanagercore.internal;

import android.content.Context;

import com.peltara.androidcommons.util.NetworkChecker;
import com.peltara.commonplatform.Components;
import com.peltara.micropushmanagercore.EvsazaManagerComponent;
import com.peltara.micropushmanagercore.EvsazaTokenCallback;
import com.peltara.micropushmanagercore.EvsazaTokenDatastore;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.LookoutRestClientFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the collaborators the evsaza code needs, all looked up or built once here; every field
 * is final and set in the constructor.
 */
public final class EvsazaDependencies {
    public static final Logger logger = LoggerFactory.getLogger(EvsazaDependencies.class);
    public final LookoutRestClientFactory restClientFactory;
    public final NetworkChecker networkChecker;
    public final EvsazaTokenDatastore tokenDatastore;
    public final EvsazaTokenCallback tokenCallback;

    public EvsazaDependencies(Context context) {
        restClientFactory = Components.from(LookoutRestClientComponent.class).lookoutRestClientFactory();
        // Only the network checker uses the context; the other three collaborators come from
        // Components.from lookups.
        networkChecker = new NetworkChecker(context);
        // The datastore and the callback come from the same component type, which is looked up
        // once for each of them.
        tokenDatastore = Components.from(EvsazaManagerComponent.class).evsazaTokenDatastore();
        tokenCallback = Components.from(EvsazaManagerComponent.class).evsazaTokenCallback();
    }
}
