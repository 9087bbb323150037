/*
 * Wraps one repeated field, an ordered and immutable list of Event messages under tag 1, plus any
 * unknown fields. EventList.Builder collects events, and build() has no required fields to check.
 * EventListAdapter encodes each element with Event.ADAPTER and decodes by appending one Event per
 * tag-1 entry. Each nested Event is built by its own adapter during decoding, so an Event missing
 * a required field fails the whole list.
 */
package com.peltara.metron;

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

import okio.ByteString;

public final class EventList extends Message<EventList, EventList.Builder> {
    /**
     * Adapter used by Message for this type; it delegates every element to Event.ADAPTER.
     */
    public static final ProtoAdapter<EventList> ADAPTER = new EventListAdapter();
    @WireField(
            tag = 1,
            adapter = "com.peltara.metron.Event#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Event> events;

    /**
     * Convenience form that passes ByteString.EMPTY as the unknown fields.
     */
    public EventList(List<Event> events) {
        this(events, ByteString.EMPTY);
    }

    public EventList(List<Event> events, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The events are copied into an immutable list; a null list is rejected and an empty one
        // is allowed.
        this.events = Internal.immutableCopyOf("events", events);
    }

    @Override
    public EventList.Builder newBuilder() {
        EventList.Builder builder = new EventList.Builder();
        // The builder gets its own mutable copy, so adding events to it leaves this message
        // unchanged.
        builder.events = Internal.copyOf(this.events);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof EventList)) {
            return false;
        } else {
            EventList o = (EventList)other;
            // Two lists are equal when their unknown fields match and their events match element
            // by element, in order.
            return this.unknownFields().equals(o.unknownFields()) && this.events.equals(o.events);
        }
    }

    @Override
    public int hashCode() {
        // Cached in the inherited field as in Event; 0 means not computed yet.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.events.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // The builder stays empty when there are no events; otherwise a label and the list's own
        // text are appended before replaceAndAppend produces the result.
        StringBuilder builder = new StringBuilder();
        if (!this.events.isEmpty()) {
            builder.append(NativeCore.getString(765914362));
            builder.append(this.events);
        }

        return com.peltara.events.StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(83815211), '}');
    }

    public static final class EventListAdapter extends ProtoAdapter<EventList> {
        public EventListAdapter() {
            // Uses the same registration as Event's adapter and shares its .proto source path.
            super(FieldEncoding.LENGTH_DELIMITED, EventList.class, "type.googleapis.com/metron.EventList", Syntax.PROTO_2, null, "metron/metron_event.proto");
        }

        @Override
        public int encodedSize(EventList value) {
            // Through the repeated adapter, each event contributes its tag, a length prefix and
            // its encoded body.
            return Event.ADAPTER.asRepeated().encodedSizeWithTag(1, value.events) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, EventList value) throws IOException {
            Event.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.events);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, EventList value) throws IOException {
            // With the reverse writer, unknown fields are written first so that they land after
            // the events in the final bytes.
            writer.writeBytes(value.unknownFields());
            Event.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.events);
        }

        @Override
        public EventList decode(ProtoReader reader) throws IOException {
            EventList.Builder builder = new EventList.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                // Any tag other than 1 is kept as unknown. Each tag-1 entry decodes one Event and
                // appends it, so three entries give a three-element list in wire order.
                if (tag != 1) {
                    reader.readUnknownField(tag);
                } else {
                    builder.events.add(Event.ADAPTER.decode(reader));
                }
            }
        }

        @Override
        public EventList redact(EventList value) {
            EventList.Builder builder = value.newBuilder();
            // Each event is redacted through Event.ADAPTER, and the list's own unknown fields are
            // dropped.
            Internal.redactElements(builder.events, Event.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<EventList, EventList.Builder> {
        /**
         * Starts as an empty mutable list, so decode() can append without a setter.
         */
        public List<Event> events = Internal.newMutableList();

        public Builder() {
        }

        public EventList.Builder events(List<Event> events) {
            // Rejects null elements but keeps the caller's list; the EventList constructor makes
            // the immutable copy when build() runs.
            Internal.checkElementsNotNull(events);
            this.events = events;
            return this;
        }

        @Override
        public EventList build() {
            // With no required fields there is nothing to check for missing values; an empty
            // builder yields an EventList with no events.
            return new EventList(this.events, this.buildUnknownFields());
        }
    }
}
