/*
 * Sends requests for the rest client and builds everything it needs. RestClientBuilder.build()
 * creates two client instances, a CooldownTracker, a RemoteEntryCache and a TokenProvider, and
 * hands them to RestClientImpl. The same tracker goes both to the client and to the
 * ResponseBuilder that the token provider receives. execute() first refuses a named service that
 * is still cooling down. It then fills in the base URL and auth headers from the registry, sends
 * the request and, on a 401, drops the stored token for that key and resends once with a fresh
 * token. Requests without a service name skip the cooldown and header steps.
 */
package com.peltara.restclient;

import app.component2.RestClientOptions;
import logging.LogFactory;
import app.net.wifi.DeviceInfoProvider;
import app.net.wifi.PreferencesStore;
import app.net.wifi.SdkVersion;
import app.serialization.ReflectiveProvider;
import com.peltara.commonplatform.Components;

import android.content.Context;
import android.content.pm.PackageManager;

import org.slf4j.Logger;

import cache.RemoteEntryCache;
import cache.TokenProvider;
import cache.TokenStore;

import config.Constraint;

import cooldown.CooldownEntry;
import cooldown.CooldownException;
import cooldown.CooldownTracker;

import data.ResponseBuilder;

import encoding.Hex;

import app.rest.request2.UnsupportedRestRequest;

import hardware.HWIdentityProvider;

import identity.HwIdentity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import network.DefaultInterceptor;
import network.DeviceHeaderInterceptor;
import network.HttpExecutor;
import network.RequestConverter;
import network.RequestExecutor;
import network.TlsSetup;

import oe.C_2;
import oe.w;
import oe.y;

import registry.ServerEntry;
import registry.ServerRegistry;
import registry.ServiceOverrides;

import timing.Duration;

/**
 * Default implementation of {@link RestClient}
 *
 * RestClient must be built using {@link RestClientBuilder}
 */
public final class RestClientImpl implements RestClient {

    public static final Logger LOG = LogFactory.getLogger(RestClientImpl.class.getName());

    /**
     * Twenty minutes; build() stores it in the client builder's b field before either client
     * instance is created.
     */
    public static final Duration DEFAULT_TTL = new Duration(20, TimeUnit.MINUTES);

    /**
     * Chosen when request.shouldCache() is true; this is the instance built with the builder's
     * cookie jar.
     */
    public final w cachingClient;
    /**
     * The same object as cachingClient when no cookie jar was set, otherwise a separate instance
     * whose cookie jar field was cleared.
     */
    public final w plainClient;
    /**
     * Shared with the ResponseBuilder made in build(); execute() reads its entries to refuse
     * services that still have cooldown time left.
     */
    public final CooldownTracker responseCache;
    /**
     * Looked up by service name; execute() uses the returned entry's baseUrl and keyId.
     */
    public final RemoteEntryCache serviceRegistry;
    public final TokenProvider authTokenProvider;
    public final ResponseBuilder interceptorChain;
    public final boolean debugLogging;
    public final RequestConverter requestConverter;
    public final HttpExecutor executor;

    public RestClientImpl(w cachingClient, w plainClient, CooldownTracker tracker,
                   RemoteEntryCache serviceRegistry, TokenProvider authTokenProvider,
                   ResponseBuilder interceptorChain, boolean debugLogging,
                   RequestConverter requestConverter, HttpExecutor executor, Options o) {
        this.cachingClient = cachingClient;
        this.plainClient = plainClient;
        this.responseCache = tracker;
        this.serviceRegistry = serviceRegistry;
        this.authTokenProvider = authTokenProvider;
        this.interceptorChain = interceptorChain;
        this.debugLogging = debugLogging;
        this.requestConverter = requestConverter;
        this.executor = executor;
    }

