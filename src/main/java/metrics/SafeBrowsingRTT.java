/*
 * Defines a proto2 Wire message holding one round-trip timing report: begin and end timestamp
 * strings, a repeated list of DomainResolutionTime entries, and several network and client
 * descriptors. Instances are immutable, and changes go through Builder, which newBuilder() fills
 * with a copy of the list. SafeBrowsingRTTAdapter converts between message and bytes: decode fills
 * a Builder tag by tag and then calls build(), while both encode methods and encodedSize walk the
 * same ten tags. Tags and enum numbers it does not recognise are kept as unknown fields, so they
 * survive a decode-encode round trip and count in equals and hashCode.
 */
package metrics;

import okio.ByteString;

import com.peltara.events.StringBuilderUtils;
import com.peltara.bluffdale.messages.presence.ListHashUtil;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import app.strings.NativeCore;

public final class SafeBrowsingRTT extends Message<SafeBrowsingRTT, SafeBrowsingRTT.Builder> {
  /**
   * Shared codec for this type. Both constructors hand it to Message, so the static block must
   * assign it before any instance is created.
   */
  public static final ProtoAdapter<SafeBrowsingRTT> ADAPTER;

  /**
   * Declared default for network_type, assigned in the static block. build() does not substitute
   * it, so an unset field stays null and encode skips it.
   */
  public static final SafeBrowsingNetworkType DEFAULT_NETWORK_TYPE;

  /**
   * Declared default for connected_to_vpn, set to false in the static block. Like the other
   * defaults, it is never copied into a built message.
   */
  public static final Boolean DEFAULT_CONNECTED_TO_VPN;

  public static final String DEFAULT_TIMESTAMP_BEGIN = null;

  public static final String DEFAULT_TIMESTAMP_END = null;

  public static final String DEFAULT_ENT_GUID = null;

  public static final String DEFAULT_NETWORK_NAME = null;

  public static final String DEFAULT_CLIENT_COUNTRY = null;

  public static final String DEFAULT_DNS_RESOLVER_REGION = null;

  public static final String DEFAULT_CLIENT_IP_DESCRIPTION = null;

