package com.peltara.networksecurity.analysis;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.networksecurity.deviceconfig.TlsEndpointType;
import com.peltara.networksecurity.probing.CertificateRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.strings.NativeCore;

/**
 * Analyzer that can detect Man in the Middle by inspecting Certificate chain.
 * The SPKI hashes of the probed certificate chain are matched against the
 * hashes expected for the endpoint.
 */
public final class CertificatePinAnalyzer implements CertificateAnalyzer {
    public final Logger logger = LoggerFactory.getLogger(CertificatePinAnalyzer.class);

    /**
     * @see com.peltara.networksecurity.analysis.CertificateAnalyzer#analyze
     */
    @Override
    public final Set<AnomalousProperties> analyze(AnalysisInput input) {
        // A probe that ended with status 3 cannot be checked.
        if (input.probe.connectionType == 3) {
            logger.error(NativeCore.decode(1057404687));
            return NO_PROPERTIES;
        }

        // ROOT_OF_TRUST added below stays in the result even when the hashes pass. The hash check
        // only decides HOST_CERTIFICATE.
        HashSet<AnomalousProperties> badProperties = new HashSet<>();
        List<String> hashes = input.endpoint.getHashes();

        // Status 2 is reported as ROOT_OF_TRUST
        if (input.probe.connectionType == 2) {
            badProperties.add(AnomalousProperties.ROOT_OF_TRUST);
            logger.info(NativeCore.decode(1479469933) + AnomalousProperties.ROOT_OF_TRUST);
        }

        // Check for HOST_CERTIFICATE
        if (hashes != null) {
            // A null expected-hash list skips matching and falls through to HOST_CERTIFICATE.
            List<CertificateRecord> probeCertificates = input.probe.traces;
            boolean hashesPass;
            if (input.endpoint.getTlsEndpointType() == TlsEndpointType.LOOKOUT) {
                // Lookout endpoints need an exact, ordered match of the SPKI hashes.
                hashesPass = false;
                // A size mismatch fails without comparing. An empty expected list passes only when
                // the chain is also empty.
                if (probeCertificates.size() == hashes.size()) {
                    hashesPass = true;
                    for (int index = 0; index < probeCertificates.size(); index++) {
                        if (!hashes.get(index).equals(probeCertificates.get(index).publicKeyHash)) {
                            hashesPass = false;
                            break;
                        }
                    }
                }
            } else {
                // check if probe response contains all SPKI hashes in local list.
                ArrayList<String> receivedHashList = new ArrayList<>();
                for (CertificateRecord certificate : probeCertificates) {
                    receivedHashList.add(certificate.publicKeyHash);
                }
                // Order and extra certificates are ignored. Expected [A] against received [B, A]
                // passes, and an empty expected list always passes.
                hashesPass = receivedHashList.containsAll(hashes);
            }

            if (hashesPass) {
                // This read-only view still carries ROOT_OF_TRUST if status was 2.
                return Collections.unmodifiableSet(badProperties);
            }
        }
        // Reached when the expected hashes are null or the chain did not match.
        badProperties.add(AnomalousProperties.HOST_CERTIFICATE);

        logger.info(NativeCore.decode(1479469933) + AnomalousProperties.HOST_CERTIFICATE +
                NativeCore.decode(917490542) + input.endpoint.getTlsEndpointType());
        return Collections.unmodifiableSet(badProperties);
    }

    /**
     * @see com.peltara.networksecurity.analysis.CertificateAnalyzer#appliesTo
     */
    @Override
    public final boolean appliesTo(AnalysisInput input) {
        String protocol = input.endpoint.getScheme();
        // A whitelisted probe is pinned whatever its scheme.
        return NativeCore.decode(1157648436).equals(protocol) || input.whitelisted;
    }
}
