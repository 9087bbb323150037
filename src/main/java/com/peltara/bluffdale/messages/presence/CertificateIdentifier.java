/*
 * Defines an immutable proto2 message with two byte-string fields, a required one at tag 100 and
 * an optional one at tag 200, and keeps any unknown fields met while decoding. The nested Builder
 * collects field values. Its build() rejects a missing tag-100 value, and newBuilder() copies an
 * instance back into a Builder. The adapter sizes, encodes and decodes instances with Wire's
 * reader and writers. Decoding goes through the Builder, so parsed bytes get the same
 * required-field check as hand-built messages.
 */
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

import okio.ByteString;

import app.strings.NativeCore;

import text.StringBuilders;

public final class CertificateIdentifier extends Message<CertificateIdentifier, CertificateIdentifier.Builder> {
    public static final ProtoAdapter<CertificateIdentifier> ADAPTER = new CertificateIdentifierAdapter();

    public static final ByteString DEFAULT_PUBLIC_KEY_SHA1 = ByteString.EMPTY;
    /**
     * Both defaults refer to the same empty ByteString.
     */
    public static final ByteString DEFAULT_SIGNATURE_SHA1 = DEFAULT_PUBLIC_KEY_SHA1;

    /**
     * equals and hashCode dereference this field without a null check, relying on build() having
     * rejected null.
     */
    @WireField(
            tag = 100,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            label = WireField.Label.REQUIRED
    )
    public final ByteString public_key_sha1;

    /**
     * This field may be null, so comparisons and hashing treat it null-tolerantly.
     */
    @WireField(
            tag = 200,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString signature_sha1;

    public CertificateIdentifier(ByteString public_key_sha1, ByteString signature_sha1) {
        // This form carries no unknown fields.
        this(public_key_sha1, signature_sha1, ByteString.EMPTY);
    }

    public CertificateIdentifier(ByteString public_key_sha1, ByteString signature_sha1, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.public_key_sha1 = public_key_sha1;
        this.signature_sha1 = signature_sha1;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.public_key_sha1 = public_key_sha1;
        builder.signature_sha1 = signature_sha1;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CertificateIdentifier)) return false;
        CertificateIdentifier o = (CertificateIdentifier) other;
        // Unknown fields take part in equality, so messages with identical declared fields but
        // different retained unknown bytes compare unequal.
        return unknownFields().equals(o.unknownFields())
                && public_key_sha1.equals(o.public_key_sha1)
                && Internal.equals(signature_sha1, o.signature_sha1);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
        // hash that really is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + public_key_sha1.hashCode();
            // A null signature adds 0: with unknown-field hash u and key hash k the result is
            // (u*37 + k)*37.
            result = result * 37 + (signature_sha1 != null ? signature_sha1.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // The text pieces come from NativeCore.getString lookups, and the signature segment is
        // appended only when that field is non-null.
        StringBuilder builder = StringBuilders.create(NativeCore.getString(2131288002));
        builder.append(public_key_sha1);
        if (signature_sha1 != null) builder.append(NativeCore.getString(1980420003)).append(signature_sha1);
        // StringBuilderUtils finishes the text with one more looked-up string and a closing '}'.
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(42005689), '}');
    }

    public static final class Builder extends Message.Builder<CertificateIdentifier, Builder> {
        public ByteString public_key_sha1;

        public ByteString signature_sha1;

        public Builder public_key_sha1(ByteString public_key_sha1) {
            this.public_key_sha1 = public_key_sha1;
            return this;
        }

        public Builder signature_sha1(ByteString signature_sha1) {
            this.signature_sha1 = signature_sha1;
            return this;
        }

        @Override
        public CertificateIdentifier build() {
            // Only the tag-100 field is checked, so the signature may stay null.
            if (public_key_sha1 == null) {
                throw Internal.missingRequiredFields(public_key_sha1, NativeCore.getString(10199137));
            }
            return new CertificateIdentifier(public_key_sha1, signature_sha1, buildUnknownFields());
        }
    }

    public static final class CertificateIdentifierAdapter extends ProtoAdapter<CertificateIdentifier> {
        public CertificateIdentifierAdapter() {
            // The arguments are length-delimited encoding, proto2 syntax, a looked-up type URL, a
            // null identity value and a looked-up source-file string.
            super(FieldEncoding.LENGTH_DELIMITED, CertificateIdentifier.class, NativeCore.getString(1361594254), Syntax.PROTO_2, null, NativeCore.getString(1552887433));
        }

        @Override
        public int encodedSize(CertificateIdentifier value) {
            // The size must match what encode writes, and Wire counts a null optional field as 0
            // bytes.
            return ProtoAdapter.BYTES.encodedSizeWithTag(100, value.public_key_sha1)
                    + ProtoAdapter.BYTES.encodedSizeWithTag(200, value.signature_sha1)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CertificateIdentifier value) throws IOException {
            ProtoAdapter.BYTES.encodeWithTag(writer, 100, value.public_key_sha1);
            ProtoAdapter.BYTES.encodeWithTag(writer, 200, value.signature_sha1);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, CertificateIdentifier value) throws IOException {
            // ReverseProtoWriter fills its output from the end backwards, so writing unknown
            // fields, then 200, then 100 gives the same byte order as the forward encode.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.BYTES.encodeWithTag(writer, 200, value.signature_sha1);
            ProtoAdapter.BYTES.encodeWithTag(writer, 100, value.public_key_sha1);
        }

        @Override
        public CertificateIdentifier decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the message's bytes are used up.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 100: builder.public_key_sha1(ProtoAdapter.BYTES.decode(reader)); break;
                    case 200: builder.signature_sha1(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // Skipped fields are recorded so that endMessageAndGetUnknownFields can
                        // return them for re-encoding.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // If the input lacked tag 100, build() throws here instead of returning a partial
            // message.
            return builder.build();
        }

        @Override
        public CertificateIdentifier redact(CertificateIdentifier value) {
            Builder builder = value.newBuilder();
            // Redaction only drops unknown fields and keeps both declared fields, and build()
            // still requires the tag-100 value.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
