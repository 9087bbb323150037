/*
 * Defines an immutable protobuf message, built on the Wire library, that holds one event record.
 * The record has an id and a URI, three required enums, optional strings and int64 values, and
 * repeated string lists plus nested AssessmentMessage entries. Callers fill a mutable Builder and
 * call build, which rejects the record unless all five required fields are set; the constructor
 * then freezes the lists. The adapter class turns instances into bytes and back. Its decode feeds
 * each tag into a Builder and finishes with build, so decoded records obey the same required-field
 * rule. Unrecognized tags survive a decode–encode round trip as raw unknown-field bytes kept on
 * the message.
 */
package com.peltara.security.events;

import text.StringBuilders;

import com.peltara.events.StringBuilderUtils;
import com.peltara.bluffdale.messages.presence.ListHashUtil;
import com.peltara.bluffdale.messages.presence.HashUtil;
import com.peltara.security.events.enums.DetectionSource;
import com.peltara.security.events.enums.Heuristic;
import com.peltara.security.events.enums.Response;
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
 * Every instance field is final and the three lists are immutable copies made in the constructor,
 * so instances can be shared freely. Equality and hashing cover every field plus the unknown-field
 * bytes.
 */
public final class DetectionEvent extends Message<DetectionEvent, DetectionEvent.Builder> {
    /**
     * Single codec instance, created in the static block after native registration. The
     * constructor passes it to Message, so encoding any instance runs through
     * DetectionEventAdapter.
     */
    public static final ProtoAdapter<DetectionEvent> ADAPTER;
    /**
     * Defaults for absent fields, assigned in the static block: zero for the two int64 fields,
     * fixed constants for the enums and null for the strings. Nothing in this class copies them
     * into a Builder or instance, so an unset optional field stays null.
     */
    public static final Long DEFAULT_CLIENT_POLICY_VERSION;
    public static final DetectionSource DEFAULT_DETECTION_SOURCE;
    public static final String DEFAULT_DEVICE_GUID = null;
    public static final String DEFAULT_EVENT_GUID = null;
    public static final Long DEFAULT_EVENT_ID;
    public static final String DEFAULT_HASH = null;
    public static final Heuristic DEFAULT_HEURISTIC;
    public static final String DEFAULT_KEYMASTER_TOKEN = null;
    public static final String DEFAULT_NAME = null;
    public static final String DEFAULT_PACKAGE_NAME = null;
    public static final Response DEFAULT_RESPONSE;
    public static final String DEFAULT_TIMESTAMP = null;
    public static final String DEFAULT_URI = null;
    /**
     * Each element is written as its own tag-10 record, and decode appends one element per record,
     * so the list order survives a round trip.
     */
    @WireField(adapter = "com.peltara.security.events.AssessmentMessage#ADAPTER", label = WireField.Label.REPEATED, tag = 10)
    public final List<AssessmentMessage> assessments;
    /**
     * Tag 15 is the last tag whose key fits in one byte: (15 << 3) | 0 = 120, which is below 128.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 15)
    public final Long client_policy_version;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 11)
    public final String device_guid;
    /**
     * The required fields are tags 1, 2, 6, 7 and 8, all checked in Builder.build. For an instance
     * made by build they are non-null, which is why equals and hashCode call their methods without
     * null checks.
     */
    @WireField(adapter = "com.peltara.security.events.enums.DetectionSource#ADAPTER", label = WireField.Label.REQUIRED, tag = 6)
    public final DetectionSource detection_source;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 14)
    public final String event_guid;
    /**
     * Sent as a plain varint. A small positive id such as 5 takes one byte after the key, while
     * any negative value takes the full ten bytes.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED, tag = 1)
    public final Long event_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String hash;
    @WireField(adapter = "com.peltara.security.events.enums.Heuristic#ADAPTER", label = WireField.Label.REQUIRED, tag = 7)
    public final Heuristic heuristic;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 12)
    public final String keymaster_token;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String name;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String package_name;
    @WireField(adapter = "com.peltara.security.events.enums.Response#ADAPTER", label = WireField.Label.REQUIRED, tag = 8)
    public final Response response;
    /**
     * Strings cannot be packed, so each signature becomes its own length-delimited tag-9 record.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 9)
    public final List<String> signatures;
    /**
     * Tag 16 is the first tag past 15, so each record needs a two-byte key: (16 << 3) | 2 = 130,
     * which is over 127.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 16)
    public final List<String> spki_hashes;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 13)
    public final String timestamp;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 2)
    public final String uri;

    public static final class Builder extends com.squareup.wire.Message.Builder<DetectionEvent, Builder> {
        /**
         * Lists start as empty mutable lists so decode can append repeated records with add,
         * without going through the setters.
         */
        public List<AssessmentMessage> assessments = Internal.newMutableList();
        public Long client_policy_version;
        public DetectionSource detection_source;
        public String device_guid;
        public String event_guid;
        public Long event_id;
        public String hash;
        public Heuristic heuristic;
        public String keymaster_token;
        public String name;
        public String package_name;
        public Response response;
        public List<String> signatures = Internal.newMutableList();
        public List<String> spki_hashes = Internal.newMutableList();
        public String timestamp;
        public String uri;

        /**
         * The list replaces the current one rather than adding to it. After the null-element check
         * the list is kept by reference, so the caller's later edits still reach this builder
         * until build copies it.
         */
        public final Builder assessments(List<AssessmentMessage> list) {
            Internal.checkElementsNotNull(list);
            this.assessments = list;
            return this;
        }

        /**
         * Scalar setters store the value as given, null included. Passing null clears the field,
         * and for the five required fields that makes build throw.
         */
        public final Builder client_policy_version(Long l) {
            this.client_policy_version = l;
            return this;
        }

        public final Builder detection_source(DetectionSource detectionSource) {
            this.detection_source = detectionSource;
            return this;
        }

        public final Builder device_guid(String str) {
            this.device_guid = str;
            return this;
        }

        public final Builder event_guid(String str) {
            this.event_guid = str;
            return this;
        }

        public final Builder event_id(Long l) {
            this.event_id = l;
            return this;
        }

        public final Builder hash(String str) {
            this.hash = str;
            return this;
        }

        public final Builder heuristic(Heuristic heuristic) {
            this.heuristic = heuristic;
            return this;
        }

        public final Builder keymaster_token(String str) {
            this.keymaster_token = str;
            return this;
        }

        public final Builder name(String str) {
            this.name = str;
            return this;
        }

        public final Builder package_name(String str) {
            this.package_name = str;
            return this;
        }

        public final Builder response(Response response) {
            this.response = response;
            return this;
        }

        /**
         * Same replace-by-reference rule as assessments: a list holding a null element is rejected
         * before it is stored.
         */
        public final Builder signatures(List<String> list) {
            Internal.checkElementsNotNull(list);
            this.signatures = list;
            return this;
        }

        /**
         * Same rule as signatures; the list is stored as given.
         */
        public final Builder spki_hashes(List<String> list) {
            Internal.checkElementsNotNull(list);
            this.spki_hashes = list;
            return this;
        }

        public final Builder timestamp(String str) {
            this.timestamp = str;
            return this;
        }

        public final Builder uri(String str) {
            this.uri = str;
            return this;
        }

        @Override
        public final DetectionEvent build() {
            // All five required fields are tested at once, so a single exception can report every
            // one that is missing.
            if (this.event_id == null || this.uri == null || this.detection_source == null || this.heuristic == null || this.response == null) {
                // The array alternates value and label: five pairs, in tag order 1, 2, 6, 7, 8.
                // Internal.missingRequiredFields lists the labels whose value is null. For
                // example, if only uri is null, the exception names just that one field.
                Object[] objArr = new Object[10];
                objArr[0] = this.event_id;
                objArr[1] = NativeCore.getString(1238448394);
                objArr[2] = this.uri;
                objArr[3] = NativeCore.getString(2038806834);
                objArr[4] = this.detection_source;
                objArr[5] = NativeCore.getString(1730285072);
                objArr[6] = this.heuristic;
                objArr[7] = NativeCore.getString(1290622051);
                objArr[8] = this.response;
                objArr[9] = NativeCore.getString(945126986);
                throw Internal.missingRequiredFields(objArr);
            }
            // Unknown fields collected on the builder, whether by decode or by newBuilder, are
            // attached to the new instance.
            return new DetectionEvent(this, super.buildUnknownFields());
        }
    }

    public static final class DetectionEventAdapter extends ProtoAdapter {
        public DetectionEventAdapter() {
            // Arguments to the Wire adapter constructor: the length-delimited wire type, the Java
            // class, a type-URL string, proto2 syntax, no identity value, and a source-path
            // string.
            super(FieldEncoding.LENGTH_DELIMITED, DetectionEvent.class, NativeCore.getString(75029252), Syntax.PROTO_2, null, NativeCore.getString(2082441832));
        }

        @Override
        public final int encodedSize(Object obj) {
            DetectionEvent detectionEvent = (DetectionEvent) obj;
            // Sums each field's tagged size, plus the raw unknown bytes. Null optional fields and
            // empty lists add zero. The total must equal what encode emits, because Wire uses it
            // for length prefixes when this message is nested. For example, event_id 5 alone costs
            // one key byte plus one value byte, which is 2.
            return (((((((((((((((ProtoAdapter.INT64.encodedSizeWithTag(1, detectionEvent.event_id) + ProtoAdapter.STRING.encodedSizeWithTag(11, detectionEvent.device_guid)) + ProtoAdapter.STRING.encodedSizeWithTag(12, detectionEvent.keymaster_token)) + ProtoAdapter.STRING.encodedSizeWithTag(13, detectionEvent.timestamp)) + ProtoAdapter.INT64.encodedSizeWithTag(15, detectionEvent.client_policy_version)) + ProtoAdapter.STRING.encodedSizeWithTag(2, detectionEvent.uri)) + ProtoAdapter.STRING.encodedSizeWithTag(3, detectionEvent.hash)) + ProtoAdapter.STRING.encodedSizeWithTag(4, detectionEvent.package_name)) + ProtoAdapter.STRING.encodedSizeWithTag(5, detectionEvent.name)) + DetectionSource.ADAPTER.encodedSizeWithTag(6, detectionEvent.detection_source)) + Heuristic.ADAPTER.encodedSizeWithTag(7, detectionEvent.heuristic)) + Response.ADAPTER.encodedSizeWithTag(8, detectionEvent.response)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(9, detectionEvent.signatures)) + AssessmentMessage.ADAPTER.asRepeated().encodedSizeWithTag(10, detectionEvent.assessments)) + ProtoAdapter.STRING.encodedSizeWithTag(14, detectionEvent.event_guid)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(16, detectionEvent.spki_hashes)) + detectionEvent.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            DetectionEvent detectionEvent = (DetectionEvent) obj;
            // Fields go out in the order 1, 11, 12, 13, 15, then 2 through 10, then 14 and 16, not
            // in tag order. Protobuf readers accept any order, and the reverse encoder mirrors
            // this sequence so both writers produce the same bytes.
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, detectionEvent.event_id);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 11, detectionEvent.device_guid);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 12, detectionEvent.keymaster_token);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 13, detectionEvent.timestamp);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 15, detectionEvent.client_policy_version);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, detectionEvent.uri);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, detectionEvent.hash);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, detectionEvent.package_name);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, detectionEvent.name);
            DetectionSource.ADAPTER.encodeWithTag(protoWriter, 6, detectionEvent.detection_source);
            Heuristic.ADAPTER.encodeWithTag(protoWriter, 7, detectionEvent.heuristic);
            Response.ADAPTER.encodeWithTag(protoWriter, 8, detectionEvent.response);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 9, detectionEvent.signatures);
            AssessmentMessage.ADAPTER.asRepeated().encodeWithTag(protoWriter, 10, detectionEvent.assessments);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 14, detectionEvent.event_guid);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 16, detectionEvent.spki_hashes);
            // Unknown-field bytes are copied verbatim at the end, so tags not recognized during
            // decode are emitted again unchanged.
            protoWriter.writeBytes(detectionEvent.unknownFields());
        }

        @Override
        public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
            DetectionEvent detectionEvent = (DetectionEvent) obj;
            // ReverseProtoWriter fills its buffer from the end backwards. Writing unknown fields
            // first and tag 1 last therefore gives the same byte order as the forward encode
            // above. A new field must be placed at mirrored positions in both methods.
            reverseProtoWriter.writeBytes(detectionEvent.unknownFields());
            ProtoAdapter.STRING.asRepeated().encodeWithTag(reverseProtoWriter, 16, detectionEvent.spki_hashes);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 14, detectionEvent.event_guid);
            AssessmentMessage.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 10, detectionEvent.assessments);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(reverseProtoWriter, 9, detectionEvent.signatures);
            Response.ADAPTER.encodeWithTag(reverseProtoWriter, 8, detectionEvent.response);
            Heuristic.ADAPTER.encodeWithTag(reverseProtoWriter, 7, detectionEvent.heuristic);
            DetectionSource.ADAPTER.encodeWithTag(reverseProtoWriter, 6, detectionEvent.detection_source);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 5, detectionEvent.name);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 4, detectionEvent.package_name);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 3, detectionEvent.hash);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 2, detectionEvent.uri);
            ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 15, detectionEvent.client_policy_version);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 13, detectionEvent.timestamp);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 12, detectionEvent.keymaster_token);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 11, detectionEvent.device_guid);
            ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 1, detectionEvent.event_id);
        }

        @Override
        public final Object decode(ProtoReader protoReader) throws IOException {
            // Values are gathered in a fresh Builder. A scalar tag that appears twice keeps the
            // last value read, while repeated tags append.
            Builder builder = new Builder();
            // The returned token must be handed back to endMessageAndGetUnknownFields to close
            // this nesting level.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of this message's own bytes. In a nested message, that is not
                // the end of the whole stream.
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    case 1:
                        builder.event_id(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 2:
                        builder.uri(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 3:
                        builder.hash(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        builder.package_name(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 5:
                        builder.name(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 6:
                        // An enum number this code does not know is kept as a varint unknown field
                        // instead of failing, and the builder field is left as it was. With no
                        // valid earlier record, the field stays null and build below throws. For
                        // example, if 99 is not a DetectionSource number, it is kept as unknown
                        // field (6, 99) and the record fails to build.
                        try {
                            builder.detection_source(DetectionSource.ADAPTER.decode(protoReader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 7:
                        // Same fallback as tag 6, applied to the required heuristic enum.
                        try {
                            builder.heuristic(Heuristic.ADAPTER.decode(protoReader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e2.value);
                            break;
                        }
                    case 8:
                        // Same fallback again, applied to the required response enum.
                        try {
                            builder.response(Response.ADAPTER.decode(protoReader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e3) {
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e3.value);
                            break;
                        }
                    case 9:
                        // Each tag-9 record adds one string, in arrival order.
                        builder.signatures.add(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 10:
                        // Each tag-10 record is decoded in full by the nested adapter and then
                        // appended.
                        builder.assessments.add(AssessmentMessage.ADAPTER.decode(protoReader));
                        break;
                    case 11:
                        builder.device_guid(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 12:
                        builder.keymaster_token(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 13:
                        builder.timestamp(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 14:
                        builder.event_guid(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 15:
                        builder.client_policy_version(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 16:
                        builder.spki_hashes.add(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    default:
                        // Unknown tags are skipped here; the reader records their bytes and
                        // returns them when the message ends.
                        protoReader.readUnknownField(nextTag);
                        break;
                }
            }
            // Unknown bytes are attached before build, so any missing required field makes decode
            // itself throw.
            builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            return builder.build();
        }

        @Override
        public final Object redact(Object obj) {
            // Redaction copies the message, redacts each nested assessment through its own
            // adapter, and drops unknown fields. No field of this message is marked redacted, so
            // the rest is kept. build runs again, but the required fields carry over from a built
            // instance, so it passes.
            Builder newBuilder = ((DetectionEvent) obj).newBuilder();
            Internal.redactElements(newBuilder.assessments, AssessmentMessage.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    static {
        // Native setup for this class; runs before ADAPTER is created.
        NativeCore.registerClass(DetectionEvent.class, 89);
        ADAPTER = new DetectionEventAdapter();
        // Both int64 defaults are zero.
        DEFAULT_EVENT_ID = Long.valueOf(0);
        DEFAULT_CLIENT_POLICY_VERSION = Long.valueOf(0);
        // Enum defaults are fixed constants of each enum type.
        DEFAULT_DETECTION_SOURCE = DetectionSource.APP_SCAN_DETECTION;
        DEFAULT_HEURISTIC = Heuristic.FILE_HASH;
        DEFAULT_RESPONSE = Response.NO_ACTION;
    }

    /**
     * Copies the builder's fields one by one. The three lists become immutable copies, so later
     * edits to the builder cannot reach the instance. The string argument names each list in any
     * error Wire raises while copying.
     */
    public DetectionEvent(Builder builder, ByteString unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        this.event_id = builder.event_id;
        this.device_guid = builder.device_guid;
        this.keymaster_token = builder.keymaster_token;
        this.timestamp = builder.timestamp;
        this.client_policy_version = builder.client_policy_version;
        this.uri = builder.uri;
        this.hash = builder.hash;
        this.package_name = builder.package_name;
        this.name = builder.name;
        this.detection_source = builder.detection_source;
        this.heuristic = builder.heuristic;
        this.response = builder.response;
        this.signatures = Internal.immutableCopyOf(NativeCore.getString(2065803814), builder.signatures);
        this.assessments = Internal.immutableCopyOf(NativeCore.getString(1889750702), builder.assessments);
        this.event_guid = builder.event_guid;
        this.spki_hashes = Internal.immutableCopyOf(NativeCore.getString(1213050882), builder.spki_hashes);
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity shortcut; it skips the field-by-field comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DetectionEvent)) {
            return false;
        }
        DetectionEvent detectionEvent = (DetectionEvent) obj;
        // Unknown bytes are compared first. Required fields use equals directly, optional ones use
        // the null-aware Internal.equals, and lists compare element by element in order.
        if (unknownFields().equals(detectionEvent.unknownFields()) && this.event_id.equals(detectionEvent.event_id) && Internal.equals(this.device_guid, detectionEvent.device_guid) && Internal.equals(this.keymaster_token, detectionEvent.keymaster_token) && Internal.equals(this.timestamp, detectionEvent.timestamp) && Internal.equals(this.client_policy_version, detectionEvent.client_policy_version) && this.uri.equals(detectionEvent.uri) && Internal.equals(this.hash, detectionEvent.hash) && Internal.equals(this.package_name, detectionEvent.package_name) && Internal.equals(this.name, detectionEvent.name) && this.detection_source.equals(detectionEvent.detection_source) && this.heuristic.equals(detectionEvent.heuristic) && this.response.equals(detectionEvent.response) && this.signatures.equals(detectionEvent.signatures) && this.assessments.equals(detectionEvent.assessments) && Internal.equals(this.event_guid, detectionEvent.event_guid) && this.spki_hashes.equals(detectionEvent.spki_hashes)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // hashCode is the cache field inherited from Message, and 0 means not yet computed. A
        // message whose hash really comes out as 0 is therefore hashed again on every call. The
        // fields are final, so a cached value cannot go stale.
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        int i;
        // Each step multiplies the running value by 37 and adds one field's hash, with null adding
        // 0. Example: unknown-field hash 0 and event_id 1 give 0*37 + 1 = 1; a null device_guid
        // then gives 1*37 + 0 = 37.
        int hashCode1 = (((((unknownFields().hashCode() * 37 + this.event_id.hashCode()) * 37 + (this.device_guid != null ? this.device_guid.hashCode() : 0)) * 37 + (this.keymaster_token != null ? this.keymaster_token.hashCode() : 0)) * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0)) * 37 + (this.client_policy_version != null ? this.client_policy_version.hashCode() : 0)) * 37;
        // The uri term comes from HashUtil.hashField, which is given the running value and the
        // multiplier 37. The next statement continues from its result.
        int uriHash = HashUtil.hashField(this.uri, hashCode1, 37);
        int hashCode2 = ((((((uriHash + (this.hash != null ? this.hash.hashCode() : 0)) * 37 + (this.package_name != null ? this.package_name.hashCode() : 0)) * 37 + (this.name != null ? this.name.hashCode() : 0)) * 37 + this.detection_source.hashCode()) * 37 + this.heuristic.hashCode()) * 37 + this.response.hashCode()) * 37;
        // Both lists are folded in through ListHashUtil, signatures first and then assessments.
        // Swapping the order would change the hash but not equality.
        hashCode2 = ListHashUtil.hashList(ListHashUtil.hashList(hashCode2, this.signatures, 37), this.assessments, 37);
        if (this.event_guid != null) {
            i = this.event_guid.hashCode();
        } else {
            i = 0;
        }
        // spki_hashes adds the list's own hashCode as the final term, with no further multiply.
        hashCode = ((hashCode2 + i) * 37) + this.spki_hashes.hashCode();
        // The result is cached only after it is complete, so a concurrent caller sees either 0 or
        // the final value.
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public final String toString() {
        // The text starts with a prefix string and then event_id. Required fields are always
        // printed; optional strings appear only when non-null, and lists only when non-empty.
        StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(275075271));
        builder.append(this.event_id);
        if (this.device_guid != null) {
            builder.append(NativeCore.getString(992841351));
            // String values go through Internal.sanitize before being appended; numbers and enums
            // are appended as they are.
            builder.append(Internal.sanitize(this.device_guid));
        }
        if (this.keymaster_token != null) {
            builder.append(NativeCore.getString(760192598));
            builder.append(Internal.sanitize(this.keymaster_token));
        }
        if (this.timestamp != null) {
            builder.append(NativeCore.getString(1749297302));
            builder.append(Internal.sanitize(this.timestamp));
        }
        if (this.client_policy_version != null) {
            builder.append(NativeCore.getString(119960840));
            builder.append(this.client_policy_version);
        }
        builder.append(NativeCore.getString(1143565746));
        builder.append(Internal.sanitize(this.uri));
        if (this.hash != null) {
            builder.append(NativeCore.getString(375121919));
            builder.append(Internal.sanitize(this.hash));
        }
        if (this.package_name != null) {
            builder.append(NativeCore.getString(1518416977));
            builder.append(Internal.sanitize(this.package_name));
        }
        if (this.name != null) {
            builder.append(NativeCore.getString(1574748776));
            builder.append(Internal.sanitize(this.name));
        }
        builder.append(NativeCore.getString(74687212));
        builder.append(this.detection_source);
        builder.append(NativeCore.getString(1180676363));
        builder.append(this.heuristic);
        builder.append(NativeCore.getString(524385183));
        builder.append(this.response);
        if (!this.signatures.isEmpty()) {
            builder.append(NativeCore.getString(534963780));
            builder.append(Internal.sanitize(this.signatures));
        }
        if (!this.assessments.isEmpty()) {
            builder.append(NativeCore.getString(625098829));
            // Assessments use the list's own toString, which prints each nested message's toString
            // without sanitizing.
            builder.append(this.assessments);
        }
        if (this.event_guid != null) {
            builder.append(NativeCore.getString(390480036));
            builder.append(Internal.sanitize(this.event_guid));
        }
        if (!this.spki_hashes.isEmpty()) {
            builder.append(NativeCore.getString(804063989));
            builder.append(Internal.sanitize(this.spki_hashes));
        }
        // StringBuilderUtils.replaceAndAppend produces the final text, ending with a closing
        // brace.
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(280040959), '}');
    }

    @Override
    public final Builder newBuilder() {
        // Returns a builder holding this message's values, so one field can be changed and build
        // called again.
        Builder builder = new Builder();
        builder.event_id = this.event_id;
        builder.device_guid = this.device_guid;
        builder.keymaster_token = this.keymaster_token;
        builder.timestamp = this.timestamp;
        builder.client_policy_version = this.client_policy_version;
        builder.uri = this.uri;
        builder.hash = this.hash;
        builder.package_name = this.package_name;
        builder.name = this.name;
        builder.detection_source = this.detection_source;
        builder.heuristic = this.heuristic;
        builder.response = this.response;
        // Lists are copied into fresh mutable lists, because the instance's lists are immutable
        // and the builder may add to them. Edits made through the builder never reach this
        // message.
        builder.signatures = Internal.copyOf(this.signatures);
        builder.assessments = Internal.copyOf(this.assessments);
        builder.event_guid = this.event_guid;
        builder.spki_hashes = Internal.copyOf(this.spki_hashes);
        // Carrying over the unknown fields keeps unrecognized tags across a newBuilder-then-build
        // cycle.
        builder.addUnknownFields(unknownFields());
        return builder;
    }
}
