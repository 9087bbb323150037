/*
 * Holds one optional flag under tag 1 as an immutable proto2 message. The nested Builder creates
 * instances, and the nested Adapter, reachable as ADAPTER, computes size, encodes and decodes the
 * protobuf form. Tags other than 1 are preserved as unknown-field bytes, which affect equals and
 * hashCode, travel through newBuilder and re-encoding, and are dropped by redact.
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
 *  System Advisor settings
 */
public final class SystemAdvisorSettings extends Message<SystemAdvisorSettings, SystemAdvisorSettings.Builder> {

    public static final Adapter ADAPTER = new Adapter();

    /**
     *  Enable System Advisor
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean enabled;

    /**
     * The caller supplies the unknown-field bytes directly, using ByteString.EMPTY for none. A
     * null enabled leaves tag 1 out of the encoded form.
     */
    public SystemAdvisorSettings(Boolean enabled, ByteString unknownFields) {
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
        if (!(other instanceof SystemAdvisorSettings)) return false;
        SystemAdvisorSettings o = (SystemAdvisorSettings) other;
        // Equality needs both the flag and the unknown-field bytes to match, so a message decoded
        // with an extra tag never equals one built without it.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(enabled, o.enabled);
    }

    @Override
    public int hashCode() {
        // The value is stored in the inherited hashCode field on first use; if it works out to
        // exactly 0, it is recomputed on later calls.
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
        // Output includes the decrypted prefix and the flag only when the flag is non-null, and
        // StringBuilderUtils.replaceAndAppend produces the final text.
        StringBuilder builder = new StringBuilder();
        if (enabled != null) {
            builder.append(NativeCore.decrypt(1226026488)).append(enabled);
        }
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decrypt(1733882827), '}');
    }

    /**
     * Only field access is offered, with no fluent setter; decode writes enabled directly and
     * build snapshots it together with the collected unknown bytes.
     */
    public static final class Builder extends Message.Builder<SystemAdvisorSettings, Builder> {

        public Boolean enabled;

        public Builder() {
        }

        @Override
        public SystemAdvisorSettings build() {
            return new SystemAdvisorSettings(enabled, buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<SystemAdvisorSettings> {
        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SystemAdvisorSettings.class, NativeCore.decrypt(662727268), Syntax.PROTO_2, null, NativeCore.decrypt(2053784111));
        }

        @Override
        public int encodedSize(SystemAdvisorSettings value) {
            // Returns 0 plus the unknown bytes when the flag is null, and 2 plus the unknown bytes
            // when it is set, since a key byte and one varint byte encode a boolean.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enabled)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SystemAdvisorSettings value) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, SystemAdvisorSettings value) throws IOException {
            writer.writeBytes(value.unknownFields());
            // Comes after the unknown bytes in code so that, in the final output, tag 1 precedes
            // them, matching the forward encode.
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled);
        }

        @Override
        public SystemAdvisorSettings decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The loop ends when nextTag returns -1. The token ties the unknown-field buffer to
            // this message, so it must be closed before build.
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
        public SystemAdvisorSettings redact(SystemAdvisorSettings value) {
            // Produces a copy with the same flag and no unknown-field bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
