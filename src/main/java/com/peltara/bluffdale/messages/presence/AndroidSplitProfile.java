package com.peltara.bluffdale.messages.presence;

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

import okio.ByteString;

import app.strings.NativeCore;

/**
 * Wire message for one split entry. Every field is optional: null means absent, and an absent
 * field is not encoded, adds nothing to the size, and is left out of toString.
 */
public final class AndroidSplitProfile extends Message<AndroidSplitProfile, AndroidSplitProfile.Builder> {
    // Must run before the adapter is built, since the adapter reads encoded strings.
    static {
        NativeCore.registerClass(AndroidSplitProfile.class, 223);
    }

    /**
     * Static initializers run in source order, so this field must stay below the registration
     * block, because the adapter constructor already calls NativeCore.getString.
     */
    public static final ProtoAdapter<AndroidSplitProfile> ADAPTER = new SplitProfileAdapter();

    /**
     * Absent fields decode as null, and nothing in this class substitutes these defaults for them.
     */
    public static final ByteString DEFAULT_SHA1 = ByteString.EMPTY;

    public static final Long DEFAULT_SIZE = 0L;

    public static final String DEFAULT_SPLIT_NAME = null;

    public static final String DEFAULT_SPLIT_SOURCE_DIR = null;

    public static final String DEFAULT_SPLIT_PUBLIC_SOURCE_DIR = null;

    public static final Boolean DEFAULT_ODEX = false;

    public static final Boolean DEFAULT_CLASSES_DEX = false;

