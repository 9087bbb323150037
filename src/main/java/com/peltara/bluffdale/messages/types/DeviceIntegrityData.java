/*
 * Wire proto2 message that pairs an optional PlayIntegrityResponse (tag 1) with an optional int32
 * count of seconds since boot (tag 2), and carries any unknown fields through unchanged. Instances
 * are immutable and are made through the constructors or the Builder. The nested Adapter is the
 * one codec that sizes, writes, reads and redacts them, and it hands tag 1 to
 * PlayIntegrityResponse.ADAPTER. Decoding fills a Builder tag by tag and then calls build, so
 * parsed and hand-built messages both pass through the same constructor.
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

/**
 * DeviceIntegrityData represents device integrity data.
 */
public final class DeviceIntegrityData extends Message<DeviceIntegrityData, DeviceIntegrityData.Builder> {
  /**
   * Shared codec that every instance hands to the superclass constructor, so encoding, decoding,
   * sizing and redaction all go through this one Adapter.
   */
  public static final ProtoAdapter<DeviceIntegrityData> ADAPTER = new Adapter();

  /**
   * Decode does not use this value: when tag 2 is absent from the input, seconds_since_boot stays
   * null rather than becoming 0.
   */
  public static final Integer DEFAULT_SECONDS_SINCE_BOOT = 0;

  /**
   * PlayIntegrityResponse represents the response rendered from Google's Play Integrity API
   */
  @WireField(
      tag = 1,
      adapter = "com.peltara.bluffdale.messages.types.PlayIntegrityResponse#ADAPTER"
  )
  public final PlayIntegrityResponse play_integrity_response;

  /**
   * The number of seconds since boot, captured at the time when we obtained this DeviceIntegrityData.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer seconds_since_boot;

  /**
   * Convenience form for messages built in code, which have no unknown fields to keep.
   */
  public DeviceIntegrityData(PlayIntegrityResponse play_integrity_response,
      Integer seconds_since_boot) {
    this(play_integrity_response, seconds_since_boot, ByteString.EMPTY);
  }

  public DeviceIntegrityData(PlayIntegrityResponse play_integrity_response,
      Integer seconds_since_boot, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.play_integrity_response = play_integrity_response;
    this.seconds_since_boot = seconds_since_boot;
  }

  /**
   * The copy includes the unknown fields, so calling newBuilder().build() keeps any tags this
   * class does not recognise.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.play_integrity_response = play_integrity_response;
    builder.seconds_since_boot = seconds_since_boot;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof DeviceIntegrityData)) {
      return false;
    }
    DeviceIntegrityData o = (DeviceIntegrityData) other;
    // Unknown fields are part of equality, so two messages with the same known fields but
    // different retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(play_integrity_response, o.play_integrity_response)
        && Internal.equals(seconds_since_boot, o.seconds_since_boot);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning "not yet computed"; a
    // hash that really comes out as 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (play_integrity_response != null ? play_integrity_response.hashCode() : 0);
      result = result * 37 + (seconds_since_boot != null ? seconds_since_boot.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are appended, each after a label from NativeCore.lookup; with both
    // fields null the builder passed to replaceAndAppend is empty.
    if (play_integrity_response != null) builder.append(NativeCore.lookup(1246068070)).append(play_integrity_response);
    if (seconds_since_boot != null) builder.append(NativeCore.lookup(85338138)).append(seconds_since_boot);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.lookup(24779898), '}');
  }

  public static final class Builder extends Message.Builder<DeviceIntegrityData, Builder> {
    public PlayIntegrityResponse play_integrity_response;

    public Integer seconds_since_boot;

    public Builder() {
    }

    /**
     * PlayIntegrityResponse represents the response rendered from Google's Play Integrity API
     */
    public Builder play_integrity_response(PlayIntegrityResponse play_integrity_response) {
      this.play_integrity_response = play_integrity_response;
      return this;
    }

    /**
     * The number of seconds since boot, captured at the time when we obtained this DeviceIntegrityData.
     */
    public Builder seconds_since_boot(Integer seconds_since_boot) {
      this.seconds_since_boot = seconds_since_boot;
      return this;
    }

    @Override
    public DeviceIntegrityData build() {
      // No required-field check is made here, so either field may be null in the built message.
      return new DeviceIntegrityData(play_integrity_response, seconds_since_boot, buildUnknownFields());
    }
  }

  public static final class Adapter extends ProtoAdapter<DeviceIntegrityData> {
    public Adapter() {
      // Registers the class as a length-delimited proto2 message with no identity value; the type
      // URL and proto source path come from NativeCore.lookup.
      super(FieldEncoding.LENGTH_DELIMITED, DeviceIntegrityData.class, NativeCore.lookup(1277333815), Syntax.PROTO_2, null, NativeCore.lookup(1400563276));
    }

    @Override
    public final int encodedSize(DeviceIntegrityData value) {
      // Absent (null) fields add nothing. For example, seconds_since_boot = 3600 with no response
      // costs 1 tag byte plus 2 varint bytes, 3 in total; a negative int32 takes a 10-byte varint.
      return PlayIntegrityResponse.ADAPTER.encodedSizeWithTag(1, value.play_integrity_response)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.seconds_since_boot)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, DeviceIntegrityData value) throws IOException {
      PlayIntegrityResponse.ADAPTER.encodeWithTag(writer, 1, value.play_integrity_response);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.seconds_since_boot);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, DeviceIntegrityData value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so the steps run in the reverse of the
      // forward encode to give the same byte order: tag 1, then tag 2, then unknown fields.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.seconds_since_boot);
      PlayIntegrityResponse.ADAPTER.encodeWithTag(writer, 1, value.play_integrity_response);
    }

    @Override
    public final DeviceIntegrityData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag repeats, the later value replaces
      // the earlier one, because each case simply calls the setter again.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.play_integrity_response(PlayIntegrityResponse.ADAPTER.decode(reader)); break;
          case 2: builder.seconds_since_boot(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown tags skipped by readUnknownField are collected here and kept on the message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public final DeviceIntegrityData redact(DeviceIntegrityData value) {
      Builder builder = value.newBuilder();
      // Only the nested response is redacted, through its own adapter. seconds_since_boot is kept,
      // and unknown fields are dropped because their content is not known.
      if (builder.play_integrity_response != null) builder.play_integrity_response = PlayIntegrityResponse.ADAPTER.redact(builder.play_integrity_response);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
