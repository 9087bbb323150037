/*
 * Defines a proto2 message for a binary manifest made of repeated Android package profiles (tag
 * 1), repeated iOS package profiles (tag 2) and an optional source enum (tag 3), along with its
 * builder and wire adapter. Both lists are immutable in the message and mutable in the Builder;
 * newBuilder copies them out and build() copies them back in. Decoding appends one profile per tag
 * occurrence and keeps unrecognized tags and unknown source numbers as unknown-field bytes, which
 * encoding writes after the known fields. Hashing feeds the two lists through
 * ListHashUtil.hashList rather than adding the lists' own hashCode.
 */
package com.peltara.bluffdale.messages.types;

import com.peltara.bluffdale.enums.BinaryManifestSource;
import com.peltara.bluffdale.messages.presence.AndroidPackageProfile;
import com.peltara.bluffdale.messages.presence.ListHashUtil;
import com.peltara.bluffdale.messages.presence.IosPackageProfile;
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

public final class BinaryManifest extends Message<BinaryManifest, BinaryManifest.Builder> {
    public static final ProtoAdapter<BinaryManifest> ADAPTER = new ProtoAdapter_BinaryManifest();
    /**
     * Not applied by this class: a manifest decoded without tag 3 keeps source null and encodes
     * nothing for it.
     */
    public static final BinaryManifestSource DEFAULT_SOURCE = BinaryManifestSource.BINARY_MANIFEST_SOURCE_UNKNOWN;

    @WireField(
        label = WireField.Label.REPEATED,
        tag = 1,
        adapter = "com.peltara.bluffdale.messages.presence.AndroidPackageProfile#ADAPTER"
    )
    public final List<AndroidPackageProfile> android_package_profiles;

    @WireField(
        label = WireField.Label.REPEATED,
        tag = 2,
        adapter = "com.peltara.bluffdale.messages.presence.IosPackageProfile#ADAPTER"
    )
    public final List<IosPackageProfile> ios_package_profiles;

    @WireField(
        adapter = "com.peltara.bluffdale.enums.BinaryManifestSource#ADAPTER",
        tag = 3
    )
    public final BinaryManifestSource source;

    public BinaryManifest(final List<AndroidPackageProfile> android_package_profiles, final List<IosPackageProfile> ios_package_profiles,
            final BinaryManifestSource source) {
        this(android_package_profiles, ios_package_profiles, source, ByteString.EMPTY);
    }

    public BinaryManifest(final List<AndroidPackageProfile> android_package_profiles,
            final List<IosPackageProfile> ios_package_profiles, final BinaryManifestSource source, final ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Both lists are copied into immutable lists, so the message does not change if a list
        // passed in is edited later.
        this.android_package_profiles = Internal.immutableCopyOf(NativeCore.decodeString(1725247457), android_package_profiles);
        this.ios_package_profiles = Internal.immutableCopyOf(NativeCore.decodeString(676918498), ios_package_profiles);
        this.source = source;
    }

