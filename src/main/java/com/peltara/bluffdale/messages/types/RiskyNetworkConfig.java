/*
 * Defines an immutable Wire protobuf message with three optional fields: a setting-state enum (tag
 * 1), a string (tag 2) and an unsigned 32-bit integer (tag 3). Values are made through the
 * constructors or the nested Builder, and newBuilder copies a message back into a Builder. The
 * nested adapter converts between the message and protobuf bytes. Bytes under unrecognised tags,
 * and enum numbers with no matching constant, are kept as unknown fields so they survive being
 * decoded and encoded again.
 */
package com.peltara.bluffdale.messages.types;

import com.peltara.bluffdale.enums.SettingState;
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

public final class RiskyNetworkConfig extends Message<RiskyNetworkConfig, RiskyNetworkConfig.Builder> {

  /**
   * Assigned in the static initializer, which runs before any instance exists, so the constructor
   * always hands a non-null adapter to the superclass.
   */
  public static final ProtoAdapter<RiskyNetworkConfig> ADAPTER;

  /**
   * Decoding never substitutes these defaults, so a field missing from the input stays null on the
   * message; callers read these constants when they need the fallback value.
   */
  public static final SettingState DEFAULT_EXTERNAL_VPN_STATE;

  public static final String DEFAULT_EXTERNAL_VPN_STATE_CHANGED_TIME = null;

  public static final Integer DEFAULT_PCP_PAUSE_DURATION_SECONDS;

  @WireField(
      tag = 1,
      adapter = "com.peltara.bluffdale.enums.SettingState#ADAPTER"
  )
  public final SettingState external_vpn_state;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String external_vpn_state_changed_time;

