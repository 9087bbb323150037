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
 * Immutable message with 28 tagged fields. Each tag number appears in the field annotation, in the
 * decode switch, in both encode methods and in encodedSize, and all five must agree. Changing a
 * tag makes data already written under it unreadable as that field.
 */
public final class DevicePresence extends Message<DevicePresence, DevicePresence.DevicePresenceBuilder> {

    /**
     * Shared stateless adapter. The constructor passes it to the superclass, so it must be
     * initialised before any instance is built.
     */
    public static final DevicePresenceAdapter ADAPTER = new DevicePresenceAdapter();

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String label;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String title;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String description;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String address;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String region;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String model;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String serial;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 8
    )
    public final String carrier;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    public final String locale;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 10
    )
    public final String timezone;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 11
    )
    public final String appVersion;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 12
    )
    public final String osName;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 13
    )
    public final String osVersion;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 14
    )
    public final String platform;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 15
    )
    public final String deviceId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 16
    )
    public final String hardwareId;

    /**
     * SINT64 uses zigzag encoding, so small negative values stay short: -1 is written as 1, 1 as 2
     * and -2 as 3, each one varint byte. Switching to INT64 or UINT64 would change the bytes for
     * the same value.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#SINT64",
            tag = 17
    )
    public final Long sequence;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 18
    )
    public final String session;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 19
    )
    public final String sessionKey;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 20
    )
    public final String pushToken;

    /**
     * UINT64 treats the Long as unsigned. A negative Long is still written, as a ten-byte varint,
     * and comes back as the same negative Long.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 21
    )
    public final Long lastSeen;

    /**
     * Repeated BYTES fields are never packed, so each element is written with its own tag 22.
     * Decoding appends one element per occurrence.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            label = WireField.Label.REPEATED,
            tag = 22
    )
    public final List<ByteString> signatures;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 23
    )
    public final Boolean enabled;

    @WireField(
            adapter = "com.peltara.bluffdale.messages.presence.IosExtension#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 24
    )
    public final List<IosExtension> iosExtensions;

    /**
     * Still decoded and encoded like the other lists, so data carrying tag 25 round-trips
     * unchanged.
     */
    @Deprecated
    @WireField(
            adapter = "com.peltara.bluffdale.messages.presence.IosPair#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 25
    )
    public final List<IosPair> iosPairs;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 26
    )
    public final Long timestamp;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 27
    )
    public final String source;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 28
    )
    public final String notes;

    /**
     * Scalar fields are taken from the builder as they are, and null means absent. The three lists
     * go through immutableCopyOf, so later edits to the builder's lists do not reach this message.
     * The builder's lists must not be null, because equals, hashCode and toString call methods on
     * these lists without a null check.
     */
    public DevicePresence(DevicePresenceBuilder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.label = builder.label;
        this.title = builder.title;
        this.description = builder.description;
        this.address = builder.address;
        this.region = builder.region;
        this.model = builder.model;
        this.serial = builder.serial;
        this.carrier = builder.carrier;
        this.locale = builder.locale;
        this.timezone = builder.timezone;
        this.appVersion = builder.appVersion;
        this.osName = builder.osName;
        this.osVersion = builder.osVersion;
        this.platform = builder.platform;
        this.deviceId = builder.deviceId;
        this.hardwareId = builder.hardwareId;
        this.sequence = builder.sequence;
        this.session = builder.session;
        this.sessionKey = builder.sessionKey;
        this.pushToken = builder.pushToken;
        this.lastSeen = builder.lastSeen;
        this.signatures = Internal.immutableCopyOf(NativeCore.lookup(384427379), builder.signatures);
        this.enabled = builder.enabled;
        this.iosExtensions = Internal.immutableCopyOf(NativeCore.lookup(804977876), builder.iosExtensions);
        this.iosPairs = Internal.immutableCopyOf(NativeCore.lookup(1086560381), builder.iosPairs);
        this.timestamp = builder.timestamp;
        this.source = builder.source;
        this.notes = builder.notes;
    }

    /**
     * Unknown fields count toward equality. Two messages with the same known fields but different
     * preserved unknown data are not equal. Any field added here must also go into hashCode.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DevicePresence)) return false;
        DevicePresence o = (DevicePresence) other;
        // Lists are compared with plain equals because the constructor guarantees they are
        // non-null. Nullable scalars go through Internal.equals, so two nulls compare equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(label, o.label)
                && Internal.equals(title, o.title)
                && Internal.equals(description, o.description)
                && Internal.equals(address, o.address)
                && Internal.equals(region, o.region)
                && Internal.equals(model, o.model)
                && Internal.equals(serial, o.serial)
                && Internal.equals(carrier, o.carrier)
                && Internal.equals(locale, o.locale)
                && Internal.equals(timezone, o.timezone)
                && Internal.equals(appVersion, o.appVersion)
                && Internal.equals(osName, o.osName)
                && Internal.equals(osVersion, o.osVersion)
                && Internal.equals(platform, o.platform)
                && Internal.equals(deviceId, o.deviceId)
                && Internal.equals(hardwareId, o.hardwareId)
                && Internal.equals(sequence, o.sequence)
                && Internal.equals(session, o.session)
                && Internal.equals(sessionKey, o.sessionKey)
                && Internal.equals(pushToken, o.pushToken)
                && Internal.equals(lastSeen, o.lastSeen)
                && signatures.equals(o.signatures)
                && Internal.equals(enabled, o.enabled)
                && iosExtensions.equals(o.iosExtensions)
                && iosPairs.equals(o.iosPairs)
                && Internal.equals(timestamp, o.timestamp)
                && Internal.equals(source, o.source)
                && Internal.equals(notes, o.notes);
    }

    /**
     * The fields are final, so the hash can be computed once and stored in the inherited hashCode
     * field. Zero marks "not yet computed". A message whose hash really is 0 is recomputed on
     * every call, which is slower but still correct.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Fields are folded in a fixed order with multiplier 37, and an absent scalar
            // contributes 0. For example, unknown-field hash 5 followed by a null label gives 5 *
            // 37 + 0 = 185 before title is folded in.
            result = unknownFields().hashCode();
            result = result * 37 + (label != null ? label.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (description != null ? description.hashCode() : 0);
            result = result * 37 + (address != null ? address.hashCode() : 0);
            result = result * 37 + (region != null ? region.hashCode() : 0);
            result = result * 37 + (model != null ? model.hashCode() : 0);
            result = result * 37 + (serial != null ? serial.hashCode() : 0);
            result = result * 37 + (carrier != null ? carrier.hashCode() : 0);
            result = result * 37 + (locale != null ? locale.hashCode() : 0);
            result = result * 37 + (timezone != null ? timezone.hashCode() : 0);
            result = result * 37 + (appVersion != null ? appVersion.hashCode() : 0);
            result = result * 37 + (osName != null ? osName.hashCode() : 0);
            result = result * 37 + (osVersion != null ? osVersion.hashCode() : 0);
            result = result * 37 + (platform != null ? platform.hashCode() : 0);
            result = result * 37 + (deviceId != null ? deviceId.hashCode() : 0);
            result = result * 37 + (hardwareId != null ? hardwareId.hashCode() : 0);
            result = result * 37 + (sequence != null ? sequence.hashCode() : 0);
            result = result * 37 + (session != null ? session.hashCode() : 0);
            result = result * 37 + (sessionKey != null ? sessionKey.hashCode() : 0);
            result = result * 37 + (pushToken != null ? pushToken.hashCode() : 0);
            result = result * 37 + (lastSeen != null ? lastSeen.hashCode() : 0);
            // The list fields are never null, so they are hashed without a guard. An empty list
            // still contributes its own hash, which is not necessarily 0.
            result = result * 37 + signatures.hashCode();
            result = result * 37 + (enabled != null ? enabled.hashCode() : 0);
            result = result * 37 + iosExtensions.hashCode();
            result = result * 37 + iosPairs.hashCode();
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (notes != null ? notes.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Only present fields are printed: scalars that are non-null and lists that are non-empty.
     * Each one is preceded by its lookup text. Strings pass through Internal.sanitize, while
     * numbers, booleans and lists are appended directly.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (label != null) {
            builder.append(NativeCore.lookup(898741439));
            builder.append(Internal.sanitize(label));
        }
        if (title != null) {
            builder.append(NativeCore.lookup(451268087));
            builder.append(Internal.sanitize(title));
        }
        if (description != null) {
            builder.append(NativeCore.lookup(385278926));
            builder.append(Internal.sanitize(description));
        }
        if (address != null) {
            builder.append(NativeCore.lookup(345706572));
            builder.append(Internal.sanitize(address));
        }
        if (region != null) {
            builder.append(NativeCore.lookup(1310311015));
            builder.append(Internal.sanitize(region));
        }
        if (model != null) {
            builder.append(NativeCore.lookup(744072098));
            builder.append(Internal.sanitize(model));
        }
        if (serial != null) {
            builder.append(NativeCore.lookup(182086268));
            builder.append(Internal.sanitize(serial));
        }
        if (carrier != null) {
            builder.append(NativeCore.lookup(125937326));
            builder.append(Internal.sanitize(carrier));
        }
        if (locale != null) {
            builder.append(NativeCore.lookup(2072468765));
            builder.append(Internal.sanitize(locale));
        }
        if (timezone != null) {
            builder.append(NativeCore.lookup(877080799));
            builder.append(Internal.sanitize(timezone));
        }
        if (appVersion != null) {
            builder.append(NativeCore.lookup(2037513824));
            builder.append(Internal.sanitize(appVersion));
        }
        if (osName != null) {
            builder.append(NativeCore.lookup(1130873582));
            builder.append(Internal.sanitize(osName));
        }
        if (osVersion != null) {
            builder.append(NativeCore.lookup(621950114));
            builder.append(Internal.sanitize(osVersion));
        }
        if (platform != null) {
            builder.append(NativeCore.lookup(1124785732));
            builder.append(Internal.sanitize(platform));
        }
        if (deviceId != null) {
            builder.append(NativeCore.lookup(1966961697));
            builder.append(Internal.sanitize(deviceId));
        }
        if (hardwareId != null) {
            builder.append(NativeCore.lookup(1223207967));
            builder.append(Internal.sanitize(hardwareId));
        }
        if (sequence != null) {
            builder.append(NativeCore.lookup(1245149355));
            builder.append(sequence);
        }
        if (session != null) {
            builder.append(NativeCore.lookup(728181785));
            builder.append(Internal.sanitize(session));
        }
        if (sessionKey != null) {
            builder.append(NativeCore.lookup(1437999565));
            builder.append(Internal.sanitize(sessionKey));
        }
        if (pushToken != null) {
            builder.append(NativeCore.lookup(1508900198));
            builder.append(Internal.sanitize(pushToken));
        }
        if (lastSeen != null) {
            builder.append(NativeCore.lookup(1777685917));
            builder.append(lastSeen);
        }
        // An empty repeated field is skipped entirely, so toString cannot tell an empty list from
        // one that was never set.
        if (!signatures.isEmpty()) {
            builder.append(NativeCore.lookup(1472421015));
            builder.append(signatures);
        }
        if (enabled != null) {
            builder.append(NativeCore.lookup(1233588312));
            builder.append(enabled);
        }
        if (!iosExtensions.isEmpty()) {
            builder.append(NativeCore.lookup(1823982371));
            builder.append(iosExtensions);
        }
        if (!iosPairs.isEmpty()) {
            builder.append(NativeCore.lookup(1145989094));
            builder.append(iosPairs);
        }
        if (timestamp != null) {
            builder.append(NativeCore.lookup(604509269));
            builder.append(timestamp);
        }
        if (source != null) {
            builder.append(NativeCore.lookup(2089402202));
            builder.append(Internal.sanitize(source));
        }
        if (notes != null) {
            builder.append(NativeCore.lookup(883959377));
            builder.append(Internal.sanitize(notes));
        }
        // Characters 0 to 2 of the assembled text are handed to replaceAndAppend together with a
        // closing '}'. Any prefix written by the first printed field must stay two characters long
        // for this range to stay correct.
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.lookup(1167643162), '}');
    }

    /**
     * Returns a builder holding this message's values. The lists are passed through
     * Internal.copyOf, so editing the builder does not change this message.
     */
    @Override
    public DevicePresenceBuilder newBuilder() {
        DevicePresenceBuilder builder = new DevicePresenceBuilder();
        builder.label = label;
        builder.title = title;
        builder.description = description;
        builder.address = address;
        builder.region = region;
        builder.model = model;
        builder.serial = serial;
        builder.carrier = carrier;
        builder.locale = locale;
        builder.timezone = timezone;
        builder.appVersion = appVersion;
        builder.osName = osName;
        builder.osVersion = osVersion;
        builder.platform = platform;
        builder.deviceId = deviceId;
        builder.hardwareId = hardwareId;
        builder.sequence = sequence;
        builder.session = session;
        builder.sessionKey = sessionKey;
        builder.pushToken = pushToken;
        builder.lastSeen = lastSeen;
        builder.signatures = Internal.copyOf(signatures);
        builder.enabled = enabled;
        builder.iosExtensions = Internal.copyOf(iosExtensions);
        builder.iosPairs = Internal.copyOf(iosPairs);
        builder.timestamp = timestamp;
        builder.source = source;
        builder.notes = notes;
        // Carries preserved unknown fields into the builder, so a message rebuilt from it
        // re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Mutable counterpart of the message with public fields. Scalars default to null (absent). The
     * lists start empty, and callers may add to them directly.
     */
    public static final class DevicePresenceBuilder extends Message.Builder<DevicePresence, DevicePresenceBuilder> {
        public String label;

        public String title;

        public String description;

        public String address;

        public String region;

        public String model;

        public String serial;

        public String carrier;

        public String locale;

        public String timezone;

        public String appVersion;

        public String osName;

        public String osVersion;

        public String platform;

        public String deviceId;

        public String hardwareId;

        public Long sequence;

        public String session;

        public String sessionKey;

        public String pushToken;

        public Long lastSeen;

        public List<ByteString> signatures;

        public Boolean enabled;

        public List<com.peltara.bluffdale.messages.presence.IosExtension> iosExtensions;

        public List<com.peltara.bluffdale.messages.presence.IosPair> iosPairs;

        public Long timestamp;

        public String source;

        public String notes;

        /**
         * The lists are created here so decode can append repeated elements without null checks.
         * They must not be replaced with null before build.
         */
        public DevicePresenceBuilder() {
            signatures = Internal.newMutableList();
            iosExtensions = Internal.newMutableList();
            iosPairs = Internal.newMutableList();
        }

        @Override
        public DevicePresence build() {
            return new DevicePresence(this, buildUnknownFields());
        }
    }

    /**
     * Handles the wire format for DevicePresence. The message is encoded as a length-delimited
     * proto2 record, and absent scalars stay null rather than taking a zero default.
     */
    public static final class DevicePresenceAdapter extends ProtoAdapter<DevicePresence> {
        public DevicePresenceAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DevicePresence.class, NativeCore.lookup(748423028), Syntax.PROTO_2, null, NativeCore.lookup(1989198942));
        }

        /**
         * Reads tags until the end of the message. For a scalar field that appears more than once,
         * the last value wins. Repeated fields collect every occurrence in order.
         */
        @Override
        public DevicePresence decode(ProtoReader reader) throws IOException {
            DevicePresenceBuilder builder = new DevicePresenceBuilder();
            // The token from beginMessage must be passed back to endMessageAndGetUnknownFields
            // after the loop. That pairing is how the reader knows where this nested message ends.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        builder.label = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.title = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        builder.description = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        builder.address = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 5:
                        builder.region = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 6:
                        builder.model = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 7:
                        builder.serial = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 8:
                        builder.carrier = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 9:
                        builder.locale = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 10:
                        builder.timezone = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 11:
                        builder.appVersion = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 12:
                        builder.osName = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 13:
                        builder.osVersion = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 14:
                        builder.platform = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 15:
                        builder.deviceId = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 16:
                        builder.hardwareId = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 17:
                        builder.sequence = ProtoAdapter.SINT64.decode(reader);
                        break;
                    case 18:
                        builder.session = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 19:
                        builder.sessionKey = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 20:
                        builder.pushToken = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 21:
                        builder.lastSeen = ProtoAdapter.UINT64.decode(reader);
                        break;
                    case 22:
                        builder.signatures.add(ProtoAdapter.BYTES.decode(reader));
                        break;
                    case 23:
                        builder.enabled = ProtoAdapter.BOOL.decode(reader);
                        break;
                    case 24:
                        builder.iosExtensions.add(IosExtension.ADAPTER.decode(reader));
                        break;
                    case 25:
                        builder.iosPairs.add(IosPair.ADAPTER.decode(reader));
                        break;
                    case 26:
                        builder.timestamp = ProtoAdapter.UINT64.decode(reader);
                        break;
                    case 27:
                        builder.source = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 28:
                        builder.notes = ProtoAdapter.STRING.decode(reader);
                        break;
                    // An unrecognised tag is kept rather than dropped, so data written with fields
                    // this class does not know survives decode followed by encode.
                    default:
                        reader.readUnknownField(tag);
                        break;
                }
            }
            // The unknown fields gathered during the loop are attached before build, because build
            // reads them from the builder.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Writes fields in ascending tag order, then the preserved unknown fields. Null scalars
         * and empty lists write nothing.
         */
        @Override
        public void encode(ProtoWriter writer, DevicePresence value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.label);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.address);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.region);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.model);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.serial);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.carrier);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.locale);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.timezone);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.appVersion);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.osName);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.osVersion);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.platform);
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.deviceId);
            ProtoAdapter.STRING.encodeWithTag(writer, 16, value.hardwareId);
            ProtoAdapter.SINT64.encodeWithTag(writer, 17, value.sequence);
            ProtoAdapter.STRING.encodeWithTag(writer, 18, value.session);
            ProtoAdapter.STRING.encodeWithTag(writer, 19, value.sessionKey);
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.pushToken);
            ProtoAdapter.UINT64.encodeWithTag(writer, 21, value.lastSeen);
            // Repeated fields use the asRepeated adapters, which write one tagged entry per
            // element.
            ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 22, value.signatures);
            ProtoAdapter.BOOL.encodeWithTag(writer, 23, value.enabled);
            IosExtension.ADAPTER.asRepeated().encodeWithTag(writer, 24, value.iosExtensions);
            IosPair.ADAPTER.asRepeated().encodeWithTag(writer, 25, value.iosPairs);
            ProtoAdapter.UINT64.encodeWithTag(writer, 26, value.timestamp);
            ProtoAdapter.STRING.encodeWithTag(writer, 27, value.source);
            ProtoAdapter.STRING.encodeWithTag(writer, 28, value.notes);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * ReverseProtoWriter fills its buffer from the end. Fields are therefore written in
         * exactly the opposite order of the forward encode: unknown fields first, then tag 28 down
         * to tag 1. The result is the same byte sequence. Any field added to the forward encode
         * must be mirrored here in the reversed position.
         */
        @Override
        public void encode(ReverseProtoWriter writer, DevicePresence value) throws IOException {
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.STRING.encodeWithTag(writer, 28, value.notes);
            ProtoAdapter.STRING.encodeWithTag(writer, 27, value.source);
            ProtoAdapter.UINT64.encodeWithTag(writer, 26, value.timestamp);
            IosPair.ADAPTER.asRepeated().encodeWithTag(writer, 25, value.iosPairs);
            IosExtension.ADAPTER.asRepeated().encodeWithTag(writer, 24, value.iosExtensions);
            ProtoAdapter.BOOL.encodeWithTag(writer, 23, value.enabled);
            ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 22, value.signatures);
            ProtoAdapter.UINT64.encodeWithTag(writer, 21, value.lastSeen);
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.pushToken);
            ProtoAdapter.STRING.encodeWithTag(writer, 19, value.sessionKey);
            ProtoAdapter.STRING.encodeWithTag(writer, 18, value.session);
            ProtoAdapter.SINT64.encodeWithTag(writer, 17, value.sequence);
            ProtoAdapter.STRING.encodeWithTag(writer, 16, value.hardwareId);
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.deviceId);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.platform);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.osVersion);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.osName);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.appVersion);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.timezone);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.locale);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.carrier);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.serial);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.model);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.region);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.address);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.label);
        }

        /**
         * Must equal the number of bytes the encode methods produce for the same value, including
         * the preserved unknown fields. A term missing here would misstate the length prefix when
         * this message is nested inside another.
         */
        @Override
        public int encodedSize(DevicePresence value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.label)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.description)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.address)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.region)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.model)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.serial)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.carrier)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.locale)
                    + ProtoAdapter.STRING.encodedSizeWithTag(10, value.timezone)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.appVersion)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.osName)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.osVersion)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.platform)
                    + ProtoAdapter.STRING.encodedSizeWithTag(15, value.deviceId)
                    + ProtoAdapter.STRING.encodedSizeWithTag(16, value.hardwareId)
                    + ProtoAdapter.SINT64.encodedSizeWithTag(17, value.sequence)
                    + ProtoAdapter.STRING.encodedSizeWithTag(18, value.session)
                    + ProtoAdapter.STRING.encodedSizeWithTag(19, value.sessionKey)
                    + ProtoAdapter.STRING.encodedSizeWithTag(20, value.pushToken)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(21, value.lastSeen)
                    + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(22, value.signatures)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(23, value.enabled)
                    + IosExtension.ADAPTER.asRepeated().encodedSizeWithTag(24, value.iosExtensions)
                    + IosPair.ADAPTER.asRepeated().encodedSizeWithTag(25, value.iosPairs)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(26, value.timestamp)
                    + ProtoAdapter.STRING.encodedSizeWithTag(27, value.source)
                    + ProtoAdapter.STRING.encodedSizeWithTag(28, value.notes)
                    + value.unknownFields().size();
        }

        /**
         * Produces a copy for display or logging. Only the nested IosExtension and IosPair lists
         * are passed through their own adapters' redact. String, numeric, boolean and signature
         * fields are kept as they are.
         */
        @Override
        public DevicePresence redact(DevicePresence value) {
            DevicePresenceBuilder builder = value.newBuilder();
            Internal.redactElements(builder.iosExtensions, IosExtension.ADAPTER);
            Internal.redactElements(builder.iosPairs, IosPair.ADAPTER);
            // Unknown fields are dropped because their contents cannot be inspected by field. As a
            // result, a redacted message does not round-trip data from unrecognised tags.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
