/*
 * Defines a proto2 Wire message with two optional fields and its status enum: a status at tag 1
 * and an unsigned 32-bit priority at tag 2. The nested adapter converts instances to bytes and
 * back. Encoding writes the present fields in tag order, followed by any retained unknown bytes.
 * Decoding fills a Builder field by field and calls build() once the message ends. A status number
 * the enum cannot map is kept as an unknown field rather than dropped.
 */
package com.peltara.bluffdale.messages.types;

import text.StringBuilders;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

import app.strings.NativeCore;

public final class VpnState extends Message {
    public static final ProtoAdapter<VpnState> ADAPTER = new ProtoAdapter_VpnState();

    @WireField(
            adapter = "com.peltara.bluffdale.messages.types.VpnState$VpnStatus#ADAPTER",
            tag = 1
    )
    @Deprecated
    public final VpnStatus status;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 2
    )
    @Deprecated
    public final Integer priority;

    static {
        VpnStatus defaultStatus = VpnStatus.UNKNOWN;
    }

    public VpnState(VpnStatus status, Integer priority, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.status = status;
        this.priority = priority;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VpnState)) return false;
        VpnState o = (VpnState) other;
        // Retained unknown fields count toward equality, so two messages with the same status and
        // priority but different unknown bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(status, o.status)
                && Internal.equals(priority, o.priority);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; with
        // both fields null the result is unknownFields().hashCode() times 37 times 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (priority != null ? priority.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.status = this.status;
        builder.priority = this.priority;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (status != null) {
            builder.append(NativeCore.d(1883277798));
            builder.append(status);
        }
        if (priority != null) {
            builder.append(NativeCore.d(362104708));
            builder.append(priority);
        }
        return StringBuilders.replaceRangeAndAppend(builder, 0, 2, NativeCore.d(1236839415), '}');
    }

    public static final class Builder extends Message.Builder {
        public VpnStatus status;

        public Integer priority;

        public Builder() {
        }

        @Override
        public VpnState build() {
            // Each call makes a new message from the builder's current values, so the builder can
            // be changed and built again without affecting messages already built.
            return new VpnState(status, priority, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_VpnState extends ProtoAdapter<VpnState> {
        public ProtoAdapter_VpnState() {
            super(FieldEncoding.LENGTH_DELIMITED, VpnState.class, NativeCore.d(1965366991), Syntax.PROTO_2, null,
                    NativeCore.d(1192672133));
        }

        @Override
        public int encodedSize(VpnState value) {
            // Wire's sizing helpers return 0 for a null value, so an absent field adds no bytes;
            // this total has to match exactly what encode writes.
            return VpnState.VpnStatus.ADAPTER.encodedSizeWithTag(1, value.status)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.priority)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, VpnState value) throws IOException {
            VpnState.VpnStatus.ADAPTER.encodeWithTag(writer, 1, value.status);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.priority);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, VpnState value) throws IOException {
            // The reverse writer fills its buffer from the end, so the parts go in last to first
            // to produce the same byte order as the forward encode.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.priority);
            VpnState.VpnStatus.ADAPTER.encodeWithTag(writer, 1, value.status);
        }

        @Override
        public VpnState decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be handed back to endMessageAndGetUnknownFields after the loop;
            // nextTag returns -1 once this message ends, and a repeated tag overwrites the earlier
            // value, so the last occurrence wins.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                case 1: {
                    try {
                        builder.status = VpnState.VpnStatus.ADAPTER.decode(reader);
                    } catch (EnumConstantNotFoundException e) {
                        // fromValue yields null for numbers other than 0 to 2, which makes the
                        // enum adapter throw; the raw number is kept as a varint unknown field at
                        // tag 1, so status 7 survives a decode and re-encode while the status
                        // field stays null.
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                    break;
                }
                case 2: builder.priority = ProtoAdapter.UINT32.decode(reader); break;
                default: {
                    reader.readUnknownField(tag);
                }}
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public VpnState redact(VpnState value) {
            // Only the unknown fields are removed; status and priority are carried over unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public enum VpnStatus implements WireEnum {
        @Deprecated
        UNKNOWN(0),

        @Deprecated
        RUNNING(1),

        @Deprecated
        PAUSED_CAUSE_THIRD_PARTY_VPN(2);

        public static final ProtoAdapter<VpnStatus> ADAPTER = new ProtoAdapter_VpnStatus();

        public final int value;

        VpnStatus(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        public static final class ProtoAdapter_VpnStatus extends EnumAdapter<VpnStatus> {
            public ProtoAdapter_VpnStatus() {
                super(VpnStatus.class, Syntax.PROTO_2, VpnStatus.UNKNOWN);
            }

            @Override
            public VpnStatus fromValue(int value) {
                // Any other number returns null, which the enum adapter reports as an unrecognized
                // constant.
                switch (value) {
                    case 0: return UNKNOWN;
                    case 1: return RUNNING;
                    case 2: return PAUSED_CAUSE_THIRD_PARTY_VPN;
                    default: return null;
                }
            }
        }
    }
}
