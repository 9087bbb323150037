/*
 * Applies safe-browsing policy to URL events and manages the parts that feed it. resolveUrlAction
 * returns either the blocked result or a second decoded result, after checks against the
 * configuration, a block provider, a whitelist and a malicious-URL handler. register and
 * unregister install and remove the URL listener on the LuciInterface and start and stop reporting
 * and DNS session refresh. One shared instance is built lazily by getInstance from component
 * lookups.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.commonplatform.Components;
import com.peltara.net.LuciInterface;
import com.peltara.net.LuciInterfaceFactory;
import com.peltara.net.UrlEvent;
import com.peltara.net.listener.UrlListener;
import com.peltara.safebrowsingcore.BlockingProvider;
import com.peltara.safebrowsingcore.MaliciousUrlHandler;
import com.peltara.safebrowsingcore.SafeBrowsingConfigurationProvider;
import com.peltara.safebrowsingcore.SafeBrowsingCoreComponent;
import com.peltara.safebrowsingcore.SafeBrowsingWhitelistProvider;
import com.peltara.securednssessioncore.SecureDnsSession;
import com.peltara.securednssessioncore.SecureDnsSessionCoreComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.vpncore.internal.UrlEventReactor;

import java.util.concurrent.TimeUnit;

import decoding.StringDecoder;
import rx.Observable;
import verdicts.UrlVerdicts;

public class UrlEventReactorImpl implements UrlEventReactor {
    /**
     * Set once in the static initializer from a decoded value and returned by resolveUrlAction for
     * every blocking outcome.
     */
    public static final String BLOCKED_RESULT;
    /**
     * Each instance gets its own NoOpUrlListener; register hands this object to the LuciInterface
     * and isUrlSafe queries it.
     */
    public final UrlListener urlListener;

    public final Logger logger;

    public final LuciInterface luciInterface;

    public final BlockingProvider blockingProvider;

    public final MaliciousUrlHandler maliciousUrlHandler;

    public final SafeBrowsingConfigurationProvider configurationProvider;

    public final SafeBrowsingWhitelistProvider whitelistProvider;

    public final SecureDnsSession secureDnsSession;
    /**
     * Holds the shared instance after the first getInstance call; null until then.
     */
    public static UrlEventReactorImpl instance = null;

    static {
        BLOCKED_RESULT = StringDecoder.decode(1650512306);
    }

    /**
     * Looks up the safe-browsing component once for each dependency it needs and passes the
     * results to the full constructor.
     */
    public UrlEventReactorImpl() {
        this(Components.from(SafeBrowsingCoreComponent.class).maliciousUrlHandler(), LuciInterfaceFactory.get(), Components.from(SafeBrowsingCoreComponent.class).blockingProvider(), Components.from(SafeBrowsingCoreComponent.class).safeBrowsingWhitelistProvider(), Components.from(SafeBrowsingCoreComponent.class).safeBrowsingConfigurationProvider(), Components.from(SecureDnsSessionCoreComponent.class).secureDnsSession());
    }

    public UrlEventReactorImpl(MaliciousUrlHandler maliciousUrlHandler, LuciInterface luciInterface, BlockingProvider blockingProvider, SafeBrowsingWhitelistProvider safeBrowsingWhitelistProvider, SafeBrowsingConfigurationProvider safeBrowsingConfigurationProvider, SecureDnsSession secureDnsSession) {
        this.urlListener = new NoOpUrlListener();
        this.logger = LoggerFactory.getLogger(UrlEventReactorImpl.class);
        this.maliciousUrlHandler = maliciousUrlHandler;
        this.luciInterface = luciInterface;
        this.blockingProvider = blockingProvider;
        this.whitelistProvider = safeBrowsingWhitelistProvider;
        this.configurationProvider = safeBrowsingConfigurationProvider;
        this.secureDnsSession = secureDnsSession;
    }

    public final String resolveUrlAction(UrlEvent urlEvent) {
        // With secure DNS in use, none of the checks below run and the method returns the
        // non-blocking result.
        if (!this.configurationProvider.usesSecureDns()) {
            // The block provider is consulted first; a match blocks at once, without consulting
            // the whitelist or the handler.
            if (this.blockingProvider.shouldBlock(urlEvent.getUrl())) {
                return BLOCKED_RESULT;
            }
            // A whitelisted event skips the handler and falls through to the non-blocking result.
            if (!this.whitelistProvider.whitelistedToProceed(urlEvent)) {
                boolean proceed;
                try {
                    // Waits up to 30 seconds for the handler's verdict on the URL.
                    // A null verdict fails unboxing here and lands in the catch, just like a
                    // timeout or any other error.
                    proceed = (Boolean) this.maliciousUrlHandler.shouldProceed(urlEvent)
                            .timeout(30L, TimeUnit.SECONDS).toBlocking().first();
                } catch (Exception e) {
                    // The failing event and the exception are logged with a decoded message before
                    // the failure is treated as a block.
                    Logger logger = this.logger;
                    Object[] objArr = new Object[3];
                    objArr[0] = StringDecoder.decode(1920546542);
                    objArr[1] = urlEvent;
                    objArr[2] = e;
                    logger.error(StringDecoder.decode(1227706062), objArr);
                    // Any failure, including a timeout, counts as not proceeding, so the URL ends
                    // up blocked.
                    proceed = false;
                }
                if (!proceed) {
                    return BLOCKED_RESULT;
                }
            }
        }
        return StringDecoder.decode(78530929);
    }

    /**
     * The first call builds the instance with the default constructor and later calls return that
     * same object; the class lock is held throughout, so concurrent first calls create only one
     * instance.
     */
    public static synchronized UrlEventReactor getInstance() {
        UrlEventReactor urlEventReactor;
        synchronized (UrlEventReactorImpl.class) {
            if (instance == null) {
                instance = new UrlEventReactorImpl();
            }
            urlEventReactor = instance;
        }
        return urlEventReactor;
    }

    @Override // com.peltara.vpncore.internal.UrlEventReactor
    public boolean isUrlSafe(UrlEvent urlEvent) {
        // Goes through the listener and UrlVerdicts, not through resolveUrlAction, so the answer
        // comes from the listener's onUrl result.
        return UrlVerdicts.isSafe(this.urlListener.onUrl(urlEvent));
    }

    @Override // com.peltara.vpncore.internal.UrlEventReactor
    public void register() {
        // The listener is installed in every configuration; only the later steps depend on the
        // flags.
        this.luciInterface.setUrlListener(this.urlListener);
        if (!this.configurationProvider.usesSecureDns()) {
            this.maliciousUrlHandler.startMaliciousUrlEventReporting();
            // Session refresh is scheduled only when secure DNS is off and the DNS-only REST API
            // flag is also on.
            if (this.configurationProvider.isDnsOnlyRestApiEnabled()) {
                this.secureDnsSession.scheduleSessionRefresh();
            }
        }
    }

    @Override // com.peltara.vpncore.internal.UrlEventReactor
    public void unregister() {
        // Every teardown step runs regardless of the configuration flags, so refresh is cancelled
        // and reporting stopped even if register never started them.
        this.luciInterface.setUrlListener(null);
        this.maliciousUrlHandler.reset();
        this.maliciousUrlHandler.stopMaliciousUrlEventReporting();
        this.secureDnsSession.cancelSessionRefresh();
    }
}
