/*
 * Holds a proto2 event record as an immutable Wire message: a required 64-bit id, two optional
 * strings, and any unrecognised wire bytes. Instances come from the nested Builder, whose build
 * rejects a missing id. The nested adapter turns instances into bytes and back. Its decode feeds
 * each field it reads into a Builder and finishes with build, so parsed data passes the same
 * required-id check. Unknown fields read from the wire are kept and written back after the known
 * ones. equals, hashCode and newBuilder all cover the three fields together with those unknown
 * bytes.
 */
package com.peltara.bluffdale.messages.security;

import text.StringBuilders;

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

import app.strings.NativeCore;

import okio.ByteString;

public final class NormalizedFirmwareEvent extends Message<NormalizedFirmwareEvent, NormalizedFirmwareEvent.Builder> {

    static {
        // Static initializers run in textual order, so this call comes before ADAPTER is created
        // just below, whose constructor already calls NativeCore.getString.
        NativeCore.init(NormalizedFirmwareEvent.class, 104);
    }

    public static final ProtoAdapter<NormalizedFirmwareEvent> ADAPTER = new NormalizedFirmwareEventAdapter();
    public static final Long DEFAULT_EVENT_ID = 0L;
    public static final String DEFAULT_TIMESTAMP = null;
    public static final String DEFAULT_EVENT_GUID = null;
    /**
     * Tag 1 is REQUIRED. build throws when this is null, so any instance produced by the Builder
     * or by decode has an id, which equals and hashCode dereference directly.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Long event_id;
    /**
     * Optional tag 3. It is null when absent, and encodeWithTag and encodedSizeWithTag then
     * contribute nothing for it.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String timestamp;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String event_guid;

    public NormalizedFirmwareEvent(Long event_id, String timestamp, String event_guid) {
        // Starts the message with no preserved unknown bytes.
        this(event_id, timestamp, event_guid, ByteString.EMPTY);
    }

    public NormalizedFirmwareEvent(Long event_id, String timestamp, String event_guid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.event_id = event_id;
        this.timestamp = timestamp;
        this.event_guid = event_guid;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NormalizedFirmwareEvent)) return false;
        NormalizedFirmwareEvent that = (NormalizedFirmwareEvent)other;
        // Preserved unknown bytes take part in equality, so two events with the same three fields
        // but different unknown data are not equal. The optional strings go through
        // Internal.equals, which accepts nulls on either side.
        return unknownFields().equals(that.unknownFields())
                && event_id.equals(that.event_id)
                && Internal.equals(timestamp, that.timestamp)
                && Internal.equals(event_guid, that.event_guid);
    }
    
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed, so
        // a message whose hash really is 0 recomputes on each call. Each step multiplies by 37
        // before adding the next field, so field order changes the result. A null string
        // contributes 0.
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + event_id.hashCode();
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (event_guid != null ? event_guid.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.event_id = event_id;
        builder.timestamp = timestamp;
        builder.event_guid = event_guid;
        // Copying the unknown bytes lets build on the returned builder reproduce an equal message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public String toString() {
        // The id is always appended. The two strings follow only when non-null and pass through
        // Internal.sanitize, so absent fields leave no label in the text.
        StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(719987034));
        builder.append(event_id);
        if (timestamp != null)  builder.append(NativeCore.getString(781833248)).append(Internal.sanitize(timestamp));
        if (event_guid != null)  builder.append(NativeCore.getString(205936430)).append(Internal.sanitize(event_guid));
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1796700031), '}');
    }

    public static final class Builder extends Message.Builder<NormalizedFirmwareEvent, Builder> {
        public Long event_id;
        public String timestamp;
        public String event_guid;

        public Builder() {
        }

        public Builder event_id(Long event_id) {
            this.event_id = event_id;
            return this;
        }

        public Builder timestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder event_guid(String event_guid) {
            this.event_guid = event_guid;
            return this;
        }

        public NormalizedFirmwareEvent build() {
            if (event_id == null) {
                // This is reached by any Builder lacking event_id, including decode of bytes
                // without tag 1. Parsing such input therefore throws instead of returning a
                // message.
                throw Internal.missingRequiredFields(event_id, NativeCore.getString(2053347989));
            }
            return new NormalizedFirmwareEvent(event_id, timestamp, event_guid, super.buildUnknownFields());
        }
    }

    public static final class NormalizedFirmwareEventAdapter extends ProtoAdapter<NormalizedFirmwareEvent> {
        public NormalizedFirmwareEventAdapter() {
            // Length-delimited encoding lets this message be nested as a field of another message,
            // and proto2 syntax matches the REQUIRED label on event_id.
            super(FieldEncoding.LENGTH_DELIMITED, NormalizedFirmwareEvent.class, NativeCore.getString(1633749372), Syntax.PROTO_2, null, NativeCore.getString(234098708));
        }

        public int encodedSize(NormalizedFirmwareEvent value) {
            // Example: event_id 5 costs 1 key byte plus 1 varint byte, so 2. timestamp "abc" costs
            // key 1, length 1 and 3 data bytes, so 5. A null event_guid and empty unknown bytes
            // add 0, for a total of 7. A negative id such as -1 needs a 10-byte varint, making its
            // field 11 bytes.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.event_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.timestamp)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.event_guid)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, NormalizedFirmwareEvent value) throws IOException {
            // Known fields are written in ascending tag order, then the unknown bytes. Null
            // strings are skipped by encodeWithTag.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.event_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timestamp);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.event_guid);
            writer.writeBytes(value.unknownFields());
        }

        public void encode(ReverseProtoWriter writer, NormalizedFirmwareEvent value) throws IOException {
            // ReverseProtoWriter fills its buffer from the end. Writing the unknown bytes first,
            // then tags 4, 3 and 1, yields the same byte order as the forward encode: 1, 3, 4,
            // then unknown.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.event_guid);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timestamp);
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.event_id);
        }

        public NormalizedFirmwareEvent decode(ProtoReader reader) throws IOException {
            NormalizedFirmwareEvent.Builder builder = new NormalizedFirmwareEvent.Builder();
            long token = reader.beginMessage();

            while (true) {
                // nextTag returns -1 at the end of this message. A repeated tag overwrites the
                // earlier value, because each case calls a plain setter.
                int tag = reader.nextTag();
                switch (tag) {
                    case -1:
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.build();
                    case 1:
                        builder.event_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.timestamp(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.event_guid(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Tags other than 1, 3 and 4, such as 2, are skipped here, buffered by the
                        // reader and handed back at the end of the message.
                        reader.readUnknownField(tag);
                }
            }
        }

        public NormalizedFirmwareEvent redact(NormalizedFirmwareEvent value) {
            NormalizedFirmwareEvent.Builder builder = value.newBuilder();
            // Only unknown bytes are dropped. All three declared fields are copied unchanged, and
            // build still requires the id.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
