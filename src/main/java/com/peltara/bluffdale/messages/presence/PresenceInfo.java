/*
 * Defines an immutable proto2 message on Wire's Message base class. It has a required name, seven
 * optional fields (six strings and an unsigned 64-bit timestamp) and a repeated list of byte
 * strings. Values come from the nested Builder, whose public fields are assigned directly and
 * whose build rejects a missing name, or from the adapter's decode, which fills a Builder from
 * tags 1 to 9 and calls build. The adapter is held in the static ADAPTER field and handed to the
 * superclass by the constructor; it encodes forward and in reverse with identical output and keeps
 * unknown fields. Equality and the lazily cached hash cover every field plus the unknown fields.
 */
package com.peltara.bluffdale.messages.presence;

import text.StringBuilders;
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
import java.util.List;

import okio.ByteString;

public final class PresenceInfo extends Message {
    /**
     * Initialized at declaration, before any instance exists, because the constructor passes it to
     * the superclass.
     */
    public static final PresenceInfoAdapter ADAPTER = new PresenceInfoAdapter();
    
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 1)
    public final String name;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String id;
    /**
     * UINT64 maps to a Java Long, so wire values above Long.MAX_VALUE appear negative here.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 4)
    public final Long timestamp;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String payload;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String extra;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String data;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String checksum;
    /**
     * Each element is encoded as a separate tag 9 record.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", label = WireField.Label.REPEATED, tag = 9)
    public final List<ByteString> signatures;

    /**
     * The only constructor; it takes the unknown fields explicitly, so a caller with none passes
     * an empty ByteString.
     */
    public PresenceInfo(String name, String type, String id, Long timestamp, String payload, String extra, String data, String checksum, List<ByteString> signatures, ByteString unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        this.name = name;
        this.type = type;
        this.id = id;
        this.timestamp = timestamp;
        this.payload = payload;
        this.extra = extra;
        this.data = data;
        this.checksum = checksum;
        // Copied into an immutable list, so later changes to the Builder's list do not affect this
        // message.
        this.signatures = Internal.immutableCopyOf(NativeCore.getString(1600088499), signatures);
    }

    @Override
    public final Message.Builder newBuilder() {
        Builder builder = new PresenceInfo.Builder();
        builder.name = name;
        builder.type = type;
        builder.id = id;
        builder.timestamp = timestamp;
        builder.payload = payload;
        builder.extra = extra;
        builder.data = data;
        builder.checksum = checksum;
        // A mutable copy, so adding signatures through the builder leaves this message unchanged.
        builder.signatures = Internal.copyOf(signatures);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PresenceInfo)) return false;
        PresenceInfo that = (PresenceInfo) other;
        // name is dereferenced directly, relying on build's non-null check. The optional fields
        // use a null-tolerant comparison, and signatures are compared element by element in order.
        return (this.unknownFields().equals(that.unknownFields()))
                && this.name.equals(that.name)
                && Internal.equals(this.type, that.type)
                && Internal.equals(this.id, that.id)
                && Internal.equals(this.timestamp, that.timestamp)
                && Internal.equals(this.payload, that.payload)
                && Internal.equals(this.extra, that.extra)
                && Internal.equals(this.data, that.data)
                && Internal.equals(this.checksum, that.checksum)
                && this.signatures.equals(that.signatures);
    }

    @Override
    public final int hashCode() {
        // Cached in the superclass field. A hash that works out to exactly 0 is recomputed on
        // every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode() * 37;
            result = HashUtil.hashField(name, result, 37);
            // Each optional field adds its hash, or 0 when null, and the sum is then multiplied by
            // 37, so a field's position changes its weight. For example, an absent type on a
            // running value of 5 gives (5 + 0) * 37 = 185.
            result = (result + (type != null ? type.hashCode() : 0)) * 37;
            result = (result + (id != null ? id.hashCode() : 0)) * 37;
            result = (result + (timestamp != null ? timestamp.hashCode() : 0)) * 37;
            result = (result + (payload != null ? payload.hashCode() : 0)) * 37;
            result = (result + (extra != null ? extra.hashCode() : 0)) * 37;
            result = (result + (data != null ? data.hashCode() : 0)) * 37;
            result = (result + (checksum != null ? checksum.hashCode() : 0)) * 37;
            // The final term is added without a multiply.
            result = result + signatures.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(547244766));
        // name is always printed, and string values pass through Internal.sanitize; null optional
        // fields and an empty signature list are omitted.
        builder.append(Internal.sanitize(name));
        if (type != null) builder.append(NativeCore.getString(105395096)).append(Internal.sanitize(type));
        if (id != null) builder.append(NativeCore.getString(285380995)).append(Internal.sanitize(id));
        // timestamp is appended as a plain number without sanitizing.
        if (timestamp != null) builder.append(NativeCore.getString(584962796)).append(timestamp);
        if (payload != null) builder.append(NativeCore.getString(991514838)).append(Internal.sanitize(payload));
        if (extra != null) builder.append(NativeCore.getString(1909698698)).append(Internal.sanitize(extra));
        if (data != null) builder.append(NativeCore.getString(1047213032)).append(Internal.sanitize(data));
        if (checksum != null) builder.append(NativeCore.getString(617799521)).append(Internal.sanitize(checksum));
        if (!signatures.isEmpty()) builder.append(NativeCore.getString(2040468514)).append(signatures);
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1249516492), '}');
    }

    public static final class PresenceInfoAdapter extends ProtoAdapter<PresenceInfo> {
        public PresenceInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, PresenceInfo.class, NativeCore.getString(1789368181), Syntax.PROTO_2, null, NativeCore.getString(566234637));
        }

        @Override
        public final int encodedSize(PresenceInfo value) {
            // Sums the bytes each field takes with its tag, where a null optional field adds 0,
            // plus the stored unknown bytes. The total must agree with what encode writes.
            return  ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.timestamp)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.payload)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.extra)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.data)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.checksum)
                    + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(9, value.signatures)
                    + value.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter writer, PresenceInfo value) throws IOException {
            // Writes tags 1 to 9 in ascending order and the unknown field bytes last.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.timestamp);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.payload);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.extra);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.data);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.checksum);
            // Each list element becomes its own tag 9 record; an empty list writes nothing.
            ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 9, value.signatures);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public final void encode(ReverseProtoWriter writer, PresenceInfo value) throws IOException {
            // Mirror of the forward encoder. The reverse writer prepends, so emitting unknown
            // fields first and then tags 9 down to 1 produces the same bytes as encode.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 9, value.signatures);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.checksum);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.data);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.extra);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.payload);
            ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.timestamp);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
        }

        @Override
        public final PresenceInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag reports -1 at the end of this message; fields may arrive in any
            // order.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Assigned straight to the builder field, so a repeated occurrence of a
                        // single-value tag keeps only its last value.
                        builder.name = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.type = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        builder.id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        builder.timestamp = ProtoAdapter.UINT64.decode(reader);
                        break;
                    case 5:
                        builder.payload = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 6:
                        builder.extra = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 7:
                        builder.data = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 8:
                        builder.checksum = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 9:
                        // Each tag 9 record appends one byte string, keeping wire order.
                        builder.signatures.add(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default: {
                        // Unknown tags are captured by the reader and attached below, so they
                        // survive a re-encode.
                        reader.readUnknownField(tag);
                        break;
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // Throws if tag 1 never appeared.
            return builder.build();
        }

        @Override
        public final PresenceInfo redact(PresenceInfo value) {
            // newBuilder is declared to return the base builder type, so the cast recovers the
            // concrete Builder. It holds because newBuilder always creates a PresenceInfo.Builder.
            Builder builder = (Builder) value.newBuilder();
            // Only the unknown fields are removed; every declared field, including signatures, is
            // kept.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging area for PresenceInfo. It has no setter methods, so callers and the decoder
     * assign its public fields directly.
     */
    public static final class Builder extends Message.Builder {

        public String name;
        public String type;
        public String id;
        public Long timestamp;
        public String payload;
        public String extra;
        public String data;
        public String checksum;
        public List<ByteString> signatures;

        public Builder() {
            // Starts as an empty list rather than null, so decode can append tag 9 entries
            // straight away.
            signatures = Internal.newMutableList();
        }

        @Override
        public final PresenceInfo build() {
            // name is the only required field; the others may stay null, and signatures may stay
            // empty.
            if (name == null) {
                throw Internal.missingRequiredFields(name, NativeCore.getString(660721809));
            }
            return new PresenceInfo(name, type, id, timestamp, payload, extra, data, checksum, signatures, buildUnknownFields());
        }
    }
}
