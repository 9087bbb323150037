/*
 * Immutable protobuf message with two optional string fields, tag 1 and tag 2, that also keeps any
 * unknown fields it was decoded with. A Builder collects field values and build creates the
 * message, while newBuilder copies a message back into a builder for edits. The nested adapter
 * sizes, encodes forward and in reverse, decodes and redacts messages. The static block registers
 * the class with NativeCore before the adapter is created.
 */
package com.peltara.device_checkin.events;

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

public final class DeviceCheckin extends Message<DeviceCheckin, DeviceCheckin.Builder> {
  public static final ProtoAdapter<DeviceCheckin> ADAPTER;

  /**
   * A null default marks the field as absent, so an unset field is simply left out when encoding.
   */
  public static final String DEFAULT_EVENT_GUID = null;

  public static final String DEFAULT_DEVICE_TIMESTAMP = null;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String event_guid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_timestamp;

  static {
    NativeCore.register(DeviceCheckin.class, 117);
    ADAPTER = new ProtoAdapter_DeviceCheckin();
  }

  /**
   * Convenience form for new messages, with an empty unknown-field set.
   */
  public DeviceCheckin(String event_guid, String device_timestamp) {
    this(event_guid, device_timestamp, ByteString.EMPTY);
  }

  public DeviceCheckin(String event_guid, String device_timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.event_guid = event_guid;
    this.device_timestamp = device_timestamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.event_guid = event_guid;
    builder.device_timestamp = device_timestamp;
    // Copying the unknown fields lets a decode, edit and re-encode cycle keep tags this class does
    // not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceCheckin)) return false;
    DeviceCheckin o = (DeviceCheckin) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(event_guid, o.event_guid)
        && Internal.equals(device_timestamp, o.device_timestamp);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means it has not been computed yet.
    // The combination is u*37*37 + e*37 + d, where u, e and d are the hashes of the unknown
    // fields, event_guid and device_timestamp, and a null field counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (event_guid != null ? event_guid.hashCode() : 0);
      result = result * 37 + (device_timestamp != null ? device_timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only fields that are not null appear in the text, each after its own label.
    if (event_guid != null) builder.append(NativeCore.string(1529714487)).append(Internal.sanitize(event_guid));
    if (device_timestamp != null) builder.append(NativeCore.string(889695343)).append(Internal.sanitize(device_timestamp));
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.string(1844945977), '}').toString();
  }

  public static final class Builder extends Message.Builder<DeviceCheckin, Builder> {
    public String event_guid;

    public String device_timestamp;

    public Builder() {
    }

    public Builder event_guid(String event_guid) {
      this.event_guid = event_guid;
      return this;
    }

    public Builder device_timestamp(String device_timestamp) {
      this.device_timestamp = device_timestamp;
      return this;
    }

    @Override
    public DeviceCheckin build() {
      // buildUnknownFields attaches whatever unknown fields were added to this builder.
      return new DeviceCheckin(event_guid, device_timestamp, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_DeviceCheckin extends ProtoAdapter<DeviceCheckin> {
    public ProtoAdapter_DeviceCheckin() {
      // The message is length-delimited in the protobuf wire format and uses proto2 syntax.
      super(FieldEncoding.LENGTH_DELIMITED, DeviceCheckin.class, NativeCore.string(1341855458), Syntax.PROTO_2, null, NativeCore.string(795343868));
    }

    @Override
    public int encodedSize(DeviceCheckin value) {
      // Wire gives a null field a size of 0, so absent fields add nothing to the total.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.event_guid)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.device_timestamp)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceCheckin value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.event_guid);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_timestamp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, DeviceCheckin value) throws IOException {
      // The reverse writer fills its output from back to front, so writing unknown fields first
      // and tag 1 last gives the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device_timestamp);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.event_guid);
    }

    @Override
    public DeviceCheckin decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.event_guid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.device_timestamp(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are kept by the reader and attached to the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DeviceCheckin redact(DeviceCheckin value) {
      // Redaction keeps both string fields and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