    /**
     * Throws CooldownException before anything is sent when the named service still has time left
     * in the tracker. For a named service the result of getEntry is dereferenced without a null
     * check, so the registry must return an entry for every name it is asked about.
     */
    public final RestResponse execute(LookoutRestRequest request) throws RestException, CooldownException {

        if (debugLogging) {
            String[] lines = Hex.splitIntoChunks(request.toString());
            for (String line : lines) {
                LOG.getClass();
            }
        }

        String serviceName = request.getServiceName();

        w client = request.shouldCache() ?
                cachingClient : plainClient;

        // If the requested service is listed in our server registry, enforce cooldown and
        // add auth tokens. If not, request is being made to an arbitrary host.
        String unavailableEntry = request.getServiceName();
        if (unavailableEntry != null) {
            ServerEntry registryEntry = null;
            // Expired entries are cleared before the read so an elapsed cooldown is not reported,
            // and a missing entry counts as zero time left.
            responseCache.clearExpired(unavailableEntry);
            CooldownEntry activeEntry = responseCache.entries.get(unavailableEntry);
            long timeLeft;
            if (activeEntry == null) {
                timeLeft = 0L;
            } else {
                timeLeft = activeEntry.getTimeLeft();
            }

            if (timeLeft > 0) {
                CooldownEntry entry;
                // The entry handed to the exception is re-read under the tracker's lock after
                // clearing expired entries again, while the time in the message is the value read
                // before the lock.
                synchronized (responseCache) {
                    responseCache.clearExpired(unavailableEntry);
                    entry = responseCache.entries.get(unavailableEntry);
                }
                // The message joins fixed text with the service name and the remaining time; if
                // getTimeLeft() returned 1500, the number 1500 appears after the name.
                String errorMessage = new StringBuilder(onnotv.f_2.a(42285)).
                        append(unavailableEntry).append(onnotv.f_2.a(42286)).
                        append(timeLeft).append(onnotv.f_2.a(42287)).toString();

                throw new CooldownException(entry, errorMessage);
            }

            registryEntry = serviceRegistry.getEntry(unavailableEntry);
            // The request's base URL is set from the registry entry, so for a named service the
            // host is decided here.
            request.setBaseUrl(registryEntry.baseUrl);

            // A service token is added only when the registry entry has a key id and the request
            // does not opt out of the keymaster token.
            if (registryEntry.keyId != null && !request.omitKeymasterAuthToken()) {
                String token = authTokenProvider.getToken(registryEntry.keyId);
                request.putHeader(onnotv.f_2.a(42280), token);
            }

            // An admin access token does not depend on the key id; its header value is a fixed
            // prefix followed by the token.
            String adminAccessToken = request.getAdminAccessToken();
            if (adminAccessToken != null) {
                LOG.getClass();
                String authHeader = onnotv.f_2.a(42281) + adminAccessToken;
                request.putHeader(onnotv.f_2.a(42282), authHeader);
            }
        }

        // Conversion happens only after the base URL and headers above have been set on the
        // request.
        y okrequest = RequestConverter.convert(request);

        // The service name labels the call for the executor; requests without one get a fixed
        // fallback label instead of null.
        C_2 response = executor.execute(client, okrequest, request.getRetryPolicy(),
                serviceName != null ? serviceName : onnotv.f_2.a(42283));

        //If the response is 401, we should renew token for this service and retry it just once
        if (response.d == HttpURLConnection.HTTP_UNAUTHORIZED &&
                serviceName != null && !request.omitKeymasterAuthToken()) {
            // A retry happens only when the 401 came from a named service whose entry has a key
            // id. The second response is returned as is, even if it is another 401, so there is at
            // most one retry.
            RetryPolicy retryPolicy = request.getRetryPolicy();
            String keyId = serviceRegistry.getEntry(serviceName).keyId;
            if (keyId != null) {
                // The first response is discarded, so its g member is closed first when it is
                // present.
                if (response.g != null) {
                    response.g.close();
                }
                TokenStore tokenStore = authTokenProvider.tokenStore;
                // Load, remove and save run under the store's lock, so the token for this key id
                // is gone from the saved store before getToken is called again.
                synchronized (tokenStore) {
                    tokenStore.load();
                    tokenStore.log.getClass();
                    tokenStore.tokens.remove(keyId);
                    tokenStore.save();
                }
                String authToken = authTokenProvider.getToken(keyId);
                // The retry is rebuilt from the already converted request, not from the original
                // LookoutRestRequest, with the token header set to the new value.
                y.a_2 builder = okrequest.a();
                builder.c(onnotv.f_2.a(42284), authToken);
                q1.c_2.a(builder);
                okrequest = builder.b();
                // Uses the retry policy read before the renewal and the same client as the first
                // attempt.
                response = executor.execute(client, okrequest, retryPolicy, serviceName);
            }
        }
        // Built from whichever response arrived last: the first one, or the retry after a 401.
        RestResponse restResponse = RestResponse.create(serviceName, response);

        if (debugLogging) {
            String[] lines = Hex.splitIntoChunks(restResponse.toString());
            for (String line : lines) {
                LOG.getClass();
            }
        }

        return restResponse;
    }