    /**
     * The tag numbers are the wire contract. Renumbering a field makes existing encoded data
     * decode into the wrong field or into unknown fields.
     */
    @WireField(
            tag = 100,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString sha1;

    /**
     * UINT64 is carried in a signed Long, so values above Long.MAX_VALUE read back negative; for
     * example, 2^64 - 1 appears as -1.
     */
    @WireField(
            tag = 101,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long size;

    @WireField(
            tag = 102,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String split_name;

    @WireField(
            tag = 103,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String split_source_dir;

    @WireField(
            tag = 104,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String split_public_source_dir;

    @WireField(
            tag = 200,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean odex;

    @WireField(
            tag = 201,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean classes_dex;

    public AndroidSplitProfile(ByteString sha1, Long size, String split_name,
            String split_source_dir, String split_public_source_dir, Boolean odex,
            Boolean classes_dex) {
        this(sha1, size, split_name, split_source_dir, split_public_source_dir, odex, classes_dex,
                ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, with no copy or null check. The unknown fields are kept so they
     * survive a later re-encode.
     */
    public AndroidSplitProfile(ByteString sha1, Long size, String split_name,
            String split_source_dir, String split_public_source_dir, Boolean odex,
            Boolean classes_dex, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.sha1 = sha1;
        this.size = size;
        this.split_name = split_name;
        this.split_source_dir = split_source_dir;
        this.split_public_source_dir = split_public_source_dir;
        this.odex = odex;
        this.classes_dex = classes_dex;
    }

    /**
     * Copies every field plus the unknown fields, so calling build() on an untouched builder
     * yields an equal message.
     */
    @Override
    public AndroidSplitProfile.Builder newBuilder() {
        Builder builder = new Builder();
        builder.sha1 = sha1;
        builder.size = size;
        builder.split_name = split_name;
        builder.split_source_dir = split_source_dir;
        builder.split_public_source_dir = split_public_source_dir;
        builder.odex = odex;
        builder.classes_dex = classes_dex;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields take part, so two messages with the same known fields but different
     * unrecognised bytes are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AndroidSplitProfile)) return false;
        AndroidSplitProfile that = (AndroidSplitProfile) other;
        return unknownFields().equals(that.unknownFields())
                && Internal.equals(sha1, that.sha1)
                && Internal.equals(size, that.size)
                && Internal.equals(split_name, that.split_name)
                && Internal.equals(split_source_dir, that.split_source_dir)
                && Internal.equals(split_public_source_dir, that.split_public_source_dir)
                && Internal.equals(odex, that.odex)
                && Internal.equals(classes_dex, that.classes_dex);
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
     * message whose hash is truly 0 is recomputed on each call. Every field compared in equals
     * must also feed this chain.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (sha1 != null ? sha1.hashCode() : 0);
            result = result * 37 + (size != null ? size.hashCode() : 0);
            result = result * 37 + (split_name != null ? split_name.hashCode() : 0);
            result = result * 37 + (split_source_dir != null ? split_source_dir.hashCode() : 0);
            result = result * 37 + (split_public_source_dir != null ? split_public_source_dir.hashCode() : 0);
            result = result * 37 + (odex != null ? odex.hashCode() : 0);
            result = result * 37 + (classes_dex != null ? classes_dex.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (sha1 != null) builder.append(NativeCore.getString(1104819149)).append(sha1);
        if (size != null) builder.append(NativeCore.getString(2114526880)).append(size);
        // Only the string fields pass through Internal.sanitize. The other fields are appended
        // with their own toString.
        if (split_name != null) builder.append(NativeCore.getString(392636128)).append(Internal.sanitize(split_name));
        if (split_source_dir != null) builder.append(NativeCore.getString(1914232823)).append(Internal.sanitize(split_source_dir));
        if (split_public_source_dir != null) builder.append(NativeCore.getString(824000169)).append(Internal.sanitize(split_public_source_dir));
        if (odex != null) builder.append(NativeCore.getString(386437873)).append(odex);
        if (classes_dex != null) builder.append(NativeCore.getString(400850097)).append(classes_dex);
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(289534642), '}');
    }

    public static final class Builder extends Message.Builder<AndroidSplitProfile, Builder> {
        public ByteString sha1;

        public Long size;

        public String split_name;

        public String split_source_dir;

        public String split_public_source_dir;

        public Boolean odex;

        public Boolean classes_dex;

        public Builder() {
        }

        public Builder sha1(ByteString sha1) {
            this.sha1 = sha1;
            return this;
        }

        public Builder size(Long size) {
            this.size = size;
            return this;
        }

        public Builder split_name(String split_name) {
            this.split_name = split_name;
            return this;
        }

        public Builder split_source_dir(String split_source_dir) {
            this.split_source_dir = split_source_dir;
            return this;
        }

        public Builder split_public_source_dir(String split_public_source_dir) {
            this.split_public_source_dir = split_public_source_dir;
            return this;
        }

        public Builder odex(Boolean odex) {
            this.odex = odex;
            return this;
        }

        public Builder classes_dex(Boolean classes_dex) {
            this.classes_dex = classes_dex;
            return this;
        }

        @Override
        public AndroidSplitProfile build() {
            return new AndroidSplitProfile(sha1, size, split_name, split_source_dir, split_public_source_dir, odex, classes_dex, buildUnknownFields());
        }
    }

    public static final class SplitProfileAdapter extends ProtoAdapter<AndroidSplitProfile> {
        public SplitProfileAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AndroidSplitProfile.class, NativeCore.getString(365650646), Syntax.PROTO_2, null, NativeCore.getString(1648458583));
        }

        /**
         * Must count exactly the bytes that encode writes. A null field adds 0, and the unknown
         * fields add their raw length.
         */
        @Override
        public final int encodedSize(AndroidSplitProfile value) {
            return BYTES.encodedSizeWithTag(100, value.sha1)
                    + UINT64.encodedSizeWithTag(101, value.size)
                    + STRING.encodedSizeWithTag(102, value.split_name)
                    + STRING.encodedSizeWithTag(103, value.split_source_dir)
                    + STRING.encodedSizeWithTag(104, value.split_public_source_dir)
                    + BOOL.encodedSizeWithTag(200, value.odex)
                    + BOOL.encodedSizeWithTag(201, value.classes_dex)
                    + value.unknownFields().size();
        }

        /**
         * Writes known fields in ascending tag order, then appends the unknown fields unchanged.
         */
        @Override
        public final void encode(ProtoWriter writer, AndroidSplitProfile value) throws IOException {
            BYTES.encodeWithTag(writer, 100, value.sha1);
            UINT64.encodeWithTag(writer, 101, value.size);
            STRING.encodeWithTag(writer, 102, value.split_name);
            STRING.encodeWithTag(writer, 103, value.split_source_dir);
            STRING.encodeWithTag(writer, 104, value.split_public_source_dir);
            BOOL.encodeWithTag(writer, 200, value.odex);
            BOOL.encodeWithTag(writer, 201, value.classes_dex);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * ReverseProtoWriter fills its buffer from the end, so this writes the unknown fields
         * first and the known fields in descending tag order. The resulting bytes then match the
         * forward encoder.
         */
        @Override
        public final void encode(ReverseProtoWriter writer, AndroidSplitProfile value) throws IOException {
            writer.writeBytes(value.unknownFields());
            BOOL.encodeWithTag(writer, 201, value.classes_dex);
            BOOL.encodeWithTag(writer, 200, value.odex);
            STRING.encodeWithTag(writer, 104, value.split_public_source_dir);
            STRING.encodeWithTag(writer, 103, value.split_source_dir);
            STRING.encodeWithTag(writer, 102, value.split_name);
            UINT64.encodeWithTag(writer, 101, value.size);
            BYTES.encodeWithTag(writer, 100, value.sha1);
        }

        /**
         * The token from beginMessage must be passed back to endMessageAndGetUnknownFields to
         * close this nesting level. If a scalar tag repeats, the setter overwrites the earlier
         * value, so the last one wins. Unrecognised tags are kept as unknown fields.
         */
        @Override
        public final AndroidSplitProfile decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 100: builder.sha1(BYTES.decode(reader)); break;
                    case 101: builder.size(UINT64.decode(reader)); break;
                    case 102: builder.split_name(STRING.decode(reader)); break;
                    case 103: builder.split_source_dir(STRING.decode(reader)); break;
                    case 104: builder.split_public_source_dir(STRING.decode(reader)); break;
                    case 200: builder.odex(BOOL.decode(reader)); break;
                    case 201: builder.classes_dex(BOOL.decode(reader)); break;
                    default: reader.readUnknownField(tag); break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * No field here is marked for redaction, so only the unknown fields are dropped and all
         * known values remain.
         */
        @Override
        public final AndroidSplitProfile redact(AndroidSplitProfile value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
