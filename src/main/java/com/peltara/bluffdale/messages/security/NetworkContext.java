/*
 * Holds a protobuf message describing a device network connection. It carries a required
 * connection type (tag 1), optional name, BSSID, access-point hostname and connected flag, nested
 * proxy and VPN messages, and a repeated list of DNS addresses. Builder gathers values, and its
 * build() rejects a missing type. NetworkContextAdapter decodes into a Builder and encodes from
 * the immutable message, delegating the enum and nested messages to their own adapters. Unknown
 * tags and unrecognized enum numbers are kept as unknown-field bytes and written back out on
 * encode.
 */
package com.peltara.bluffdale.messages.security;

import text.StringBuilders;

import com.peltara.bluffdale.enums.NetworkConnectionType;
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

/**
 * Encapsulates information about a device network connection including type and access point.
 */
public final class NetworkContext extends Message<NetworkContext, NetworkContext.Builder> {
  public static final String DEFAULT_ACCESS_POINT_HOSTNAME = null;

  public static final String DEFAULT_NETWORK_NAME = null;

  public static final String DEFAULT_WIFI_BSSID = null;

  // The string table must be registered before the adapter is built.
  static {
    NativeCore.register(NetworkContext.class, 371);
  }

  /**
   * This is initialized after the register call above because the adapter's constructor reads its
   * names from NativeCore.getString.
   */
  public static final ProtoAdapter<NetworkContext> ADAPTER = new NetworkContextAdapter();

  /**
   * Neither this value nor DEFAULT_CONNECTED is applied by the builder or decoder. A decode
   * without tag 1 makes build() throw, and one without tag 8 leaves connected null.
   */
  public static final NetworkConnectionType DEFAULT_NETWORK_TYPE = NetworkConnectionType.NETWORK_CONNECTION_TYPE_UNKNOWN;

  public static final Boolean DEFAULT_CONNECTED = true;

