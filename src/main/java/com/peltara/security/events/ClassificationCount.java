/*
 * Wire-based protobuf message pairing a classification with an int64 count, both required. It
 * follows the same immutable-message pattern: newBuilder() copies the values into a mutable
 * Builder, build() rejects missing fields, and the nested adapter handles encoding and decoding.
 * Unrecognised tags and enum numbers are carried through as unknown fields. Field names, type URL
 * and source path are fetched through NativeCore.lookup rather than written as literals.
 */
package com.peltara.security.events;

import text.StringBuilders;

import com.peltara.security.events.enums.Classification;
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

public final class ClassificationCount extends Message<ClassificationCount, ClassificationCount.Builder> {
    public static final ProtoAdapter<ClassificationCount> ADAPTER = new ClassificationCountAdapter();

    /**
     * The Builder does not consult these defaults; both fields must be set explicitly before
     * build() succeeds.
     */
    public static final Classification DEFAULT_CLASSIFICATION = Classification.UNKNOWN_RISKWARE;

    public static final Long DEFAULT_COUNT = 0L;

    @WireField(
            tag = 1,
            adapter = "com.peltara.security.events.enums.Classification#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final Classification classification;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long count;

    /**
     * Delegates with ByteString.EMPTY, so a message created directly carries no unknown fields.
     */
    public ClassificationCount(final Classification classification, final Long count) {
        this(classification, count, ByteString.EMPTY);
    }

    public ClassificationCount(final Classification classification, final Long count, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.classification = classification;
        this.count = count;
    }

    @Override
    public ClassificationCount.Builder newBuilder() {
        ClassificationCount.Builder builder = new ClassificationCount.Builder();
        builder.classification(this.classification);
        builder.count(this.count);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ClassificationCount)) {
            return false;
        }
        ClassificationCount o = (ClassificationCount) other;
        // Both fields are required, so both are compared with plain equals; the unknown bytes must
        // also match for two messages to be equal.
        return this.unknownFields().equals(o.unknownFields())
                && this.classification.equals(o.classification)
                && this.count.equals(o.count);
    }

    @Override
    public int hashCode() {
        // Uses the hash cached in Message; a computed hash of 0 looks the same as "not cached" and
        // is recomputed each time.
        int result = hashCode;
        if (result != 0) {
            return result;
        }
        // For unknown-field hash u, classification hash c and count hash n, the result is
        // (u*37+c)*37+n, wrapping on overflow.
        result = this.unknownFields().hashCode();
        result = result * 37 + classification.hashCode();
        result = result * 37 + count.hashCode();
        return hashCode = result;
    }

    @Override
    public String toString() {
        // Unlike AssessmentMessage there is no optional part, so both fields are printed in every
        // case.
        StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.lookup(2101775614));
        builder.append(classification);
        builder.append(NativeCore.lookup(95946154));
        builder.append(count);
        return com.peltara.events.StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.lookup(304567603), '}');
    }

    public static final class Builder extends Message.Builder<ClassificationCount, Builder> {
        public Classification classification;

        public Long count;

        public Builder() {
        }

        public Builder classification(final Classification classification) {
            this.classification = classification;
            return this;
        }

        public Builder count(final Long count) {
            this.count = count;
            return this;
        }

        @Override
        public ClassificationCount build() {
            // A missing field in either slot fails the build; the lookup strings passed here are
            // the names reported in the error.
            if (this.classification == null || this.count == null) {
                throw Internal.missingRequiredFields(classification, NativeCore.lookup(882341560),
                        count, NativeCore.lookup(1026975916));
            }
            return new ClassificationCount(this.classification, this.count, this.buildUnknownFields());
        }
    }

    public static final class ClassificationCountAdapter extends ProtoAdapter<ClassificationCount> {
        public ClassificationCountAdapter() {
            // Same layout as the AssessmentMessage adapter: length-delimited, proto2 and no
            // identity value, with the type URL and source path looked up.
            super(FieldEncoding.LENGTH_DELIMITED, ClassificationCount.class, NativeCore.lookup(1416297589), Syntax.PROTO_2, null, NativeCore.lookup(670856868));
        }

        @Override
        public final int encodedSize(ClassificationCount value) {
            // The size is the tagged size of each field plus the raw length of the unknown bytes.
            return Classification.ADAPTER.encodedSizeWithTag(1, value.classification) +
                    ProtoAdapter.INT64.encodedSizeWithTag(2, value.count) +
                    value.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter writer, ClassificationCount value) throws IOException {
            // Tag 1, then tag 2, then the unknown bytes; the reverse encoder below writes the same
            // pieces in mirrored order to get identical output.
            Classification.ADAPTER.encodeWithTag(writer, 1, value.classification);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.count);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public final void encode(ReverseProtoWriter writer, ClassificationCount value) throws IOException {
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.count);
            Classification.ADAPTER.encodeWithTag(writer, 1, value.classification);
        }

        @Override
        public final ClassificationCount decode(ProtoReader reader) throws IOException {
            ClassificationCount.Builder builder = new ClassificationCount.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            builder.classification(Classification.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An unknown classification number is stored as an unknown varint,
                            // which leaves classification null, so build() then throws a
                            // missing-field error.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        // A repeated tag 2 overwrites the earlier count, so the last value read
                        // wins.
                        builder.count(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // Any other tag is read and recorded, to be returned by
                        // endMessageAndGetUnknownFields below.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public final ClassificationCount redact(ClassificationCount value) {
            // Redaction keeps classification and count and discards only the unknown fields.
            ClassificationCount.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
