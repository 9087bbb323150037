/*
 * Defines an immutable proto2 message describing a VPN connection: local and remote addresses,
 * remote port and domain, a nested proxy configuration, a list of DNS server strings, a routes
 * string and a protocol type, plus any wire fields it does not recognise. Instances are made
 * through the nested Builder, either by callers or by the adapter's decode loop, which fills a
 * Builder tag by tag and then calls build. The adapter also writes the message forwards or in
 * reverse, computes its encoded size and produces a redacted copy. newBuilder turns a message back
 * into an editable Builder, and the hash is computed once and cached.
 */
package com.peltara.bluffdale.messages.security;

import com.peltara.bluffdale.enums.VpnProtocolType;
import com.peltara.bluffdale.messages.presence.ListHashUtil;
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

public final class VpnConfiguration extends Message<VpnConfiguration, VpnConfiguration.Builder> {
    // Registers this class with NativeCore before the adapter is created.
    static {
        NativeCore.register(VpnConfiguration.class, 113);
    }

    /**
     * Static initializers run in textual order, so this adapter is created only after the
     * registration in the block above has run; moving this field above that block would reverse
     * the order.
     */
    public static final ProtoAdapter<VpnConfiguration> ADAPTER = new VpnConfigurationAdapter();

    /**
     * None of these DEFAULT_ constants is applied by the constructors, the Builder or decode shown
     * here, so a field that is never set stays null.
     */
    public static final String DEFAULT_LOCAL_ADDRESS = null;

    public static final String DEFAULT_REMOTE_ADDRESS = null;

    public static final Integer DEFAULT_REMOTE_PORT = 0;

    public static final String DEFAULT_REMOTE_DOMAIN = null;

    public static final String DEFAULT_ROUTES = null;

    public static final VpnProtocolType DEFAULT_VPN_PROTOCOL_TYPE = VpnProtocolType.VPN_PROTOCOL_UNKNOWN;

    /**
     * The local address for the VPN tunnel.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String local_address;

    /**
     * The address that the VPN client connects to.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String remote_address;

    /**
     * The port that the VPN client connects to.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer remote_port;

    /**
     * Domain name for the VPN client.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String remote_domain;

    /**
     * Nested message field; it is the only field whose contents redact passes on to another
     * adapter.
     */
    @WireField(
            tag = 5,
            adapter = "com.peltara.bluffdale.messages.security.ProxyConfiguration#ADAPTER"
    )
    public final ProxyConfiguration proxy_config;

    /**
     * DNS server IP addresses
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> dns_ip_address;

    /**
     * VPN route
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String routes;

    /**
     * When the enum adapter cannot map a decoded number, decode leaves this field unset and keeps
     * the raw number as an unknown field instead.
     */
    @WireField(
            tag = 8,
            adapter = "com.peltara.bluffdale.enums.VpnProtocolType#ADAPTER"
    )
    public final VpnProtocolType vpn_protocol_type;

    /**
     * For messages built without unknown fields; delegates with ByteString.EMPTY.
     */
    public VpnConfiguration(String local_address, String remote_address, Integer remote_port, String remote_domain, ProxyConfiguration proxy_config, List<String> dns_ip_address, String routes, VpnProtocolType vpn_protocol_type) {
        this(local_address, remote_address, remote_port, remote_domain, proxy_config, dns_ip_address, routes, vpn_protocol_type, ByteString.EMPTY);
    }