  /**
   * Describes the type of network connection.
   */
  @WireField(
      tag = 1,
      adapter = "com.peltara.bluffdale.enums.NetworkConnectionType#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final NetworkConnectionType network_type;

  /**
   * Human readable network name.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String network_name;

  /**
   * For WIFI this is the BSSID of the access point.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String wifi_bssid;

  /**
   * This nested message uses tag 4. It is sized, encoded and decoded by
   * ProxyConfiguration.ADAPTER, and redact() also passes it through that adapter.
   */
  @WireField(
      tag = 4,
      adapter = "com.peltara.bluffdale.messages.security.ProxyConfiguration#ADAPTER"
  )
  public final ProxyConfiguration proxy_config;

  /**
   * The IP addresses of the configured DNS servers on the device.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> dns_ip_address;

  /**
   * VPN configuration of the network connection.
   */
  @WireField(
      tag = 6,
      adapter = "com.peltara.bluffdale.messages.security.VpnConfiguration#ADAPTER"
  )
  public final VpnConfiguration vpn_configuration;

  /**
   * The hostname of the connected access point.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String access_point_hostname;

  /**
   * Indicates the network connection status.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean connected;

  public NetworkContext(NetworkConnectionType network_type, String network_name, String wifi_bssid,
      ProxyConfiguration proxy_config, List<String> dns_ip_address,
      VpnConfiguration vpn_configuration, String access_point_hostname, Boolean connected) {
    this(network_type, network_name, wifi_bssid, proxy_config, dns_ip_address, vpn_configuration, access_point_hostname, connected, ByteString.EMPTY);
  }

  /**
   * This is the canonical constructor that the eight-argument constructor and Builder.build() end
   * in. Every field except the DNS list is stored as given.
   */
  public NetworkContext(NetworkConnectionType network_type, String network_name, String wifi_bssid,
      ProxyConfiguration proxy_config, List<String> dns_ip_address,
      VpnConfiguration vpn_configuration, String access_point_hostname, Boolean connected,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.network_type = network_type;
    this.network_name = network_name;
    this.wifi_bssid = wifi_bssid;
    this.proxy_config = proxy_config;
    // Wire's immutableCopyOf stores an unmodifiable copy of the list. Later changes to the
    // builder's or caller's list do not reach this message, and readers cannot modify it.
    this.dns_ip_address = Internal.immutableCopyOf(NativeCore.getString(840749758), dns_ip_address);
    this.vpn_configuration = vpn_configuration;
    this.access_point_hostname = access_point_hostname;
    this.connected = connected;
  }

  @Override
  public NetworkContext.Builder newBuilder() {
    NetworkContext.Builder builder = new NetworkContext.Builder();
    builder.network_type = network_type;
    builder.network_name = network_name;
    builder.wifi_bssid = wifi_bssid;
    builder.proxy_config = proxy_config;
    // The builder receives a mutable copy of the list. Adding to builder.dns_ip_address leaves
    // this message's list untouched.
    builder.dns_ip_address = Internal.copyOf(dns_ip_address);
    builder.vpn_configuration = vpn_configuration;
    builder.access_point_hostname = access_point_hostname;
    builder.connected = connected;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NetworkContext)) return false;
    NetworkContext o = (NetworkContext) other;
    // The DNS list comparison is order-sensitive, so the same servers listed in another order make
    // two messages unequal. Nested messages are compared through their own equals methods.
    return unknownFields().equals(o.unknownFields())
        && network_type.equals(o.network_type)
        && Internal.equals(network_name, o.network_name)
        && Internal.equals(wifi_bssid, o.wifi_bssid)
        && Internal.equals(proxy_config, o.proxy_config)
        && dns_ip_address.equals(o.dns_ip_address)
        && Internal.equals(vpn_configuration, o.vpn_configuration)
        && Internal.equals(access_point_hostname, o.access_point_hostname)
        && Internal.equals(connected, o.connected);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field on first use, with 0 meaning not yet
    // computed. Fields are folded in declaration order, with 0 for each null field and an initial
    // value taken from the unknown fields.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + network_type.hashCode();
      result = result * 37 + (network_name != null ? network_name.hashCode() : 0);
      result = result * 37 + (wifi_bssid != null ? wifi_bssid.hashCode() : 0);
      result = result * 37 + (proxy_config != null ? proxy_config.hashCode() : 0);
      // The helper already applies the trailing multiplier.
      result = ListHashUtil.hashList(result * 37, dns_ip_address, 37);
      result = result + (vpn_configuration != null ? vpn_configuration.hashCode() : 0);
      result = result * 37 + (access_point_hostname != null ? access_point_hostname.hashCode() : 0);
      result = result * 37 + (connected != null ? connected.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // network_type is appended unconditionally because it is required. Each optional field is
    // added with its label only when non-null, and the DNS list only when non-empty. Strings and
    // the list are passed through Internal.sanitize.
    StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(1446634071));
    builder.append(network_type);
    if (network_name != null) builder.append(NativeCore.getString(65275524)).append(Internal.sanitize(network_name));
    if (wifi_bssid != null) builder.append(NativeCore.getString(1551268471)).append(Internal.sanitize(wifi_bssid));
    if (proxy_config != null) builder.append(NativeCore.getString(462796601)).append(proxy_config);
    if (!dns_ip_address.isEmpty()) builder.append(NativeCore.getString(1747958085)).append(Internal.sanitize(dns_ip_address));
    if (vpn_configuration != null) builder.append(NativeCore.getString(1435260592)).append(vpn_configuration);
    if (access_point_hostname != null) builder.append(NativeCore.getString(811315826)).append(Internal.sanitize(access_point_hostname));
    if (connected != null) builder.append(NativeCore.getString(618473647)).append(connected);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(649250390), '}');
  }

  public static final class Builder extends Message.Builder<NetworkContext, NetworkContext.Builder> {
    public NetworkConnectionType network_type;

    public String network_name;

    public String wifi_bssid;

    public ProxyConfiguration proxy_config;

    public List<String> dns_ip_address;

    public VpnConfiguration vpn_configuration;

    public String access_point_hostname;

    public Boolean connected;

    public Builder() {
      // The builder starts with an empty mutable list, so decode can call add for each tag-5 entry
      // without a null check.
      dns_ip_address = Internal.newMutableList();
    }

    /**
     * Describes the type of network connection.
     */
    public NetworkContext.Builder network_type(NetworkConnectionType network_type) {
      this.network_type = network_type;
      return this;
    }

    /**
     * Human readable network name.
     */
    public NetworkContext.Builder network_name(String network_name) {
      this.network_name = network_name;
      return this;
    }

    /**
     * For WIFI this is the BSSID of the access point.
     */
    public NetworkContext.Builder wifi_bssid(String wifi_bssid) {
      this.wifi_bssid = wifi_bssid;
      return this;
    }

    public NetworkContext.Builder proxy_config(ProxyConfiguration proxy_config) {
      this.proxy_config = proxy_config;
      return this;
    }

    /**
     * The IP addresses of the configured DNS servers on the device.
     */
    public NetworkContext.Builder dns_ip_address(List<String> dns_ip_address) {
      // Rejects a list containing null elements before storing it. The list is kept by reference,
      // so the caller's later changes show up in the builder until build() copies it.
      Internal.checkElementsNotNull(dns_ip_address);
      this.dns_ip_address = dns_ip_address;
      return this;
    }

    /**
     * VPN configuration of the network connection.
     */
    public NetworkContext.Builder vpn_configuration(VpnConfiguration vpn_configuration) {
      this.vpn_configuration = vpn_configuration;
      return this;
    }

    /**
     * The hostname of the connected access point.
     */
    public NetworkContext.Builder access_point_hostname(String access_point_hostname) {
      this.access_point_hostname = access_point_hostname;
      return this;
    }

    /**
     * Indicates the network connection status.
     */
    public NetworkContext.Builder connected(Boolean connected) {
      this.connected = connected;
      return this;
    }

    @Override
    public NetworkContext build() {
      // network_type is the only required field. This throws for a decode with no tag 1, and also
      // for one whose only tag-1 value was an unrecognized enum number.
      if (network_type == null) {
        throw Internal.missingRequiredFields(network_type, NativeCore.getString(527332721));
      }
      return new NetworkContext(network_type, network_name, wifi_bssid, proxy_config, dns_ip_address, vpn_configuration, access_point_hostname, connected, buildUnknownFields());
    }
  }

  public static final class NetworkContextAdapter extends ProtoAdapter<NetworkContext> {
    public NetworkContextAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, NetworkContext.class, NativeCore.getString(40982083), Syntax.PROTO_2, null, NativeCore.getString(663848579));
    }

    @Override
    public final int encodedSize(NetworkContext value) {
      // Each null optional field adds 0. The repeated field adds one tagged string per element, so
      // an empty list adds nothing. Nested messages are sized by their own adapters so the total
      // matches what encode writes.
      return NetworkConnectionType.ADAPTER.encodedSizeWithTag(1, value.network_type)
          + STRING.encodedSizeWithTag(2, value.network_name)
          + STRING.encodedSizeWithTag(3, value.wifi_bssid)
          + ProxyConfiguration.ADAPTER.encodedSizeWithTag(4, value.proxy_config)
          + STRING.asRepeated().encodedSizeWithTag(5, value.dns_ip_address)
          + VpnConfiguration.ADAPTER.encodedSizeWithTag(6, value.vpn_configuration)
          + STRING.encodedSizeWithTag(7, value.access_point_hostname)
          + BOOL.encodedSizeWithTag(8, value.connected)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, NetworkContext value) throws IOException {
      // Fields are written in tag order, 1 through 8, followed by the preserved unknown bytes.
      // Null optional fields and an empty DNS list produce no output.
      NetworkConnectionType.ADAPTER.encodeWithTag(writer, 1, value.network_type);
      STRING.encodeWithTag(writer, 2, value.network_name);
      STRING.encodeWithTag(writer, 3, value.wifi_bssid);
      ProxyConfiguration.ADAPTER.encodeWithTag(writer, 4, value.proxy_config);
      STRING.asRepeated().encodeWithTag(writer, 5, value.dns_ip_address);
      VpnConfiguration.ADAPTER.encodeWithTag(writer, 6, value.vpn_configuration);
      STRING.encodeWithTag(writer, 7, value.access_point_hostname);
      BOOL.encodeWithTag(writer, 8, value.connected);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, NetworkContext value) throws IOException {
      // This is the mirror of the forward encode. The reverse writer builds from the back, so
      // unknown bytes go first and tag 1 goes last, giving identical output.
      writer.writeBytes(value.unknownFields());
      BOOL.encodeWithTag(writer, 8, value.connected);
      STRING.encodeWithTag(writer, 7, value.access_point_hostname);
      VpnConfiguration.ADAPTER.encodeWithTag(writer, 6, value.vpn_configuration);
      STRING.asRepeated().encodeWithTag(writer, 5, value.dns_ip_address);
      ProxyConfiguration.ADAPTER.encodeWithTag(writer, 4, value.proxy_config);
      STRING.encodeWithTag(writer, 3, value.wifi_bssid);
      STRING.encodeWithTag(writer, 2, value.network_name);
      NetworkConnectionType.ADAPTER.encodeWithTag(writer, 1, value.network_type);
    }

    @Override
    public final NetworkContext decode(ProtoReader reader) throws IOException {
      NetworkContext.Builder builder = new NetworkContext.Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An enum number this code does not know throws EnumConstantNotFoundException. The
              // raw number is then stored as a VARINT unknown field under tag 1, so encode emits
              // it again. network_type stays unset unless another tag-1 entry decodes.
              builder.network_type(NetworkConnectionType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.network_name(STRING.decode(reader)); break;
          case 3: builder.wifi_bssid(STRING.decode(reader)); break;
          case 4: builder.proxy_config(ProxyConfiguration.ADAPTER.decode(reader)); break;
          // Each tag-5 entry appends to the list, so three DNS entries on the wire become a
          // three-element list in wire order.
          case 5: builder.dns_ip_address.add(STRING.decode(reader)); break;
          case 6: builder.vpn_configuration(VpnConfiguration.ADAPTER.decode(reader)); break;
          case 7: builder.access_point_hostname(STRING.decode(reader)); break;
          case 8: builder.connected(BOOL.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Adds the bytes of every tag skipped by readUnknownField to the builder's unknown fields.
      // These join any unknown enum values already stored in case 1, all before build() checks
      // network_type.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public final NetworkContext redact(NetworkContext value) {
      NetworkContext.Builder builder = value.newBuilder();
      // Nested proxy and VPN messages are redacted through their own adapters, so redaction
      // reaches their contents. The strings, the enum, the DNS list and the flag are kept as they
      // are.
      if (builder.proxy_config != null) builder.proxy_config = ProxyConfiguration.ADAPTER.redact(builder.proxy_config);
      if (builder.vpn_configuration != null) builder.vpn_configuration = VpnConfiguration.ADAPTER.redact(builder.vpn_configuration);
      // A redacted copy is rebuilt without unknown fields, including any unrecognized tag-1 enum
      // number. build() still requires network_type, so redacting a valid message succeeds.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
