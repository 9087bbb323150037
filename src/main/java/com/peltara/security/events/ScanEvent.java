/*
 * Defines a proto2 scan-report message, serialized with Wire, that carries counts of scanned,
 * detected and ignored items, the scan scope, per-classification counts and optional identifiers.
 * Callers fill a Builder, whose build checks the four required fields before creating an immutable
 * ScanEvent. ProtoAdapter_ScanEvent turns instances into bytes with either writer and turns bytes
 * back into instances through the same Builder, so decoding follows the same required-field rule.
 * Fields with unrecognized tags, and scan scopes with unknown enum values, are kept as
 * unknown-field bytes so they survive being decoded and then encoded again.
 */
package com.peltara.security.events;

import com.peltara.bluffdale.messages.presence.ListHashUtil;
import com.peltara.events.StringBuilderUtils;
import com.peltara.security.events.enums.ScanScope;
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

public final class ScanEvent extends Message<ScanEvent, ScanEvent.Builder> {
    static {
        NativeCore.register(ScanEvent.class, 155);
    }

    public static final ProtoAdapter<ScanEvent> ADAPTER = new ProtoAdapter_ScanEvent();

    /**
     * Default values declared for the proto2 fields; neither decode nor build puts them into
     * absent fields, which stay null.
     */
    public static final Long DEFAULT_EVENT_ID = 0L;

    public static final String DEFAULT_DEVICE_GUID = null;

    public static final String DEFAULT_TIMESTAMP = null;

    public static final Long DEFAULT_CLIENT_POLICY_VERSION = 0L;

    public static final Long DEFAULT_COUNT = 0L;

    public static final Long DEFAULT_DETECTED = 0L;

    public static final Long DEFAULT_IGNORED = 0L;

    public static final ScanScope DEFAULT_SCAN_SCOPE = ScanScope.ALL_INSTALLED_APPS_SCHEDULED_SCAN;

    public static final String DEFAULT_EVENT_GUID = null;

