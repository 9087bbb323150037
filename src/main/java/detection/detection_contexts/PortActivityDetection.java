/*
 * Defines a proto2 message, built with the Wire library, that records one network activity
 * detection: a protocol type (TCP or UDP), a source address string and a local port. Instances are
 * immutable. The Builder collects field values, and build() passes them to the four-argument
 * constructor together with any unknown fields kept from decoding. PortActivityDetectionAdapter
 * serializes fields 1 to 3 and rebuilds messages through the Builder. ProtocolType and its adapter
 * map the enum to wire numbers 1 and 2.
 */
package detection.detection_contexts;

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

public final class PortActivityDetection extends Message<PortActivityDetection, PortActivityDetection.Builder> {
    public static final String DEFAULT_SOURCE_ADDRESS = null;

    public static final ProtoAdapter<PortActivityDetection> ADAPTER;

    /**
     * Assigned in the static block. The constructor does not substitute these defaults for null
     * arguments, so a field absent from the input stays null on the message.
     */
    public static final ProtocolType DEFAULT_TYPE;

    public static final Integer DEFAULT_LOCAL_PORT;

    @WireField(
            tag = 1,
            adapter = "detection.detection_contexts.PortActivityDetection$ProtocolType#ADAPTER"
    )
    public final ProtocolType type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String source_address;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer local_port;

    // The class is registered before the adapter is created, since the adapter reads encoded strings.
    static {
        NativeCore.register(PortActivityDetection.class, 296);
        ADAPTER = new PortActivityDetectionAdapter();
        DEFAULT_TYPE = ProtocolType.TCP;
        DEFAULT_LOCAL_PORT = 0;
    }

    public PortActivityDetection(ProtocolType type, String source_address, Integer local_port) {
        this(type, source_address, local_port, ByteString.EMPTY);
    }

    /**
     * Takes unknownFields so that fields read under unrecognized tags survive a decode and encode
     * round trip. Message keeps these bytes, and the adapter writes them back after the known
     * fields.
     */
    public PortActivityDetection(ProtocolType type, String source_address, Integer local_port,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.source_address = source_address;
        this.local_port = local_port;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.source_address = source_address;
        builder.local_port = local_port;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PortActivityDetection)) return false;
        PortActivityDetection o = (PortActivityDetection) other;
        // Unknown field bytes are compared first, then each field through the null-safe
        // Internal.equals, so two messages with the same null fields are equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(source_address, o.source_address)
                && Internal.equals(local_port, o.local_port);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache field inherited from Message, and 0 means not yet computed, so a
        // message whose hash really is 0 recomputes it on every call. Each step multiplies the
        // running value by 37 and adds the next field's hash, with null counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (source_address != null ? source_address.hashCode() : 0);
            result = result * 37 + (local_port != null ? local_port.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) {
            // Each present field appends a label from NativeCore.decode followed by its value.
            // Null fields are skipped entirely.
            builder.append(NativeCore.decode(1053691654));
            builder.append(type);
        }
        if (source_address != null) {
            builder.append(NativeCore.decode(1468833401));
            builder.append(Internal.sanitize(source_address));
        }
        if (local_port != null) {
            builder.append(NativeCore.decode(1115468359));
            builder.append(local_port);
        }
        // The assembled text, the range 0 to 2, another decoded string and a closing brace go to
        // StringBuilderUtils.replaceAndAppend, whose result is returned.
        return com.peltara.events.StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decode(106163659), '}');
    }

    public enum ProtocolType implements WireEnum {
        /**
         * TCP protocol
         */
        TCP(1),

        /**
         * UDP protocol
         */
        UDP(2);

        public static final ProtoAdapter<ProtocolType> ADAPTER = new ProtocolTypeAdapter();

        /**
         * The number written on the wire: 1 for TCP, 2 for UDP.
         */
        public final int value;

        ProtocolType(int value) {
            this.value = value;
        }

        /**
         * Return the constant for {@code value} or null.
         */
        public static ProtocolType fromValue(int value) {
            // Any other number, such as 0 or 3, gives null, which EnumAdapter turns into an
            // EnumConstantNotFoundException during decoding.
            switch (value) {
                case 1: return TCP;
                case 2: return UDP;
                default: return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }

        public static final class ProtocolTypeAdapter extends EnumAdapter<ProtocolType> {
            public ProtocolTypeAdapter() {
                super(ProtocolType.class, Syntax.PROTO_2, null);
            }

            @Override
            public final ProtocolType fromValue(int value) {
                return ProtocolType.fromValue(value);
            }
        }
    }

    public static final class Builder extends Message.Builder<PortActivityDetection, Builder> {
        public ProtocolType type;

        public String source_address;

        public Integer local_port;

        public Builder() {
        }

        public Builder type(ProtocolType type) {
            this.type = type;
            return this;
        }

        public Builder source_address(String source_address) {
            this.source_address = source_address;
            return this;
        }

        public Builder local_port(Integer local_port) {
            this.local_port = local_port;
            return this;
        }

        @Override
        public PortActivityDetection build() {
            return new PortActivityDetection(type, source_address, local_port, buildUnknownFields());
        }
    }

    public static final class PortActivityDetectionAdapter extends ProtoAdapter<PortActivityDetection> {
        public PortActivityDetectionAdapter() {
            // LENGTH_DELIMITED makes this message a length-prefixed byte block when it is nested
            // in another message. The type URL and source file arguments are taken from
            // NativeCore.decode.
            super(FieldEncoding.LENGTH_DELIMITED, PortActivityDetection.class, NativeCore.decode(1074776511), Syntax.PROTO_2, null, NativeCore.decode(1023100676));
        }

        @Override
        public int encodedSize(PortActivityDetection value) {
            // Sums the tagged size of each field plus the raw unknown bytes, and
            // encodedSizeWithTag gives 0 for a null field. Example: type UDP costs 2 bytes (tag
            // byte 0x08 and varint 2), and local_port 8080 costs 3 bytes (tag byte 0x18 and a
            // 2-byte varint).
            return ProtocolType.ADAPTER.encodedSizeWithTag(1, value.type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.source_address)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.local_port)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PortActivityDetection value) throws IOException {
            // Fields go out in tag order 1, 2, 3, followed by the unknown fields. This must match
            // encodedSize, because a parent message writes the length prefix from that size before
            // these bytes.
            ProtocolType.ADAPTER.encodeWithTag(writer, 1, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source_address);
            ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.local_port);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, PortActivityDetection value) throws IOException {
            // ReverseProtoWriter fills its buffer from the end, so writing the unknown fields
            // first and tag 1 last yields the same byte order as the forward encode.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.local_port);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source_address);
            ProtocolType.ADAPTER.encodeWithTag(writer, 1, value.type);
        }

        @Override
        public PortActivityDetection decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is needed by endMessageAndGetUnknownFields at the end.
            // nextTag returns -1 once this message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: {
                        try {
                            builder.type(ProtocolType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An unrecognized enum number, say 3, is kept as an unknown varint
                            // under tag 1 instead of failing the decode. type stays null, but
                            // re-encoding writes the 3 back out.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: builder.source_address(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.local_port(ProtoAdapter.UINT32.decode(reader)); break;
                    default: {
                        // Skips a field with an unrecognized tag. The reader retains its bytes,
                        // and endMessageAndGetUnknownFields later hands them to the builder.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public PortActivityDetection redact(PortActivityDetection value) {
            // No field is marked redacted, so redaction copies the message and drops only its
            // unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
