/*
 * Holds a list of key/value string pairs as an immutable proto2 message and converts it to and
 * from the protobuf wire format with the Wire library. Builder collects pairs in a mutable list.
 * build copies them into the message, and newBuilder copies them back out, so a built message's
 * list can't be changed through a builder. DictionaryAdapter writes every pair under field tag 1.
 * On decode it keeps unrecognised fields as raw bytes and writes them back after the pairs on
 * encode.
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
import java.util.List;

import okio.ByteString;

import app.strings.NativeCore;

public final class Dictionary extends Message {
    /**
     * Single shared adapter instance; the constructor hands it to the base Message, which uses it
     * for serialisation.
     */
    public static final DictionaryAdapter ADAPTER = new DictionaryAdapter();
    @WireField(tag = 1, adapter = "common.StringStringPair#ADAPTER", label = WireField.Label.REPEATED)
    public final List<StringStringPair> pairs;

    public Dictionary(List<StringStringPair> pairs, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stores an immutable copy, so pairs added to the builder's list after build do not show
        // up in this message.
        this.pairs = Internal.immutableCopyOf(NativeCore.decode(957843569), pairs);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Dictionary)) {
            return false;
        }
        Dictionary that = (Dictionary) other;
        return this.unknownFields().equals(that.unknownFields()) && this.pairs.equals(that.pairs);
    }

    @Override
    public final int hashCode() {
        // The inherited hashCode field is a cache where 0 means not yet computed, so a result that
        // happens to be 0 is recomputed on each call. Example: unknown-field hash 2 and list hash
        // 5 give 2 * 37 + 5 = 79.
        int hash = this.hashCode;
        if (hash == 0) {
            hash = ((this.unknownFields().hashCode() * 37) + this.pairs.hashCode());
            this.hashCode = hash;
        }

        return hash;
    }

    @Override
    public final Builder newBuilder() {
        Builder builder = new Builder();
        // Gives the builder a mutable list seeded with these pairs, so edits on the builder leave
        // this message's immutable list untouched.
        builder.pairs = Internal.copyOf(pairs);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        if (!pairs.isEmpty()) {
            sb.append(NativeCore.decode(2059290539));
            sb.append(pairs);
        }
        return com.peltara.events.StringBuilderUtils.replaceAndAppend(sb, 0, 2, NativeCore.decode(225919795), '}');
    }

    public static final class Builder extends Message.Builder {
        public List<StringStringPair> pairs;

        public Builder() {
            // Starts with an empty mutable list, so decode and callers can add pairs one by one
            // without a null check.
            this.pairs = Internal.newMutableList();
        }

        @Override
        public final Dictionary build() {
            return new Dictionary(this.pairs, this.buildUnknownFields());
        }
    }

    public static final class DictionaryAdapter extends ProtoAdapter<Dictionary> {
        public DictionaryAdapter() {
            // Declares length-delimited encoding, the type URL, proto2 syntax, a null identity
            // value and the source .proto path.
            super(FieldEncoding.LENGTH_DELIMITED, Dictionary.class, "type.googleapis.com/common.Dictionary",
                    Syntax.PROTO_2, null, "common/dictionary.proto");
        }

        @Override
        public int encodedSize(Dictionary value) {
            // Each pair costs its tag, a length prefix and its encoded body, and an empty list
            // adds nothing. The stored unknown-field bytes are counted as they are.
            return StringStringPair.ADAPTER.asRepeated().encodedSizeWithTag(1, value.pairs)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Dictionary value) throws IOException {
            StringStringPair.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.pairs);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, Dictionary value) throws IOException {
            // ReverseProtoWriter fills its buffer from the end, so unknown fields are written
            // first here to land after the pairs in the final bytes, matching the forward encode.
            writer.writeBytes(value.unknownFields());
            StringStringPair.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.pairs);
        }

        @Override
        public Dictionary decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once this message's bytes are used up. Each tag-1 field found
            // appends one more pair, so repeated entries keep their wire order.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.pairs.add(StringStringPair.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are kept by the reader and returned by
                        // endMessageAndGetUnknownFields, so re-encoding does not lose them.
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Dictionary redact(Dictionary value) {
            Builder builder = value.newBuilder();
            // Each pair is replaced by its redacted form, and unknown fields are dropped from the
            // copy.
            Internal.redactElements(builder.pairs, StringStringPair.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
