/*
 * Builds and runs a chain of four network security checks for one endpoint. Factory.create parses
 * the endpoint URL, reads the module's application context and uses it to build an HTTP probe task
 * with the current network context and proxies. It then adds a MITM analyzer built from the
 * factory's own context and an SSL checker for the endpoint. CompositeChecker.evaluate passes the
 * same session and config to each step in order and stops at the first one that fails.
 */
package com.peltara.networksecurity.internal;

import android.content.Context;

import logging.LogFactory;
import com.peltara.networksecurity.analysis.AnalyzerFactory;
import com.peltara.networksecurity.analysis.CompositeMitmAnalyzer;
import com.peltara.networksecurity.NetworkSecurityException;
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

import checks.NetworkReporter;
import checks.SslChecker;

import com.peltara.networksecurity.network.NetworkContextGenerator;
import com.peltara.networksecurity.network.NetworkProxies;

import com.peltara.networksecurity.probing.ProbeFactory;
import com.peltara.networksecurity.probing.ProbeTask;

public final class CompositeChecker implements ProbeStep {
    public static final Logger LOGGER;
    /**
     * Unmodifiable list fixed at construction in the order SSL checker, HTTP probe, MITM analyzer,
     * reporter, so it always holds exactly four steps.
     */
    public final List<ProbeStep> checks;

    static {
        LOGGER = LogFactory.getLogger(CompositeChecker.class.getName());
    }

    public static final class Factory {
        public final Context context;
        public final ProbeFactory sslFactory;
        public final GeneralHelper timer;

        public Factory(Context context) {
            ProbeFactory sslFactory = new ProbeFactory();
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
            // A malformed endpoint URL or a NetworkSecurityException thrown on the way is logged
            // and turned into a null return, so callers must check for null.
            try {
                URL url = new URL(endpoint.url);
                Object networkDefault = NetworkContextGenerator.lastNetworkContext;
                NetworkSecurityModule holder;
                // The current holder is read under the NetworkSecurityModule class lock. checkInitialized
                // then runs on that snapshot outside the lock.
                synchronized (NetworkSecurityModule.class) {
                    holder = NetworkSecurityModule.instance;
                }
                holder.checkInitialized();
                Context appContext = holder.context;
                // The probe gets the module's application context, while the analyzer below gets
                // the factory's context.
                ProbeTask fetcher =
                        ProbeFactory.create(url, null, null,
                                new NetworkContextGenerator(appContext).getNetworkContext(),
                                new NetworkProxies()
                        );

                CompositeMitmAnalyzer checker = AnalyzerFactory.create(context);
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

    /**
     * The insertion order here is the evaluation order, because evaluate walks the list front to
     * back.
     */
    public CompositeChecker(SslChecker alt, ProbeTask http, CompositeMitmAnalyzer mitm,
                            NetworkReporter net) {
        LinkedList<ProbeStep> all = new LinkedList<ProbeStep>();
        all.add(alt);
        all.add(http);
        all.add(mitm);
        all.add(net);
        checks = Collections.unmodifiableList(all);
    }

    @Override
    public final boolean evaluate(ProbeSession visitor, ZalraRia config) {
        // Short-circuits: if the SSL checker returns false, the probe, analyzer and reporter are
        // never evaluated for that call.
        for (ProbeStep next : checks) {
            if (!next.evaluate(visitor, config)) {
                return false;
            }
        }

        // Reached only when all four steps returned true.
        return true;
    }
}
