/*
 * Carries two optional boolean flags and a repeated string list as an immutable proto2 Wire
 * message, together with unrecognised bytes from the wire. The nested adapter encodes fields in
 * tag order and sizes a message the same way. It decodes by filling a Builder whose list grows by
 * one element per tag-3 record. newBuilder and redact hand the builder a copy of the list rather
 * than the message's own list.
 */
package com.peltara.bluffdale.messages.security;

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

import com.peltara.events.StringBuilderUtils;

public final class SafetyNet extends Message {
    /**
     * Initialised inline, so it is set before the constructor passes it to the superclass.
     */
    public static final SafetyNetAdapter ADAPTER = new SafetyNetAdapter();
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 1)
    public final Boolean firstFlag;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 2)
    public final Boolean secondFlag;
    /**
     * Because the field is repeated, an absent field decodes to an empty list rather than null.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 3)
    public final List<String> values;

    public SafetyNet(Boolean bool, Boolean bool2, List<String> list, ByteString unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        this.firstFlag = bool;
        this.secondFlag = bool2;
        // immutableCopyOf stores an unmodifiable copy, so later edits to a builder's list do not
        // change this message.
        this.values = Internal.immutableCopyOf(NativeCore.getString(1319313371), list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafetyNet)) {
            return false;
        }
        SafetyNet safetyNet = (SafetyNet) obj;
        // The flags may be null and go through Internal.equals, while the list is compared element
        // by element in order.
        if (unknownFields().equals(safetyNet.unknownFields()) && Internal.equals(this.firstFlag, safetyNet.firstFlag) && Internal.equals(this.secondFlag, safetyNet.secondFlag) && this.values.equals(safetyNet.values)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The cache uses 0 as "unset", so a real hash of 0 is recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = (unknownFields().hashCode() * 37) + (this.firstFlag != null ? this.firstFlag.hashCode() : 0);
        Boolean bool = this.secondFlag;
        // For example, with firstFlag true, secondFlag null and an empty list the result is ((h*37
        // + 1231)*37 + 0)*37 + 1, where h is the unknown-field hash, 1231 is the hash of
        // Boolean.TRUE and 1 is the hash of an empty List.
        int hashCode2 = (((hashCode * 37) + (bool != null ? bool.hashCode() : 0)) * 37) + this.values.hashCode();
        this.hashCode = hashCode2;
        return hashCode2;
    }

    public static final class SafetyNetAdapter extends ProtoAdapter {
        @Override
        public final Object redact(Object obj) {
            SafetyNet safetyNet = (SafetyNet) obj;
            // getClass() throws NullPointerException for a null argument before any copying
            // starts.
            safetyNet.getClass();
            Builder newBuilder = new Builder();
            newBuilder.firstFlag = safetyNet.firstFlag;
            newBuilder.secondFlag = safetyNet.secondFlag;
            newBuilder.values = Internal.copyOf(safetyNet.values);
            newBuilder.addUnknownFields(safetyNet.unknownFields());
            // The redacted copy keeps both flags and every list element but nothing unrecognised.
            newBuilder.clearUnknownFields();
            return new SafetyNet(newBuilder.firstFlag, newBuilder.secondFlag, newBuilder.values, newBuilder.buildUnknownFields());
        }

        public SafetyNetAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SafetyNet.class, NativeCore.getString(2128175694), Syntax.PROTO_2, null, NativeCore.getString(258977627));
        }

        @Override
        public final int encodedSize(Object obj) {
            SafetyNet safetyNet = (SafetyNet) obj;
            // asRepeated sizes each string as its own tag-3 record, so ["ab","c"] adds
            // (1+1+2)+(1+1+1)=7 bytes, and an empty list adds 0.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, safetyNet.firstFlag) + ProtoAdapter.BOOL.encodedSizeWithTag(2, safetyNet.secondFlag) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, safetyNet.values) + safetyNet.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            SafetyNet safetyNet = (SafetyNet) obj;
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 1, safetyNet.firstFlag);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 2, safetyNet.secondFlag);
            // Writes one tag-3 record per list element, in list order.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 3, safetyNet.values);
            protoWriter.writeBytes(safetyNet.unknownFields());
        }

        @Override
        public final Object decode(ProtoReader protoReader) throws IOException {
            Builder newBuilder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 signals that the message has ended.
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    newBuilder.firstFlag = ProtoAdapter.BOOL.decode(protoReader);
                } else if (nextTag == 2) {
                    newBuilder.secondFlag = ProtoAdapter.BOOL.decode(protoReader);
                } else if (nextTag != 3) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    // Each tag-3 record appends one string in wire order, which relies on the
                    // Builder starting with a mutable list.
                    newBuilder.values.add(ProtoAdapter.STRING.decode(protoReader));
                }
            }
            newBuilder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            // There are no required fields, so a missing tag never fails decoding, and absent
            // flags stay null.
            return new SafetyNet(newBuilder.firstFlag, newBuilder.secondFlag, newBuilder.values, newBuilder.buildUnknownFields());
        }

        @Override
        public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
            SafetyNet safetyNet = (SafetyNet) obj;
            // The backward writer needs the reverse of forward order: unknown bytes first, then
            // tags 3, 2, 1.
            reverseProtoWriter.writeBytes(safetyNet.unknownFields());
            ProtoAdapter.STRING.asRepeated().encodeWithTag(reverseProtoWriter, 3, safetyNet.values);
            ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 2, safetyNet.secondFlag);
            ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 1, safetyNet.firstFlag);
        }
    }

    public static final class Builder extends Message.Builder {
        public Boolean firstFlag;
        public Boolean secondFlag;
        /**
         * Starts as a mutable empty list so decode can append without a null check; newBuilder
         * replaces it with a copy of the message's list.
         */
        public List<String> values = Internal.newMutableList();

        @Override
        public final Message build() {
            return new SafetyNet(this.firstFlag, this.secondFlag, this.values, buildUnknownFields());
        }
    }

    @Override
    public final Message.Builder newBuilder() {
        Builder newBuilder = new Builder();
        newBuilder.firstFlag = this.firstFlag;
        newBuilder.secondFlag = this.secondFlag;
        newBuilder.values = Internal.copyOf(this.values);
        newBuilder.addUnknownFields(unknownFields());
        return newBuilder;
    }

    @Override
    public final String toString() {
        StringBuilder replace = new StringBuilder();
        if (this.firstFlag != null) {
            replace.append(NativeCore.getString(2107834221));
            replace.append(this.firstFlag);
        }
        if (this.secondFlag != null) {
            replace.append(NativeCore.getString(1543982273));
            replace.append(this.secondFlag);
        }
        // Only flags that are set and a non-empty list reach the text.
        if (!this.values.isEmpty()) {
            replace.append(NativeCore.getString(704979694));
            replace.append(Internal.sanitize(this.values));
        }
        return StringBuilderUtils.replaceAndAppend(replace, 0, 2, NativeCore.getString(752590557), '}');
    }
}