    public static final class Dependencies {}

    /**
     * A subclass implementation for {@link RestClientBuilder} that is using the
     * Fallback {@link UnsupportedRestRequest}
     */
    public static final class DefaultRestClientBuilder extends RestClientBuilder {

        /**
         * Create a Rest Client Builder
         * @param context Android context
         * @param serviceLookup registry used to look up services
         * @param cacheToggle feature toggle passed to the token provider
         */
        public DefaultRestClientBuilder(Context context, ServerRegistry serviceLookup,
                                 Toggle cacheToggle) {
            // Passes an UnsupportedRestRequest as the store given to the token provider, and null
            // for the client options.
            super(context, new UnsupportedRestRequest(), serviceLookup,
                     cacheToggle, null);
        }

    }

    /**
     * userAgent, loggingEnabled, cookieJar and apiKey are public and mutable and are read by
     * build(), so set them before calling it.
     */
    public static class RestClientBuilder {
        public String userAgent;
        public boolean loggingEnabled;
        public oe.c_2 cookieJar;
        public String apiKey;
        public final Context context;
        public final Constraint configStore;
        public final ServerRegistry serviceLookup;
        public final Dependencies dependencies;
        public final Map<String, ServerEntry> serviceDescriptors;
        public final Toggle cacheToggle;
        public final RestClientConfig options;

        /**
         * Create a Rest Client Builder
         * @param context Android context
         * @param configStore store passed to the token provider
         * @param serviceLookup registry used to look up services
         * @param cacheToggle feature toggle passed to the token provider
         * @param config optional configuration
         */
        public RestClientBuilder(Context context, Constraint configStore,
                                 ServerRegistry serviceLookup,
                                 Toggle cacheToggle,
                                 RestClientOptions config) {
            this.context = context;
            this.configStore = configStore;
            this.serviceLookup = serviceLookup;
            this.dependencies = new Dependencies();
            // Always an empty map here; build() passes it to RemoteEntryCache.
            this.serviceDescriptors = Collections.emptyMap();
            this.cacheToggle = cacheToggle;
            this.options = config;
        }

        /**
         * Builds the RestClient
         * @return a RestClient instance
         */
        public final RestClientImpl build() {

            // Attempt to get version code of current app via package name.
            // If it fails, fall back to 0.
            int versionCode = 0;
            // A missing package only costs the version code: it stays 0 and the build goes on.
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                LOG.warn(onnotv.f_2.a(29486), e);
            }