  /**
   * Kept as a raw string. No parsing is done, and nothing checks it against timestamp_end.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String timestamp_begin;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String timestamp_end;

  /**
   * Repeated field. Each element is written as its own tag-3 record, and decode appends one entry
   * for each tag-3 record it reads.
   */
  @WireField(
      tag = 3,
      adapter = "metrics.DomainResolutionTime#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DomainResolutionTime> domain_resolutions;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ent_guid;

  /**
   * Enum field. A wire number with no matching constant leaves this null and is kept as an unknown
   * field instead.
   */
  @WireField(
      tag = 5,
      adapter = "metrics.SafeBrowsingRTT$SafeBrowsingNetworkType#ADAPTER"
  )
  public final SafeBrowsingNetworkType network_type;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String network_name;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String client_country;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dns_resolver_region;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String client_ip_description;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean connected_to_vpn;

  public SafeBrowsingRTT(String timestamp_begin, String timestamp_end,
      List<DomainResolutionTime> domain_resolutions, String ent_guid,
      SafeBrowsingNetworkType network_type, String network_name, String client_country,
      String dns_resolver_region, String client_ip_description, Boolean connected_to_vpn) {
    // Convenience constructor for a message with no preserved unknown fields. It delegates with
    // ByteString.EMPTY.
    this(timestamp_begin, timestamp_end, domain_resolutions, ent_guid, network_type, network_name, client_country, dns_resolver_region, client_ip_description, connected_to_vpn, ByteString.EMPTY);
  }

  public SafeBrowsingRTT(String timestamp_begin, String timestamp_end,
      List<DomainResolutionTime> domain_resolutions, String ent_guid,
      SafeBrowsingNetworkType network_type, String network_name, String client_country,
      String dns_resolver_region, String client_ip_description, Boolean connected_to_vpn,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.timestamp_begin = timestamp_begin;
    this.timestamp_end = timestamp_end;
    // Stores an immutable copy of the list, so later edits to the builder's or caller's list
    // cannot change this message. A null list is rejected here rather than stored.
    this.domain_resolutions = Internal.immutableCopyOf(NativeCore.d(1819213549), domain_resolutions);
    this.ent_guid = ent_guid;
    this.network_type = network_type;
    this.network_name = network_name;
    this.client_country = client_country;
    this.dns_resolver_region = dns_resolver_region;
    this.client_ip_description = client_ip_description;
    this.connected_to_vpn = connected_to_vpn;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.timestamp_begin = timestamp_begin;
    builder.timestamp_end = timestamp_end;
    // Internal.copyOf gives the builder its own mutable list, so add() calls on
    // builder.domain_resolutions work and leave this message's immutable list untouched.
    builder.domain_resolutions = Internal.copyOf(domain_resolutions);
    builder.ent_guid = ent_guid;
    builder.network_type = network_type;
    builder.network_name = network_name;
    builder.client_country = client_country;
    builder.dns_resolver_region = dns_resolver_region;
    builder.client_ip_description = client_ip_description;
    builder.connected_to_vpn = connected_to_vpn;
    // Carries any preserved unknown bytes into the builder, so build() on an unchanged builder
    // yields an equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SafeBrowsingRTT)) return false;
    SafeBrowsingRTT o = (SafeBrowsingRTT) other;
    // Unknown fields are compared first, so two messages with identical known fields but different
    // preserved unknown bytes are not equal. The list is compared with plain equals because the
    // constructor never stores null there.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(timestamp_begin, o.timestamp_begin)
        && Internal.equals(timestamp_end, o.timestamp_end)
        && domain_resolutions.equals(o.domain_resolutions)
        && Internal.equals(ent_guid, o.ent_guid)
        && Internal.equals(network_type, o.network_type)
        && Internal.equals(network_name, o.network_name)
        && Internal.equals(client_country, o.client_country)
        && Internal.equals(dns_resolver_region, o.dns_resolver_region)
        && Internal.equals(client_ip_description, o.client_ip_description)
        && Internal.equals(connected_to_vpn, o.connected_to_vpn);
  }

  @Override
  public int hashCode() {
    // Uses the hashCode field inherited from Message as a cache, with 0 meaning not yet computed.
    // A message whose real hash is 0 is therefore recomputed on every call. Each field is mixed in
    // by multiplying by 37, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (timestamp_begin != null ? timestamp_begin.hashCode() : 0);
      result = result * 37 + (timestamp_end != null ? timestamp_end.hashCode() : 0);
      result =
          ListHashUtil.hashList(result * 37, domain_resolutions, 37);
      result += (ent_guid != null ? ent_guid.hashCode() : 0);
      result = result * 37 + (network_type != null ? network_type.hashCode() : 0);
      result = result * 37 + (network_name != null ? network_name.hashCode() : 0);
      result = result * 37 + (client_country != null ? client_country.hashCode() : 0);
      result = result * 37 + (dns_resolver_region != null ? dns_resolver_region.hashCode() : 0);
      result = result * 37 + (client_ip_description != null ? client_ip_description.hashCode() : 0);
      result = result * 37 + (connected_to_vpn != null ? connected_to_vpn.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only set fields are appended: null scalars and an empty list are skipped. String values pass
    // through Internal.sanitize, while the enum and the Boolean are appended directly.
    StringBuilder builder = new StringBuilder();
    if (timestamp_begin != null) {
      builder.append(NativeCore.d(782619389));
      builder.append(Internal.sanitize(timestamp_begin));
    }
    if (timestamp_end != null) {
      builder.append(NativeCore.d(123468834));
      builder.append(Internal.sanitize(timestamp_end));
    }
    if (!domain_resolutions.isEmpty()) {
      builder.append(NativeCore.d(1164837815));
      builder.append(domain_resolutions);
    }
    if (ent_guid != null) {
      builder.append(NativeCore.d(1714738480));
      builder.append(Internal.sanitize(ent_guid));
    }
    if (network_type != null) {
      builder.append(NativeCore.d(2083568613));
      builder.append(network_type);
    }
    if (network_name != null) {
      builder.append(NativeCore.d(947734156));
      builder.append(Internal.sanitize(network_name));
    }
    if (client_country != null) {
      builder.append(NativeCore.d(155618988));
      builder.append(Internal.sanitize(client_country));
    }
    if (dns_resolver_region != null) {
      builder.append(NativeCore.d(1166292061));
      builder.append(Internal.sanitize(dns_resolver_region));
    }
    if (client_ip_description != null) {
      builder.append(NativeCore.d(112831261));
      builder.append(Internal.sanitize(client_ip_description));
    }
    if (connected_to_vpn != null) {
      builder.append(NativeCore.d(1254149292));
      builder.append(connected_to_vpn);
    }
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.d(406673734), '}');
  }

  /**
   * Proto enum for the kind of network. Each constant's number is what goes on the wire.
   */
  public enum SafeBrowsingNetworkType implements WireEnum {
    SB_RTT_NETWORK_TYPE_UNKNOWN(0),

    SB_RTT_NETWORK_TYPE_WIFI(1),

    SB_RTT_NETWORK_TYPE_CELLULAR(2),

    SB_RTT_NETWORK_TYPE_VPN(3);

    public static final ProtoAdapter<SafeBrowsingNetworkType> ADAPTER = new NetworkTypeAdapter();

    /**
     * Wire number for the constant; getValue returns it so EnumAdapter can encode it.
     */
    public final int value;

    SafeBrowsingNetworkType(int value) {
      this.value = value;
    }

    /**
     * Maps a wire number back to a constant. Any number outside 0 to 3 returns null, and the
     * adapter turns that null into EnumConstantNotFoundException during decode.
     */
    public static SafeBrowsingNetworkType fromValue(int value) {
      switch(value) {
        case 0: return SB_RTT_NETWORK_TYPE_UNKNOWN;
        case 1: return SB_RTT_NETWORK_TYPE_WIFI;
        case 2: return SB_RTT_NETWORK_TYPE_CELLULAR;
        case 3: return SB_RTT_NETWORK_TYPE_VPN;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    public static final class NetworkTypeAdapter extends EnumAdapter<SafeBrowsingNetworkType> {
      public NetworkTypeAdapter() {
        // Registers the enum class and proto2 syntax, and names SB_RTT_NETWORK_TYPE_UNKNOWN as the
        // adapter's identity value.
        super(SafeBrowsingNetworkType.class, Syntax.PROTO_2, SB_RTT_NETWORK_TYPE_UNKNOWN);
      }

      @Override
      public final SafeBrowsingNetworkType fromValue(int value) {
        return SafeBrowsingNetworkType.fromValue(value);
      }
    }
  }

  /**
   * Mutable staging object. Its fields are public and can be set directly or through the chaining
   * setters, each of which returns this. Only the domain_resolutions setter validates its input.
   */
  public static final class Builder extends Message.Builder<SafeBrowsingRTT, Builder> {
    public String timestamp_begin;

    public String timestamp_end;

    public List<DomainResolutionTime> domain_resolutions;

    public String ent_guid;

    public SafeBrowsingNetworkType network_type;

    public String network_name;

    public String client_country;

    public String dns_resolver_region;

    public String client_ip_description;

    public Boolean connected_to_vpn;

    public Builder() {
      // Starts with an empty mutable list so decode can call add() on it directly. Without it, the
      // first tag-3 record would hit a null list.
      domain_resolutions = Internal.newMutableList();
    }

    public Builder timestamp_begin(String timestamp_begin) {
      this.timestamp_begin = timestamp_begin;
      return this;
    }

    public Builder timestamp_end(String timestamp_end) {
      this.timestamp_end = timestamp_end;
      return this;
    }

    public Builder domain_resolutions(List<DomainResolutionTime> domain_resolutions) {
      // Rejects a list that contains a null element before storing it. The list is kept by
      // reference until build() copies it.
      Internal.checkElementsNotNull(domain_resolutions);
      this.domain_resolutions = domain_resolutions;
      return this;
    }

    public Builder ent_guid(String ent_guid) {
      this.ent_guid = ent_guid;
      return this;
    }

    public Builder network_type(SafeBrowsingNetworkType network_type) {
      this.network_type = network_type;
      return this;
    }

    public Builder network_name(String network_name) {
      this.network_name = network_name;
      return this;
    }

    public Builder client_country(String client_country) {
      this.client_country = client_country;
      return this;
    }

    public Builder dns_resolver_region(String dns_resolver_region) {
      this.dns_resolver_region = dns_resolver_region;
      return this;
    }

    public Builder client_ip_description(String client_ip_description) {
      this.client_ip_description = client_ip_description;
      return this;
    }

    public Builder connected_to_vpn(Boolean connected_to_vpn) {
      this.connected_to_vpn = connected_to_vpn;
      return this;
    }

    @Override
    public SafeBrowsingRTT build() {
      // Fields left unset stay null here, and defaults such as DEFAULT_NETWORK_TYPE are not
      // applied. The constructor copies domain_resolutions, so the builder can still be reused
      // after build().
      return new SafeBrowsingRTT(timestamp_begin, timestamp_end, domain_resolutions, ent_guid, network_type, network_name, client_country, dns_resolver_region, client_ip_description, connected_to_vpn, buildUnknownFields());
    }
  }

  public static final class SafeBrowsingRTTAdapter extends ProtoAdapter<SafeBrowsingRTT> {
    public SafeBrowsingRTTAdapter() {
      // LENGTH_DELIMITED because a message nested inside another one is written as a
      // length-prefixed block of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, SafeBrowsingRTT.class, NativeCore.d(1151017780), Syntax.PROTO_2, null, NativeCore.d(521014235));
    }

    @Override
    public final SafeBrowsingRTT decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields after the
      // loop, which returns the unknown fields read in between.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A scalar tag seen twice is
      // overwritten, so the last value wins, while tag 3 appends instead.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
            case 1:
                builder.timestamp_begin(STRING.decode(reader)); break;
            case 2:
                builder.timestamp_end(STRING.decode(reader)); break;
            case 3:
                builder.domain_resolutions.add(DomainResolutionTime.ADAPTER.decode(reader)); break;
            case 4:
                builder.ent_guid(STRING.decode(reader)); break;
            case 5:
                // An enum number with no constant, for example 7, raises
                // EnumConstantNotFoundException. The 7 is then saved as an unknown varint under
                // tag 5, network_type stays null, and re-encoding writes the 7 back out.
                try {
                    builder.network_type(SafeBrowsingNetworkType.ADAPTER.decode(reader));
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                }
                break;
            case 6:
                builder.network_name(STRING.decode(reader)); break;
            case 7:
                builder.client_country(STRING.decode(reader)); break;
            case 8:
                builder.dns_resolver_region(STRING.decode(reader)); break;
            case 9:
                builder.client_ip_description(STRING.decode(reader)); break;
            case 10:
                builder.connected_to_vpn(BOOL.decode(reader)); break;
            default:
                // Any tag not listed above is skipped here and recorded by the reader. The
                // recorded fields are added to the builder once the loop ends.
                reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public final void encode(ProtoWriter writer, SafeBrowsingRTT value) throws IOException {
      // encodeWithTag writes nothing for a null value, so unset fields take no bytes. Tags go out
      // in ascending order, and the preserved unknown bytes come last.
      STRING.encodeWithTag(writer, 1, value.timestamp_begin);
      STRING.encodeWithTag(writer, 2, value.timestamp_end);
      // asRepeated writes one tag-3 record per element, and writes nothing for an empty list.
      DomainResolutionTime.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.domain_resolutions);
      STRING.encodeWithTag(writer, 4, value.ent_guid);
      SafeBrowsingNetworkType.ADAPTER.encodeWithTag(writer, 5, value.network_type);
      STRING.encodeWithTag(writer, 6, value.network_name);
      STRING.encodeWithTag(writer, 7, value.client_country);
      STRING.encodeWithTag(writer, 8, value.dns_resolver_region);
      STRING.encodeWithTag(writer, 9, value.client_ip_description);
      BOOL.encodeWithTag(writer, 10, value.connected_to_vpn);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, SafeBrowsingRTT value) throws IOException {
      // ReverseProtoWriter builds its output from the end backwards. The steps therefore run in
      // the opposite order to the forward encode, so both produce the same byte sequence.
      writer.writeBytes(value.unknownFields());
      BOOL.encodeWithTag(writer, 10, value.connected_to_vpn);
      STRING.encodeWithTag(writer, 9, value.client_ip_description);
      STRING.encodeWithTag(writer, 8, value.dns_resolver_region);
      STRING.encodeWithTag(writer, 7, value.client_country);
      STRING.encodeWithTag(writer, 6, value.network_name);
      SafeBrowsingNetworkType.ADAPTER.encodeWithTag(writer, 5, value.network_type);
      STRING.encodeWithTag(writer, 4, value.ent_guid);
      DomainResolutionTime.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.domain_resolutions);
      STRING.encodeWithTag(writer, 2, value.timestamp_end);
      STRING.encodeWithTag(writer, 1, value.timestamp_begin);
    }

    @Override
    public final int encodedSize(SafeBrowsingRTT value) {
      // Must equal the byte count the encode methods write, because it sets the length prefix when
      // this message is nested. Any field added to encode has to be added here too.
      return STRING.encodedSizeWithTag(1, value.timestamp_begin)
          + STRING.encodedSizeWithTag(2, value.timestamp_end)
          + DomainResolutionTime.ADAPTER.asRepeated().encodedSizeWithTag(3, value.domain_resolutions)
          + STRING.encodedSizeWithTag(4, value.ent_guid)
          + SafeBrowsingNetworkType.ADAPTER.encodedSizeWithTag(5, value.network_type)
          + STRING.encodedSizeWithTag(6, value.network_name)
          + STRING.encodedSizeWithTag(7, value.client_country)
          + STRING.encodedSizeWithTag(8, value.dns_resolver_region)
          + STRING.encodedSizeWithTag(9, value.client_ip_description)
          + BOOL.encodedSizeWithTag(10, value.connected_to_vpn)
          + value.unknownFields().size();
    }

    @Override
    public final SafeBrowsingRTT redact(SafeBrowsingRTT value) {
      // Starts from a copy of the message, redacts each nested DomainResolutionTime through its
      // own adapter, and drops the unknown fields. The scalar fields of this message are kept
      // unchanged.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.domain_resolutions, DomainResolutionTime.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  static {
    NativeCore.a(SafeBrowsingRTT.class, 329);
    // ADAPTER has to be set here, before any constructor runs, because each constructor passes it
    // to Message.
    ADAPTER = new SafeBrowsingRTTAdapter();
    DEFAULT_NETWORK_TYPE = SafeBrowsingNetworkType.SB_RTT_NETWORK_TYPE_UNKNOWN;
    DEFAULT_CONNECTED_TO_VPN = false;
  }
}
