/*
 * Immutable Wire protobuf message carrying four optional string fields of a Play Integrity reply,
 * plus any unrecognized fields kept as raw bytes. Instances come either from the Builder, whose
 * build passes its fields and collected unknown bytes to the full constructor, or from the nested
 * adapter, which reads tagged fields off the wire into a Builder. The adapter also sizes and
 * writes instances in forward and reverse order. newBuilder copies an instance back into a Builder
 * so it can be changed and rebuilt.
 */
package com.peltara.bluffdale.messages.types;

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

/**
 * Protocol Buffer response payload for Google Play Integrity
 */
public final class PlayIntegrityResponse extends Message<PlayIntegrityResponse, PlayIntegrityResponse.Builder> {
    /**
     * Shared codec that the constructor passes to the Message superclass and that callers use to
     * encode and decode; it is assigned inside the static block, after the NativeCore.initClass
     * call.
     */
    public static final ProtoAdapter<PlayIntegrityResponse> ADAPTER;

    static {
        NativeCore.initClass(PlayIntegrityResponse.class, 382);
        ADAPTER = new PlayIntegrityResponseAdapter();
    }

    /**
     * All four defaults are null, so an absent field reads as null rather than as an empty string;
     * the constructor never falls back to these constants.
     */
    public static final String DEFAULT_RESPONSE_TOKEN = null;

    public static final String DEFAULT_NONCE_BASE64 = null;

    public static final String DEFAULT_ERROR_CODE = null;

    public static final String DEFAULT_GCP_PROJECT_NUMBER = null;

    /**
     * The tag numbers 1 to 4 in these annotations must agree with the numbers used in the
     * adapter's size, encode and decode methods below.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String response_token;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String nonce_base64;

    /**
     * The error code sent in the response as a string
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String error_code;

    /**
     * The GCP project number
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String gcp_project_number;

    /**
     * Convenience form for a message with no unrecognized fields; it delegates with
     * ByteString.EMPTY.
     */
    public PlayIntegrityResponse(String response_token, String nonce_base64, String error_code, String gcp_project_number) {
        this(response_token, nonce_base64, error_code, gcp_project_number, ByteString.EMPTY);
    }

