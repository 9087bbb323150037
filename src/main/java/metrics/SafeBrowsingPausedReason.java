/*
 * Defines a protobuf message, built on Wire, that records why safe browsing was paused: a reason
 * enum (tag 1), an int32 count (tag 2) and a repeated uint64 list of pause durations in seconds
 * (tag 3). Callers fill a Builder and call build(), which passes the fields to the constructor;
 * the constructor freezes the list into an immutable copy. ADAPTER turns instances into wire bytes
 * and back. Decoding collects fields into a fresh Builder, and numbers the enum does not recognise
 * are kept as unknown fields. Equality, hashing and re-encoding all include those unknown fields.
 */
package metrics;

import com.peltara.events.StringBuilderUtils;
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

public final class SafeBrowsingPausedReason extends Message<SafeBrowsingPausedReason, SafeBrowsingPausedReason.Builder> {
    public static final ProtoAdapter<SafeBrowsingPausedReason> ADAPTER = new SafeBrowsingPausedReasonAdapter();
    /**
     * Neither default is applied by the constructor, so an unset type or count stays null. Wire's
     * encodeWithTag writes nothing for a null value.
     */
    public static final SafeBrowsingPausedReasonType DEFAULT_TYPE = SafeBrowsingPausedReasonType.SB_PAUSED_UNKNOWN_REASON;
    @WireField(adapter = "metrics.SafeBrowsingPausedReason$SafeBrowsingPausedReasonType#ADAPTER", tag = 1)
    public final SafeBrowsingPausedReasonType type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.REPEATED, tag = 3)
    public final List<Long> pause_durations_seconds;
    public static final Integer DEFAULT_COUNT = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer count;

    public SafeBrowsingPausedReason(SafeBrowsingPausedReasonType type, Integer count, List<Long> pause_durations_seconds) {
        this(type, count, pause_durations_seconds, ByteString.EMPTY);
    }

    public SafeBrowsingPausedReason(SafeBrowsingPausedReasonType type, Integer count, List<Long> pause_durations_seconds,
                                    ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.count = count;
        // Makes the stored list immutable, so later changes to a Builder's list do not reach a
        // built message. Wire rejects a null list or a null element here, and the label passed
        // first is what it reports.
        this.pause_durations_seconds = Internal.immutableCopyOf(
                NativeCore.get(703488327), pause_durations_seconds);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = this.type;
        builder.count = this.count;
        // Gives the Builder its own mutable copy, so edits through the Builder leave this
        // message's immutable list untouched.
        builder.pause_durations_seconds = Internal.copyOf(this.pause_durations_seconds);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SafeBrowsingPausedReason)) {
            return false;
        }
        SafeBrowsingPausedReason reason = (SafeBrowsingPausedReason) other;
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different leftover bytes are not equal.
        return this.unknownFields().equals(
                reason.unknownFields())
                && Internal.equals(this.type, reason.type)
                && Internal.equals(this.count, reason.count)
                && this.pause_durations_seconds.equals(reason.pause_durations_seconds);
    }

    public int hashCode() {
        // The hash is cached in the inherited field, with 0 meaning it has not been computed yet.
        // A hash that really comes out as 0 is therefore recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = ((((((this.unknownFields().hashCode() * 37) + (this.type != null ? this.type.hashCode() : 0)) * 37)
                    + (this.count != null ? this.count.hashCode() : 0)) * 37)
                    + this.pause_durations_seconds.hashCode());
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.type != null) {
            sb.append(NativeCore.get(1810150038)).append(this.type);
        }
        if (this.count != null) {
            sb.append(NativeCore.get(1478658841)).append(this.count);
        }
        // An empty list is left out entirely, and null type or count are skipped above, so only
        // fields that are present appear in the text.
        if (!this.pause_durations_seconds.isEmpty()) {
            sb.append(NativeCore.get(791190085)).append(this.pause_durations_seconds);
        }
        return StringBuilderUtils.replaceAndAppend(sb, 0, 2, NativeCore.get(1638382683), '}');
    }

    public static final class Builder extends Message.Builder<SafeBrowsingPausedReason, Builder> {
        public Integer count;
        public SafeBrowsingPausedReasonType type;
        public List<Long> pause_durations_seconds = Internal.newMutableList();

        public Builder() {
        }

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        public Builder pause_durations_seconds(List<Long> pause_durations_seconds) {
            // Fails on a null element right away rather than at build time. The caller's list
            // object itself is stored, and it is copied only when build() runs the constructor.
            Internal.checkElementsNotNull(
                    pause_durations_seconds);
            this.pause_durations_seconds = pause_durations_seconds;
            return this;
        }

        public Builder type(SafeBrowsingPausedReasonType type) {
            this.type = type;
            return this;
        }

        public SafeBrowsingPausedReason build() {
            return new SafeBrowsingPausedReason(this.type, this.count, this.pause_durations_seconds, this.buildUnknownFields());
        }
    }

    public static final class SafeBrowsingPausedReasonAdapter extends ProtoAdapter<SafeBrowsingPausedReason> {
        public SafeBrowsingPausedReasonAdapter() {
            // LENGTH_DELIMITED is used because a message is carried as a length-prefixed block
            // when it is nested in another message.
            super(FieldEncoding.LENGTH_DELIMITED, SafeBrowsingPausedReason.class,
                    NativeCore.get(791915895), Syntax.PROTO_2, null, NativeCore.get(760474478));
        }

        @Override
        public final int encodedSize(SafeBrowsingPausedReason value) {
            // Each term counts key plus value. Example: type SB_PAUSED_HTTP_PROXY (1101) takes 1 +
            // 2 = 3 bytes; count 5 takes 2 bytes. Durations [30, 200] are written one key per
            // element (asRepeated, not packed), giving 2 + 3 = 5 bytes. The total is 10 bytes plus
            // the unknown fields.
            return SafeBrowsingPausedReasonType.ADAPTER.encodedSizeWithTag(1, value.type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.count)
                    + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(3, value.pause_durations_seconds)
                    + value.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter writer, SafeBrowsingPausedReason value) throws IOException {
            SafeBrowsingPausedReasonType.ADAPTER.encodeWithTag(writer, 1, value.type);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count);
            ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 3, value.pause_durations_seconds);
            // Unknown fields are appended after the known ones, so bytes this code could not
            // interpret go out again unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public final void encode(ReverseProtoWriter writer, SafeBrowsingPausedReason value) throws IOException {
            // ReverseProtoWriter fills its output from the end. Writing the fields in reverse
            // order therefore still yields tag 1, then 2, then 3, then unknown bytes, the same
            // layout as the forward encoder.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 3, value.pause_durations_seconds);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count);
            SafeBrowsingPausedReasonType.ADAPTER.encodeWithTag(writer, 1, value.type);
        }

        @Override
        public final SafeBrowsingPausedReason decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // after the loop, so the reader can close this message and return the unknown fields
            // it skipped.
            long token = reader.beginMessage();

            int tag;

            // nextTag returns -1 once this message's bytes are used up. Each field found before
            // that is handled by its tag number.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        try {
                            builder.type(SafeBrowsingPausedReasonType.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            // keep unrecognised enum values as unknown varint fields
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        builder.count(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        // Each occurrence of tag 3 adds one element, so repeated entries keep the
                        // order in which they arrive.
                        builder.pause_durations_seconds.add(ProtoAdapter.UINT64.decode(reader));
                        break;
                    default:
                        // Any other tag is skipped here but recorded by the reader, and the record
                        // is collected at endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                }
            }

            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public final SafeBrowsingPausedReason redact(SafeBrowsingPausedReason value) {
            Builder builder = value.newBuilder();
            // Only the unknown fields are removed. Type, count and durations are copied into the
            // result unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public enum SafeBrowsingPausedReasonType implements WireEnum {
        SB_PAUSED_UNKNOWN_REASON(0),
        SB_PAUSED_CANNOT_FIND_PRIVATE_IP_ADDRESS(1100),
        SB_PAUSED_HTTP_PROXY(1101),
        SB_PAUSED_PRIVATE_DNS_STRICT_MODE(1102),
        SB_PAUSED_ANOTHER_VPN_RUNNING(1103),
        SB_PAUSED_ANOTHER_LOOKOUT_VPN_RUNNING(1104),
        SB_PAUSED_INVALID_LINK_PROPERTIES(1105),
        SB_PAUSED_DOH_USER_DISABLED(1106),
        SB_PAUSED_DOH_UNREACHABLE(1107),
        SB_PAUSED_DOH_SESSION_EXPIRED(1108);

        public static final ProtoAdapter<SafeBrowsingPausedReasonType> ADAPTER = new SafeBrowsingPausedReasonTypeAdapter();
        public final int value;

        /**
         * The int given to each constant is the number written on the wire, and it is independent
         * of the constant's ordinal.
         */
        SafeBrowsingPausedReasonType(int value) {
            this.value = value;
        }

        /**
         * Maps a wire number back to a constant. For example, 1105 gives
         * SB_PAUSED_INVALID_LINK_PROPERTIES, while a number with no constant such as 999 gives
         * null.
         */
        public static SafeBrowsingPausedReasonType fromValue(int value) {
            switch (value) {
                case 0:
                    return SB_PAUSED_UNKNOWN_REASON;
                case 1100:
                    return SB_PAUSED_CANNOT_FIND_PRIVATE_IP_ADDRESS;
                case 1101:
                    return SB_PAUSED_HTTP_PROXY;
                case 1102:
                    return SB_PAUSED_PRIVATE_DNS_STRICT_MODE;
                case 1103:
                    return SB_PAUSED_ANOTHER_VPN_RUNNING;
                case 1104:
                    return SB_PAUSED_ANOTHER_LOOKOUT_VPN_RUNNING;
                case 1105:
                    return SB_PAUSED_INVALID_LINK_PROPERTIES;
                case 1106:
                    return SB_PAUSED_DOH_USER_DISABLED;
                case 1107:
                    return SB_PAUSED_DOH_UNREACHABLE;
                case 1108:
                    return SB_PAUSED_DOH_SESSION_EXPIRED;
                default:
                    return null;
            }
        }

        public int getValue() {
            return this.value;
        }

        public static final class SafeBrowsingPausedReasonTypeAdapter extends EnumAdapter {
            public SafeBrowsingPausedReasonTypeAdapter() {
                // SB_PAUSED_UNKNOWN_REASON is handed to the base adapter as the enum's identity
                // value. Unrecognised numbers are handled separately, through the null returned
                // below.
                super(SafeBrowsingPausedReasonType.class, Syntax.PROTO_2, SB_PAUSED_UNKNOWN_REASON);
            }

            @Override
            public final WireEnum fromValue(int value) {
                // When this returns null, Wire's EnumAdapter throws EnumConstantNotFoundException.
                // The message decoder catches that exception and stores the number as an unknown
                // field.
                return SafeBrowsingPausedReasonType.fromValue(value);
            }
        }
    }
}
