/*
 * Defines an immutable Wire protobuf message (proto2) with four optional nested-message fields,
 * tags 1 to 4, plus a mutable Builder and a ProtoAdapter. Decoding fills a Builder tag by tag and
 * calls build(). Encoding writes each non-null field in tag order, then the retained unknown-field
 * bytes. newBuilder() and build() copy field references back and forth, so nested messages are
 * shared rather than copied. The adapter's redact() rebuilds the message through the Builder.
 */
package com.peltara.bluffdale.messages.types;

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

public final class VellaLio extends Message<VellaLio, VellaLio.Builder> {
  /**
   * Single shared adapter. It is passed to the superclass, and other messages refer to it by name
   * in their own WireField annotations.
   */
  public static final ProtoAdapter<VellaLio> ADAPTER = new VellaLioAdapter();

  /**
   * Risky Config on Android
   */
  @WireField(
      tag = 1,
      adapter = "com.peltara.bluffdale.messages.types.VellaLioAndroid#ADAPTER"
  )
  public final VellaLioAndroid risky_config_android;

  /**
   * Risky Config on iOS
   */
  @WireField(
      tag = 2,
      adapter = "com.peltara.bluffdale.messages.types.VellaLioIOS#ADAPTER"
  )
  public final VellaLioIOS risky_config_ios;

  /**
   * VPN state
   * @deprecated
   */
  @WireField(
      tag = 3,
      adapter = "com.peltara.bluffdale.messages.types.VpnState#ADAPTER"
  )
  @Deprecated
  public final VpnState vpn_state;

  /**
   * Tag 4. Like the other fields it may be null, and null means absent on the wire.
   */
  @WireField(
      tag = 4,
      adapter = "com.peltara.bluffdale.messages.types.RiskyNetworkConfig#ADAPTER"
  )
  public final RiskyNetworkConfig risky_network_config;

  public VellaLio(VellaLioAndroid risky_config_android, VellaLioIOS risky_config_ios,
      VpnState vpn_state, RiskyNetworkConfig risky_network_config) {
    // Delegates with no unknown fields, for messages built in code rather than decoded.
    this(risky_config_android, risky_config_ios, vpn_state, risky_network_config, ByteString.EMPTY);
  }

  public VellaLio(VellaLioAndroid risky_config_android, VellaLioIOS risky_config_ios,
      VpnState vpn_state, RiskyNetworkConfig risky_network_config, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.risky_config_android = risky_config_android;
    this.risky_config_ios = risky_config_ios;
    this.vpn_state = vpn_state;
    this.risky_network_config = risky_network_config;
  }

