/*
 * Wire protobuf message holding two optional strings (tags 1 and 2) and a repeated string (tag 3),
 * and it keeps any unknown fields it was decoded with. Records are immutable; changes go through
 * newBuilder, which copies fields into a mutable EventRecordBuilder whose build() creates a new
 * record. The single shared adapter decodes by looping over tags. It encodes forward and reverse,
 * computes the encoded size and produces redacted copies.
 */
package com.peltara.events;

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

import app.strings.NativeCore;

public final class EventRecord extends Message {
    /**
     * One adapter instance, shared by every record and passed to the Message superclass.
     */
    public static final EventRecordAdapter ADAPTER = new EventRecordAdapter();
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String first;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String second;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 3)
    public final List<String> values;

    public EventRecord(String first, String second, List<String> values, ByteString unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        this.first = first;
        this.second = second;
        // The list is copied into an immutable list, so later changes to a builder's list never
        // reach this record.
        this.values = Internal.immutableCopyOf(NativeCore.getString(1540490524), values);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EventRecord)) {
            return false;
        }
        EventRecord eventRecord = (EventRecord) obj;
        // Unknown fields take part in equality: two records with the same known fields but
        // different unknown bytes are not equal.
        return unknownFields().equals(eventRecord.unknownFields()) && Internal.equals(this.first, eventRecord.first) && Internal.equals(this.second, eventRecord.second) && this.values.equals(eventRecord.values);
    }

    public final int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a
        // hash that really is 0 is recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // The result is ((u*37 + first)*37 + second)*37 + values, where a null string counts as 0;
        // e.g. u=1, first=2, second null and values=1 give ((37+2)*37+0)*37+1 = 53392, with int
        // overflow wrapping.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.first != null ? this.first.hashCode() : 0)) * 37;
        int hashCode2 = ((hashCode + (this.second != null ? this.second.hashCode() : 0)) * 37) + this.values.hashCode();
        this.hashCode = hashCode2;
        return hashCode2;
    }

    public final Message.Builder newBuilder() {
        EventRecordBuilder eventRecordBuilder = new EventRecordBuilder();
        eventRecordBuilder.first = this.first;
        eventRecordBuilder.second = this.second;
        // The builder gets a mutable copy, so edits to it leave this record's immutable list
        // untouched.
        eventRecordBuilder.values = Internal.copyOf(this.values);
        eventRecordBuilder.addUnknownFields(unknownFields());
        return eventRecordBuilder;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Only non-null strings and a non-empty list are printed.
        if (this.first != null) {
            sb.append(NativeCore.getString(257064698));
            sb.append(Internal.sanitize(this.first));
        }
        if (this.second != null) {
            sb.append(NativeCore.getString(1020094189));
            sb.append(Internal.sanitize(this.second));
        }
        if (!this.values.isEmpty()) {
            sb.append(NativeCore.getString(336308683));
            sb.append(Internal.sanitize(this.values));
        }
        // Replaces the first two characters written with the header string and closes with '}';
        // when nothing was appended, replace on the empty builder clamps the end to 0 and the
        // result is just the header plus '}'.
        return StringBuilderUtils.replaceAndAppend(sb, 0, 2, NativeCore.getString(422576616), '}');
    }

    public static final class EventRecordBuilder extends Message.Builder {
        public String first;
        public String second;
        /**
         * Starts as an empty mutable list so decode can append each tag-3 value.
         */
        public List<String> values = Internal.newMutableList();

        public final Message build() {
            return new EventRecord(this.first, this.second, this.values, buildUnknownFields());
        }
    }

    public static final class EventRecordAdapter extends ProtoAdapter {
        public EventRecordAdapter() {
            // Length-delimited proto2 message with a null identity value.
            super(FieldEncoding.LENGTH_DELIMITED, EventRecord.class, NativeCore.getString(1179063812), Syntax.PROTO_2, (Object) null, NativeCore.getString(654058466));
        }

        public final Object decode(ProtoReader protoReader) throws IOException {
            EventRecordBuilder eventRecordBuilder = new EventRecordBuilder();
            // The token returned here must be passed to endMessageAndGetUnknownFields when the
            // loop ends.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of the message. Each tag-3 occurrence appends to values, while
                // a repeated tag 1 or 2 keeps the last value read.
                if (nextTag != -1) {
                    if (nextTag != 1) {
                        if (nextTag != 2) {
                            if (nextTag != 3) {
                                // Tags other than 1 to 3 are read into the reader's unknown-field
                                // buffer instead of being dropped.
                                protoReader.readUnknownField(nextTag);
                            } else {
                                eventRecordBuilder.values.add(ProtoAdapter.STRING.decode(protoReader));
                            }
                        } else {
                            eventRecordBuilder.second = ProtoAdapter.STRING.decode(protoReader);
                        }
                    } else {
                        eventRecordBuilder.first = ProtoAdapter.STRING.decode(protoReader);
                    }
                } else {
                    // The unknown fields collected while reading are attached to the builder
                    // before the record is built.
                    eventRecordBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return new EventRecord(eventRecordBuilder.first, eventRecordBuilder.second, eventRecordBuilder.values, eventRecordBuilder.buildUnknownFields());
                }
            }
        }

        public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            EventRecord eventRecord = (EventRecord) obj;
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, eventRecord.first);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, eventRecord.second);
            // Each list element is written as its own tag-3 field.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 3, eventRecord.values);
            // Unknown fields are written after the known ones.
            protoWriter.writeBytes(eventRecord.unknownFields());
        }

        public final int encodedSize(Object obj) {
            EventRecord eventRecord = (EventRecord) obj;
            // Must add up to exactly the bytes encode writes: each field with its tag, plus the
            // raw unknown-field bytes.
            return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, eventRecord.values) + ProtoAdapter.STRING.encodedSizeWithTag(2, eventRecord.second) + ProtoAdapter.STRING.encodedSizeWithTag(1, eventRecord.first) + eventRecord.unknownFields().size();
        }

        public final Object redact(Object obj) {
            EventRecord eventRecord = (EventRecord) obj;
            // Dereferences the record so that a null argument fails here, before any copying.
            eventRecord.getClass();
            EventRecordBuilder eventRecordBuilder = new EventRecordBuilder();
            eventRecordBuilder.first = eventRecord.first;
            eventRecordBuilder.second = eventRecord.second;
            eventRecordBuilder.values = Internal.copyOf(eventRecord.values);
            eventRecordBuilder.addUnknownFields(eventRecord.unknownFields());
            // No field is marked redacted, so the three fields are copied as they are; only the
            // unknown fields are dropped.
            eventRecordBuilder.clearUnknownFields();
            return new EventRecord(eventRecordBuilder.first, eventRecordBuilder.second, eventRecordBuilder.values, eventRecordBuilder.buildUnknownFields());
        }

        /**
         * The reverse writer fills output from the end backwards, so calls run in the opposite
         * order to encode. Unknown fields go first so they still land last, and the bytes match
         * the forward encoding.
         */
        public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
            EventRecord eventRecord = (EventRecord) obj;
            reverseProtoWriter.writeBytes(eventRecord.unknownFields());
            ProtoAdapter.STRING.asRepeated().encodeWithTag(reverseProtoWriter, 3, eventRecord.values);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 2, eventRecord.second);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, eventRecord.first);
        }
    }
}
