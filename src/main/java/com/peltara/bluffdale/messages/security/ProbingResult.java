/*
 * Carries one endpoint probe report as a proto2 message on the Wire runtime: two required strings,
 * a repeated certificate chain and optional TLS session details. Instances are immutable and are
 * made either through the constructors or through Builder, whose build() rejects a missing
 * endpoint or resolved address. ProbingResultAdapter turns the message into bytes and back,
 * decoding field by field into a Builder, and also produces redacted copies. Tags the adapter does
 * not recognize are kept as unknown fields, carried into builders and equality, and written back
 * out on encode.
 */
package com.peltara.bluffdale.messages.security;

import text.StringBuilders;

import app.strings.NativeCore;

import okio.ByteString;

import com.peltara.events.StringBuilderUtils;
import com.peltara.bluffdale.messages.presence.HashUtil;
import com.peltara.bluffdale.messages.presence.ListHashUtil;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

/**
 * ProbingResult contains the report on the result of probing an endpoint.
 */
public final class ProbingResult extends Message<ProbingResult, ProbingResult.Builder> {
    static {
        // Registers this class with the native string decoder before any string is decoded
        NativeCore.register(ProbingResult.class, 587);
    }

    /**
     * Static initializers run in source order, so this adapter, whose constructor calls
     * NativeCore.decode, is built only after the registration above.
     */
    public static final ProtoAdapter<ProbingResult> ADAPTER = new ProbingResultAdapter();

    /**
     * Neither required string has a fallback value, so an absent one is caught in Builder.build()
     * instead of being filled in.
     */
    public static final String DEFAULT_ENDPOINT = null;

    public static final String DEFAULT_RESOLVED_IP_ADDRESS = null;

