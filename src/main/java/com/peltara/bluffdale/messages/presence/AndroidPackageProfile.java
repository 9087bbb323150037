/*
 * Defines an immutable Wire (proto2) message with eight fields, plus the adapter that turns it
 * into protobuf bytes and back. Instances come from Builder, whose build hands every field to the
 * full constructor, and newBuilder goes the other way, giving a Builder with a mutable copy of the
 * list. The adapter's decode fills a fresh Builder tag by tag. Its two encode methods emit the
 * same byte layout: tags 100 to 700 in ascending order, then any unknown fields. encodedSize adds
 * up those same parts so callers can size the output first.
 */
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
import java.util.List;

import okio.ByteString;

import app.strings.NativeCore;

/**
 * Each instance fixes its field values at construction. The inherited unknownFields keeps any tags
 * that decode did not recognise, so re-encoding preserves them.
 */
public final class AndroidPackageProfile extends Message<AndroidPackageProfile, AndroidPackageProfile.Builder> {
    public static final String DEFAULT_APP_ID = null;
    public static final String DEFAULT_APP_NAME = null;
    public static final ProtoAdapter<AndroidPackageProfile> ADAPTER;
    public static final ByteString DEFAULT_SHA1;
    public static final Long DEFAULT_SIZE;
    public static final Boolean DEFAULT_QUARANTINED;