    /**
     * Stores the strings as given, null included, with no validation; the unknown bytes are held
     * by the superclass and are written out again on encode.
     */
    public PlayIntegrityResponse(String response_token, String nonce_base64, String error_code, String gcp_project_number, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.response_token = response_token;
        this.nonce_base64 = nonce_base64;
        this.error_code = error_code;
        this.gcp_project_number = gcp_project_number;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown bytes, so calling build() on an unchanged builder
        // yields an instance equal to this one.
        Builder builder = new Builder();
        builder.response_token = response_token;
        builder.nonce_base64 = nonce_base64;
        builder.error_code = error_code;
        builder.gcp_project_number = gcp_project_number;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PlayIntegrityResponse)) return false;
        PlayIntegrityResponse o = (PlayIntegrityResponse) other;
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different unrecognized bytes are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(response_token, o.response_token)
                && Internal.equals(nonce_base64, o.nonce_base64)
                && Internal.equals(error_code, o.error_code)
                && Internal.equals(gcp_project_number, o.gcp_project_number);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // message whose real hash is 0 is recomputed on each call. Fields fold in as
        // ((((u*37+a)*37+b)*37+c)*37+d), a null contributes 0, and int overflow wraps.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (response_token != null ? response_token.hashCode() : 0);
            result = result * 37 + (nonce_base64 != null ? nonce_base64.hashCode() : 0);
            result = result * 37 + (error_code != null ? error_code.hashCode() : 0);
            result = result * 37 + (gcp_project_number != null ? gcp_project_number.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null fields are printed, in tag order, each as a label string followed by the
        // value escaped by Internal.sanitize.
        if (response_token != null) builder.append(NativeCore.getString(1484928114)).append(Internal.sanitize(response_token));
        if (nonce_base64 != null) builder.append(NativeCore.getString(1762078629)).append(Internal.sanitize(nonce_base64));
        if (error_code != null) builder.append(NativeCore.getString(735512351)).append(Internal.sanitize(error_code));
        if (gcp_project_number != null) builder.append(NativeCore.getString(1868226860)).append(Internal.sanitize(gcp_project_number));
        // The accumulated text is handed to StringBuilderUtils together with the span 0 to 2, a
        // prefix string and a closing brace, which assembles the final form.
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1465485647), '}');
    }

    /**
     * Mutable counterpart of the message. Setters return this for chaining and can be called in
     * any order; the last value set for a field wins.
     */
    public static final class Builder extends Message.Builder<PlayIntegrityResponse, Builder> {
        public String response_token;

        public String nonce_base64;

        public String error_code;

        public String gcp_project_number;

        public Builder() {
        }

        public Builder response_token(String response_token) {
            this.response_token = response_token;
            return this;
        }

        public Builder nonce_base64(String nonce_base64) {
            this.nonce_base64 = nonce_base64;
            return this;
        }

        /**
         * The error code sent in the response as a string
         */
        public Builder error_code(String error_code) {
            this.error_code = error_code;
            return this;
        }

        /**
         * The GCP project number
         */
        public Builder gcp_project_number(String gcp_project_number) {
            this.gcp_project_number = gcp_project_number;
            return this;
        }

        @Override
        public PlayIntegrityResponse build() {
            // Each call creates a new instance from the current state, so the builder can keep
            // being used afterwards.
            return new PlayIntegrityResponse(response_token, nonce_base64, error_code, gcp_project_number, buildUnknownFields());
        }
    }

    public static final class PlayIntegrityResponseAdapter extends ProtoAdapter<PlayIntegrityResponse> {
        public PlayIntegrityResponseAdapter() {
            // The arguments follow Wire's ProtoAdapter order: the encoding used when this message
            // is nested as a field, the message class, the type URL, proto2 syntax, no identity
            // value, and the source file name.
            super(FieldEncoding.LENGTH_DELIMITED, PlayIntegrityResponse.class, NativeCore.getString(1894655223), Syntax.PROTO_2, null, NativeCore.getString(763122354));
        }

        @Override
        public final int encodedSize(PlayIntegrityResponse value) {
            // A null field adds 0 bytes because Wire skips it. A present field costs a key byte, a
            // length varint and its UTF-8 bytes; for example, response_token "abc" gives 1 + 1 + 3
            // = 5 bytes.
            return STRING.encodedSizeWithTag(1, value.response_token)
                    + STRING.encodedSizeWithTag(2, value.nonce_base64)
                    + STRING.encodedSizeWithTag(3, value.error_code)
                    + STRING.encodedSizeWithTag(4, value.gcp_project_number)
                    + value.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter writer, PlayIntegrityResponse value) throws IOException {
            // Writes fields in ascending tag order, skipping nulls, and then appends the preserved
            // unknown bytes verbatim.
            STRING.encodeWithTag(writer, 1, value.response_token);
            STRING.encodeWithTag(writer, 2, value.nonce_base64);
            STRING.encodeWithTag(writer, 3, value.error_code);
            STRING.encodeWithTag(writer, 4, value.gcp_project_number);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public final void encode(ReverseProtoWriter writer, PlayIntegrityResponse value) throws IOException {
            // ReverseProtoWriter fills its buffer from the end, so writing the unknown bytes first
            // and then tags 4 down to 1 yields the same byte order as the forward encode.
            writer.writeBytes(value.unknownFields());
            STRING.encodeWithTag(writer, 4, value.gcp_project_number);
            STRING.encodeWithTag(writer, 3, value.error_code);
            STRING.encodeWithTag(writer, 2, value.nonce_base64);
            STRING.encodeWithTag(writer, 1, value.response_token);
        }

        @Override
        public final PlayIntegrityResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessageAndGetUnknownFields
            // after the loop; nextTag returns -1 once this message's bytes are used up.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // A repeated tag overwrites the earlier value, so the last occurrence on the
                    // wire wins, as proto2 specifies for singular fields.
                    case 1:
                        builder.response_token(STRING.decode(reader));
                        break;
                    case 2:
                        builder.nonce_base64(STRING.decode(reader));
                        break;
                    case 3:
                        builder.error_code(STRING.decode(reader));
                        break;
                    case 4:
                        builder.gcp_project_number(STRING.decode(reader));
                        break;
                    default:
                        // An unrecognized tag is skipped, but the reader keeps its bytes and they
                        // are attached below, so they survive a decode-then-encode round trip.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public final PlayIntegrityResponse redact(PlayIntegrityResponse value) {
            // Keeps all four strings, since none is marked redacted, and drops only the
            // unrecognized fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
