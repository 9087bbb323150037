/*
 * Converts a ProbeResult into the ProbingResult message: endpoint and resolved address, the
 * negotiated cipher suite and version, and one HostCertificate per CertificateRecord in traces. A
 * certificate that cannot be encoded is logged and still added, without its encoded bytes.
 */
package com.peltara.networksecurity.probing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.bluffdale.messages.security.HostCertificate;
import com.peltara.bluffdale.messages.security.ProbingResult;
import com.peltara.bluffdale.messages.security.TLSProtocolParameters;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;
import app.strings.NativeCore;

public final class ProbeResultMapper {
    public static final Logger LOG = LoggerFactory.getLogger(ProbeResultMapper.class);

    public static final ByteString EMPTY_HASH = ByteString.EMPTY;

    public static ProbingResult toProto(@NonNull ProbeResult internal) {

        @NonNull ProbingResult.Builder builder = new ProbingResult.Builder();
        builder.endpoint(internal.host);
        builder.resolved_ip_address(internal.hostAddress);

        @NonNull TLSProtocolParameters.Builder tls_parms = new TLSProtocolParameters.Builder();
        // The result's reason field supplies the cipher suite and redirectUrl supplies the
        // version.
        tls_parms.cipher_suite(internal.reason);
        tls_parms.version(internal.redirectUrl);
        builder.negotiated_tls_parameters(tls_parms.build());

        @NonNull List<HostCertificate> certificates = new ArrayList<>();
        for (@NonNull CertificateRecord cert : internal.traces) {
            @NonNull HostCertificate.Builder hcBuilder = new HostCertificate.Builder();
            try {
                hcBuilder.encoded_certificate(ByteString.of(cert.certificate.getEncoded()));
            } catch (CertificateEncodingException ex) {
                LOG.error(NativeCore.get(1621898961), ex);
            }
            // Trust here depends only on whether the record has a hash: null gives an empty
            // spki_hash and false, while any string gives its UTF-8 bytes and true, so a
            // 44-character ASCII string becomes 44 bytes.
            @Nullable String hash = cert.publicKeyHash;
            if (hash == null) {
                hcBuilder.spki_hash(EMPTY_HASH);
                hcBuilder.trusted(Boolean.FALSE);
            } else {
                hcBuilder.spki_hash(ByteString.of(hash.getBytes(LookoutCharsets.UTF_8)));
                hcBuilder.trusted(Boolean.TRUE);
            }
            certificates.add(hcBuilder.build());
        }
        builder.certificate_chain(certificates);
        return builder.build();
    }
}