    // Registration runs before the adapter is created, as the adapter decodes its names through NativeCore.
    static {
        NativeCore.register(AndroidPackageProfile.class, 238);
        ADAPTER = new AndroidPackageProfileAdapter();
        // build and decode do not substitute these defaults, so a field absent from the input or
        // never set on the Builder stays null.
        DEFAULT_SHA1 = ByteString.EMPTY;
        DEFAULT_SIZE = 0L;
        DEFAULT_QUARANTINED = Boolean.FALSE;
    }

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 100)
    public final ByteString sha1;
    /**
     * UINT64 travels in a Long, so an unsigned value above Long.MAX_VALUE reads back as a negative
     * number.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 101)
    public final Long size;
    @WireField(adapter = "com.peltara.bluffdale.messages.presence.ParsedMetadata#ADAPTER", tag = 200)
    public final ParsedMetadata parsed_metadata;
    @WireField(adapter = "com.peltara.bluffdale.messages.presence.InstallationDetails#ADAPTER", tag = 300)
    public final InstallationDetails installation_details;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 400)
    public final Boolean quarantined;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 500)
    public final String app_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 600)
    public final String app_name;
    /**
     * The only repeated field: each tag-700 record read by decode adds one element, in arrival
     * order.
     */
    @WireField(adapter = "com.peltara.bluffdale.messages.presence.AndroidSplitProfile#ADAPTER", label = WireField.Label.REPEATED, tag = 700)
    public final List<AndroidSplitProfile> splits;

    /**
     * Stateless and shared through ADAPTER. Every method casts its Object argument to
     * AndroidPackageProfile, so passing another type throws ClassCastException.
     */
    public static final class AndroidPackageProfileAdapter extends ProtoAdapter {
        public AndroidPackageProfileAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AndroidPackageProfile.class, NativeCore.decode(1222846351), Syntax.PROTO_2, null, NativeCore.decode(1299216279));
        }

        /**
         * Wire returns 0 for a null field, so unset fields add nothing. For example, a message
         * with only app_id "ab" set counts 3 bytes for tag 500 (key byte, length byte, two
         * characters) plus the length of any unknown fields.
         */
        @Override
        public final int encodedSize(Object obj) {
            AndroidPackageProfile androidPackageProfile = (AndroidPackageProfile) obj;
            return androidPackageProfile.unknownFields().size() + AndroidSplitProfile.ADAPTER.asRepeated().encodedSizeWithTag(700, androidPackageProfile.splits) + ProtoAdapter.STRING.encodedSizeWithTag(600, androidPackageProfile.app_name) + ProtoAdapter.STRING.encodedSizeWithTag(500, androidPackageProfile.app_id) + ProtoAdapter.BOOL.encodedSizeWithTag(400, androidPackageProfile.quarantined) + InstallationDetails.ADAPTER.encodedSizeWithTag(300, androidPackageProfile.installation_details) + ParsedMetadata.ADAPTER.encodedSizeWithTag(200, androidPackageProfile.parsed_metadata) + ProtoAdapter.UINT64.encodedSizeWithTag(101, androidPackageProfile.size) + ProtoAdapter.BYTES.encodedSizeWithTag(100, androidPackageProfile.sha1);
        }

        /**
         * Works on the copy from newBuilder, so the original message is untouched. The nested
         * messages and each list element go through their own adapters' redact, and unknown fields
         * are dropped. The scalar and string fields are copied over as they are.
         */
        @Override
        public final Object redact(Object obj) {
            Builder newBuilder = ((AndroidPackageProfile) obj).newBuilder();
            if (newBuilder.parsed_metadata != null) {
                newBuilder.parsed_metadata = ParsedMetadata.ADAPTER.redact(newBuilder.parsed_metadata);
            }
            if (newBuilder.installation_details != null) {
                newBuilder.installation_details = InstallationDetails.ADAPTER.redact(newBuilder.installation_details);
            }
            // Replaces elements in the Builder's list, which newBuilder made as a mutable copy, so
            // the immutable list of the source message is never touched.
            Internal.redactElements(newBuilder.splits, AndroidSplitProfile.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        @Override
        public final Object decode(ProtoReader protoReader) throws IOException {
            // Fields are collected in a Builder, so when a tag appears more than once the last
            // value wins for singular fields, while repeated tag 700 accumulates.
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // nextTag returns -1 once the current message's bytes are used up. That is the
                // only way out of the loop apart from an IOException thrown by the reader.
                if (nextTag != -1) {
                    if (nextTag == 100) {
                        builder.sha1(ProtoAdapter.BYTES.decode(protoReader));
                    } else if (nextTag == 101) {
                        builder.size(ProtoAdapter.UINT64.decode(protoReader));
                    } else if (nextTag != 200) {
                        if (nextTag == 300) {
                            builder.installation_details(InstallationDetails.ADAPTER.decode(protoReader));
                        } else if (nextTag == 400) {
                            builder.quarantined(ProtoAdapter.BOOL.decode(protoReader));
                        } else if (nextTag == 500) {
                            builder.app_id(ProtoAdapter.STRING.decode(protoReader));
                        } else if (nextTag == 600) {
                            builder.app_name(ProtoAdapter.STRING.decode(protoReader));
                        } else if (nextTag != 700) {
                            // An unrecognised tag is kept by the reader and attached to the
                            // Builder when the message ends, rather than being discarded.
                            protoReader.readUnknownField(nextTag);
                        } else {
                            builder.splits.add(AndroidSplitProfile.ADAPTER.decode(protoReader));
                        }
                    } else {
                        builder.parsed_metadata(ParsedMetadata.ADAPTER.decode(protoReader));
                    }
                } else {
                    // Closes the message opened by beginMessage, collects the unknown bytes read
                    // since then, and attaches them before build.
                    builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return builder.build();
                }
            }
        }

        /**
         * Writes in ascending tag order with unknown fields last. encodeWithTag writes nothing for
         * null, and an empty splits list produces no tag-700 entries.
         */
        @Override
        public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            AndroidPackageProfile androidPackageProfile = (AndroidPackageProfile) obj;
            ProtoAdapter.BYTES.encodeWithTag(protoWriter, 100, androidPackageProfile.sha1);
            ProtoAdapter.UINT64.encodeWithTag(protoWriter, 101, androidPackageProfile.size);
            ParsedMetadata.ADAPTER.encodeWithTag(protoWriter, 200, androidPackageProfile.parsed_metadata);
            InstallationDetails.ADAPTER.encodeWithTag(protoWriter, 300, androidPackageProfile.installation_details);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 400, androidPackageProfile.quarantined);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 500, androidPackageProfile.app_id);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 600, androidPackageProfile.app_name);
            AndroidSplitProfile.ADAPTER.asRepeated().encodeWithTag(protoWriter, 700, androidPackageProfile.splits);
            protoWriter.writeBytes(androidPackageProfile.unknownFields());
        }

        /**
         * ReverseProtoWriter builds its output from the end backwards, so the calls run in the
         * opposite order to the forward encode. The resulting bytes still begin with tag 100 and
         * end with the unknown fields.
         */
        @Override
        public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
            AndroidPackageProfile androidPackageProfile = (AndroidPackageProfile) obj;
            reverseProtoWriter.writeBytes(androidPackageProfile.unknownFields());
            AndroidSplitProfile.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 700, androidPackageProfile.splits);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 600, androidPackageProfile.app_name);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 500, androidPackageProfile.app_id);
            ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 400, androidPackageProfile.quarantined);
            InstallationDetails.ADAPTER.encodeWithTag(reverseProtoWriter, 300, androidPackageProfile.installation_details);
            ParsedMetadata.ADAPTER.encodeWithTag(reverseProtoWriter, 200, androidPackageProfile.parsed_metadata);
            ProtoAdapter.UINT64.encodeWithTag(reverseProtoWriter, 101, androidPackageProfile.size);
            ProtoAdapter.BYTES.encodeWithTag(reverseProtoWriter, 100, androidPackageProfile.sha1);
        }
    }

    /**
     * Mutable and not thread-safe. Each field starts null except splits, which starts as an empty
     * mutable list so that decode can add to it directly.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<AndroidPackageProfile, Builder> {
        public String app_id;
        public String app_name;
        public InstallationDetails installation_details;
        public ParsedMetadata parsed_metadata;
        public Boolean quarantined;
        public ByteString sha1;
        public Long size;
        public List<AndroidSplitProfile> splits = Internal.newMutableList();

        /**
         * The constructor takes an immutable copy of splits, so changing this Builder's list after
         * build does not affect the built message.
         */
        public final AndroidPackageProfile build() {
            AndroidPackageProfile androidPackageProfile = new AndroidPackageProfile(this.sha1, this.size, this.parsed_metadata, this.installation_details, this.quarantined, this.app_id, this.app_name, this.splits, buildUnknownFields());
            return androidPackageProfile;
        }

        public final Builder app_id(String str) {
            this.app_id = str;
            return this;
        }

        public final Builder app_name(String str) {
            this.app_name = str;
            return this;
        }

        public final Builder installation_details(InstallationDetails installationDetails) {
            this.installation_details = installationDetails;
            return this;
        }

        public final Builder parsed_metadata(ParsedMetadata parsedMetadata) {
            this.parsed_metadata = parsedMetadata;
            return this;
        }

        public final Builder quarantined(Boolean bool) {
            this.quarantined = bool;
            return this;
        }

        /**
         * Stores the given bytes for tag 100, the sha1 field, despite the parameter's name.
         */
        public final Builder sha1(ByteString unknownFieldSet) {
            this.sha1 = unknownFieldSet;
            return this;
        }

        public final Builder size(Long l) {
            this.size = l;
            return this;
        }

        /**
         * Throws for a null element via checkElementsNotNull. The caller's list itself is kept, so
         * changes made to it before build are still seen.
         */
        public final Builder splits(List<AndroidSplitProfile> list) {
            Internal.checkElementsNotNull(list);
            this.splits = list;
            return this;
        }
    }

    /**
     * Shortcut for a message with no unknown fields, passing ByteString.EMPTY to the full
     * constructor.
     */
    public AndroidPackageProfile(ByteString unknownFieldSet, Long l, ParsedMetadata parsedMetadata, InstallationDetails installationDetails, Boolean bool, String str, String str2, List<AndroidSplitProfile> list) {
        this(unknownFieldSet, l, parsedMetadata, installationDetails, bool, str, str2, list, ByteString.EMPTY);
    }

    /**
     * Two messages are equal only if all eight fields and the unknown-field bytes match.
     * Internal.equals treats two nulls as equal.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AndroidPackageProfile)) {
            return false;
        }
        AndroidPackageProfile androidPackageProfile = (AndroidPackageProfile) obj;
        // splits is compared with List.equals, so element order matters.
        if (!unknownFields().equals(androidPackageProfile.unknownFields()) || !Internal.equals(this.sha1, androidPackageProfile.sha1) || !Internal.equals(this.size, androidPackageProfile.size) || !Internal.equals(this.parsed_metadata, androidPackageProfile.parsed_metadata) || !Internal.equals(this.installation_details, androidPackageProfile.installation_details) || !Internal.equals(this.quarantined, androidPackageProfile.quarantined) || !Internal.equals(this.app_id, androidPackageProfile.app_id) || !Internal.equals(this.app_name, androidPackageProfile.app_name) || !this.splits.equals(androidPackageProfile.splits)) {
            return false;
        }
        return true;
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed. A hash
     * that actually works out to 0 is therefore recomputed on every call, although the result is
     * the same.
     */
    public final int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Standard 37-multiplier fold, with a null field contributing 0. For example, with only
        // size = 1L set and no unknown fields, this gives (0*37+0)*37+1 = 1 before the remaining
        // fields are folded in.
        int hashCode2 = (((unknownFields().hashCode() * 37) + (this.sha1 != null ? this.sha1.hashCode() : 0)) * 37) + (this.size != null ? this.size.hashCode() : 0);
        int i2 = 0;
        int hashCode3 = (((hashCode2 * 37) + (this.parsed_metadata != null ? this.parsed_metadata.hashCode() : 0)) * 37) + (this.installation_details != null ? this.installation_details.hashCode() : 0);
        int hashCode4 = (hashCode3 * 37) + (this.quarantined != null ? this.quarantined.hashCode() : 0);
        int i3 = (hashCode4 * 37) + (this.app_id != null ? this.app_id.hashCode() : 0);
        if (this.app_name != null) {
            i2 = this.app_name.hashCode();
        }
        int hashCode5 = (((i3 * 37) + i2) * 37) + this.splits.hashCode();
        this.hashCode = hashCode5;
        return hashCode5;
    }

    /**
     * Only non-null fields and a non-empty splits list are included, each after a decoded label.
     * The two string fields go through Internal.sanitize, while the other fields use their own
     * toString.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.sha1 != null) {
            sb.append(NativeCore.decode(135558359));
            sb.append(this.sha1);
        }
        if (this.size != null) {
            sb.append(NativeCore.decode(909258850));
            sb.append(this.size);
        }
        if (this.parsed_metadata != null) {
            sb.append(NativeCore.decode(227422776));
            sb.append(this.parsed_metadata);
        }
        if (this.installation_details != null) {
            sb.append(NativeCore.decode(389186718));
            sb.append(this.installation_details);
        }
        if (this.quarantined != null) {
            sb.append(NativeCore.decode(468902856));
            sb.append(this.quarantined);
        }
        if (this.app_id != null) {
            sb.append(NativeCore.decode(1399638409));
            sb.append(Internal.sanitize(this.app_id));
        }
        if (this.app_name != null) {
            sb.append(NativeCore.decode(1439541694));
            sb.append(Internal.sanitize(this.app_name));
        }
        if (!this.splits.isEmpty()) {
            sb.append(NativeCore.decode(112687273));
            sb.append(this.splits);
        }
        // The builder is handed to StringBuilderUtils with the range 0 to 2, a decoded string and
        // a closing brace to produce the final text.
        return StringBuilderUtils.replaceAndAppend(sb, 0, 2, NativeCore.decode(1550192421), '}');
    }

    /**
     * Throws if the list is null or holds a null element, because immutableCopyOf checks both; the
     * decoded string names the field in that error. The last argument becomes unknownFields, and
     * unknownFieldSet is stored as sha1.
     */
    public AndroidPackageProfile(ByteString unknownFieldSet, Long l, ParsedMetadata parsedMetadata, InstallationDetails installationDetails, Boolean bool, String str, String str2, List<AndroidSplitProfile> list, ByteString unknownFieldSet2) {
        super(ADAPTER, unknownFieldSet2);
        this.sha1 = unknownFieldSet;
        this.size = l;
        this.parsed_metadata = parsedMetadata;
        this.installation_details = installationDetails;
        this.quarantined = bool;
        this.app_id = str;
        this.app_name = str2;
        this.splits = Internal.immutableCopyOf(NativeCore.decode(1773221594), list);
    }

    /**
     * Copies the current values into a new Builder. The list is copied into a mutable copy so
     * edits to the Builder cannot reach this message's immutable splits, and unknown fields are
     * carried over.
     */
    public final Builder newBuilder() {
        Builder builder = new Builder();
        builder.sha1 = this.sha1;
        builder.size = this.size;
        builder.parsed_metadata = this.parsed_metadata;
        builder.installation_details = this.installation_details;
        builder.quarantined = this.quarantined;
        builder.app_id = this.app_id;
        builder.app_name = this.app_name;
        builder.splits = Internal.copyOf(this.splits);
        builder.addUnknownFields(unknownFields());
        return builder;
    }
}
