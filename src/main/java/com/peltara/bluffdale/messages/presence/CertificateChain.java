package com.peltara.bluffdale.messages.presence;

import com.peltara.events.StringBuilderUtils;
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

import okio.ByteString;

import app.strings.NativeCore;

/**
 * Wire message holding an ordered, repeated list of certificate identifiers. An empty list encodes
 * to nothing, the same as an absent field.
 */
public final class CertificateChain extends Message<CertificateChain, CertificateChain.Builder> {
    public static final ProtoAdapter<CertificateChain> ADAPTER = new CertificateChainAdapter();

    @WireField(
            tag = 100, 
            adapter = "com.peltara.bluffdale.messages.presence.CertificateIdentifier#ADAPTER", 
            label = WireField.Label.REPEATED
    )
    public final List<CertificateIdentifier> certificate_identifiers;

    public CertificateChain(List<CertificateIdentifier> certificate_identifiers) {
        this(certificate_identifiers, ByteString.EMPTY);
    }

    public CertificateChain(List<CertificateIdentifier> certificate_identifiers,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Takes an unmodifiable copy, so later changes to the caller's list do not reach the
        // message. A null list or a null element makes this throw.
        this.certificate_identifiers = Internal.immutableCopyOf(NativeCore.getString(1454507598), certificate_identifiers);
    }

    @Override
    public CertificateChain.Builder newBuilder() {
        Builder builder = new Builder();
        // Gives the builder a mutable copy, so editing the builder leaves this message's list
        // untouched.
        builder.certificate_identifiers = Internal.copyOf(certificate_identifiers);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CertificateChain)) return false;
        CertificateChain that = (CertificateChain) other;
        // List equality is order-sensitive, so the same identifiers in a different order are not
        // equal.
        return unknownFields().equals(that.unknownFields())
                && certificate_identifiers.equals(that.certificate_identifiers);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + certificate_identifiers.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!certificate_identifiers.isEmpty()) builder.append(NativeCore.getString(2025870854)).append(certificate_identifiers);
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1382030801), '}');
    }

    public static final class Builder extends Message.Builder<CertificateChain, Builder> {
        public List<CertificateIdentifier> certificate_identifiers;

        public Builder() {
            // Starts with an empty mutable list so that decode can append to it directly.
            certificate_identifiers = Internal.newMutableList();
        }

        /**
         * Rejects null elements but keeps the caller's list itself rather than a copy. Edits to
         * that list before build() are therefore seen, and build() then copies it.
         */
        public Builder certificate_identifiers(
                List<CertificateIdentifier> certificate_identifiers) {
            Internal.checkElementsNotNull(certificate_identifiers);
            this.certificate_identifiers = certificate_identifiers;
            return this;
        }

        @Override
        public CertificateChain build() {
            return new CertificateChain(certificate_identifiers, buildUnknownFields());
        }
    }

    public static final class CertificateChainAdapter extends ProtoAdapter<CertificateChain> {
        public CertificateChainAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CertificateChain.class, NativeCore.getString(583887764), Syntax.PROTO_2, null, NativeCore.getString(170485803));
        }

        @Override
        public final int encodedSize(CertificateChain value) {
            // Each element is written as its own tag-100 record, since message elements cannot be
            // packed.
            return CertificateIdentifier.ADAPTER.asRepeated().encodedSizeWithTag(100, value.certificate_identifiers)
                    + value.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter writer, CertificateChain value) throws IOException {
            CertificateIdentifier.ADAPTER.asRepeated().encodeWithTag(writer, 100, value.certificate_identifiers);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public final void encode(ReverseProtoWriter writer, CertificateChain value) throws IOException {
            writer.writeBytes(value.unknownFields());
            CertificateIdentifier.ADAPTER.asRepeated().encodeWithTag(writer, 100, value.certificate_identifiers);
        }

        @Override
        public final CertificateChain decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Each occurrence of tag 100 appends one element, so the list keeps wire
                    // order.
                    case 100: builder.certificate_identifiers.add(CertificateIdentifier.ADAPTER.decode(reader)); break;
                    default: reader.readUnknownField(tag); break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Applies CertificateIdentifier's own redaction to each element in the builder's copy,
         * leaving the original message's list unchanged. Unknown fields are then dropped.
         */
        @Override
        public final CertificateChain redact(CertificateChain value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.certificate_identifiers, CertificateIdentifier.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
