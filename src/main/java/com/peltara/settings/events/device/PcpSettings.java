/*
 * Holds four optional on/off flags as an immutable proto2 message and converts it to and from the
 * protobuf wire format using the Wire library. Instances are assembled through the nested Builder,
 * which newBuilder also fills from an existing message. The nested Adapter, shared through
 * ADAPTER, writes each non-null flag under tags 1 to 4 and reads those tags back into a Builder.
 * Bytes under any other tag are kept as unknown fields: builders copy them, encoding writes them
 * after the flags, and equals and hashCode include them.
 */
package com.peltara.settings.events.device;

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

import com.peltara.events.StringBuilderUtils;

/**
 *  Pcp settings
 */
public final class PcpSettings extends Message<PcpSettings, PcpSettings.Builder> {

    /**
     * Every constructor passes this shared adapter to the superclass, so size, encode and decode
     * calls on any instance go through the nested Adapter.
     */
    public static final ProtoAdapter<PcpSettings> ADAPTER = new Adapter();

    /**
     * All four DEFAULT constants resolve to false through this chain, but a decoded or freshly
     * built message leaves an absent flag null rather than applying these defaults.
     */
    public static final Boolean DEFAULT_ENABLED = false;

    public static final Boolean DEFAULT_ON_DEVICE_VPN = DEFAULT_ENABLED;

    public static final Boolean DEFAULT_SECURE_DNS = DEFAULT_ON_DEVICE_VPN;

    public static final Boolean DEFAULT_ACCESSIBILITY = DEFAULT_SECURE_DNS;

    /**
     *  Enable PCP
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean enabled;

    /**
     *  Enable on device vpn
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean on_device_vpn;

    /**
     *  Enable secure dns
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean secure_dns;

    /**
     *  Enable accessibility
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean accessibility;

    /**
     * Delegates with ByteString.EMPTY, so the result compares equal to a decoded message that had
     * the same flags and no extra tags.
     */
    public PcpSettings(Boolean enabled, Boolean on_device_vpn, Boolean secure_dns, Boolean accessibility) {
        this(enabled, on_device_vpn, secure_dns, accessibility, ByteString.EMPTY);
    }

    /**
     * Build calls this constructor; a null flag means the tag is absent, and such a flag is
     * skipped both when encoding and in toString.
     */
    public PcpSettings(Boolean enabled, Boolean on_device_vpn, Boolean secure_dns, Boolean accessibility, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.enabled = enabled;
        this.on_device_vpn = on_device_vpn;
        this.secure_dns = secure_dns;
        this.accessibility = accessibility;
    }

