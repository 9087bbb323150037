/*
 * Models one key/value pair of strings, each optional, as an immutable proto2 message that the
 * Wire library can encode and decode. The key goes under field tag 1 and the value under tag 2. A
 * null field is left out of the encoding and out of toString. The Builder holds the two fields
 * plus unknown fields, and the adapter fills it while reading and builds the message at the end.
 */
package common;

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

import okio.ByteString;

import app.strings.NativeCore;

public final class StringStringPair extends Message {
    public static final StringStringPairAdapter ADAPTER = new StringStringPairAdapter();
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String key;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String value;

    /**
     * Both strings are stored as given, with no null check, since either field may be absent.
     */
    public StringStringPair(String key, String value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof StringStringPair)) {
            return false;
        } else {
            StringStringPair o = (StringStringPair) other;
            // Internal.equals treats two nulls as equal, so pairs that both lack a key or a value
            // still compare equal.
            return this.unknownFields().equals(o.unknownFields())
                    && Internal.equals(key, o.key)
                    && Internal.equals(value, o.value);
        }
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Null fields count as 0. Example: unknown-field hash 1, key hash 2 and value hash 3
            // give (1 * 37 + 2) * 37 + 3 = 1446, which is cached for later calls.
            result = ((this.unknownFields().hashCode() * 37
                    + (this.key != null ? this.key.hashCode() : 0)) * 37
                    + (this.value != null ? this.value.hashCode() : 0));
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public final Builder newBuilder() {
        Builder builder = new Builder();
        builder.key = this.key;
        builder.value = this.value;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.key != null) {
            sb.append(NativeCore.decode(1285339235));
            sb.append(Internal.sanitize(this.key));
        }

        if (this.value != null) {
            sb.append(NativeCore.decode(834370697));
            sb.append(Internal.sanitize(this.value));
        }

        return com.peltara.events.StringBuilderUtils.replaceAndAppend(sb, 0, 2, NativeCore.decode(1932237380), '}');
    }

    public static final class Builder extends Message.Builder {
        public String key;
        public String value;

        public Builder() {
        }

        @Override
        public final StringStringPair build() {
            return new StringStringPair(this.key, this.value, this.buildUnknownFields());
        }
    }

    public static final class StringStringPairAdapter extends ProtoAdapter<StringStringPair> {
        public StringStringPairAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, StringStringPair.class, "type.googleapis.com/common.StringStringPair",
                    Syntax.PROTO_2, null, "common/dictionary.proto");
        }

        @Override
        public int encodedSize(StringStringPair value) {
            // A null field adds 0 bytes. Example: key "ab" with no value costs 1 tag byte + 1
            // length byte + 2 content bytes = 4, plus any unknown-field bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.value) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StringStringPair value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, StringStringPair value) throws IOException {
            writer.writeBytes(value.unknownFields());
            // The value is written before the key because this writer builds from the end, so the
            // final bytes still read key, value, unknown fields.
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
        }

        @Override
        public StringStringPair decode(ProtoReader reader) throws IOException {
            StringStringPair.Builder builder = new StringStringPair.Builder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        // If tag 1 or 2 appears more than once, the last occurrence wins, since
                        // each read overwrites the builder field.
                        builder.key = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.value = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // The reader keeps the raw bytes of any other tag, and they are attached
                        // to the message below.
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public StringStringPair redact(StringStringPair value) {
            StringStringPair.Builder builder = value.newBuilder();
            // Key and value carry no redaction marking, so only unknown fields are dropped and
            // both strings remain in the result.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
