/*
 * Flags PROTOCOL_PARAMETERS when the probe's TLS version or cipher suite does not fit the
 * endpoint's allowed lists. The probe's redirectUrl and reason fields supply the observed version
 * and suite. Its dnsServers and proxies fields supply the platform's supported versions and
 * suites. Both checks use the same rule: a one-entry list holding a special value accepts
 * anything. Otherwise the allowed list is scanned in order, and the first entry that is either
 * used by the probe or supported by the platform decides the result.
 */
package com.peltara.networksecurity.analysis;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.networksecurity.deviceconfig.TlsEndpointType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.strings.NativeCore;

/**
 * Anomaly detector which inspects the TLS protocol parameters are in line with the expected values from the configuration.
 */
public final class ProtocolParameterAnalyzer implements CertificateAnalyzer {
    public final Logger logger = LoggerFactory.getLogger(ProtocolParameterAnalyzer.class);

    /**
     * @see com.peltara.networksecurity.analysis.CertificateAnalyzer#analyze
     */
    @Override public final Set<AnomalousProperties> analyze(AnalysisInput input) {
        HashSet<AnomalousProperties> badSet = new HashSet<>();
        List<String> allowedTLSVersions = input.endpoint.getTlsVersions();
        List<String> allowedCipherSuite = input.endpoint.getAndroidTlsCipherSuites();
        String probeTlsVersion = input.probe.redirectUrl;
        String probeCipherSuite = input.probe.reason;
        List<String> platformTlsVersions = input.probe.dnsServers;
        List<String> platformCipherSuites = input.probe.proxies;

        boolean validTls;
        // The special value is a wildcard only when it is the sole entry; inside a longer list it
        // is compared like any other version.
        if (allowedTLSVersions.size() == 1 && allowedTLSVersions.contains(NativeCore.decode(976248689))) {
            validTls = true;
        } else {
            // Stays invalid unless the scan finds a match, so a null probe version, or an allowed
            // list none of whose entries is met, fails the check.
            validTls = false;
            // consider acceptable version set as intersection of allowedTLSVersions and platform's supported TLS Versions
            if (probeTlsVersion != null) {
                HashSet<String> acceptableTlsVersions = new HashSet<>(platformTlsVersions);
                // The first allowed version that is either supported by the platform or equal to the
                // probe's version decides the result.
                for (String allowedTLSVersion : allowedTLSVersions) {
                    // Order matters. With allowed [1.3, 1.2], the platform supporting both, and a
                    // probe of 1.2, the first entry 1.3 is supported but not used, so the check
                    // fails. With allowed [1.2, 1.3], the same probe passes. Allowed entries the
                    // platform does not support are skipped unless the probe used them.
                    if (acceptableTlsVersions.contains(allowedTLSVersion) && !probeTlsVersion.equalsIgnoreCase(allowedTLSVersion)) {
                        validTls = false;
                        break;
                    }

                    if (probeTlsVersion.equalsIgnoreCase(allowedTLSVersion)) {
                        validTls = true;
                        break;
                    }
                }
            }
        }

        boolean validCipher;
        // Cipher suites follow the same rule and the same special value as versions, so the order
        // of the allowed suites decides the outcome.
        if (allowedCipherSuite.size() == 1 && allowedCipherSuite.contains(NativeCore.decode(976248689))) {
            validCipher = true;
        } else {
            validCipher = false;
            if (probeCipherSuite != null) {
                HashSet<String> acceptableCipherSuite = new HashSet<>(platformCipherSuites);
                for (String allowedSuite : allowedCipherSuite) {
                    if (acceptableCipherSuite.contains(allowedSuite) && !probeCipherSuite.equalsIgnoreCase(allowedSuite)) {
                        validCipher = false;
                        break;
                    }

                    if (probeCipherSuite.equalsIgnoreCase(allowedSuite)) {
                        validCipher = true;
                        break;
                    }
                }
            }
        }
        // Either failure alone adds the single PROTOCOL_PARAMETERS entry, and the log records both
        // the allowed and the observed values.
        if (!validTls || !validCipher) {
            badSet.add(AnomalousProperties.PROTOCOL_PARAMETERS);
            logger.info(NativeCore.decode(2093055079) + AnomalousProperties.PROTOCOL_PARAMETERS +
                    NativeCore.decode(1035762480) + allowedTLSVersions + NativeCore.decode(1756469772) +
                    allowedCipherSuite + NativeCore.decode(157648356) + probeTlsVersion +
                    NativeCore.decode(1756469772) + probeCipherSuite + NativeCore.decode(456042028));
        }

        // The result is read-only, so callers can only copy from it.
        return Collections.unmodifiableSet(badSet);
    }

    /**
     * @see com.peltara.networksecurity.analysis.CertificateAnalyzer#appliesTo
     */
    @Override
    public final boolean appliesTo(AnalysisInput input) {
        // The whitelist flag, set by the composite when a chain certificate's SPKI hash is
        // whitelisted, lets this check run on endpoints that fail both other conditions.
        String protocol = input.endpoint.getScheme();
        // Applies to this scheme, to targeted TLS endpoints and to whitelisted probes
        return NativeCore.decode(199898094).equals(protocol)
                || input.endpoint.getTlsEndpointType() == TlsEndpointType.TARGETED
                || input.whitelisted;
    }
}
