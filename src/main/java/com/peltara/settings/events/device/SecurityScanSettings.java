/*
 * Holds one optional flag under tag 1 as an immutable proto2 message. A Builder is used for
 * construction, and a nested Adapter, exposed as ADAPTER, sizes, writes and reads the message in
 * the protobuf wire format. Any other tag is carried along as unknown-field bytes, which equality,
 * hashing and re-encoding include and which redact strips.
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

public final class SecurityScanSettings extends Message<SecurityScanSettings, SecurityScanSettings.Builder> {

    public static final Adapter ADAPTER = new Adapter();

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean enabled;

    /**
     * This is the only constructor, so callers must pass the unknown fields explicitly, using
     * ByteString.EMPTY when there are none. A null enabled means tag 1 is absent.
     */
    public SecurityScanSettings(Boolean enabled, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.enabled = enabled;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.enabled = enabled;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SecurityScanSettings)) return false;
        SecurityScanSettings o = (SecurityScanSettings) other;
        // Two messages are equal only when both the flag and the raw unknown bytes match; a null
        // flag equals only another null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(enabled, o.enabled);
    }

    @Override
    public int hashCode() {
        // Computed on first call and cached in the inherited hashCode field; a null flag
        // contributes 0, leaving the unknown-field hash multiplied by 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (enabled != null ? enabled.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Only a non-null flag produces output; the decrypted prefix and the final
        // StringBuilderUtils.replaceAndAppend call shape the rest of the text.
        StringBuilder builder = new StringBuilder();
        if (enabled != null) {
            builder.append(NativeCore.decrypt(1902625283)).append(enabled);
        }
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decrypt(179039283), '}');
    }

    /**
     * Has no setter methods, so callers and decode assign the public enabled field directly before
     * calling build.
     */
    public static final class Builder extends Message.Builder<SecurityScanSettings, Builder> {

        public Boolean enabled;

        public Builder() {
        }

        @Override
        public SecurityScanSettings build() {
            return new SecurityScanSettings(enabled, buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<SecurityScanSettings> {
        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SecurityScanSettings.class, NativeCore.decrypt(1996081472), Syntax.PROTO_2, null, NativeCore.decrypt(2118848918));
        }

        @Override
        public int encodedSize(SecurityScanSettings value) {
            // A set flag costs 2 bytes, a 0x08 key (tag 1, varint type) plus one value byte, and
            // the raw unknown bytes are added on top. A null flag adds nothing.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enabled)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SecurityScanSettings value) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, SecurityScanSettings value) throws IOException {
            // Writes the unknown bytes first because the reverse writer prepends, so they still
            // end up after tag 1 in the output.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled);
        }

        @Override
        public SecurityScanSettings decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // Reads until nextTag returns -1. A repeated tag 1 replaces the earlier value, and any
            // other tag is buffered by the reader and attached to the builder once the token is
            // closed.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.enabled = ProtoAdapter.BOOL.decode(reader); break;
                    default: reader.readUnknownField(tag); break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public SecurityScanSettings redact(SecurityScanSettings value) {
            // Keeps the flag and discards only the unknown-field bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