    public VpnConfiguration(String local_address, String remote_address, Integer remote_port, String remote_domain, ProxyConfiguration proxy_config, List<String> dns_ip_address, String routes, VpnProtocolType vpn_protocol_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.local_address = local_address;
        this.remote_address = remote_address;
        this.remote_port = remote_port;
        this.remote_domain = remote_domain;
        this.proxy_config = proxy_config;
        // The list is stored as an immutable copy, so later changes to the caller's or Builder's
        // list do not reach this message.
        this.dns_ip_address = Internal.immutableCopyOf(NativeCore.getString(548404002), dns_ip_address);
        this.routes = routes;
        this.vpn_protocol_type = vpn_protocol_type;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.local_address = local_address;
        builder.remote_address = remote_address;
        builder.remote_port = remote_port;
        builder.remote_domain = remote_domain;
        builder.proxy_config = proxy_config;
        // The Builder gets its own mutable copy, because the message's own list is immutable and
        // must stay unchanged.
        builder.dns_ip_address = Internal.copyOf(dns_ip_address);
        builder.routes = routes;
        builder.vpn_protocol_type = vpn_protocol_type;
        // Carrying the unknown fields over means a message can go through newBuilder and build
        // without losing fields it did not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VpnConfiguration)) return false;
        VpnConfiguration o = (VpnConfiguration) other;
        // Unknown fields take part in equality, so two messages with identical known fields but
        // different unrecognised bytes are not equal; the DNS list is compared with List.equals,
        // so element order matters.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(local_address, o.local_address)
                && Internal.equals(remote_address, o.remote_address)
                && Internal.equals(remote_port, o.remote_port)
                && Internal.equals(remote_domain, o.remote_domain)
                && Internal.equals(proxy_config, o.proxy_config)
                && dns_ip_address.equals(o.dns_ip_address)
                && Internal.equals(routes, o.routes)
                && Internal.equals(vpn_protocol_type, o.vpn_protocol_type);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field starts at 0 and 0 means "not computed yet", so a message
        // whose hash really comes out as 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (local_address != null ? local_address.hashCode() : 0);
            result = result * 37 + (remote_address != null ? remote_address.hashCode() : 0);
            result = result * 37 + (remote_port != null ? remote_port.hashCode() : 0);
            result = result * 37 + (remote_domain != null ? remote_domain.hashCode() : 0);
            result = result * 37 + (proxy_config != null ? proxy_config.hashCode() : 0);
            // hashList adds the list's hash and applies the next multiplier itself
            result = ListHashUtil.hashList(result * 37, dns_ip_address, 37);
            result = result + (routes != null ? routes.hashCode() : 0);
            result = result * 37 + (vpn_protocol_type != null ? vpn_protocol_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // Each field is appended only when it is non-null (the DNS list only when non-empty), each
        // one after its own looked-up prefix string.
        if (local_address != null) {
            builder.append(NativeCore.getString(243258231));
            builder.append(Internal.sanitize(local_address));
        }
        if (remote_address != null) {
            builder.append(NativeCore.getString(1648944465));
            builder.append(Internal.sanitize(remote_address));
        }
        if (remote_port != null) {
            builder.append(NativeCore.getString(1154006463));
            builder.append(remote_port);
        }
        if (remote_domain != null) {
            builder.append(NativeCore.getString(75745203));
            builder.append(Internal.sanitize(remote_domain));
        }
        if (proxy_config != null) {
            builder.append(NativeCore.getString(1400961411));
            builder.append(proxy_config);
        }
        if (!dns_ip_address.isEmpty()) {
            builder.append(NativeCore.getString(2073597963));
            builder.append(Internal.sanitize(dns_ip_address));
        }
        if (routes != null) {
            builder.append(NativeCore.getString(368633424));
            builder.append(Internal.sanitize(routes));
        }
        if (vpn_protocol_type != null) {
            builder.append(NativeCore.getString(1464906651));
            builder.append(vpn_protocol_type);
        }
        // The finished text goes to StringBuilderUtils together with the range 0 to 2, another
        // looked-up string and a closing '}', and its result is what toString returns.
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(373515557), '}');
    }

    public static final class Builder extends Message.Builder<VpnConfiguration, Builder> {
        public String local_address;

        public String remote_address;

        public Integer remote_port;

        public String remote_domain;

        public ProxyConfiguration proxy_config;

        public List<String> dns_ip_address;

        public String routes;

        public VpnProtocolType vpn_protocol_type;

        public Builder() {
            // Starting with an empty mutable list lets decode append DNS entries straight onto the
            // field for each tag 6 it reads.
            dns_ip_address = Internal.newMutableList();
        }

        /**
         * The local address for the VPN tunnel.
         */
        public Builder local_address(String local_address) {
            this.local_address = local_address;
            return this;
        }

        /**
         * The address that the VPN client connects to.
         */
        public Builder remote_address(String remote_address) {
            this.remote_address = remote_address;
            return this;
        }

        /**
         * The port that the VPN client connects to.
         */
        public Builder remote_port(Integer remote_port) {
            this.remote_port = remote_port;
            return this;
        }

        /**
         * Domain name for the VPN client.
         */
        public Builder remote_domain(String remote_domain) {
            this.remote_domain = remote_domain;
            return this;
        }

        public Builder proxy_config(ProxyConfiguration proxy_config) {
            this.proxy_config = proxy_config;
            return this;
        }

        /**
         * DNS server IP addresses
         */
        public Builder dns_ip_address(List<String> dns_ip_address) {
            // Elements are checked for null, but the list itself is stored by reference, so the
            // caller's list is shared with this Builder until build copies it.
            Internal.checkElementsNotNull(dns_ip_address);
            this.dns_ip_address = dns_ip_address;
            return this;
        }

        /**
         * VPN route
         */
        public Builder routes(String routes) {
            this.routes = routes;
            return this;
        }

        public Builder vpn_protocol_type(VpnProtocolType vpn_protocol_type) {
            this.vpn_protocol_type = vpn_protocol_type;
            return this;
        }

        @Override
        public VpnConfiguration build() {
            // Passes the Builder's current values and its accumulated unknown fields; the
            // constructor copies the DNS list, so the Builder can keep being changed afterwards.
            return new VpnConfiguration(local_address, remote_address, remote_port, remote_domain, proxy_config, dns_ip_address, routes, vpn_protocol_type, buildUnknownFields());
        }
    }

    public static final class VpnConfigurationAdapter extends ProtoAdapter<VpnConfiguration> {
        public VpnConfigurationAdapter() {
            // Declares length-delimited encoding, so this message is written as an embedded
            // message, and proto2 syntax; the two looked-up strings fill the adapter's type URL
            // and source-file arguments, and the identity argument is null.
            super(
                    FieldEncoding.LENGTH_DELIMITED,
                    VpnConfiguration.class,
                    NativeCore.getString(1404803833),
                    Syntax.PROTO_2,
                    null,
                    NativeCore.getString(1624777125));
        }

