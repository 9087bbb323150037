/*
 * Checks a ZalraRia before use: both the http and the https endpoint lists must be non-empty, and
 * every entry must pass per-field checks. All checks sit in one labeled block that is left at the
 * first failure after logging a warning; only reaching its end sets valid. HTTP entries need a URL
 * with the expected scheme prefix, a content hash, and either a non-negative HTTPS link count or
 * expected URLs. HTTPS entries need the prefix plus non-empty TLS versions, cipher suites and
 * hashes. Any failure also logs an error that includes the config.
 */
package com.peltara.networksecurity.deviceconfig;

import app.parcel.StringUtils2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

import app.strings.NativeCore;

/**
 * Validator to ensure that the {@link ZalraRia} is reasonably valid.
 */
public final class ZalraRiaValidator {

    public final Logger LOG = LoggerFactory.getLogger(ZalraRiaValidator.class);

    /**
     * config must be non-null; its endpoint lists are never null, because the ZalraRia constructor
     * replaces null lists with empty ones.
     */
    public final boolean isValid(ZalraRia config) {
        final List<HttpEndpoint> httpEndpoints = config.getHttpEndpoints();
        final String noEndpointsMessage = NativeCore.getString(205861422);
        boolean valid = false;
        final String failurePrefix = NativeCore.getString(2116312682);
        // Each break validation jumps past valid = true, so every failure path ends at the error
        // log below.
        validation:
        {
            // An empty http list fails at once, before any https endpoint is examined.
            if (httpEndpoints.isEmpty()) {
                LOG.warn(failurePrefix.concat(noEndpointsMessage));
                break validation;
            }
            final String missingUrlMessage = NativeCore.getString(265246678);
            for (HttpEndpoint httpEndpoint : httpEndpoints) {
                // check url
                if (StringUtils2.isEmpty(httpEndpoint.getUrl())) {
                    LOG.warn(failurePrefix.concat(missingUrlMessage));
                    break validation;
                }
                // the url must start with the expected scheme prefix
                final String url = httpEndpoint.getUrl();
                final String schemePrefix = NativeCore.getString(427030972);
                final boolean hasSchemePrefix;
                if (url != null) {
                    // The prefix match is case-sensitive, since regionMatches is called with
                    // ignoreCase false, and the length test rejects URLs shorter than the prefix.
                    final int length = schemePrefix.length();
                    hasSchemePrefix = length <= url.length()
                            && url.regionMatches(false, 0, schemePrefix, 0, length);
                } else {
                    hasSchemePrefix = url == schemePrefix;
                }
                if (!hasSchemePrefix) {
                    LOG.warn(failurePrefix.concat(NativeCore.getString(1245951092)));
                    break validation;
                }
                if (StringUtils2.isEmpty(httpEndpoint.getContentHash())) {
                    LOG.warn(failurePrefix.concat(NativeCore.getString(899154048)));
                    break validation;
                }
                // either a link count or a non-empty list of non-empty expected urls is required
                final boolean hasNumHttpsLinks = httpEndpoint.getNumHttpsLinks() >= 0;
                // The constructor stores -1 when no link count is given, which fails the count
                // test, and a list holding any empty URL counts as having none. For example, a
                // count of -1 with URLs ["a", ""] is invalid, while a count of 0 passes whatever
                // the URLs are.
                boolean hasExpectedUrls = !httpEndpoint.getExpectedUrls().isEmpty();
                for (String expectedUrl : httpEndpoint.getExpectedUrls()) {
                    if (StringUtils2.isEmpty(expectedUrl)) {
                        hasExpectedUrls = false;
                        break;
                    }
                }
                // Only one of the two is needed; the endpoint fails only when both are missing.
                if (!hasNumHttpsLinks && !hasExpectedUrls) {
                    LOG.warn(failurePrefix.concat(NativeCore.getString(742817038)));
                    break validation;
                }
            }
            final List<HttpsEndpoint> httpsEndpoints = config.getHttpsEndpoints();
            // The same no-endpoints message is reused here, so the warning alone does not say
            // which list was empty.
            if (httpsEndpoints.isEmpty()) {
                LOG.warn(failurePrefix.concat(noEndpointsMessage));
                break validation;
            }
            for (HttpsEndpoint httpsEndpoint : httpsEndpoints) {
                // check url
                if (StringUtils2.isEmpty(httpsEndpoint.getUrl())) {
                    LOG.warn(failurePrefix.concat(missingUrlMessage));
                    break validation;
                }
                // the url must start with the expected scheme prefix
                final String url = httpsEndpoint.getUrl();
                final String schemePrefix = NativeCore.getString(470152999);
                final boolean hasSchemePrefix;
                if (url != null) {
                    final int length = schemePrefix.length();
                    hasSchemePrefix = length <= url.length()
                            && url.regionMatches(false, 0, schemePrefix, 0, length);
                } else {
                    hasSchemePrefix = url == schemePrefix;
                }
                if (!hasSchemePrefix) {
                    LOG.warn(failurePrefix.concat(NativeCore.getString(333325944)));
                    break validation;
                }
                // The TLS versions, cipher suites and hashes must each be non-empty, and the entry
                // fails on the first empty one, in that order.
                if (httpsEndpoint.getTlsVersions().isEmpty()) {
                    LOG.warn(failurePrefix.concat(NativeCore.getString(1371107768)));
                    break validation;
                }
                if (httpsEndpoint.getAndroidTlsCipherSuites().isEmpty()) {
                    LOG.warn(failurePrefix.concat(NativeCore.getString(217672068)));
                    break validation;
                }
                if (httpsEndpoint.getHashes().isEmpty()) {
                    LOG.warn(failurePrefix.concat(NativeCore.getString(1700007874)));
                    break validation;
                }
            }
            // Reached only when every http and https entry has passed all of its checks.
            valid = true;
        }

        if (!valid) {
            // String concatenation calls the config's toString, so the whole config is written to
            // the error log.
            LOG.error(NativeCore.getString(1412715269) + config);
        }
        return valid;
    }
}
