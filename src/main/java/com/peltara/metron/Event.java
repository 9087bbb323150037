/*
 * Holds one proto2 event message with three required fields (channel, event_type, event_data),
 * several optional strings and three repeated lists, all immutable once built. Event.Builder
 * collects values, and build() checks the required fields before calling the full constructor,
 * which freezes the lists. EventAdapter maps each field to its wire tag for size calculation,
 * forward and reverse encoding, decoding into a Builder, and redaction. No field uses tag 6, so
 * that tag is kept with other unrecognised tags as unknown fields. toString skips null optional
 * fields and empty lists, and hashCode counts a null field as 0.
 */
package com.peltara.metron;

import com.peltara.events.IdentityMetadata;
import com.peltara.bluffdale.messages.presence.ListHashUtil;
import com.peltara.bluffdale.messages.presence.HashUtil;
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

import app.strings.NativeCore;

import text.StringBuilders;

import okio.ByteString;

public final class Event extends Message<Event, Event.Builder> {
    /**
     * Shared adapter instance; the constructors hand it to Message, so encoding and decoding an
     * Event go through EventAdapter.
     */
    public static final ProtoAdapter<Event> ADAPTER = new EventAdapter();
    /**
     * Proto default values; neither the builder nor the constructor substitutes them, so an unset
     * optional field stays null.
     */
    public static final ByteString DEFAULT_EVENT_DATA = ByteString.EMPTY;
    public static final String DEFAULT_CHANNEL = "";
    public static final String DEFAULT_EVENT_TYPE = "";
    public static final String DEFAULT_EVENT_ID = "";
    public static final String DEFAULT_TIMESTAMP = "";
    public static final String DEFAULT_TELEMETRY_ENTITY_GUID = "";
    public static final String DEFAULT_SERVER_TS = "";
    /**
     * Required tag 1; build() refuses to create an Event while this is null.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String channel;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String event_type;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            label = WireField.Label.REQUIRED
    )
    public final ByteString event_data;
    /**
     * Optional fields such as this one may be null; encoding writes nothing for a null value and
     * toString omits it.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String event_id;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String timestamp;
    /**
     * Tag 7 follows tag 5 because no field here uses tag 6, so a tag-6 value read from the wire is
     * kept among the unknown fields.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String telemetry_entity_guid;
    /**
     * Repeated message field; each occurrence of tag 8 in the input adds one element, in wire
     * order.
     */
    @WireField(
            tag = 8,
            adapter = "com.peltara.metron.Metadata#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Metadata> metadata;
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> affinities;
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String server_ts;
    /**
     * Repeated field of another message type; redact() redacts its elements together with those of
     * metadata.
     */
    @WireField(
            tag = 11,
            adapter = "com.peltara.aaa.events.IdentityMetadata#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<IdentityMetadata> identity_metadata;

    /**
     * Convenience form that passes ByteString.EMPTY as the unknown fields.
     */
    public Event(String channel, String event_type, ByteString event_data, String event_id, String timestamp, String telemetry_entity_guid, List<Metadata> metadata, List<String> affinities, String server_ts, List<IdentityMetadata> identity_metadata) {
        this(channel, event_type, event_data, event_id, timestamp, telemetry_entity_guid, metadata, affinities, server_ts, identity_metadata, ByteString.EMPTY);
    }

    public Event(String channel, String event_type, ByteString event_data, String event_id, String timestamp, String telemetry_entity_guid, List<Metadata> metadata, List<String> affinities, String server_ts, List<IdentityMetadata> identity_metadata, ByteString unknownFields) {
        // Message stores the adapter and the unknown-field bytes; unknownFields() later returns
        // those bytes for equality, hashing and re-encoding.
        super(ADAPTER, unknownFields);
        // Scalar fields are stored as given with no null check, because only build() enforces the
        // required ones.
        this.channel = channel;
        this.event_type = event_type;
        this.event_data = event_data;
        this.event_id = event_id;
        this.timestamp = timestamp;
        this.telemetry_entity_guid = telemetry_entity_guid;
        // Each list is copied into an immutable list, so later changes to the caller's or a
        // builder's list do not reach this message; a null list is rejected here.
        this.metadata = Internal.immutableCopyOf("metadata", metadata);
        this.affinities = Internal.immutableCopyOf("affinities", affinities);
        this.server_ts = server_ts;
        this.identity_metadata = Internal.immutableCopyOf("identity_metadata", identity_metadata);
    }

    @Override
    public Event.Builder newBuilder() {
        // Pre-fills a builder with this message's values, so a caller can change a few fields and
        // build a new Event.
        Event.Builder builder = new Event.Builder();
        builder.channel = this.channel;
        builder.event_type = this.event_type;
        builder.event_data = this.event_data;
        builder.event_id = this.event_id;
        builder.timestamp = this.timestamp;
        builder.telemetry_entity_guid = this.telemetry_entity_guid;
        // copyOf gives the builder its own mutable lists, because this message's lists are
        // immutable and must stay unchanged.
        builder.metadata = Internal.copyOf(this.metadata);
        builder.affinities = Internal.copyOf(this.affinities);
        builder.server_ts = this.server_ts;
        builder.identity_metadata = Internal.copyOf(this.identity_metadata);
        // Unknown fields are carried over too, so a rebuilt message re-encodes them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Event)) {
            return false;
        } else {
            Event o = (Event)other;
            // Unknown fields count toward equality. Required fields are compared with equals
            // directly, so they must be non-null, which build() ensures. Optional fields go
            // through Internal.equals, which treats two nulls as equal.
            return this.unknownFields().equals(o.unknownFields()) && this.channel.equals(o.channel) && this.event_type.equals(o.event_type) && this.event_data.equals(o.event_data) && Internal.equals(this.event_id, o.event_id) && Internal.equals(this.timestamp, o.timestamp) && Internal.equals(this.telemetry_entity_guid, o.telemetry_entity_guid) && this.metadata.equals(o.metadata) && this.affinities.equals(o.affinities) && Internal.equals(this.server_ts, o.server_ts) && this.identity_metadata.equals(o.identity_metadata);
        }
    }

    @Override
    public int hashCode() {
        // Reads the cached value from the inherited hashCode field. A value of 0 means not yet
        // computed, so a message whose real hash is 0 recomputes it on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode() * 37;
            // channel and event_type are folded in through HashUtil.hashField with the same
            // multiplier of 37; the remaining fields are combined inline in declaration order.
            result = HashUtil.hashField(this.channel, result, 37);
            result = HashUtil.hashField(this.event_type, result, 37);
            result = (this.event_data.hashCode() + result) * 37;
            // A null optional field adds 0. For example, a null event_id turns a running result r
            // into r * 37.
            result = (result + (this.event_id != null ? this.event_id.hashCode() : 0)) * 37;
            result = (result + (this.timestamp != null ? this.timestamp.hashCode() : 0)) * 37;
            result = (result + (this.telemetry_entity_guid != null ? this.telemetry_entity_guid.hashCode() : 0)) * 37;
            result = ListHashUtil.hashList(result, this.metadata, 37);
            result = ListHashUtil.hashList(result, this.affinities, 37);
            result = (result + (this.server_ts != null ? this.server_ts.hashCode() : 0)) * 37;
            // The last field is added without a further multiplication, which ends the chain.
            result = this.identity_metadata.hashCode() + result;
            // Recomputing always gives the same value, because every field is final and the lists
            // are immutable.
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Starts the description with a label string from NativeCore. The three required fields
        // always appear, while each optional field is added only when non-null and each list only
        // when non-empty, each after its own label string.
        StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(2063457947));
        // String values pass through Internal.sanitize before being appended; event_data is
        // appended in the ByteString's own text form.
        builder.append(Internal.sanitize(this.channel));
        builder.append(NativeCore.getString(678043654));
        builder.append(Internal.sanitize(this.event_type));
        builder.append(NativeCore.getString(1101910178));
        builder.append(this.event_data);
        if (this.event_id != null) {
            builder.append(NativeCore.getString(1846233601));
            builder.append(Internal.sanitize(this.event_id));
        }

        if (this.timestamp != null) {
            builder.append(NativeCore.getString(1636124622));
            builder.append(Internal.sanitize(this.timestamp));
        }

        if (this.telemetry_entity_guid != null) {
            builder.append(NativeCore.getString(1088139811));
            builder.append(Internal.sanitize(this.telemetry_entity_guid));
        }

        if (!this.metadata.isEmpty()) {
            builder.append(NativeCore.getString(1851474413));
            // metadata and identity_metadata are appended as list objects, relying on each
            // element's toString, while the strings in affinities are sanitized.
            builder.append(this.metadata);
        }

        if (!this.affinities.isEmpty()) {
            builder.append(NativeCore.getString(1979744983));
            builder.append(Internal.sanitize(this.affinities));
        }

        if (this.server_ts != null) {
            builder.append(NativeCore.getString(969634238));
            builder.append(Internal.sanitize(this.server_ts));
        }

        if (!this.identity_metadata.isEmpty()) {
            builder.append(NativeCore.getString(1362276414));
            builder.append(this.identity_metadata);
        }

        // The returned text comes from StringBuilderUtils.replaceAndAppend, called with the
        // builder, the range 0 to 2, another label string and a closing brace.
        return com.peltara.events.StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(17221729), '}');
    }

    public static final class EventAdapter extends ProtoAdapter<Event> {
        public EventAdapter() {
            // Registers a length-delimited proto2 adapter for Event with its type URL and .proto
            // source path, passing null as the identity value.
            super(FieldEncoding.LENGTH_DELIMITED, Event.class, "type.googleapis.com/metron.Event", Syntax.PROTO_2, (Event) null, "metron/metron_event.proto");
        }

        @Override
        public int encodedSize(Event value) {
            // Sums each field's tagged size plus the raw unknown-field bytes. Wire's
            // encodedSizeWithTag returns 0 for a null value, so unset optional fields cost
            // nothing, and the repeated adapters count one tagged entry per element.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.channel) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.event_type) + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.event_data) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.event_id) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.timestamp) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.telemetry_entity_guid) + Metadata.ADAPTER.asRepeated().encodedSizeWithTag(8, value.metadata) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(9, value.affinities) + ProtoAdapter.STRING.encodedSizeWithTag(10, value.server_ts) + IdentityMetadata.ADAPTER.asRepeated().encodedSizeWithTag(11, value.identity_metadata) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Event value) throws IOException {
            // Writes the fields in ascending tag order and then the unknown-field bytes, so a
            // decoded message re-encodes its unrecognised tags after the known ones.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.event_type);
            ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.event_data);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.event_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.timestamp);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.telemetry_entity_guid);
            Metadata.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.metadata);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, value.affinities);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.server_ts);
            IdentityMetadata.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.identity_metadata);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, Event value) throws IOException {
            // ReverseProtoWriter builds its output from the end backwards, so these calls run in
            // the opposite order to encode(ProtoWriter). Writing unknown fields first here still
            // puts them last, and the bytes match the forward encoder.
            writer.writeBytes(value.unknownFields());
            IdentityMetadata.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.identity_metadata);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.server_ts);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, value.affinities);
            Metadata.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.metadata);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.telemetry_entity_guid);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.timestamp);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.event_id);
            ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.event_data);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.event_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel);
        }

        @Override
        public Event decode(ProtoReader reader) throws IOException {
            // Reads tags until -1 marks the end of this message and routes each one into a
            // builder. A scalar tag seen twice keeps its last value, while repeated tags append.
            Event.Builder builder = new Event.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    // Collects the unrecognised tags that readUnknownField stored. build() then
                    // throws if channel, event_type or event_data never appeared; for example,
                    // input holding only tags 1 and 2 fails and names event_data.
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.channel(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.event_type(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.event_data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    case 4:
                        builder.event_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.timestamp(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.telemetry_entity_guid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.metadata.add(Metadata.ADAPTER.decode(reader));
                        break;
                    case 9:
                        builder.affinities.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.server_ts(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.identity_metadata.add((IdentityMetadata) IdentityMetadata.ADAPTER.decode(reader));
                        break;
                    default:
                        // Tags without a case, including 6 and any tag above 11, are read as
                        // unknown and kept, so re-encoding preserves them.
                        reader.readUnknownField(tag);
                        break;
                }
            }
        }

        @Override
        public Event redact(Event value) {
            // Works on a copy, so the input message is untouched. It redacts every element of the
            // two message-typed lists with their own adapters and drops unknown fields, while the
            // string fields, including affinities, are kept as they are.
            Event.Builder builder = value.newBuilder();
            Internal.redactElements(builder.metadata, Metadata.ADAPTER);
            Internal.redactElements(builder.identity_metadata, IdentityMetadata.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder filled by callers or by decode(). Fields start null, lists start empty, and
     * nothing is checked until build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<Event, Event.Builder> {
        public String channel;
        public String event_type;
        public ByteString event_data;
        public String event_id;
        public String timestamp;
        public String telemetry_entity_guid;
        /**
         * Each list starts as a fresh mutable list, so decode() can add to it directly.
         */
        public List<Metadata> metadata = Internal.newMutableList();
        public List<String> affinities = Internal.newMutableList();
        public String server_ts;
        public List<IdentityMetadata> identity_metadata = Internal.newMutableList();

        public Builder() {
        }

        /**
         * Setters return the builder for chaining and accept null, which for an optional field
         * means absent.
         */
        public Event.Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Event.Builder event_type(String event_type) {
            this.event_type = event_type;
            return this;
        }

        public Event.Builder event_data(ByteString event_data) {
            this.event_data = event_data;
            return this;
        }

        public Event.Builder event_id(String event_id) {
            this.event_id = event_id;
            return this;
        }

        public Event.Builder timestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Event.Builder telemetry_entity_guid(String telemetry_entity_guid) {
            this.telemetry_entity_guid = telemetry_entity_guid;
            return this;
        }

        public Event.Builder metadata(List<Metadata> metadata) {
            // Rejects a list holding null elements but stores the caller's list itself, so edits
            // made to that list before build() show up in the built message; the constructor then
            // makes the immutable copy.
            Internal.checkElementsNotNull(metadata);
            this.metadata = metadata;
            return this;
        }

        public Event.Builder affinities(List<String> affinities) {
            Internal.checkElementsNotNull(affinities);
            this.affinities = affinities;
            return this;
        }

        public Event.Builder server_ts(String server_ts) {
            this.server_ts = server_ts;
            return this;
        }

        public Event.Builder identity_metadata(List<IdentityMetadata> identity_metadata) {
            Internal.checkElementsNotNull(identity_metadata);
            this.identity_metadata = identity_metadata;
            return this;
        }

        @Override
        public Event build() {
            // All three required fields must be set; optional fields and empty lists pass through
            // unchanged.
            if (this.channel != null && this.event_type != null && this.event_data != null) {
                return new Event(this.channel, this.event_type, this.event_data, this.event_id, this.timestamp, this.telemetry_entity_guid, this.metadata, this.affinities, this.server_ts, this.identity_metadata, this.buildUnknownFields());
            } else {
                // Throws an exception naming whichever of the three required fields are still
                // null.
                throw Internal.missingRequiredFields(this.channel, "channel", this.event_type, "event_type", this.event_data, "event_data");
            }
        }
    }
}
