/*
 * Defines a proto2 message on the Wire library, along with two nested record messages and an
 * integer-backed enum. Each message type pairs an immutable value class with a mutable Builder and
 * a ProtoAdapter. Decoding fills a fresh Builder tag by tag and calls build(). Encoding, reverse
 * encoding and size computation walk the same tags, so the byte count and the bytes agree. The
 * outer adapter calls MessageStatusCount.ADAPTER for tag 5, MessageTransmission.ADAPTER for tag 6
 * and the enum adapter for tag 2. Tags that no adapter recognises are kept as raw unknown-field
 * bytes and are written back out when the message is encoded.
 */
package common;

import com.peltara.events.StringBuilderUtils;
import com.peltara.bluffdale.messages.presence.ListHashUtil;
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
import java.util.List;

import okio.ByteString;

import app.strings.NativeCore;

/**
 * Instances are immutable value objects: every field is final, and the three list fields are set
 * through Internal.immutableCopyOf in the full constructor. To change a message, call
 * newBuilder(), edit the builder and call build().
 */
public final class ServerCommunicationHealthStatus extends Message<ServerCommunicationHealthStatus, ServerCommunicationHealthStatus.Builder> {
    /**
     * These DEFAULT_ constants are only published for callers. Neither constructor nor decode
     * substitutes them, so a field absent from the input stays null rather than taking the
     * default.
     */
    public static final String DEFAULT_SERVICE = null;
    public static final ProtoAdapter<ServerCommunicationHealthStatus> ADAPTER;
    public static final ServerCommunicationProtocol DEFAULT_PROTOCOL;
    public static final Integer DEFAULT_QUEUED_MESSAGES;
    public static final Long DEFAULT_STORAGE_USED;
    /**
     * Repeated proto2 string: each element is written as its own tag-3 entry, and decode appends
     * one element per entry it meets.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 3)
    public final List<String> qualifiers;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String service;
    /**
     * Resolved through the nested enum's adapter. A wire number with no matching constant does not
     * land here; decode stores it as an unknown field instead.
     */
    @WireField(adapter = "common.ServerCommunicationHealthStatus$ServerCommunicationProtocol#ADAPTER", tag = 2)
    public final ServerCommunicationProtocol protocol;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer queued_messages;
    @WireField(adapter = "common.ServerCommunicationHealthStatus$MessageStatusCount#ADAPTER", label = WireField.Label.REPEATED, tag = 5)
    public final List<MessageStatusCount> message_statuses;
    @WireField(adapter = "common.ServerCommunicationHealthStatus$MessageTransmission#ADAPTER", label = WireField.Label.REPEATED, tag = 6)
    public final List<MessageTransmission> recent_transmissions;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 7)
    public final Long storage_used;

    static {
        NativeCore.a(ServerCommunicationHealthStatus.class, 426);
        // ADAPTER is assigned in the static initializer, before any instance is built, because
        // both constructors hand it to the Message superclass.
        ADAPTER = new ServerCommunicationHealthStatusAdapter();
        DEFAULT_PROTOCOL = ServerCommunicationProtocol.PROTOCOL_UNKNOWN;
        DEFAULT_QUEUED_MESSAGES = 0;
        DEFAULT_STORAGE_USED = 0L;
    }

    /**
     * Convenience constructor for messages built in code: it passes ByteString.EMPTY, so the
     * message carries no unknown fields.
     */
    public ServerCommunicationHealthStatus(String str, ServerCommunicationProtocol serverCommunicationProtocol, List<String> list, Integer num, List<MessageStatusCount> list2, List<MessageTransmission> list3, Long l) {
        this(str, serverCommunicationProtocol, list, num, list2, list3, l, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        // Identity shortcut first, then a type check, so a null or foreign object yields false
        // before any field is read.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ServerCommunicationHealthStatus)) {
            return false;
        }
        ServerCommunicationHealthStatus serverCommunicationHealthStatus = (ServerCommunicationHealthStatus) obj;
        // Unknown-field bytes take part in equality, so two messages with the same known fields
        // but different preserved unknown bytes are not equal. The lists are compared with equals
        // directly, since the constructor never leaves them null.
        return unknownFields().equals(serverCommunicationHealthStatus.unknownFields()) && Internal.equals(this.service, serverCommunicationHealthStatus.service) && Internal.equals(this.protocol, serverCommunicationHealthStatus.protocol) && this.qualifiers.equals(serverCommunicationHealthStatus.qualifiers) && Internal.equals(this.queued_messages, serverCommunicationHealthStatus.queued_messages) && this.message_statuses.equals(serverCommunicationHealthStatus.message_statuses) && this.recent_transmissions.equals(serverCommunicationHealthStatus.recent_transmissions) && Internal.equals(this.storage_used, serverCommunicationHealthStatus.storage_used);
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        // The hash is cached in the superclass's hashCode field. A stored 0 is read as "not yet
        // computed", so a message whose hash really comes out as 0 recomputes it on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Fields are folded in tag order with multiplier 37, starting from the unknown-field hash.
        // A null scalar contributes 0, and each list is passed with the running value to
        // ListHashUtil.hashList. Int arithmetic wraps silently on overflow.
        int hashCode = ListHashUtil.hashList((((((unknownFields().hashCode() * 37) + (this.service != null ? this.service.hashCode() : 0)) * 37) + (this.protocol != null ? this.protocol.hashCode() : 0)) * 37), this.qualifiers, 37);
        hashCode = ListHashUtil.hashList(ListHashUtil.hashList((hashCode + (this.queued_messages != null ? this.queued_messages.hashCode() : 0)) * 37, this.message_statuses, 37), this.recent_transmissions, 37);
        hashCode = hashCode + (this.storage_used != null ? this.storage_used.hashCode() : 0);
        // The cache is written only after the full value is computed, so a concurrent caller at
        // worst recomputes the same number.
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override // com.squareup.wire.Message
    public String toString() {
        // Only fields that are set appear: null scalars and empty lists are skipped, so an
        // all-empty message renders just the fixed text passed to replaceAndAppend.
        StringBuilder sb = new StringBuilder();
        if (this.service != null) {
            sb.append(NativeCore.d(1962859708));
            // String values go through Internal.sanitize before being appended, unlike the numeric
            // and enum fields.
            sb.append(Internal.sanitize(this.service));
        }
        if (this.protocol != null) {
            sb.append(NativeCore.d(1984338955));
            sb.append(this.protocol);
        }
        if (!this.qualifiers.isEmpty()) {
            sb.append(NativeCore.d(891055356));
            sb.append(Internal.sanitize(this.qualifiers));
        }
        if (this.queued_messages != null) {
            sb.append(NativeCore.d(720443391));
            sb.append(this.queued_messages);
        }
        if (!this.message_statuses.isEmpty()) {
            sb.append(NativeCore.d(1508335163));
            sb.append(this.message_statuses);
        }
        if (!this.recent_transmissions.isEmpty()) {
            sb.append(NativeCore.d(258223503));
            sb.append(this.recent_transmissions);
        }
        if (this.storage_used != null) {
            sb.append(NativeCore.d(940564997));
            sb.append(this.storage_used);
        }
        return StringBuilderUtils.replaceAndAppend(sb, 0, 2, NativeCore.d(1883451182), '}');
    }

    /**
     * Mutable counterpart used by callers and by the adapter's decode. Scalars start null, and
     * each list starts as its own mutable list, so decode can append to it directly.
     */
    public static final class Builder extends Message.Builder<ServerCommunicationHealthStatus, Builder> {
        public ServerCommunicationProtocol protocol;
        public Integer queued_messages;
        public String service;
        public Long storage_used;
        /**
         * Decode calls add() on these lists, so they must be mutable. A list handed in through a
         * setter replaces this one and must also accept add() if decoding continues into it.
         */
        public List<String> qualifiers = Internal.newMutableList();
        public List<MessageStatusCount> message_statuses = Internal.newMutableList();
        public List<MessageTransmission> recent_transmissions = Internal.newMutableList();

        /**
         * Internal.checkElementsNotNull rejects a list that contains null elements. The caller's
         * list object is then stored as given, so changes the caller makes to it before build()
         * still show up.
         */
        public Builder message_statuses(List<MessageStatusCount> list) {
            Internal.checkElementsNotNull(list);
            this.message_statuses = list;
            return this;
        }

        public Builder protocol(ServerCommunicationProtocol serverCommunicationProtocol) {
            this.protocol = serverCommunicationProtocol;
            return this;
        }

        public Builder qualifiers(List<String> list) {
            Internal.checkElementsNotNull(list);
            this.qualifiers = list;
            return this;
        }

        public Builder queued_messages(Integer num) {
            this.queued_messages = num;
            return this;
        }

        public Builder recent_transmissions(List<MessageTransmission> list) {
            Internal.checkElementsNotNull(list);
            this.recent_transmissions = list;
            return this;
        }

        public Builder service(String str) {
            this.service = str;
            return this;
        }

        public Builder storage_used(Long l) {
            this.storage_used = l;
            return this;
        }

        /**
         * Arguments are passed in tag order (1 service, 2 protocol, 3 qualifiers, 4
         * queued_messages, 5, 6, 7), along with any unknown fields gathered by the builder.
         */
        public ServerCommunicationHealthStatus build() {
            return new ServerCommunicationHealthStatus(this.service, this.protocol, this.qualifiers, this.queued_messages, this.message_statuses, this.recent_transmissions, this.storage_used, buildUnknownFields());
        }
    }

    /**
     * Full constructor used by build() and decode. Scalars are stored as given, including null,
     * while each list is passed through Internal.immutableCopyOf together with a label string.
     */
    public ServerCommunicationHealthStatus(String str, ServerCommunicationProtocol serverCommunicationProtocol, List<String> list, Integer num, List<MessageStatusCount> list2, List<MessageTransmission> list3, Long l, ByteString unknownFieldSet) {
        // The superclass keeps the adapter and the unknown-field bytes, which equals, hashCode,
        // encode and newBuilder all read back through unknownFields().
        super(ADAPTER, unknownFieldSet);
        this.service = str;
        this.protocol = serverCommunicationProtocol;
        this.qualifiers = Internal.immutableCopyOf(NativeCore.d(1505415452), list);
        this.queued_messages = num;
        this.message_statuses = Internal.immutableCopyOf(NativeCore.d(1997818825), list2);
        this.recent_transmissions = Internal.immutableCopyOf(NativeCore.d(489836345), list3);
        this.storage_used = l;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.service = this.service;
        builder.protocol = this.protocol;
        builder.qualifiers = Internal.copyOf(this.qualifiers);
        builder.queued_messages = this.queued_messages;
        builder.message_statuses = Internal.copyOf(this.message_statuses);
        builder.recent_transmissions = Internal.copyOf(this.recent_transmissions);
        builder.storage_used = this.storage_used;
        // Carries the preserved unknown bytes into the builder, so build() after newBuilder()
        // round-trips them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class ServerCommunicationHealthStatusAdapter extends ProtoAdapter<ServerCommunicationHealthStatus> {
        public ServerCommunicationHealthStatusAdapter() {
            // Registered as LENGTH_DELIMITED because the message is written as a nested,
            // length-prefixed record. The null argument is the identity value, which the proto2
            // syntax passed here does not use.
            super(FieldEncoding.LENGTH_DELIMITED, ServerCommunicationHealthStatus.class, NativeCore.d(1222991574), Syntax.PROTO_2, null, NativeCore.d(1717259527));
        }

        @Override // com.squareup.wire.ProtoAdapter
        public final int encodedSize(ServerCommunicationHealthStatus serverCommunicationHealthStatus) {
            // Sums each field's tagged size plus the raw unknown-field bytes, in the same tag
            // order that encode writes. A null scalar or empty list adds 0, which keeps this total
            // matching the bytes actually produced.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, serverCommunicationHealthStatus.service) + ServerCommunicationProtocol.ADAPTER.encodedSizeWithTag(2, serverCommunicationHealthStatus.protocol) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, serverCommunicationHealthStatus.qualifiers) + ProtoAdapter.INT32.encodedSizeWithTag(4, serverCommunicationHealthStatus.queued_messages) + MessageStatusCount.ADAPTER.asRepeated().encodedSizeWithTag(5, serverCommunicationHealthStatus.message_statuses) + MessageTransmission.ADAPTER.asRepeated().encodedSizeWithTag(6, serverCommunicationHealthStatus.recent_transmissions) + ProtoAdapter.INT64.encodedSizeWithTag(7, serverCommunicationHealthStatus.storage_used) + serverCommunicationHealthStatus.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public final ServerCommunicationHealthStatus decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token returned here must be handed back to endMessageAndGetUnknownFields, which
            // closes this nested message and returns the unknown fields the reader collected.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // nextTag returns -1 once the message's bytes are used up. Every other value is a
                // field tag to dispatch on.
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            // Singular fields are set by replacement, so when a tag repeats in the
                            // input, the last occurrence wins.
                            builder.service(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 2:
                            try {
                                // The enum adapter throws EnumConstantNotFoundException when the
                                // number has no constant. For example, wire value 7 makes
                                // fromValue return null, so the exception is raised here.
                                builder.protocol(ServerCommunicationProtocol.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                // The unrecognised enum number is kept as an unknown tag-2 varint
                                // instead of being dropped, so re-encoding the message writes the
                                // same number back, while protocol stays null.
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf(e.value));
                                break;
                            }
                        case 3:
                            // Repeated fields append one element per occurrence, so qualifiers
                            // keeps the order in which entries appeared on the wire.
                            builder.qualifiers.add(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 4:
                            builder.queued_messages(ProtoAdapter.INT32.decode(protoReader));
                            break;
                        case 5:
                            builder.message_statuses.add(MessageStatusCount.ADAPTER.decode(protoReader));
                            break;
                        case 6:
                            builder.recent_transmissions.add(MessageTransmission.ADAPTER.decode(protoReader));
                            break;
                        case 7:
                            builder.storage_used(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        default:
                            // Tags outside 1 to 7 are passed to readUnknownField, and their bytes
                            // come back as part of the unknown fields at the end of the message.
                            protoReader.readUnknownField(nextTag);
                            break;
                    }
                } else {
                    // Unknown fields are added to the builder before build(), so they end up in
                    // the constructed message's unknownFields().
                    builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return builder.build();
                }
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public final void encode(ProtoWriter protoWriter, ServerCommunicationHealthStatus serverCommunicationHealthStatus) throws IOException {
            // Writes fields in ascending tag order, then the unknown bytes last. A null scalar or
            // empty list writes nothing.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, serverCommunicationHealthStatus.service);
            ServerCommunicationProtocol.ADAPTER.encodeWithTag(protoWriter, 2, serverCommunicationHealthStatus.protocol);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 3, serverCommunicationHealthStatus.qualifiers);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, serverCommunicationHealthStatus.queued_messages);
            MessageStatusCount.ADAPTER.asRepeated().encodeWithTag(protoWriter, 5, serverCommunicationHealthStatus.message_statuses);
            MessageTransmission.ADAPTER.asRepeated().encodeWithTag(protoWriter, 6, serverCommunicationHealthStatus.recent_transmissions);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 7, serverCommunicationHealthStatus.storage_used);
            protoWriter.writeBytes(serverCommunicationHealthStatus.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public final void encode(ReverseProtoWriter reverseProtoWriter, ServerCommunicationHealthStatus serverCommunicationHealthStatus) throws IOException {
            // ReverseProtoWriter builds its output back to front, so the steps run in the exact
            // reverse of the forward encode: unknown bytes first, then tag 7 down to tag 1. The
            // final bytes therefore come out in the same order as the forward path.
            reverseProtoWriter.writeBytes(serverCommunicationHealthStatus.unknownFields());
            ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 7, serverCommunicationHealthStatus.storage_used);
            MessageTransmission.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 6, serverCommunicationHealthStatus.recent_transmissions);
            MessageStatusCount.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 5, serverCommunicationHealthStatus.message_statuses);
            ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 4, serverCommunicationHealthStatus.queued_messages);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(reverseProtoWriter, 3, serverCommunicationHealthStatus.qualifiers);
            ServerCommunicationProtocol.ADAPTER.encodeWithTag(reverseProtoWriter, 2, serverCommunicationHealthStatus.protocol);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, serverCommunicationHealthStatus.service);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public final ServerCommunicationHealthStatus redact(ServerCommunicationHealthStatus serverCommunicationHealthStatus) {
            // Starts from a builder copy so the original message is left as is. No scalar field is
            // marked for redaction, so service, protocol, qualifiers, queued_messages and
            // storage_used pass through unchanged.
            Builder newBuilder = serverCommunicationHealthStatus.newBuilder();
            // Each nested element is replaced by its own adapter's redact result, which for both
            // nested types clears their unknown fields.
            Internal.redactElements(newBuilder.message_statuses, MessageStatusCount.ADAPTER);
            Internal.redactElements(newBuilder.recent_transmissions, MessageTransmission.ADAPTER);
            // Unknown fields are dropped because their content cannot be inspected for redaction.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Each constant carries the integer written on the wire. getValue supplies that integer when
     * encoding, and fromValue maps it back when decoding.
     */
    public enum ServerCommunicationProtocol implements WireEnum {
        PROTOCOL_UNKNOWN(0),
        PROTOCOL_HTTP(1),
        PROTOCOL_HTTPS(2),
        PROTOCOL_DOT(3);
        
        public static final ProtoAdapter<ServerCommunicationProtocol> ADAPTER = new ServerCommunicationProtocolAdapter();
        public final int value;

        ServerCommunicationProtocol(int i) {
            this.value = i;
        }

        /**
         * Explicit mapping from wire number to constant: 0, 1, 2 and 3 map to the four constants
         * in declaration order.
         */
        public static ServerCommunicationProtocol fromValue(int i) {
            if (i == 0) {
                return PROTOCOL_UNKNOWN;
            }
            if (i == 1) {
                return PROTOCOL_HTTP;
            }
            if (i == 2) {
                return PROTOCOL_HTTPS;
            }
            // Any other number yields null instead of throwing. The adapter turns that null into
            // the exception that the outer decode catches.
            if (i != 3) {
                return null;
            }
            return PROTOCOL_DOT;
        }

        @Override // com.squareup.wire.WireEnum
        public int getValue() {
            return this.value;
        }

        public static final class ServerCommunicationProtocolAdapter extends EnumAdapter<ServerCommunicationProtocol> {
            public ServerCommunicationProtocolAdapter() {
                // Passes PROTOCOL_UNKNOWN, whose value is 0, as the adapter's identity constant,
                // and the same proto2 syntax as the enclosing message.
                super(ServerCommunicationProtocol.class, Syntax.PROTO_2, ServerCommunicationProtocol.PROTOCOL_UNKNOWN);
            }

            @Override // com.squareup.wire.EnumAdapter
            public final ServerCommunicationProtocol fromValue(int i) {
                return ServerCommunicationProtocol.fromValue(i);
            }
        }
    }

    /**
     * Nested record with three optional fields (tag 1 string, tag 2 int32, tag 3 string).
     * Instances are carried in the outer message's tag-6 list, and its adapter is called once per
     * element.
     */
    public static final class MessageTransmission extends Message<MessageTransmission, MessageTransmission.Builder> {
        public static final String DEFAULT_EVENT_GUID = null;
        public static final String DEFAULT_TIMESTAMP = null;
        public static final ProtoAdapter<MessageTransmission> ADAPTER;
        public static final Integer DEFAULT_STATUS_CODE;
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
        public final String event_guid;
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
        public final Integer status_code;
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
        public final String timestamp;

        static {
            NativeCore.a(MessageTransmission.class, 422);
            ADAPTER = new MessageTransmissionAdapter();
            // Only the int32 field gets a numeric default here. The two string defaults are
            // declared null, and none of the defaults are applied automatically.
            DEFAULT_STATUS_CODE = 0;
        }

        /**
         * Convenience constructor with no unknown fields. Its arguments follow tag order: the
         * tag-1 string, the int32 code and then the tag-3 string.
         */
        public MessageTransmission(String str, Integer num, String str2) {
            this(str, num, str2, ByteString.EMPTY);
        }

        @Override // com.squareup.wire.Message
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MessageTransmission)) {
                return false;
            }
            MessageTransmission messageTransmission = (MessageTransmission) obj;
            // Same rule as the outer equals: preserved unknown bytes must match as well as all
            // three fields.
            return unknownFields().equals(messageTransmission.unknownFields()) && Internal.equals(this.event_guid, messageTransmission.event_guid) && Internal.equals(this.status_code, messageTransmission.status_code) && Internal.equals(this.timestamp, messageTransmission.timestamp);
        }

        @Override // com.squareup.wire.Message
        public int hashCode() {
            int i = this.hashCode;
            if (i != 0) {
                return i;
            }
            // Three-step fold with multiplier 37. With unknown hash U, a null string, status_code
            // 200 and a null timestamp, the result is ((U*37+0)*37+200)*37+0 = U*50653 + 7400,
            // with int overflow wrapping.
            int hashCode = (((((unknownFields().hashCode() * 37) + (this.event_guid != null ? this.event_guid.hashCode() : 0)) * 37) + (this.status_code != null ? this.status_code.hashCode() : 0)) * 37) + (this.timestamp != null ? this.timestamp.hashCode() : 0);
            this.hashCode = hashCode;
            return hashCode;
        }

        @Override // com.squareup.wire.Message
        public String toString() {
            // Null fields are omitted. The two strings are sanitized, while the int32 code is
            // appended as is.
            StringBuilder sb = new StringBuilder();
            if (this.event_guid != null) {
                sb.append(NativeCore.d(44512814));
                sb.append(Internal.sanitize(this.event_guid));
            }
            if (this.status_code != null) {
                sb.append(NativeCore.d(2007913294));
                sb.append(this.status_code);
            }
            if (this.timestamp != null) {
                sb.append(NativeCore.d(1433699575));
                sb.append(Internal.sanitize(this.timestamp));
            }
            return StringBuilderUtils.replaceAndAppend(sb, 0, 2, NativeCore.d(1238191283), '}');
        }

        public static final class Builder extends Message.Builder<MessageTransmission, Builder> {
            public String event_guid;
            public Integer status_code;
            public String timestamp;

            public Builder event_guid(String str) {
                this.event_guid = str;
                return this;
            }

            public Builder status_code(Integer num) {
                this.status_code = num;
                return this;
            }

            public Builder timestamp(String str) {
                this.timestamp = str;
                return this;
            }

            /**
             * Unknown fields collected on the builder, from decode or newBuilder, are attached to
             * the built record.
             */
            public MessageTransmission build() {
                return new MessageTransmission(this.event_guid, this.status_code, this.timestamp, buildUnknownFields());
            }
        }

        /**
         * Full constructor: it stores the three values unchecked, so any of them may be null.
         */
        public MessageTransmission(String str, Integer num, String str2, ByteString unknownFieldSet) {
            super(ADAPTER, unknownFieldSet);
            this.event_guid = str;
            this.status_code = num;
            this.timestamp = str2;
        }

        @Override // com.squareup.wire.Message
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.event_guid = this.event_guid;
            builder.status_code = this.status_code;
            builder.timestamp = this.timestamp;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        public static final class MessageTransmissionAdapter extends ProtoAdapter<MessageTransmission> {
            public MessageTransmissionAdapter() {
                super(FieldEncoding.LENGTH_DELIMITED, MessageTransmission.class, NativeCore.d(52060676), Syntax.PROTO_2, null, NativeCore.d(492238556));
            }

            @Override // com.squareup.wire.ProtoAdapter
            public final int encodedSize(MessageTransmission messageTransmission) {
                return ProtoAdapter.STRING.encodedSizeWithTag(1, messageTransmission.event_guid) + ProtoAdapter.INT32.encodedSizeWithTag(2, messageTransmission.status_code) + ProtoAdapter.STRING.encodedSizeWithTag(3, messageTransmission.timestamp) + messageTransmission.unknownFields().size();
            }

            @Override // com.squareup.wire.ProtoAdapter
            public final MessageTransmission decode(ProtoReader protoReader) throws IOException {
                Builder builder = new Builder();
                long beginMessage = protoReader.beginMessage();
                while (true) {
                    int nextTag = protoReader.nextTag();
                    // Same dispatch as the outer decode, written as an if-chain: -1 ends the
                    // record, tags 1 and 2 set fields, other tags apart from 3 are kept as
                    // unknown, and the final else handles tag 3.
                    if (nextTag == -1) {
                        builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                        return builder.build();
                    } else if (nextTag == 1) {
                        builder.event_guid(ProtoAdapter.STRING.decode(protoReader));
                    } else if (nextTag == 2) {
                        builder.status_code(ProtoAdapter.INT32.decode(protoReader));
                    } else if (nextTag != 3) {
                        protoReader.readUnknownField(nextTag);
                    } else {
                        builder.timestamp(ProtoAdapter.STRING.decode(protoReader));
                    }
                }
            }

            @Override // com.squareup.wire.ProtoAdapter
            public final void encode(ProtoWriter protoWriter, MessageTransmission messageTransmission) throws IOException {
                // Forward order is tag 1, 2, 3 and then the unknown bytes. Null fields write
                // nothing, matching their 0 contribution in encodedSize.
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, messageTransmission.event_guid);
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, messageTransmission.status_code);
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, messageTransmission.timestamp);
                protoWriter.writeBytes(messageTransmission.unknownFields());
            }

            @Override // com.squareup.wire.ProtoAdapter
            public final void encode(ReverseProtoWriter reverseProtoWriter, MessageTransmission messageTransmission) throws IOException {
                // Mirror image of the forward encode for the back-to-front writer: unknown bytes
                // first, then tags 3, 2 and 1.
                reverseProtoWriter.writeBytes(messageTransmission.unknownFields());
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 3, messageTransmission.timestamp);
                ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 2, messageTransmission.status_code);
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, messageTransmission.event_guid);
            }

            @Override // com.squareup.wire.ProtoAdapter
            public final MessageTransmission redact(MessageTransmission messageTransmission) {
                // Redaction keeps all three fields, since none is marked redacted, and removes
                // only the unknown bytes.
                Builder newBuilder = messageTransmission.newBuilder();
                newBuilder.clearUnknownFields();
                return newBuilder.build();
            }
        }
    }

    /**
     * Nested record of three int32 fields, carried in the outer tag-5 list. The fields are
     * declared out of tag order, but the constructors, encode and hash all follow tags 1, 2, 3:
     * status_code, count, window_in_days.
     */
    public static final class MessageStatusCount extends Message<MessageStatusCount, MessageStatusCount.Builder> {
        public static final ProtoAdapter<MessageStatusCount> ADAPTER;
        public static final Integer DEFAULT_COUNT;
        public static final Integer DEFAULT_STATUS_CODE;
        public static final Integer DEFAULT_WINDOW_IN_DAYS;
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
        public final Integer count;
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
        public final Integer status_code;
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
        public final Integer window_in_days;

        static {
            ADAPTER = new MessageStatusCountAdapter();
            // One boxed zero is shared by all three default constants. Like the others, these
            // defaults are never applied to absent fields.
            Integer num = 0;
            DEFAULT_STATUS_CODE = num;
            DEFAULT_COUNT = num;
            DEFAULT_WINDOW_IN_DAYS = num;
        }

        /**
         * Parameter order follows tag order (status_code, count, window_in_days), not the order in
         * which the fields are declared above.
         */
        public MessageStatusCount(Integer num, Integer num2, Integer num3) {
            this(num, num2, num3, ByteString.EMPTY);
        }

        @Override // com.squareup.wire.Message
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MessageStatusCount)) {
                return false;
            }
            MessageStatusCount messageStatusCount = (MessageStatusCount) obj;
            // Unknown bytes and all three integers must match. Internal.equals treats two nulls as
            // equal.
            return unknownFields().equals(messageStatusCount.unknownFields()) && Internal.equals(this.status_code, messageStatusCount.status_code) && Internal.equals(this.count, messageStatusCount.count) && Internal.equals(this.window_in_days, messageStatusCount.window_in_days);
        }

        @Override // com.squareup.wire.Message
        public int hashCode() {
            int i = this.hashCode;
            if (i != 0) {
                return i;
            }
            // With unknown hash U, status_code 200, count 5 and window_in_days 7:
            // ((U*37+200)*37+5)*37+7 = U*50653 + 273800 + 185 + 7 = U*50653 + 273992, wrapping on
            // int overflow.
            int hashCode = (((((unknownFields().hashCode() * 37) + (this.status_code != null ? this.status_code.hashCode() : 0)) * 37) + (this.count != null ? this.count.hashCode() : 0)) * 37) + (this.window_in_days != null ? this.window_in_days.hashCode() : 0);
            this.hashCode = hashCode;
            return hashCode;
        }

        @Override // com.squareup.wire.Message
        public String toString() {
            StringBuilder sb = new StringBuilder();
            if (this.status_code != null) {
                // Each set integer is appended after its label, and null fields are skipped
                // entirely.
                sb.append(NativeCore.d(581595239));
                sb.append(this.status_code);
            }
            if (this.count != null) {
                sb.append(NativeCore.d(2093072313));
                sb.append(this.count);
            }
            if (this.window_in_days != null) {
                sb.append(NativeCore.d(573182974));
                sb.append(this.window_in_days);
            }
            return StringBuilderUtils.replaceAndAppend(sb, 0, 2, NativeCore.d(1636788220), '}');
        }

        public static final class Builder extends Message.Builder<MessageStatusCount, Builder> {
            public Integer count;
            public Integer status_code;
            public Integer window_in_days;

            public Builder count(Integer num) {
                this.count = num;
                return this;
            }

            public Builder status_code(Integer num) {
                this.status_code = num;
                return this;
            }

            public Builder window_in_days(Integer num) {
                this.window_in_days = num;
                return this;
            }

            public MessageStatusCount build() {
                // Maps the builder's fields back onto the constructor's tag order. Swapping these
                // arguments would silently exchange values, since all three share the Integer
                // type.
                return new MessageStatusCount(this.status_code, this.count, this.window_in_days, buildUnknownFields());
            }
        }

        public MessageStatusCount(Integer num, Integer num2, Integer num3, ByteString unknownFieldSet) {
            super(ADAPTER, unknownFieldSet);
            this.status_code = num;
            this.count = num2;
            this.window_in_days = num3;
        }

        @Override // com.squareup.wire.Message
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.status_code = this.status_code;
            builder.count = this.count;
            builder.window_in_days = this.window_in_days;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        public static final class MessageStatusCountAdapter extends ProtoAdapter<MessageStatusCount> {
            public MessageStatusCountAdapter() {
                super(FieldEncoding.LENGTH_DELIMITED, MessageStatusCount.class, NativeCore.d(2004749062), Syntax.PROTO_2, null, NativeCore.d(1121349140));
            }

            @Override // com.squareup.wire.ProtoAdapter
            public final int encodedSize(MessageStatusCount messageStatusCount) {
                // Three int32 sizes plus the unknown bytes. Each null field adds 0, so an empty
                // record with no unknown fields has size 0.
                return ProtoAdapter.INT32.encodedSizeWithTag(1, messageStatusCount.status_code) + ProtoAdapter.INT32.encodedSizeWithTag(2, messageStatusCount.count) + ProtoAdapter.INT32.encodedSizeWithTag(3, messageStatusCount.window_in_days) + messageStatusCount.unknownFields().size();
            }

            @Override // com.squareup.wire.ProtoAdapter
            public final MessageStatusCount decode(ProtoReader protoReader) throws IOException {
                Builder builder = new Builder();
                long beginMessage = protoReader.beginMessage();
                while (true) {
                    int nextTag = protoReader.nextTag();
                    // End of record: the unknown fields gathered since beginMessage are attached,
                    // then the record is built.
                    if (nextTag == -1) {
                        builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                        return builder.build();
                    } else if (nextTag == 1) {
                        builder.status_code(ProtoAdapter.INT32.decode(protoReader));
                    } else if (nextTag == 2) {
                        builder.count(ProtoAdapter.INT32.decode(protoReader));
                    } else if (nextTag != 3) {
                        protoReader.readUnknownField(nextTag);
                    } else {
                        builder.window_in_days(ProtoAdapter.INT32.decode(protoReader));
                    }
                }
            }

            @Override // com.squareup.wire.ProtoAdapter
            public final void encode(ProtoWriter protoWriter, MessageStatusCount messageStatusCount) throws IOException {
                // One INT32 adapter reference serves all three fields, which are written in tag
                // order before the unknown bytes.
                ProtoAdapter<Integer> protoAdapter = ProtoAdapter.INT32;
                protoAdapter.encodeWithTag(protoWriter, 1, messageStatusCount.status_code);
                protoAdapter.encodeWithTag(protoWriter, 2, messageStatusCount.count);
                protoAdapter.encodeWithTag(protoWriter, 3, messageStatusCount.window_in_days);
                protoWriter.writeBytes(messageStatusCount.unknownFields());
            }

            @Override // com.squareup.wire.ProtoAdapter
            public final void encode(ReverseProtoWriter reverseProtoWriter, MessageStatusCount messageStatusCount) throws IOException {
                reverseProtoWriter.writeBytes(messageStatusCount.unknownFields());
                ProtoAdapter<Integer> protoAdapter = ProtoAdapter.INT32;
                // Reverse order for the back-to-front writer: tag 3, then 2, then 1, after the
                // unknown bytes, so the output matches the forward encode.
                protoAdapter.encodeWithTag(reverseProtoWriter, 3, messageStatusCount.window_in_days);
                protoAdapter.encodeWithTag(reverseProtoWriter, 2, messageStatusCount.count);
                protoAdapter.encodeWithTag(reverseProtoWriter, 1, messageStatusCount.status_code);
            }

            @Override // com.squareup.wire.ProtoAdapter
            public final MessageStatusCount redact(MessageStatusCount messageStatusCount) {
                // Returns a copy with the same three integers and no unknown fields. This is what
                // the outer redact applies to each element of its tag-5 list.
                Builder newBuilder = messageStatusCount.newBuilder();
                newBuilder.clearUnknownFields();
                return newBuilder.build();
            }
        }
    }
}