    /**
     * Endpoint that was probed
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String endpoint;

    /**
     * IP address to which the endpoint resolved
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String resolved_ip_address;

    /**
     * Certificate chain obtained in the process of probing
     */
    @WireField(
            tag = 3,
            adapter = "com.peltara.bluffdale.messages.security.HostCertificate#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<HostCertificate> certificate_chain;

    /**
     * Details of the negotiated TLS session
     */
    @WireField(
            tag = 4,
            adapter = "com.peltara.bluffdale.messages.security.TLSProtocolParameters#ADAPTER"
    )
    public final TLSProtocolParameters negotiated_tls_parameters;

    /**
     * Used for messages created in code, which carry no unknown fields.
     */
    public ProbingResult(String endpoint, String resolved_ip_address,
            List<HostCertificate> certificate_chain, TLSProtocolParameters negotiated_tls_parameters) {
        this(endpoint, resolved_ip_address, certificate_chain, negotiated_tls_parameters, ByteString.EMPTY);
    }

    public ProbingResult(String endpoint, String resolved_ip_address,
            List<HostCertificate> certificate_chain, TLSProtocolParameters negotiated_tls_parameters, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.endpoint = endpoint;
        this.resolved_ip_address = resolved_ip_address;
        // Stores an unmodifiable copy of the chain, so later edits to the caller's or builder's
        // list cannot change this message.
        this.certificate_chain = Internal.immutableCopyOf(NativeCore.decode(1671453181), certificate_chain);
        this.negotiated_tls_parameters = negotiated_tls_parameters;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.endpoint = endpoint;
        builder.resolved_ip_address = resolved_ip_address;
        // Gives the builder its own mutable copy, so edits made through the builder leave this
        // immutable message untouched.
        builder.certificate_chain = Internal.copyOf(certificate_chain);
        builder.negotiated_tls_parameters = negotiated_tls_parameters;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ProbingResult)) return false;
        ProbingResult o = (ProbingResult) other;
        // The required strings are compared with equals directly, while the optional TLS details
        // go through Internal.equals, which accepts null on either side. Unknown fields take part,
        // so two messages that differ only in unrecognized tags are unequal.
        return unknownFields().equals(o.unknownFields())
                && endpoint.equals(o.endpoint)
                && resolved_ip_address.equals(o.resolved_ip_address)
                && certificate_chain.equals(o.certificate_chain)
                && Internal.equals(negotiated_tls_parameters, o.negotiated_tls_parameters);
    }

    @Override
    public int hashCode() {
        // Reuses the value cached in the inherited hashCode field; zero means not yet computed, so
        // a hash that really is zero is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode() * 37;
            result = HashUtil.hashField(endpoint, result, 37);
            // Folds in resolved_ip_address and then the certificate list, each step feeding the
            // previous result forward, so the order of fields affects the hash.
            result = ListHashUtil.hashList(HashUtil.hashField(resolved_ip_address, result, 37), certificate_chain, 37);
            // Absent TLS details add zero instead of being skipped.
            result = result + (negotiated_tls_parameters != null ? negotiated_tls_parameters.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.decode(704325733));
        builder.append(Internal.sanitize(endpoint));
        builder.append(NativeCore.decode(70154331));
        builder.append(Internal.sanitize(resolved_ip_address));
        // Optional parts appear only when set, so an empty chain or null TLS details leave no
        // entry in the text.
        if (!certificate_chain.isEmpty()) {
            builder.append(NativeCore.decode(1702198249));
            builder.append(certificate_chain);
        }
        if (negotiated_tls_parameters != null) {
            builder.append(NativeCore.decode(1217466789));
            builder.append(negotiated_tls_parameters);
        }
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decode(1266342571), '}');
    }

    public static final class Builder extends Message.Builder<ProbingResult, Builder> {
        public String endpoint;

        public String resolved_ip_address;

        public List<HostCertificate> certificate_chain;

        public TLSProtocolParameters negotiated_tls_parameters;

        /**
         * Starts with an empty mutable list so the adapter's decode can add certificates one at a
         * time without going through the setter.
         */
        public Builder() {
            certificate_chain = Internal.newMutableList();
        }

        /**
         * Endpoint that was probed
         */
        public Builder endpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        /**
         * IP address to which the endpoint resolved
         */
        public Builder resolved_ip_address(String resolved_ip_address) {
            this.resolved_ip_address = resolved_ip_address;
            return this;
        }

        /**
         * Certificate chain obtained in the process of probing
         */
        public Builder certificate_chain(List<HostCertificate> certificate_chain) {
            // Rejects a list holding null elements; the list itself is kept by reference, so later
            // changes by the caller show up in this builder until build() copies it.
            Internal.checkElementsNotNull(certificate_chain);
            this.certificate_chain = certificate_chain;
            return this;
        }

        /**
         * Details of the negotiated TLS session
         */
        public Builder negotiated_tls_parameters(TLSProtocolParameters negotiated_tls_parameters) {
            this.negotiated_tls_parameters = negotiated_tls_parameters;
            return this;
        }

        @Override
        public ProbingResult build() {
        	// Only the two required strings are checked; the chain may be empty and the TLS
        	// details null.
        	if (endpoint == null || resolved_ip_address == null) {
        		// Internal.missingRequiredFields receives each value paired with a decoded label
        		// and returns the exception, which is thrown here.
        		throw Internal.missingRequiredFields(endpoint, NativeCore.decode(1765078303), resolved_ip_address, NativeCore.decode(954164194));
        	}
        	return new ProbingResult(endpoint, resolved_ip_address, certificate_chain, negotiated_tls_parameters, buildUnknownFields());
        }
    }

    public static final class ProbingResultAdapter extends ProtoAdapter<ProbingResult> {
        public ProbingResultAdapter() {
            // Proto2 syntax with length-delimited encoding, as for any embedded message.
            super(FieldEncoding.LENGTH_DELIMITED, ProbingResult.class, NativeCore.decode(1901799947), Syntax.PROTO_2, null, NativeCore.decode(1278058569));
        }

        @Override
        public int encodedSize(ProbingResult value) {
            // Sums each field's tagged size plus the raw unknown bytes; Wire counts a null
            // optional value as zero bytes, and an empty chain contributes nothing.
            return STRING.encodedSizeWithTag(1, value.endpoint)
            		+ STRING.encodedSizeWithTag(2, value.resolved_ip_address)
                    + HostCertificate.ADAPTER.asRepeated().encodedSizeWithTag(3, value.certificate_chain)
                    + TLSProtocolParameters.ADAPTER.encodedSizeWithTag(4, value.negotiated_tls_parameters)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ProbingResult value) throws IOException {
            // Fields are written in ascending tag order and the preserved unknown bytes come last;
            // null TLS details are omitted.
            STRING.encodeWithTag(writer, 1, value.endpoint);
            STRING.encodeWithTag(writer, 2, value.resolved_ip_address);
            HostCertificate.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.certificate_chain);
            TLSProtocolParameters.ADAPTER.encodeWithTag(writer, 4, value.negotiated_tls_parameters);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, ProbingResult value) throws IOException {
            // ReverseProtoWriter fills its buffer from the end, so writing the fields in the
            // reverse of the forward encoder's order yields bytes in the same tag order.
            writer.writeBytes(value.unknownFields());
            TLSProtocolParameters.ADAPTER.encodeWithTag(writer, 4, value.negotiated_tls_parameters);
            HostCertificate.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.certificate_chain);
            STRING.encodeWithTag(writer, 2, value.resolved_ip_address);
            STRING.encodeWithTag(writer, 1, value.endpoint);
        }

        @Override
        public ProbingResult decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag() returns -1 at the end of this message; a repeated tag 1, 2 or 4 overwrites
            // the earlier value, while each tag 3 appends one more certificate.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.endpoint(STRING.decode(reader)); break;
                    case 2: builder.resolved_ip_address(STRING.decode(reader)); break;
                    case 3: builder.certificate_chain.add(HostCertificate.ADAPTER.decode(reader)); break;
                    case 4: builder.negotiated_tls_parameters(TLSProtocolParameters.ADAPTER.decode(reader)); break;
                    default: {
                        // Unrecognized tags are consumed and recorded by the reader, then
                        // collected below, so they survive a decode and re-encode.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // Fails when the input lacked tag 1 or tag 2, because build() enforces the required
            // fields.
            return builder.build();
        }

        @Override
        public ProbingResult redact(ProbingResult value) {
            // Starts from a full copy; endpoint and resolved address stay unchanged because only
            // the nested messages are redacted.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.certificate_chain, HostCertificate.ADAPTER);
            if (builder.negotiated_tls_parameters != null) builder.negotiated_tls_parameters = TLSProtocolParameters.ADAPTER.redact(builder.negotiated_tls_parameters);
            // Unknown fields are cleared, so the redacted copy re-encodes only recognized tags.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