        @Override
        public VpnConfiguration decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the message's bytes are used up, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // For single-valued tags a later occurrence replaces an earlier one; for
                    // example, tag 1 read twice keeps the second string.
                    case 1: builder.local_address(STRING.decode(reader)); break;
                    case 2: builder.remote_address(STRING.decode(reader)); break;
                    case 3: builder.remote_port(INT32.decode(reader)); break;
                    case 4: builder.remote_domain(STRING.decode(reader)); break;
                    // A repeated tag 5 replaces the proxy configuration that was decoded earlier
                    // rather than merging the two.
                    case 5: builder.proxy_config(ProxyConfiguration.ADAPTER.decode(reader)); break;
                    // Each tag 6 occurrence appends one entry, so wire order becomes list order.
                    case 6: builder.dns_ip_address.add(STRING.decode(reader)); break;
                    case 7: builder.routes(STRING.decode(reader)); break;
                    case 8: {
                        try {
                            builder.vpn_protocol_type(VpnProtocolType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // Keeping the unrecognised number as a VARINT unknown field lets it be
                            // written back out unchanged when this message is encoded again.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    default: {
                        // Tags this message does not define are read and buffered by the reader,
                        // and are returned by endMessageAndGetUnknownFields below.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // The token ties this end call to the beginMessage call above; the buffered unknown
            // tags are attached before build.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, VpnConfiguration value) throws IOException {
            // Null fields are skipped, but under proto2 a set field is written even when it holds
            // a default-like value; for example, remote_port 0 still costs two bytes, the key (3
            // << 3) | 0 = 0x18 followed by the value 0x00.
            STRING.encodeWithTag(writer, 1, value.local_address);
            STRING.encodeWithTag(writer, 2, value.remote_address);
            INT32.encodeWithTag(writer, 3, value.remote_port);
            STRING.encodeWithTag(writer, 4, value.remote_domain);
            ProxyConfiguration.ADAPTER.encodeWithTag(writer, 5, value.proxy_config);
            // String lists are not packed, so each entry is written with its own tag; ["a","bc"]
            // becomes key 0x32 plus length plus bytes for each entry, 3 + 4 = 7 bytes in total.
            STRING.asRepeated().encodeWithTag(writer, 6, value.dns_ip_address);
            STRING.encodeWithTag(writer, 7, value.routes);
            VpnProtocolType.ADAPTER.encodeWithTag(writer, 8, value.vpn_protocol_type);
            // Unknown fields go last, after all known tags, which are written in ascending order.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(VpnConfiguration value) {
            // Must add up exactly what encode writes, field by field, including the raw
            // unknown-field bytes; a field added to one method but not the other would give a
            // wrong length prefix when this message is embedded.
            return STRING.encodedSizeWithTag(1, value.local_address)
                    + STRING.encodedSizeWithTag(2, value.remote_address)
                    + INT32.encodedSizeWithTag(3, value.remote_port)
                    + STRING.encodedSizeWithTag(4, value.remote_domain)
                    + ProxyConfiguration.ADAPTER.encodedSizeWithTag(5, value.proxy_config)
                    + STRING.asRepeated().encodedSizeWithTag(6, value.dns_ip_address)
                    + STRING.encodedSizeWithTag(7, value.routes)
                    + VpnProtocolType.ADAPTER.encodedSizeWithTag(8, value.vpn_protocol_type)
                    + value.unknownFields().size();
        }

        @Override
        public VpnConfiguration redact(VpnConfiguration value) {
            // No field of this message is marked as redacted, so all values are kept; only the
            // nested proxy configuration is passed to its own redact, and the unknown fields are
            // dropped.
            Builder builder = value.newBuilder();
            if (builder.proxy_config != null) builder.proxy_config = ProxyConfiguration.ADAPTER.redact(builder.proxy_config);
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public void encode(ReverseProtoWriter writer, VpnConfiguration value) throws IOException {
            // The reverse writer fills its buffer from the end, so fields are written in the
            // opposite order (unknown fields first, then tags 8 down to 1) to give the same byte
            // order as the forward encode.
            writer.writeBytes(value.unknownFields());
            VpnProtocolType.ADAPTER.encodeWithTag(writer, 8, value.vpn_protocol_type);
            STRING.encodeWithTag(writer, 7, value.routes);
            STRING.asRepeated().encodeWithTag(writer, 6, value.dns_ip_address);
            ProxyConfiguration.ADAPTER.encodeWithTag(writer, 5, value.proxy_config);
            STRING.encodeWithTag(writer, 4, value.remote_domain);
            INT32.encodeWithTag(writer, 3, value.remote_port);
            STRING.encodeWithTag(writer, 2, value.remote_address);
            STRING.encodeWithTag(writer, 1, value.local_address);
        }
    }
}
