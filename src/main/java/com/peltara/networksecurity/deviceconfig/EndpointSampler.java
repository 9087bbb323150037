package com.peltara.networksecurity.deviceconfig;

import android.annotation.SuppressLint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Samples endpoints from an {@link ZalraRia}.
 */
public final class EndpointSampler {

    public static final Logger LOG = LoggerFactory.getLogger(EndpointSampler.class);
    public final SecureRandom random;

    /**
     * SecureRandom picks which endpoint gets sampled, so the choice cannot be predicted from a
     * seeded PRNG.
     */
    @SuppressLint("TrulyRandom")
    public EndpointSampler() {
        this.random = new SecureRandom();
    }

    /**
     * @param endpointConfig the specification of endpoints and their associated validation logic.
     * @return a list of {@code MitmEndpoint} populated by sampling one http and one https endpoint from the
     * {@code ZalraRia}.
     */
    public final List<MitmEndpoint> sampleEndpoints(ZalraRia endpointConfig) {
        final List<MitmEndpoint> endpoints = new ArrayList<>();
        final List<HttpEndpoint> httpEndpoints = endpointConfig.getHttpEndpoints();
        final List<HttpsEndpoint> httpsEndpoints = endpointConfig.getHttpsEndpoints();
        final HttpEndpoint httpSample = httpEndpoints.get(random.nextInt(httpEndpoints.size()));
        final HttpsEndpoint httpsSample = httpsEndpoints.get(random.nextInt(httpsEndpoints.size()));
        endpoints.add(httpSample);
        endpoints.add(httpsSample);
        // The result always holds two entries, the http sample first and then the https sample.
        return Collections.unmodifiableList(endpoints);
    }
}