  @Override
  public VellaLio.Builder newBuilder() {
    VellaLio.Builder builder = new VellaLio.Builder();
    // Copies references only, so the new Builder and this message share the same nested message
    // instances.
    builder.risky_config_android = this.risky_config_android;
    builder.risky_config_ios = this.risky_config_ios;
    builder.vpn_state = this.vpn_state;
    builder.risky_network_config = this.risky_network_config;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VellaLio)) return false;
    VellaLio o = (VellaLio) other;
    // Unknown fields take part in equality, so two messages with equal known fields but different
    // retained bytes are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(risky_config_android, o.risky_config_android)
        && Internal.equals(risky_config_ios, o.risky_config_ios)
        && Internal.equals(vpn_state, o.vpn_state)
        && Internal.equals(risky_network_config, o.risky_network_config);
  }

  @Override
  public int hashCode() {
    // The inherited cache field uses 0 to mean "not computed yet". A hash that really is 0 is
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37, and int overflow simply wraps. Example: unknown-field hash h
      // and only the Android config set, with hash a, gives h*37^4 + a*37^3.
      result = result * 37 + (risky_config_android != null ? risky_config_android.hashCode() : 0);
      result = result * 37 + (risky_config_ios != null ? risky_config_ios.hashCode() : 0);
      result = result * 37 + (vpn_state != null ? vpn_state.hashCode() : 0);
      result = result * 37 + (risky_network_config != null ? risky_network_config.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are appended, each after its own label string, so an all-null message
    // leaves the builder empty.
    if (risky_config_android != null) {
      builder.append(NativeCore.d(661395095));
      builder.append(risky_config_android);
    }
    if (risky_config_ios != null) {
      builder.append(NativeCore.d(773756150));
      builder.append(risky_config_ios);
    }
    if (vpn_state != null) {
      builder.append(NativeCore.d(467459503));
      builder.append(vpn_state);
    }
    if (risky_network_config != null) {
      builder.append(NativeCore.d(1466923485));
      builder.append(risky_network_config);
    }
    // The assembled text, possibly empty, goes to the shared helper with offsets 0 and 2, a prefix
    // string and a closing brace.
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.d(1863158070), '}');
  }

  /**
   * Every field is optional and public, so fields can be set directly or through the chained
   * setters. build() performs no validation.
   */
  public static final class Builder extends Message.Builder<VellaLio, VellaLio.Builder> {
    public VellaLioAndroid risky_config_android;

    public VellaLioIOS risky_config_ios;

    public VpnState vpn_state;

    public RiskyNetworkConfig risky_network_config;

    public Builder() {
    }

    public VellaLio.Builder risky_config_android(VellaLioAndroid risky_config_android) {
      this.risky_config_android = risky_config_android;
      return this;
    }

    public VellaLio.Builder risky_config_ios(VellaLioIOS risky_config_ios) {
      this.risky_config_ios = risky_config_ios;
      return this;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public VellaLio.Builder vpn_state(VpnState vpn_state) {
      this.vpn_state = vpn_state;
      return this;
    }

    public VellaLio.Builder risky_network_config(RiskyNetworkConfig risky_network_config) {
      this.risky_network_config = risky_network_config;
      return this;
    }

    @Override
    public VellaLio build() {
      // Attaches whatever unknown fields were added through addUnknownFields, for example by
      // decode or newBuilder.
      return new VellaLio(risky_config_android, risky_config_ios, vpn_state, risky_network_config, buildUnknownFields());
    }
  }

  public static final class VellaLioAdapter extends ProtoAdapter<VellaLio> {
    public VellaLioAdapter() {
      // Length-delimited encoding because this is a message type. The null identity means no
      // instance is treated as a default that encodes to nothing.
      super(FieldEncoding.LENGTH_DELIMITED, VellaLio.class, NativeCore.d(1323517785), Syntax.PROTO_2, null, NativeCore.d(502586220));
    }

    @Override
    public int encodedSize(VellaLio value) {
      // The encoded size with tag is 0 for a null field, so absent fields add nothing. Unknown
      // fields are counted at their raw byte length.
      return VellaLioAndroid.ADAPTER.encodedSizeWithTag(1, value.risky_config_android)
          + VellaLioIOS.ADAPTER.encodedSizeWithTag(2, value.risky_config_ios)
          + VpnState.ADAPTER.encodedSizeWithTag(3, value.vpn_state)
          + RiskyNetworkConfig.ADAPTER.encodedSizeWithTag(4, value.risky_network_config)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VellaLio value) throws IOException {
      // Fields are written in ascending tag order, and the retained unknown bytes come last.
      VellaLioAndroid.ADAPTER.encodeWithTag(writer, 1, value.risky_config_android);
      VellaLioIOS.ADAPTER.encodeWithTag(writer, 2, value.risky_config_ios);
      VpnState.ADAPTER.encodeWithTag(writer, 3, value.vpn_state);
      RiskyNetworkConfig.ADAPTER.encodeWithTag(writer, 4, value.risky_network_config);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, VellaLio value) throws IOException {
      // The reverse writer prepends, so writing in the opposite order yields the same byte layout
      // as the forward encode.
      writer.writeBytes(value.unknownFields());
      RiskyNetworkConfig.ADAPTER.encodeWithTag(writer, 4, value.risky_network_config);
      VpnState.ADAPTER.encodeWithTag(writer, 3, value.vpn_state);
      VellaLioIOS.ADAPTER.encodeWithTag(writer, 2, value.risky_config_ios);
      VellaLioAndroid.ADAPTER.encodeWithTag(writer, 1, value.risky_config_android);
    }

    @Override
    public VellaLio decode(ProtoReader reader) throws IOException {
      VellaLio.Builder builder = new VellaLio.Builder();
      // The token must be handed back to endMessageAndGetUnknownFields once the loop finishes.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // If a tag appears more than once, the later value replaces the earlier one.
            builder.risky_config_android(VellaLioAndroid.ADAPTER.decode(reader));
            break;
          }
          case 2: {
            builder.risky_config_ios((VellaLioIOS) VellaLioIOS.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            // Decoding still goes through the deprecated setter, so old data keeps populating this
            // field.
            builder.vpn_state((VpnState) VpnState.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            builder.risky_network_config(RiskyNetworkConfig.ADAPTER.decode(reader));
            break;
          }
          default: {
            // Unrecognised tags are kept so they survive a decode and re-encode round trip.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VellaLio redact(VellaLio value) {
      // Works on a Builder copy, so the input message is left untouched.
      VellaLio.Builder builder = value.newBuilder();
      // Each non-null nested message is redacted by its own adapter.
      if (builder.risky_config_android != null) builder.risky_config_android = VellaLioAndroid.ADAPTER.redact(builder.risky_config_android);
      VellaLioIOS risky_config_ios = builder.risky_config_ios;
      if (risky_config_ios != null) {
        // Copy the iOS config without its unknown fields
        builder.risky_config_ios = VellaLioIOS.ADAPTER.redact(risky_config_ios);
      }
      VpnState vpn_state = builder.vpn_state;
      if (vpn_state != null) {
        // Copy the VPN state without its unknown fields
        builder.vpn_state = VpnState.ADAPTER.redact(vpn_state);
      }
      if (builder.risky_network_config != null) builder.risky_network_config = RiskyNetworkConfig.ADAPTER.redact(builder.risky_network_config);
      // Drops this level's unknown fields, so the redacted result keeps only the four known
      // fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
