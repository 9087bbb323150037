/*
 * An immutable Wire proto2 message holding exactly three required string fields, plus its
 * ProtoAdapter. It follows the same flow as AnomalousTLSDetectionEvent: Builder.build() rejects
 * any null required field, RemediationEventAdapter.decode fills a Builder tag by tag and then
 * builds, and newBuilder() copies a message back for editing or redaction.
 */
package com.peltara.bluffdale.messages.security;

import text.StringBuilders;

import com.peltara.events.StringBuilderUtils;
import com.peltara.bluffdale.messages.presence.HashUtil;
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

public final class AnomalousTLSRemediationEvent extends Message<AnomalousTLSRemediationEvent, AnomalousTLSRemediationEvent.Builder>
{
  public static final String DEFAULT_DEVICE_GUID = null;
  public static final String DEFAULT_EVENT_GUID = null;
  public static final String DEFAULT_TIMESTAMP = null;
  public static final ProtoAdapter<AnomalousTLSRemediationEvent> ADAPTER;

  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", label=WireField.Label.REQUIRED, tag=1)
  public final String device_guid;

  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", label=WireField.Label.REQUIRED, tag=2)
  public final String event_guid;

  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", label=WireField.Label.REQUIRED, tag=3)
  public final String timestamp;

  static
  {
    NativeCore.initClass(AnomalousTLSRemediationEvent.class, 468);
    ADAPTER = new RemediationEventAdapter();
  }

  public AnomalousTLSRemediationEvent(String device_guid, String event_guid, String timestamp)
  {
    // Use this form when there are no unknown fields to keep; it passes an empty ByteString.
    this(device_guid, event_guid, timestamp, ByteString.EMPTY);
  }

  public AnomalousTLSRemediationEvent(String device_guid, String event_guid, String timestamp, ByteString unknownFields)
  {
    // Unknown fields are kept in the Message superclass so encode can write them back after the
    // three known tags.
    super(ADAPTER, unknownFields);
    this.device_guid = device_guid;
    this.event_guid = event_guid;
    this.timestamp = timestamp;
  }

  public Builder newBuilder()
  {
    Builder builder = new Builder();
    builder.device_guid = this.device_guid;
    builder.event_guid = this.event_guid;
    builder.timestamp = this.timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof AnomalousTLSRemediationEvent)) return false;
    AnomalousTLSRemediationEvent o = (AnomalousTLSRemediationEvent)other;
    // Plain equals on each field relies on all three being non-null, which build() guarantees.
    // Differing unknown bytes also make two messages unequal.
    return (unknownFields().equals(o.unknownFields())) && 
      (this.device_guid.equals(o.device_guid)) && 
      (this.event_guid.equals(o.event_guid)) && 
      (this.timestamp.equals(o.timestamp));
  }

  public int hashCode()
  {
    // Cached in the inherited hashCode field, where 0 means not yet computed. A message whose true
    // hash is 0 is recomputed on each call.
    int result = this.hashCode;
    if (result == 0) {
      int i = unknownFields().hashCode() * 37;
      int a1 = HashUtil.hashField(this.device_guid, i, 37);
      int a2 = HashUtil.hashField(this.event_guid, a1, 37);
      // The last field is added without the usual multiply by 37. The result still depends on all
      // three strings and the unknown fields.
      return this.hashCode = this.timestamp.hashCode() + a2;
    }
    return result;
  }

  public String toString()
  {
    // Each value goes through Internal.sanitize, which escapes separator characters so a field's
    // contents cannot be mistaken for the surrounding structure.
    return StringBuilderUtils.replaceAndAppend(StringBuilders.startStringBuilder(NativeCore.getString(809780880)).append(Internal.sanitize(this.device_guid)).append(NativeCore.getString(1967456700)).append(Internal.sanitize(this.event_guid)).append(NativeCore.getString(947911676)).append(Internal.sanitize(this.timestamp)), 0, 2, NativeCore.getString(2071173156), '}');
  }

  public static final class Builder extends Message.Builder<AnomalousTLSRemediationEvent, Builder>
  {
    public String device_guid;
    public String event_guid;
    public String timestamp;

    public Builder device_guid(String device_guid)
    {
      this.device_guid = device_guid;
      return this;
    }

    public Builder event_guid(String event_guid)
    {
      this.event_guid = event_guid;
      return this;
    }

    public Builder timestamp(String timestamp)
    {
      this.timestamp = timestamp;
      return this;
    }

    public AnomalousTLSRemediationEvent build()
    {
      // All three fields are required. A builder missing any of them throws, and the thrown error
      // names each absent field; for example, a builder with only device_guid set names event_guid
      // and timestamp.
      if ((this.device_guid == null) || (this.event_guid == null) || (this.timestamp == null)) {
        throw Internal.missingRequiredFields(new Object[] { this.device_guid, NativeCore.getString(1536711329), this.event_guid, NativeCore.getString(969314773), this.timestamp, NativeCore.getString(602862387) });
      }
      return new AnomalousTLSRemediationEvent(this.device_guid, this.event_guid, this.timestamp, buildUnknownFields());
    }
  }

  public static final class RemediationEventAdapter extends ProtoAdapter<AnomalousTLSRemediationEvent> {
    public RemediationEventAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, AnomalousTLSRemediationEvent.class, NativeCore.getString(1686267700), Syntax.PROTO_2, null, NativeCore.getString(1172931070));
    }

    public int encodedSize(AnomalousTLSRemediationEvent value) {
      // Has to equal the bytes encode writes: three tagged strings plus the raw length of the
      // unknown fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_guid) + 
        ProtoAdapter.STRING.encodedSizeWithTag(2, value.event_guid) + 
        ProtoAdapter.STRING.encodedSizeWithTag(3, value.timestamp) + 
        value.unknownFields().size();
    }

    public void encode(ProtoWriter writer, AnomalousTLSRemediationEvent value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_guid);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.event_guid);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timestamp);
      writer.writeBytes(value.unknownFields());
    }

    public void encode(ReverseProtoWriter writer, AnomalousTLSRemediationEvent value) throws IOException {
      // The reverse writer builds output from the end, so unknown fields go first and tag 1 last.
      // The final byte order is the same as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timestamp);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.event_guid);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_guid);
    }

    public AnomalousTLSRemediationEvent decode(ProtoReader reader) throws IOException {
      AnomalousTLSRemediationEvent.Builder builder = new AnomalousTLSRemediationEvent.Builder();
      long token = reader.beginMessage();
      int tag;
      // Reads until nextTag returns -1. A tag seen twice overwrites the earlier value, so the last
      // occurrence wins.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
        case 1:
          builder.device_guid(ProtoAdapter.STRING.decode(reader));
          break;
        case 2:
          builder.event_guid(ProtoAdapter.STRING.decode(reader));
          break;
        case 3:
          builder.timestamp(ProtoAdapter.STRING.decode(reader));
          break;
        default:
          // Tags other than 1 to 3 are buffered by the reader and attached to the builder after
          // the loop, which keeps them through a re-encode.
          reader.readUnknownField(tag);
        }
      }

      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Throws when the input lacked any of the three required tags, so no partly filled message
      // is returned.
      return builder.build();
    }

    public AnomalousTLSRemediationEvent redact(AnomalousTLSRemediationEvent value) {
      Builder builder = value.newBuilder();
      // None of the three strings has its own redaction, so only unknown fields are removed and
      // the known values pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
