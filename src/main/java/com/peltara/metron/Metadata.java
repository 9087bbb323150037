/*
 * Defines a Wire protobuf message holding one required string key (tag 1) and one required string
 * value (tag 2), and keeps any unrecognized fields as raw bytes. The nested adapter reads and
 * writes the wire form. Decoding fills a Builder, and build() rejects a missing key or value, so a
 * payload lacking either tag fails to decode. newBuilder copies an instance back into a Builder;
 * redact uses it to drop unknown fields. hashCode is computed on first use and cached in the
 * inherited hashCode field.
 */
package com.peltara.metron;

import com.peltara.events.StringBuilderUtils;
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

import okio.ByteString;

import java.io.IOException;

import app.strings.NativeCore;

import text.StringBuilders;

public final class Metadata extends Message<Metadata, Metadata.Builder> {
    /**
     * Assigned once in the static initializer at the bottom of the class, which runs before any
     * instance exists, so every constructor passes a non-null adapter to the superclass.
     */
    public static final ProtoAdapter<Metadata> ADAPTER;
    public static final String DEFAULT_KEY = "";
    public static final String DEFAULT_VALUE = "";

    /**
     * Proto2 REQUIRED: Builder.build() throws when this is null, so a built or decoded instance
     * always has a key.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
        tag = 1
    )
    public final String key;

    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
        tag = 2
    )
    public final String value;

    /**
     * Mutable collector for the two fields. Each setter returns this for chaining, and unknown
     * fields accumulate through the base Message.Builder.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<Metadata, Metadata.Builder> {
        public String key;
        public String value;

        public final Builder key(String str) {
            this.key = str;
            return this;
        }

        public final Builder value(String str) {
            this.value = str;
            return this;
        }

        @Override
        public Metadata build() {
            String key = this.key;
            // Both fields are checked before construction. The exception from
            // Internal.missingRequiredFields names whichever of key and value is null.
            if (key == null || value == null) {
                throw Internal.missingRequiredFields(key, "key", value, "value");
            }
            return new Metadata(this.key, value, buildUnknownFields());
        }
    }

    public static final class MetadataAdapter extends ProtoAdapter<Metadata> {
        public MetadataAdapter() {
            // Uses length-delimited encoding because the message is embedded as a nested field.
            // Also passes the type URL, proto2 syntax and the source .proto path that Wire records
            // for this type.
            super(FieldEncoding.LENGTH_DELIMITED, Metadata.class, "type.googleapis.com/metron.Metadata", Syntax.PROTO_2, null, "metron/metron_event.proto");
        }

        /**
         * Reads tags until nextTag returns -1 at the end of the message. If a tag repeats, the
         * last value wins, because the setter simply overwrites. Unknown tags are skipped with
         * readUnknownField, and their bytes come back from endMessageAndGetUnknownFields. Those
         * bytes must be attached before build() so they survive a re-encode.
         */
        public final Metadata decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    builder.key(STRING.decode(protoReader));
                } else if (nextTag != 2) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    builder.value(STRING.decode(protoReader));
                }
            }
            builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            return builder.build();
        }

        /**
         * Writes key, then value, then the preserved unknown bytes, which is the same byte order
         * the reverse writer produces.
         */
        public final void encode(ProtoWriter protoWriter, Metadata metadata) throws IOException {
            STRING.encodeWithTag(protoWriter, 1, metadata.key);
            STRING.encodeWithTag(protoWriter, 2, metadata.value);
            protoWriter.writeBytes(metadata.unknownFields());
        }

        /**
         * ReverseProtoWriter fills its buffer from the end, so the items are written in the
         * opposite order. Unknown fields go first, then value, then key, and the output still
         * reads key, value, unknowns.
         */
        public final void encode(ReverseProtoWriter reverseProtoWriter, Metadata metadata) throws IOException {
            reverseProtoWriter.writeBytes(metadata.unknownFields());
            STRING.encodeWithTag(reverseProtoWriter, 2, metadata.value);
            STRING.encodeWithTag(reverseProtoWriter, 1, metadata.key);
        }

        /**
         * Must equal the number of bytes encode writes, because callers use it as the length
         * prefix. It is each tagged string's size plus the raw length of the unknown fields.
         */
        public final int encodedSize(Metadata metadata) {
            ProtoAdapter<String> protoAdapter = STRING;
            return protoAdapter.encodedSizeWithTag(2, metadata.value) + protoAdapter.encodedSizeWithTag(1, metadata.key) + metadata.unknownFields().size();
        }

        /**
         * Neither field is marked redacted, so only unknown fields are dropped. The copy keeps key
         * and value, so build() cannot fail on required fields here.
         */
        public final Metadata redact(Metadata metadata) {
            Builder newBuilder = metadata.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Convenience form with no unknown fields, which is what the sender uses when it builds
     * metadata entries.
     */
    public Metadata(String str, String str2) {
        this(str, str2, ByteString.EMPTY);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Metadata)) {
            return false;
        }
        Metadata metadata = (Metadata) obj;
        // Instances are equal only when their unknown bytes, key and value all match, so the same
        // key/value decoded with extra unknown tags compares unequal.
        if (unknownFields().equals(metadata.unknownFields()) && this.key.equals(metadata.key) && this.value.equals(metadata.value)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // 0 means not yet computed, so a hash that is genuinely 0 is recomputed on every call. It
        // is still correct, just not cached.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Seeds with the unknown-field hash times 37, mixes in key through HashUtil.hashField,
        // then adds value's hash.
        int hashField = HashUtil.hashField(this.key, unknownFields().hashCode() * 37, 37) + this.value.hashCode();
        this.hashCode = hashField;
        return hashField;
    }

    @Override
    public final Builder newBuilder() {
        // Copies both fields and the unknown bytes, so building without changes gives an instance
        // equal to this one.
        Builder builder = new Builder();
        builder.key = this.key;
        builder.value = this.value;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public final String toString() {
        // Each field goes through Internal.sanitize before it is appended. The literal pieces
        // between and around them come from NativeCore.getString lookups.
        return StringBuilderUtils.replaceAndAppend(
                StringBuilders.create(NativeCore.getString(144251005))
                        .append(Internal.sanitize(this.key))
                        .append(NativeCore.getString(683927892))
                        .append(Internal.sanitize(this.value)),
                0, 2, NativeCore.getString(1023523402), '}');
    }

    /**
     * Primary constructor. The superclass keeps the adapter and unknown bytes. Required fields are
     * not checked here, only in Builder.build().
     */
    public Metadata(String str, String str2, ByteString unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        this.key = str;
        this.value = str2;
    }

    static {
        ADAPTER = new MetadataAdapter();
    }
}