    @Override
    public Builder newBuilder() {
        // Copies every flag and the unknown-field bytes, so building the returned Builder without
        // changes yields a message equal to this one.
        Builder builder = new Builder();
        builder.enabled = enabled;
        builder.on_device_vpn = on_device_vpn;
        builder.secure_dns = secure_dns;
        builder.accessibility = accessibility;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PcpSettings)) return false;
        PcpSettings o = (PcpSettings) other;
        // Unknown-field bytes count toward equality, so two messages with identical flags differ
        // if only one was decoded with an extra tag; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(enabled, o.enabled)
                && Internal.equals(on_device_vpn, o.on_device_vpn)
                && Internal.equals(secure_dns, o.secure_dns)
                && Internal.equals(accessibility, o.accessibility);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, and a computed value of exactly 0
        // looks unset, so it is recomputed on each call. Each flag is folded in with a
        // multiply-by-37 step, and a null flag adds 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (enabled != null ? enabled.hashCode() : 0);
            result = result * 37 + (on_device_vpn != null ? on_device_vpn.hashCode() : 0);
            result = result * 37 + (secure_dns != null ? secure_dns.hashCode() : 0);
            result = result * 37 + (accessibility != null ? accessibility.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Appends a prefix from NativeCore.decrypt and the value only for flags that are non-null,
        // in tag order. The builder then goes to StringBuilderUtils.replaceAndAppend with the
        // range 0 to 2, another decrypted string and a closing brace.
        StringBuilder builder = new StringBuilder();
        if (enabled != null) {
            builder.append(NativeCore.decrypt(2087643255)).append(enabled);
        }
        if (on_device_vpn != null) {
            builder.append(NativeCore.decrypt(1090984663)).append(on_device_vpn);
        }
        if (secure_dns != null) {
            builder.append(NativeCore.decrypt(1580641121)).append(secure_dns);
        }
        if (accessibility != null) {
            builder.append(NativeCore.decrypt(1741448399)).append(accessibility);
        }
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decrypt(585402319), '}');
    }

    /**
     * Mutable staging object whose fields may be set in any order. Build reads them once, so later
     * changes to the builder leave an already built message untouched.
     */
    public static final class Builder extends Message.Builder<PcpSettings, Builder> {

        public Boolean enabled;

        public Boolean on_device_vpn;

        public Boolean secure_dns;

        public Boolean accessibility;

        public Builder() {
        }

        /**
         *  Enable PCP
         */
        public Builder enabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         *  Enable on device vpn
         */
        public Builder on_device_vpn(Boolean on_device_vpn) {
            this.on_device_vpn = on_device_vpn;
            return this;
        }

        /**
         *  Enable secure dns
         */
        public Builder secure_dns(Boolean secure_dns) {
            this.secure_dns = secure_dns;
            return this;
        }

        /**
         *  Enable accessibility
         */
        public Builder accessibility(Boolean accessibility) {
            this.accessibility = accessibility;
            return this;
        }

        @Override
        public PcpSettings build() {
            return new PcpSettings(enabled, on_device_vpn, secure_dns, accessibility, buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<PcpSettings> {
        public Adapter() {
            // LENGTH_DELIMITED makes this message a length-prefixed field when nested in another
            // message. PROTO_2 keeps explicit presence, so null and false stay distinct.
            super(FieldEncoding.LENGTH_DELIMITED, PcpSettings.class, NativeCore.decrypt(100670577), Syntax.PROTO_2, null, NativeCore.decrypt(1033734222));
        }

        @Override
        public int encodedSize(PcpSettings value) {
            // Only present flags add to the size, since BOOL reports 0 for null. Each present flag
            // costs a one-byte key plus a one-byte varint, so enabled=true alone with no unknown
            // fields gives 2 bytes, and all four set gives 8.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enabled)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.on_device_vpn)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.secure_dns)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.accessibility)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PcpSettings value) throws IOException {
            // Tags go out in ascending order with the unknown bytes last, so a decoded message
            // re-encodes with any unknown fields moved after the known ones.
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled);
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.on_device_vpn);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.secure_dns);
            ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.accessibility);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, PcpSettings value) throws IOException {
            // ReverseProtoWriter fills its output from the end, so these steps run opposite to the
            // forward encode and still produce the same byte sequence.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.accessibility);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.secure_dns);
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.on_device_vpn);
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled);
        }

        @Override
        public PcpSettings decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // once nextTag returns -1. If a tag repeats, the setter overwrites the earlier value,
            // so the last occurrence wins.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.enabled(ProtoAdapter.BOOL.decode(reader)); break;
                    case 2: builder.on_device_vpn(ProtoAdapter.BOOL.decode(reader)); break;
                    case 3: builder.secure_dns(ProtoAdapter.BOOL.decode(reader)); break;
                    case 4: builder.accessibility(ProtoAdapter.BOOL.decode(reader)); break;
                    // The reader buffers unrecognised tags instead of dropping them, and they are
                    // attached to the builder after the loop so they survive a decode and
                    // re-encode.
                    default: reader.readUnknownField(tag); break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public PcpSettings redact(PcpSettings value) {
            // Keeps all four flags and removes only the unknown-field bytes, because no field here
            // is marked for redaction.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
