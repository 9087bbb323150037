/*
 * Holds an optional text field under tag 1 and an optional flag under tag 2 as an immutable proto2
 * message. The nested Builder collects values, and the nested Adapter, shared as ADAPTER, converts
 * between the message and protobuf bytes. Bytes under other tags pass through as unknown fields,
 * which are kept by newBuilder, written after the known fields, and counted in equals and
 * hashCode.
 */
package com.peltara.settings.events.device;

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

import com.peltara.events.StringBuilderUtils;

/**
 *  Smishing Settings
 */
public final class SmishingSettings extends Message<SmishingSettings, SmishingSettings.Builder> {

    public static final Adapter ADAPTER = new Adapter();

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String message;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean enabled;

    /**
     * Parameters come as enabled then message, the reverse of their tag order. Their types differ,
     * so a swapped call does not compile. Null for either means that tag is absent.
     */
    public SmishingSettings(Boolean enabled, String message, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.message = message;
        this.enabled = enabled;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.message = message;
        builder.enabled = enabled;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SmishingSettings)) return false;
        SmishingSettings o = (SmishingSettings) other;
        // Compares the unknown bytes first, then the text and the flag; null fields match only
        // null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(message, o.message)
                && Internal.equals(enabled, o.enabled);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Cached in the inherited hashCode field after the first computation. The text hash is
        // folded in before the flag, each through a multiply-by-37 step, so swapping the order
        // would change every stored hash.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (message != null ? message.hashCode() : 0);
            result = result * 37 + (enabled != null ? enabled.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (message != null) {
            // The text is passed through Internal.sanitize before it is appended, while the flag
            // is appended as is.
            builder.append(NativeCore.decrypt(2030011556)).append(Internal.sanitize(message));
        }
        if (enabled != null) {
            builder.append(NativeCore.decrypt(344459981)).append(enabled);
        }
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decrypt(2139934829), '}');
    }

    public static final class Builder extends Message.Builder<SmishingSettings, Builder> {

        public String message;

        public Boolean enabled;

        public Builder() {
        }

        @Override
        public SmishingSettings build() {
            return new SmishingSettings(enabled, message, buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<SmishingSettings> {
        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SmishingSettings.class, NativeCore.decrypt(425219591), Syntax.PROTO_2, null, NativeCore.decrypt(39286405));
        }

        @Override
        public int encodedSize(SmishingSettings value) {
            // The string costs a key byte, a varint length and its UTF-8 bytes. For example,
            // message "hi" with enabled=true and no unknown fields gives 1+1+2 bytes for tag 1
            // plus 2 for tag 2, or 6 bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.message)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.enabled)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SmishingSettings value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message);
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enabled);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, SmishingSettings value) throws IOException {
            // Runs in reverse order of the forward encode, unknown bytes first and tag 1 last,
            // because ReverseProtoWriter prepends each write.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enabled);
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message);
        }

        @Override
        public SmishingSettings decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Fields are assigned straight onto the builder's public fields. A repeated tag keeps
            // only its last value, and unrecognised tags are saved by the reader for the
            // unknown-field bytes.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.message = ProtoAdapter.STRING.decode(reader); break;
                    case 2: builder.enabled = ProtoAdapter.BOOL.decode(reader); break;
                    default: reader.readUnknownField(tag); break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public SmishingSettings redact(SmishingSettings value) {
            // Redaction keeps both the text and the flag and clears only the unknown-field bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