    @Override
    public Builder newBuilder() {
        final Builder builder = new Builder();
        // Each list is copied into a builder-owned mutable list, so edits made through the builder
        // leave this message unchanged.
        builder.android_package_profiles = Internal.copyOf(this.android_package_profiles);
        builder.ios_package_profiles = Internal.copyOf(this.ios_package_profiles);
        builder.source = this.source;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BinaryManifest)) {
            return false;
        } else {
            final BinaryManifest otherBinaryManifest = (BinaryManifest) other;
            // Lists compare element by element in order, so the same profiles in a different order
            // make the messages unequal; source is compared null-safely.
            return this.unknownFields().equals(otherBinaryManifest.unknownFields())
                    && this.android_package_profiles.equals(otherBinaryManifest.android_package_profiles)
                    && this.ios_package_profiles.equals(otherBinaryManifest.ios_package_profiles)
                    && Internal.equals(this.source, otherBinaryManifest.source);
        }
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        // The result is cached in the superclass's hashCode field, with 0 meaning not yet
        // computed. The running value starts as the unknown-field hash times 37 and is passed with
        // 37 to ListHashUtil.hashList for each list in field order; source is added last, with
        // null counting as 0.
        if (hashCode == 0) {
            hashCode = unknownFields().hashCode() * 37;
            hashCode = ListHashUtil.hashList(hashCode, this.android_package_profiles, 37);
            hashCode = ListHashUtil.hashList(hashCode, this.ios_package_profiles, 37);
            hashCode = hashCode + ((source != null) ? source.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Empty lists and a null source are left out of the text.
        if (!this.android_package_profiles.isEmpty()) {
            builder.append(NativeCore.decodeString(1294866358)).append(this.android_package_profiles);
        }
        if (!this.ios_package_profiles.isEmpty()) {
            builder.append(NativeCore.decodeString(660138586)).append(this.ios_package_profiles);
        }
        if (this.source != null) {
            builder.append(NativeCore.decodeString(1163059390)).append(this.source);
        }
        return com.peltara.events.StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decodeString(426565372), '}');
    }

    public static final class Builder extends Message.Builder<BinaryManifest, Builder> {
        public List<AndroidPackageProfile> android_package_profiles;
        public List<IosPackageProfile> ios_package_profiles;
        public BinaryManifestSource source;

        public Builder() {
            // Both lists start empty so that decode can append profiles without null checks.
            this.android_package_profiles = Internal.newMutableList();
            this.ios_package_profiles = Internal.newMutableList();
        }

        public Builder android_package_profiles(final List<AndroidPackageProfile> android_package_profiles) {
            // Null elements are rejected; the list is stored by reference and copied only when
            // build() runs.
            Internal.checkElementsNotNull(android_package_profiles);
            this.android_package_profiles = android_package_profiles;
            return this;
        }

        public Builder ios_package_profiles(final List<IosPackageProfile> ios_package_profiles) {
            // Same rule as the Android setter: null elements throw, and the list is stored by
            // reference until build().
            Internal.checkElementsNotNull(ios_package_profiles);
            this.ios_package_profiles = ios_package_profiles;
            return this;
        }

        public Builder source(final BinaryManifestSource source) {
            this.source = source;
            return this;
        }

        @Override
        public BinaryManifest build() {
            // No field is required, so an untouched builder yields a message with two empty lists
            // and a null source.
            return new BinaryManifest(this.android_package_profiles, this.ios_package_profiles, this.source,
                    super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_BinaryManifest extends ProtoAdapter<BinaryManifest> {
        public ProtoAdapter_BinaryManifest() {
            super(FieldEncoding.LENGTH_DELIMITED, BinaryManifest.class,
                    NativeCore.decodeString(1355183900), Syntax.PROTO_2, null, NativeCore.decodeString(1591871657));
        }

        @Override
        public int encodedSize(final BinaryManifest value) {
            // Repeated adapters sum one tagged, length-prefixed entry per profile, and empty lists
            // or a null source add 0. For example, two Android profiles of 10 encoded bytes each
            // cost 2 × (1 tag byte + 1 length byte + 10) = 24 bytes.
            return AndroidPackageProfile.ADAPTER.asRepeated().encodedSizeWithTag(1, value.android_package_profiles)
                    + IosPackageProfile.ADAPTER.asRepeated().encodedSizeWithTag(2, value.ios_package_profiles)
                    + BinaryManifestSource.ADAPTER.encodedSizeWithTag(3, value.source)
                    + value.unknownFields().size();
        }

        @Override
        public BinaryManifest redact(final BinaryManifest value) {
            Builder redactedBuilder = value.newBuilder();
            // Profiles in both lists are redacted through their own adapters, then the unknown
            // fields are dropped; source is kept.
            Internal.redactElements(redactedBuilder.android_package_profiles, AndroidPackageProfile.ADAPTER);
            Internal.redactElements(redactedBuilder.ios_package_profiles, IosPackageProfile.ADAPTER);
            redactedBuilder.clearUnknownFields();
            return redactedBuilder.build();
        }

        @Override
        public void encode(final ProtoWriter writer, final BinaryManifest value) throws IOException {
            AndroidPackageProfile.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.android_package_profiles);
            IosPackageProfile.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ios_package_profiles);
            BinaryManifestSource.ADAPTER.encodeWithTag(writer, 3, value.source);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(final ReverseProtoWriter writer, final BinaryManifest value) throws IOException {
            // The reverse writer takes unknown bytes first and then tags 3, 2 and 1, so the
            // finished buffer reads tag 1, 2, 3 and then the unknown bytes, the same order as the
            // forward encode.
            writer.writeBytes(value.unknownFields());
            BinaryManifestSource.ADAPTER.encodeWithTag(writer, 3, value.source);
            IosPackageProfile.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ios_package_profiles);
            AndroidPackageProfile.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.android_package_profiles);
        }

        @Override
        public BinaryManifest decode(final ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                final int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    default: {
                        reader.readUnknownField(tag);
                        break;
                    }
                    case 1: {
                        // Each tag 1 or tag 2 entry appends one profile, so each list keeps stream
                        // order even when the two tags interleave.
                        builder.android_package_profiles.add(AndroidPackageProfile.ADAPTER.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.ios_package_profiles.add((IosPackageProfile) IosPackageProfile.ADAPTER.decode(reader));
                        break;
                    }
                    case 3: {
                        // An unknown source number is caught and stored as an unknown varint under
                        // tag 3, so it is written back on re-encode; source keeps any earlier
                        // value.
                        try {
                            builder.source((BinaryManifestSource) BinaryManifestSource.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                }
            }
            // Unrecognized tags gathered by readUnknownField are attached here, before build()
            // freezes the two lists.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }
    }
}