  /**
   * Carried in a signed Java Integer, so unsigned values above 2147483647 read as negative, for
   * example 4294967295 arrives as -1.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer pcp_pause_duration_seconds;

  public RiskyNetworkConfig(SettingState external_vpn_state, String external_vpn_state_changed_time, Integer pcp_pause_duration_seconds) {
    // Delegates with ByteString.EMPTY, giving a message with no unknown fields.
    this(external_vpn_state, external_vpn_state_changed_time, pcp_pause_duration_seconds, ByteString.EMPTY);
  }

  public RiskyNetworkConfig(SettingState external_vpn_state, String external_vpn_state_changed_time, Integer pcp_pause_duration_seconds, ByteString uNK) {
    // The unknown-field bytes go to the superclass, which hands them back through unknownFields()
    // for equality, hashing, encoding and newBuilder.
    super(ADAPTER, uNK);
    this.external_vpn_state = external_vpn_state;
    this.external_vpn_state_changed_time = external_vpn_state_changed_time;
    this.pcp_pause_duration_seconds = pcp_pause_duration_seconds;
  }

  @Override
  public RiskyNetworkConfig.Builder newBuilder() {
    RiskyNetworkConfig.Builder newBuilder = new RiskyNetworkConfig.Builder();
    newBuilder.external_vpn_state = this.external_vpn_state;
    newBuilder.external_vpn_state_changed_time = this.external_vpn_state_changed_time;
    newBuilder.pcp_pause_duration_seconds = this.pcp_pause_duration_seconds;
    // Copying the unknown fields keeps bytes that are not understood intact when a message is
    // rebuilt through the Builder.
    newBuilder.addUnknownFields(this.unknownFields());
    return newBuilder;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof RiskyNetworkConfig)) return false;
    RiskyNetworkConfig other = (RiskyNetworkConfig) obj;
    // Two messages are equal only when their unknown-field bytes and all three fields match, so a
    // difference in unknown data alone makes them unequal.
    return Internal.equals(unknownFields(), other.unknownFields())
        && Internal.equals(external_vpn_state, other.external_vpn_state)
        && Internal.equals(external_vpn_state_changed_time, other.external_vpn_state_changed_time)
        && Internal.equals(pcp_pause_duration_seconds, other.pcp_pause_duration_seconds);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with zero meaning not yet computed, so a
    // message whose hash really is zero recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (external_vpn_state != null ? external_vpn_state.hashCode() : 0);
      result = result * 37 + (external_vpn_state_changed_time != null ? external_vpn_state_changed_time.hashCode() : 0);
      result = result * 37 + (pcp_pause_duration_seconds != null ? pcp_pause_duration_seconds.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    // Only non-null fields are written, so an empty message contributes no field text at all.
    if (external_vpn_state != null) { builder.append(NativeCore.getString(1964109912)).append(external_vpn_state); }
    if (external_vpn_state_changed_time != null) { builder.append(NativeCore.getString(774070932)).append(Internal.sanitize(external_vpn_state_changed_time)); }
    if (pcp_pause_duration_seconds != null) { builder.append(NativeCore.getString(967444223)).append(pcp_pause_duration_seconds); }
    // The buffer, the range 0 to 2, a looked-up string and a closing brace go to a helper that
    // builds the final text from them.
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1668373052), '}');
  }

  static {
    NativeCore.registerClass(RiskyNetworkConfig.class, 251);
    ADAPTER = new ProtoAdapter_RiskyNetworkConfig();
    DEFAULT_EXTERNAL_VPN_STATE = SettingState.STATE_UNKNOWN;
    DEFAULT_PCP_PAUSE_DURATION_SECONDS = 0;
  }

  public static final class Builder extends Message.Builder<RiskyNetworkConfig, RiskyNetworkConfig.Builder> {
    public SettingState external_vpn_state;

    public String external_vpn_state_changed_time;

    public Integer pcp_pause_duration_seconds;

    public RiskyNetworkConfig.Builder external_vpn_state(SettingState external_vpn_state) {
      this.external_vpn_state = external_vpn_state;
      return this;
    }

    public RiskyNetworkConfig.Builder external_vpn_state_changed_time(String external_vpn_state_changed_time) {
      this.external_vpn_state_changed_time = external_vpn_state_changed_time;
      return this;
    }

    public RiskyNetworkConfig.Builder pcp_pause_duration_seconds(Integer pcp_pause_duration_seconds) {
      this.pcp_pause_duration_seconds = pcp_pause_duration_seconds;
      return this;
    }

    @Override
    public RiskyNetworkConfig build() {
      // Null fields pass through unchanged, and buildUnknownFields supplies whatever unknown data
      // was added to the Builder.
      return new RiskyNetworkConfig(external_vpn_state, external_vpn_state_changed_time, pcp_pause_duration_seconds, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_RiskyNetworkConfig extends ProtoAdapter<RiskyNetworkConfig> {
    public ProtoAdapter_RiskyNetworkConfig() {
      // The message is declared length-delimited with proto2 syntax; the two strings are looked up
      // at runtime.
      super(FieldEncoding.LENGTH_DELIMITED, RiskyNetworkConfig.class, NativeCore.getString(1988263691), Syntax.PROTO_2, null, NativeCore.getString(1064859102));
    }

    @Override
    public final int encodedSize(RiskyNetworkConfig value) {
      // Null fields add no size because Wire's encodedSizeWithTag counts nothing for a null value;
      // the raw unknown bytes are added at their own length.
      return SettingState.ADAPTER.encodedSizeWithTag(1, value.external_vpn_state)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.external_vpn_state_changed_time)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.pcp_pause_duration_seconds)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, RiskyNetworkConfig value) throws IOException {
      SettingState.ADAPTER.encodeWithTag(writer, 1, value.external_vpn_state);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.external_vpn_state_changed_time);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.pcp_pause_duration_seconds);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, RiskyNetworkConfig value) throws IOException {
      // ReverseProtoWriter fills its output from the end backwards, so writing unknown bytes first
      // and the tags from 3 down to 1 yields the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.pcp_pause_duration_seconds);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.external_vpn_state_changed_time);
      SettingState.ADAPTER.encodeWithTag(writer, 1, value.external_vpn_state);
    }

    @Override
    public final RiskyNetworkConfig decode(ProtoReader reader) throws IOException {
      RiskyNetworkConfig.Builder builder = new RiskyNetworkConfig.Builder();
      // The token returned here must be passed to endMessageAndGetUnknownFields so the reader can
      // close this nested message and return the unknown fields it collected.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.external_vpn_state(SettingState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant is stored as a VARINT unknown field under
              // tag 1 rather than failing, so it is written out again on encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.external_vpn_state_changed_time(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.pcp_pause_duration_seconds(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Unrecognised tags are read and recorded by the reader, then added to the Builder
            // once the loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public final RiskyNetworkConfig redact(RiskyNetworkConfig value) {
      // Only the unknown fields are cleared; all three declared fields are copied into the result
      // unchanged.
      RiskyNetworkConfig.Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
