/*
 * Holds one su pty scan result as an immutable proto2 message with two optional strings, a path
 * (tag 1) and a security context (tag 2), plus any unknown fields read from the wire. The nested
 * adapter reads bytes into a Builder field by field and then builds the message; when writing, it
 * emits the fields in tag order. newBuilder copies a message's values back into a Builder for
 * edits. The static ADAPTER is shared by every instance and is handed to the Message base by each
 * constructor.
 */
package com.peltara.bluffdale.messages.security;

import okio.ByteString;

import app.strings.NativeCore;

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

/**
 * Result of an su pty scan: a path and its security context.
 */
public final class SuPtyScan extends Message<SuPtyScan, SuPtyScan.Builder> {
    /**
     * Both defaults are null because the fields are optional with no declared default, so an
     * absent field stays null after decode.
     */
    public static final String DEFAULT_PATH = null;

    public static final String DEFAULT_SECURITY_CONTEXT = null;

    public static final ProtoAdapter<SuPtyScan> ADAPTER;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String path;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String security_context;

    static {
        // Runs once at class initialisation; ADAPTER is assigned here, after the NativeCore
        // registration, rather than at its declaration.
        NativeCore.registerClass(SuPtyScan.class, 395);
        ADAPTER = new SuPtyScanAdapter();
    }

    public SuPtyScan(String path, String security_context) {
        this(path, security_context, ByteString.EMPTY);
    }

    public SuPtyScan(String path, String security_context, ByteString unknownfields) {
        super(ADAPTER, unknownfields);
        this.path = path;
        this.security_context = security_context;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)  {
            return true;
        }

        if (!(other instanceof SuPtyScan))  {
            return false;
        }

        SuPtyScan that = (SuPtyScan)other;

        // Unknown fields take part in equality, so two scans with the same path and context but
        // different unrecognised bytes are unequal; null fields compare equal through
        // Internal.equals.
        return unknownFields().equals(that.unknownFields())
                && Internal.equals(path, that.path)
                && Internal.equals(security_context, that.security_context);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the Wire base field hashCode, with 0 meaning not yet computed, so
        // a hash that truly comes out as 0 is recomputed on each call. With unknown-field hash u,
        // path hash p and context hash s, the result is ((u*37)+p)*37+s, and a null field counts
        // as 0.
        int result = hashCode;
        if (result == 0) {
            result = (unknownFields().hashCode() * 37);
            result = (result + (path != null ? path.hashCode() : 0)) * 37;
            result = result + (security_context != null ? security_context.hashCode() : 0);
            hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // A null field is left out of the text entirely; values pass through Internal.sanitize
        // before being appended.
        if (path != null) {
            builder.append(NativeCore.getString(1537655987)).append(Internal.sanitize(path));
        }

        if (security_context != null) {
            builder.append(NativeCore.getString(440372742)).append(Internal.sanitize(security_context));
        }

        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1706814416), '}');
    }

    @Override
    public SuPtyScan.Builder newBuilder() {
        Builder builder = new Builder();
        builder.path = path;
        builder.security_context = security_context;
        // Carrying the unknown fields over keeps unrecognised bytes across a round trip through
        // the builder.
        builder.addUnknownFields(unknownFields());

        return builder;
    }

    public static final class Builder extends Message.Builder<SuPtyScan, SuPtyScan.Builder> {

        public String path;

        public String security_context;

        public Builder() {
        }

        public SuPtyScan.Builder path(String path) {
            this.path = path;
            return this;
        }

        public SuPtyScan.Builder security_context(String security_context) {
            this.security_context = security_context;
            return this;
        }

        @Override
        public SuPtyScan build() {
            // Both fields are optional, so build() never rejects a builder, and unset fields stay
            // null.
            return new SuPtyScan(path, security_context, buildUnknownFields());
        }
    }

    public static final class SuPtyScanAdapter extends ProtoAdapter<SuPtyScan> {
        public SuPtyScanAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SuPtyScan.class, NativeCore.getString(1001179980), Syntax.PROTO_2,
                    null, NativeCore.getString(1389301063));

        }

        @Override
        public int encodedSize(SuPtyScan value) {
            // A null field adds 0 bytes. For path "ab" the cost is one key byte (field 1, wire
            // type 2 gives 10), one length byte and two data bytes, 4 in all.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.path)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.security_context)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SuPtyScan value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.path);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.security_context);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, SuPtyScan value) throws IOException {
            // The reverse writer fills from the end, so the steps run opposite to
            // encode(ProtoWriter) and the bytes come out the same: tag 1, tag 2, then unknown
            // fields.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.security_context);
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.path);
        }

        @Override
        public SuPtyScan decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // once nextTag returns -1 at the end of this message.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();

                if (tag == -1) {
                    break;
                }

                switch (tag) {
                    case 1:
                        // A repeated tag overwrites the earlier value, so the last occurrence
                        // wins.
                        builder.path(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.security_context(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are kept, not dropped, and return as the unknown
                        // fields collected after the loop.
                        reader.readUnknownField(tag);
                }
            }

            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public SuPtyScan redact(SuPtyScan value) {
            // No field is marked redacted, so redaction keeps path and context and only discards
            // unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

    }
}