            w.a_2 clientBuilder = new w.a_2();
            clientBuilder.k = cookieJar;
            new TlsSetup();
            // Below SDK level 20 a TLS socket factory built from TlsSetup.PROTOCOLS is installed.
            // If that throws, the error is logged and the client is built without it.
            if (!SdkVersion.isAtLeast(20)) {
                try {
                    String[] protocols = TlsSetup.PROTOCOLS;
                    clientBuilder.a(new TlsSetup.TlsSocketFactory(protocols), TlsSetup.trustManager());
                    TlsSetup.LOG.getClass();
                } catch (Exception e) {
                    TlsSetup.LOG.error(onnotv.f_2.a(29487), e);
                }
            }
            // The connection spec list holds a single spec, built with TLS_OPTIONS applied.
            oe.i_2.a_2 specBuilder = new oe.i_2.a_2(oe.i_2.e);
            specBuilder.c(TlsSetup.TLS_OPTIONS);
            List connectionSpecs = Collections.singletonList(specBuilder.a());
            if (!Mc.j_2.a(connectionSpecs, clientBuilder.s)) {
                clientBuilder.D = null;
            }
            clientBuilder.s = pe.b_2.x(connectionSpecs);
            TimeUnit unit = TimeUnit.SECONDS;
            // Three builder settings each receive 60 seconds.
            clientBuilder.y = pe.b_2.b(60L, unit);
            clientBuilder.z = pe.b_2.b(60L, unit);
            clientBuilder.A = pe.b_2.b(60L, unit);
            // Both providers must already be registered with Components, or build() cannot create
            // the device header interceptor.
            ServiceIdentityImpl serviceIdentity = Components.from(AppComponent.class).getServiceIdentity();
            HwIdentity hwIdentity = Components.from(HWIdentityProvider.class).getHwIdentity();
            DeviceHeaderInterceptor deviceHeaderInterceptor = new DeviceHeaderInterceptor(serviceIdentity, hwIdentity, new DeviceInfoProvider(context));
            // The device header interceptor is added before DefaultInterceptor, so it comes first
            // in the builder's list.
            ArrayList interceptors = clientBuilder.c;
            interceptors.add(deviceHeaderInterceptor);
            interceptors.add(new DefaultInterceptor());
            // The listener is attached only when loggingEnabled is set.
            if (loggingEnabled) {
                clientBuilder.e = new Be.c_2.a_2(new BuilderLogListener());
            }
            clientBuilder.b = DEFAULT_TTL;
            w caching = new w(q1.b_2.a(clientBuilder));

            w plain = null;
            // Without a cookie jar both fields refer to one object, since there is no jar to
            // remove.
            if (cookieJar != null) {
                // The plain instance starts from the caching instance's builder, so it shares its
                // settings except the cookie jar field, which is set to null.
                w.a_2 plainBuilder = caching.b();
                plainBuilder.k = null;
                plain = new w(q1.b_2.a(plainBuilder));
            } else {
                plain = caching;
            }

            // One tracker instance: execute() reads cooldowns from it, and the ResponseBuilder
            // below is given the same instance.
            CooldownTracker tracker = new CooldownTracker();

            ServiceOverrides overrides = new ServiceOverrides(apiKey, userAgent);
            PreferencesStore preferencesStore = new PreferencesStore(context, onnotv.f_2.a(29491));
            // The service registry is built on the instance that carries the cookie jar, together
            // with the app version code and the apiKey and userAgent overrides.
            RemoteEntryCache serviceRegistry =
                    new RemoteEntryCache(caching, preferencesStore, serviceDescriptors, serviceLookup,
                            new ReflectiveProvider(), versionCode, overrides, new RequestExecutor());

            ResponseBuilder interceptorChain = new ResponseBuilder(tracker);

            TokenStore tokenStore = new TokenStore(context);
            // The token provider receives the plain instance, the same registry and
            // ResponseBuilder, and a TokenStore tied to the context; execute() later removes
            // tokens through its tokenStore field.
            TokenProvider authTokenProvider = new TokenProvider(configStore, serviceRegistry,
                    plain, interceptorChain, new ReflectiveProvider(), new RequestConverter(),
                    tokenStore, new RequestExecutor(), cacheToggle, options);

            // Create a Rest Client Instance
            return new RestClientImpl(caching, plain, tracker, serviceRegistry,
                    authTokenProvider, interceptorChain,
                    loggingEnabled, new RequestConverter(), new HttpExecutor(), new Options());
        }

        public static final class BuilderLogListener implements Be.a_2.b_2 {
            @Override
            public final void a(String traceResult) {
                LOG.getClass();
            }
        }
    }


    public static final class Options {

    }
}
