package com.peltara.networksecurity.internal;

import android.content.Context;

import logging.LogFactory;
import app.drarenex.MitmChecker;
import app.networksecurity.service.NetworkSecurityException;
import app.strings.StringTable;
import app.util.GeneralHelper;

import com.peltara.networksecurity.deviceconfig.ZalraRia;
import com.peltara.networksecurity.deviceconfig.MitmEndpoint;
import org.slf4j.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import checks.ConfigVisitor;
import checks.ContextHolder;
import checks.Fetcher;
import checks.NetworkReporter;
import checks.SslChecker;

import app.network4.NetworkContextProvider;
import app.network4.NetworkDefaults;

import app.tls.BaseHttpFetcher;
import app.tls.HttpFetcherFactory;

/**
 * Runs its fetchers in a fixed order and stops at the first one that rejects the config.
 */
public final class CompositeChecker implements Fetcher {
    public static final Logger LOGGER;
    public final List<Fetcher> checks;

    static {
        int level = LogFactory.level;
        LOGGER = LogFactory.getLogger(CompositeChecker.class.getName());
    }

    public static final class Factory {
        public final Context context;
        public final HttpFetcherFactory sslFactory;
        public final GeneralHelper timer;

        public Factory(Context context) {
            HttpFetcherFactory sslFactory = new HttpFetcherFactory();
            GeneralHelper timer = new GeneralHelper(22);
            this.context = context;
            this.sslFactory = sslFactory;
            this.timer = timer;
        }

        /**
         * Create composite checker.
         *
         * @param endpoint The endpoint info.
         * @param net The network reporter.
         * @return The composite checker instance or null if error.
         */
        public final CompositeChecker create(MitmEndpoint endpoint, NetworkReporter net) {
            // Any URL parse or setup failure is logged and ends in a null return, so callers must
            // check the result for null.
            try {
                URL url = new URL(endpoint.url);
                Object networkDefault = NetworkContextProvider.DEFAULT;
                ContextHolder holder;
                // The current holder is read under the ContextHolder class lock. checkInitialized
                // then runs on that snapshot outside the lock.
                synchronized (ContextHolder.class) {
                    holder = ContextHolder.current;
                }
                holder.checkInitialized();
                // The fetcher gets the holder's application context. The filter chain below uses
                // the factory's own context.
                Context appContext = holder.context;
                BaseHttpFetcher fetcher =
                        HttpFetcherFactory.create(url,
                                new NetworkContextProvider(appContext).getNetworkContext(),
                                new NetworkDefaults()
                        );

                MitmChecker checker = GeneralHelper.createFilterChain(context);
                Object logger = LOGGER;
                SslChecker sslChecker = new SslChecker(endpoint);
                return new CompositeChecker(sslChecker, fetcher, checker, net);

            } catch (MalformedURLException ex) {
                LOGGER.error(StringTable.get(39863), ex);
            } catch (NetworkSecurityException ex) {
                LOGGER.error(StringTable.get(39863), ex);
            }
            return null;
        }
    }

    public CompositeChecker(SslChecker alt, BaseHttpFetcher http, MitmChecker mitm,
                            NetworkReporter net) {
        // The order is the SSL check, HTTP fetch, MITM filter, then the reporter. Because accept
        // stops at the first rejection, a reordering changes which steps run.
        LinkedList<Fetcher> all = new LinkedList<Fetcher>();
        all.add(alt);
        all.add(http);
        all.add(mitm);
        all.add(net);
        checks = Collections.unmodifiableList(all);
    }

    @Override
    public final boolean accept(ConfigVisitor visitor, ZalraRia config) {
        // The list always holds the four entries added in the constructor, so the loop never runs
        // empty.
        for (Fetcher next : checks) {
            if (!next.accept(visitor, config)) {
                return false;
            }
        }

        return true;
    }
}