    /**
     * Optional scalar fields such as this one are null when absent, so equals, hashCode and
     * toString handle null for each of them.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long event_id;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String device_guid;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String timestamp;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long client_policy_version;

    /**
     * The four REQUIRED fields (count, detected, ignored, scan_scope) are what build insists on; a
     * missing one makes build throw instead of returning a message.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long count;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long detected;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long ignored;

    @WireField(
            tag = 5,
            adapter = "com.peltara.security.events.enums.ScanScope#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final ScanScope scan_scope;

    /**
     * Repeated field: decode adds one element for each tag-6 entry it reads, and an absent field
     * gives an empty list, not null.
     */
    @WireField(
            tag = 6,
            adapter = "com.peltara.security.events.ClassificationCount#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ClassificationCount> classifications;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String event_guid;

    public ScanEvent(
            Long event_id, String device_guid, String timestamp, Long client_policy_version,
            Long count, Long detected, Long ignored, ScanScope scan_scope,
            List<ClassificationCount> classifications, String event_guid
    ) {
        // Starts with empty unknown fields, which suits messages created in code rather than
        // decoded from bytes.
        this(event_id, device_guid, timestamp, client_policy_version, count, detected, ignored,
                scan_scope, classifications, event_guid, ByteString.EMPTY);
    }

    public ScanEvent(
            Long event_id, String device_guid, String timestamp, Long client_policy_version,
            Long count, Long detected, Long ignored, ScanScope scan_scope,
            List<ClassificationCount> classifications, String event_guid,
            ByteString unknownFields
    ) {
        super(ADAPTER, unknownFields);
        this.event_id = event_id;
        this.device_guid = device_guid;
        this.timestamp = timestamp;
        this.client_policy_version = client_policy_version;
        this.count = count;
        this.detected = detected;
        this.ignored = ignored;
        this.scan_scope = scan_scope;
        // Wire's immutableCopyOf takes a snapshot of the list, so later changes to a Builder's
        // list do not reach this message; the decoded string is the name it reports if the list is
        // null.
        this.classifications = Internal.immutableCopyOf(NativeCore.decode(1514436977), classifications);
        this.event_guid = event_guid;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.event_id = event_id;
        builder.device_guid = device_guid;
        builder.timestamp = timestamp;
        builder.client_policy_version = client_policy_version;
        builder.count = count;
        builder.detected = detected;
        builder.ignored = ignored;
        builder.scan_scope = scan_scope;
        // Builders get a mutable copy, so adding to or redacting the builder list leaves this
        // message's list unchanged.
        builder.classifications = Internal.copyOf(classifications);
        builder.event_guid = event_guid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ScanEvent)) return false;
        ScanEvent o = (ScanEvent) other;
        // Unknown fields take part in equality, so two messages whose known fields match but which
        // carried different unrecognized data are not equal. Required fields call their own equals
        // and so assume the non-null values that build guarantees.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(event_id, o.event_id)
                && Internal.equals(device_guid, o.device_guid)
                && Internal.equals(timestamp, o.timestamp)
                && Internal.equals(client_policy_version, o.client_policy_version)
                && count.equals(o.count)
                && detected.equals(o.detected)
                && ignored.equals(o.ignored)
                && scan_scope.equals(o.scan_scope)
                && classifications.equals(o.classifications)
                && Internal.equals(event_guid, o.event_guid);
    }

    @Override
    public int hashCode() {
        // The hash is cached in Message's hashCode field, where 0 means not yet computed; a hash
        // that truly works out to 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with 0
            // for null; for example, a running value of 2 followed by a null event_id gives 2 * 37
            // + 0 = 74.
            result = result * 37 + (event_id != null ? event_id.hashCode() : 0);
            result = result * 37 + (device_guid != null ? device_guid.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (client_policy_version != null ? client_policy_version.hashCode() : 0);
            result = result * 37 + count.hashCode();
            result = result * 37 + detected.hashCode();
            result = result * 37 + ignored.hashCode();
            result = result * 37 + scan_scope.hashCode();
            // The list hash is folded in by ListHashUtil, starting from the running value times
            // 37.
            result = ListHashUtil.hashList(result * 37, classifications, 37);
            result = result + (event_guid != null ? event_guid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Optional fields are written only when set and the list only when non-empty, each after a
        // prefix from NativeCore.decode; string values go through Internal.sanitize first.
        if (event_id != null) builder.append(NativeCore.decode(1293897791)).append(event_id);
        if (device_guid != null) builder.append(NativeCore.decode(468795327)).append(Internal.sanitize(device_guid));
        if (timestamp != null) builder.append(NativeCore.decode(523201697)).append(Internal.sanitize(timestamp));
        if (client_policy_version != null) builder.append(NativeCore.decode(1694921957)).append(client_policy_version);
        // Required fields are always written, because build guarantees they are set.
        builder.append(NativeCore.decode(1318216737)).append(count);
        builder.append(NativeCore.decode(248736209)).append(detected);
        builder.append(NativeCore.decode(220493688)).append(ignored);
        builder.append(NativeCore.decode(541157550)).append(scan_scope);
        if (!classifications.isEmpty()) builder.append(NativeCore.decode(615869436)).append(classifications);
        if (event_guid != null) builder.append(NativeCore.decode(1126228464)).append(Internal.sanitize(event_guid));
        // The assembled text goes to StringBuilderUtils.replaceAndAppend along with the range 0 to
        // 2, another decoded string and a closing '}'.
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decode(165751196), '}');
    }

    /**
     * Mutable holder used both by callers and by decode; setters return this so calls can be
     * chained, and nothing is validated until build.
     */
    public static final class Builder extends Message.Builder<ScanEvent, Builder> {
        public Long event_id;

        public String device_guid;

        public String timestamp;

        public Long client_policy_version;

        public Long count;

        public Long detected;

        public Long ignored;

        public ScanScope scan_scope;

        public List<ClassificationCount> classifications;

        public String event_guid;

        public Builder() {
            // Starts with an empty mutable list so decode can add classifications one at a time
            // without a null check.
            classifications = Internal.newMutableList();
        }

        public Builder event_id(Long event_id) {
            this.event_id = event_id;
            return this;
        }

        public Builder device_guid(String device_guid) {
            this.device_guid = device_guid;
            return this;
        }

        public Builder timestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder client_policy_version(Long client_policy_version) {
            this.client_policy_version = client_policy_version;
            return this;
        }

        public Builder count(Long count) {
            this.count = count;
            return this;
        }

        public Builder detected(Long detected) {
            this.detected = detected;
            return this;
        }

        public Builder ignored(Long ignored) {
            this.ignored = ignored;
            return this;
        }

        public Builder scan_scope(ScanScope scan_scope) {
            this.scan_scope = scan_scope;
            return this;
        }

        public Builder classifications(List<ClassificationCount> classifications) {
            // Rejects lists that contain null elements, but keeps the caller's list itself; the
            // immutable copy is taken only when the message is constructed.
            Internal.checkElementsNotNull(classifications);
            this.classifications = classifications;
            return this;
        }

        public Builder event_guid(String event_guid) {
            this.event_guid = event_guid;
            return this;
        }

        @Override
        public ScanEvent build() {
            // All four missing required fields are reported together, each paired with a decoded
            // name, instead of failing on the first one found.
            if (count == null
                    || detected == null
                    || ignored == null
                    || scan_scope == null) {
                throw Internal.missingRequiredFields(count, NativeCore.decode(803230647),
                        detected, NativeCore.decode(1885614451),
                        ignored, NativeCore.decode(2131248714),
                        scan_scope, NativeCore.decode(1590534004));
            }
            // buildUnknownFields gathers the bytes added through addUnknownField(s), including
            // those passed on by decode and newBuilder.
            return new ScanEvent(event_id, device_guid, timestamp, client_policy_version, count, detected, ignored, scan_scope, classifications, event_guid, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_ScanEvent extends ProtoAdapter<ScanEvent> {
        public ProtoAdapter_ScanEvent() {
            // Messages are length-delimited proto2; the two decoded strings are the type URL and
            // source-file arguments, and identity is null.
            super(FieldEncoding.LENGTH_DELIMITED, ScanEvent.class, NativeCore.decode(1370458949), Syntax.PROTO_2, null, NativeCore.decode(382156219));
        }

        @Override
        public int encodedSize(ScanEvent value) {
            // Must agree byte for byte with encode: in Wire a null value, or an empty repeated
            // list, adds 0 to the size, matching encode writing nothing for it, and unknown fields
            // add their raw length.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.event_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.device_guid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.timestamp)
                    + ProtoAdapter.INT64.encodedSizeWithTag(10, value.client_policy_version)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.count)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.detected)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.ignored)
                    + ScanScope.ADAPTER.encodedSizeWithTag(5, value.scan_scope)
                    + ClassificationCount.ADAPTER.asRepeated().encodedSizeWithTag(6, value.classifications)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.event_guid)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ScanEvent value) throws IOException {
            // Fields are written in declaration order rather than tag order (1, 7, 8, 10, 2, ...);
            // protobuf readers accept any field order.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.event_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.device_guid);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.timestamp);
            ProtoAdapter.INT64.encodeWithTag(writer, 10, value.client_policy_version);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.count);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.detected);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.ignored);
            ScanScope.ADAPTER.encodeWithTag(writer, 5, value.scan_scope);
            ClassificationCount.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.classifications);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.event_guid);
            // Unknown fields go last, after every known field.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, ScanEvent value) throws IOException {
            // A reverse writer fills its buffer from the end, so writing unknown fields first and
            // tags in exactly the reverse order produces the same byte layout as the forward
            // encode.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.event_guid);
            ClassificationCount.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.classifications);
            ScanScope.ADAPTER.encodeWithTag(writer, 5, value.scan_scope);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.ignored);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.detected);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.count);
            ProtoAdapter.INT64.encodeWithTag(writer, 10, value.client_policy_version);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.timestamp);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.device_guid);
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.event_id);
        }

        @Override
        public ScanEvent decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message begins, and endMessageAndGetUnknownFields needs
            // it to collect unknown fields at the end.
            long token = reader.beginMessage();
            // nextTag gives -1 at the end of the message, which ends the loop; a field that
            // repeats a non-repeated tag is overwritten by its last value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.event_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 7: builder.device_guid(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.timestamp(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.client_policy_version(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.count(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.detected(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.ignored(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: {
                        // An enum number this ScanScope does not know is stored as a varint
                        // unknown field under tag 5, so it is written back out again; scan_scope
                        // stays null in that case, and build then throws unless another tag-5
                        // entry supplied a known value.
                        try {
                            builder.scan_scope(ScanScope.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    // Each occurrence adds to the list instead of replacing it, which is how
                    // repeated fields are read.
                    case 6: builder.classifications.add(ClassificationCount.ADAPTER.decode(reader)); break;
                    case 9: builder.event_guid(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // readUnknownField keeps the unrecognized field so that
                        // endMessageAndGetUnknownFields returns it.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // build runs the required-field check, so input bytes that lack count, detected,
            // ignored or a known scan_scope fail to decode.
            return builder.build();
        }

        @Override
        public ScanEvent redact(ScanEvent value) {
            Builder builder = value.newBuilder();
            // No scalar field here is marked as redacted, so only the nested classification
            // messages are redacted, each one in place in the builder's mutable copy.
            Internal.redactElements(builder.classifications, ClassificationCount.ADAPTER);
            // Unknown fields are dropped because their content cannot be inspected for redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

}
