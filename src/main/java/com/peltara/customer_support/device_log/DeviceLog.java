/*
 * A Wire protobuf message with a single optional string field, device_log, at tag 1, which also
 * keeps unknown fields so they survive decoding and re-encoding. Builder creates instances, and
 * DeviceLogAdapter encodes, decodes and redacts them. The class initializer creates the shared
 * ADAPTER that every instance passes to its superclass.
 */
package com.peltara.customer_support.device_log;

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

public final class DeviceLog extends Message<DeviceLog, DeviceLog.Builder> {
  /**
   * Null means the field is absent.
   */
  public static final String DEFAULT_DEVICE_LOG = null;

  public static final ProtoAdapter<DeviceLog> ADAPTER;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_log;

  static {
    // Within the class initializer this call comes first, and ADAPTER is assigned only after it.
    NativeCore.a(DeviceLog.class, 491);
    ADAPTER = new DeviceLogAdapter();
  }

  public DeviceLog(String device_log) {
    // A message built this way carries no unknown fields.
    this(device_log, ByteString.EMPTY);
  }

  public DeviceLog(String device_log, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.device_log = device_log;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.device_log = device_log;
    // Copying the unknown fields lets a rebuilt message keep data from tags this class does not
    // define.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceLog)) return false;
    DeviceLog o = (DeviceLog) other;
    // Unknown fields count toward equality, so two messages with the same device_log but different
    // unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(device_log, o.device_log);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet; a hash that really equals 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // For example, an unknown-fields hash of 2 and a device_log hash of 5 give 2 * 37 + 5 = 79.
      result = result * 37 + (device_log != null ? device_log.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The field is left out of the text when it is null.
    if (device_log != null) {
      builder.append(NativeCore.d(1334286728));
      builder.append(Internal.sanitize(device_log));
    }
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.d(354942505), '}');
  }

  public static final class Builder extends Message.Builder<DeviceLog, Builder> {
    public String device_log;

    public Builder() {
    }

    public Builder device_log(String device_log) {
      this.device_log = device_log;
      return this;
    }

    @Override
    public DeviceLog build() {
      return new DeviceLog(device_log, buildUnknownFields());
    }
  }

  public static final class DeviceLogAdapter extends ProtoAdapter<DeviceLog> {
    public DeviceLogAdapter() {
      // The message is length-delimited and uses proto2 syntax.
      super(FieldEncoding.LENGTH_DELIMITED, DeviceLog.class, NativeCore.d(579449822), Syntax.PROTO_2, null, NativeCore.d(732433316));
    }

    @Override
    public int encodedSize(DeviceLog value) {
      // The size is the tagged string field plus the raw unknown bytes, which must match what both
      // encode methods write.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_log)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceLog value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_log);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, DeviceLog value) throws IOException {
      // A reverse writer fills the buffer from the end, so writing the unknown fields first places
      // them after field 1, as in the forward encoder.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_log);
    }

    @Override
    public DeviceLog decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.device_log(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are buffered by the reader and attached to the builder once the
            // message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DeviceLog redact(DeviceLog value) {
      Builder builder = value.newBuilder();
      // Redaction drops only the unknown fields, and device_log is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
