/*
 * Defines a Wire proto2 message describing one received mobile message: its text, title, sender,
 * an event GUID, a received timestamp string and its delivery format. Each of these is an optional
 * field under tags 1 to 6. Instances are immutable; changes go through newBuilder, which copies
 * every field and the unknown bytes into a mutable Builder whose build creates a new event. The
 * nested Adapter serializes and parses the wire form, carrying bytes for tags it does not know in
 * unknownFields so they survive a decode and re-encode. equals and hashCode cover the six fields
 * plus the unknown bytes, while toString covers only the fields.
 */
package com.peltara.smishing;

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
 * Details for an SMS message
 */
public final class MobileMessageEvent extends Message<MobileMessageEvent, MobileMessageEvent.Builder> {
  // Runs before ADAPTER is created
  static {
    // Static initializers run in source order, so this registration happens before the ADAPTER
    // below is built and its constructor calls NativeCore.getString.
    NativeCore.registerClass(MobileMessageEvent.class, 214);
  }

  public static final ProtoAdapter<MobileMessageEvent> ADAPTER = new Adapter();

  public static final String DEFAULT_MESSAGE = null;

  public static final String DEFAULT_TITLE = null;

  public static final String DEFAULT_SENDER = null;

  public static final String DEFAULT_EVENT_GUID = null;

  public static final String DEFAULT_RECEIVED_TIMESTAMP = null;

  /**
   * The DEFAULT_ constants are not applied by the constructors or the Builder: an unset field
   * stays null, and a null message_format is not replaced by UNKNOWN.
   */
  public static final SmishingMessageFormat DEFAULT_MESSAGE_FORMAT = SmishingMessageFormat.UNKNOWN;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  /**
   * Title of the message
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * Sender of the message
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sender;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String event_guid;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String received_timestamp;

  /**
   * format of received message
   */
  @WireField(
      tag = 6,
      adapter = "com.peltara.smishing.SmishingMessageFormat#ADAPTER"
  )
  public final SmishingMessageFormat message_format;

  public MobileMessageEvent(String message, String title, String sender, String event_guid, String received_timestamp, SmishingMessageFormat message_format) {
    this(message, title, sender, event_guid, received_timestamp, message_format, ByteString.EMPTY);
  }

  public MobileMessageEvent(String message, String title, String sender, String event_guid, String received_timestamp, SmishingMessageFormat message_format, ByteString unknownFields) {
    // The base class keeps the adapter and the unknown bytes; the six values are stored exactly as
    // given, with no null checks.
    super(ADAPTER, unknownFields);
    this.message = message;
    this.title = title;
    this.sender = sender;
    this.event_guid = event_guid;
    this.received_timestamp = received_timestamp;
    this.message_format = message_format;
  }

  @Override public Builder newBuilder() {
    Builder builder = new Builder();
    builder.message = message;
    builder.title = title;
    builder.sender = sender;
    builder.event_guid = event_guid;
    builder.received_timestamp = received_timestamp;
    builder.message_format = message_format;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    // Equality also requires identical unknownFields, so two events with the same six values but
    // different unknown bytes from decoding are not equal.
    if (!(other instanceof MobileMessageEvent)) return false;
    MobileMessageEvent o = (MobileMessageEvent) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(message, o.message)
        && Internal.equals(title, o.title)
        && Internal.equals(sender, o.sender)
        && Internal.equals(event_guid, o.event_guid)
        && Internal.equals(received_timestamp, o.received_timestamp)
        && Internal.equals(message_format, o.message_format);
  }

  @Override public int hashCode() {
    // hashCode is the cached field inherited from Message, where 0 means not yet computed, so a
    // result that happens to equal 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Fields are folded in a fixed order, each step taking result*37 plus the field's hash, or 0
      // for null, so reordering these lines changes every hash.
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (sender != null ? sender.hashCode() : 0);
      result = result * 37 + (event_guid != null ? event_guid.hashCode() : 0);
      result = result * 37 + (received_timestamp != null ? received_timestamp.hashCode() : 0);
      result = result * 37 + (message_format != null ? message_format.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields appear, each as a NativeCore label followed by the value; string values
    // pass through Internal.sanitize, while message_format is appended through the enum's
    // toString.
    if (message != null) builder.append(NativeCore.getString(2095916428)).append(Internal.sanitize(message));
    if (title != null) builder.append(NativeCore.getString(1933978395)).append(Internal.sanitize(title));
    if (sender != null) builder.append(NativeCore.getString(68228452)).append(Internal.sanitize(sender));
    if (event_guid != null) builder.append(NativeCore.getString(1495385337)).append(Internal.sanitize(event_guid));
    if (received_timestamp != null) builder.append(NativeCore.getString(664197267)).append(Internal.sanitize(received_timestamp));
    if (message_format != null) builder.append(NativeCore.getString(1720979381)).append(message_format);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1274362445), '}');
  }

  public static final class Builder extends Message.Builder<MobileMessageEvent, Builder> {
    public String message;

    public String title;

    /**
     * Sender of the message
     */
    public String sender;

    public String event_guid;

    public String received_timestamp;

    /**
     * format of received message
     */
    public SmishingMessageFormat message_format;

    public Builder() {
    }

    public Builder message(String message) {
      // Setters assign without validation and return this for chaining, and passing null clears
      // the field.
      this.message = message;
      return this;
    }

    /**
     * Title of the message
     */
    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * Sender of the message
     */
    public Builder sender(String sender) {
      this.sender = sender;
      return this;
    }

    public Builder event_guid(String event_guid) {
      this.event_guid = event_guid;
      return this;
    }

    public Builder received_timestamp(String received_timestamp) {
      this.received_timestamp = received_timestamp;
      return this;
    }

    /**
     * format of received message
     */
    public Builder message_format(SmishingMessageFormat message_format) {
      this.message_format = message_format;
      return this;
    }

    @Override public MobileMessageEvent build() {
      // Builds a new immutable event from the current values plus any unknown fields added through
      // addUnknownField or addUnknownFields.
      return new MobileMessageEvent(message, title, sender, event_guid, received_timestamp, message_format, buildUnknownFields());
    }
  }

  public static final class Adapter extends ProtoAdapter<MobileMessageEvent> {
    public Adapter() {
      // LENGTH_DELIMITED is the framing Wire uses for an embedded message; the type URL and source
      // path are NativeCore strings, and identity is null because a message type has no identity
      // value.
      super(FieldEncoding.LENGTH_DELIMITED, MobileMessageEvent.class, NativeCore.getString(1331569447), Syntax.PROTO_2, null, NativeCore.getString(129555904));
    }

    @Override public final int encodedSize(MobileMessageEvent value) {
      // encodedSizeWithTag contributes 0 for a null field, so only present fields count; message
      // 'hi' alone adds one tag byte, one length byte and two data bytes, 4 in total.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.message)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.sender)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.event_guid)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.received_timestamp)
          + SmishingMessageFormat.ADAPTER.encodedSizeWithTag(6, value.message_format)
          + value.unknownFields().size();
    }

    @Override public final void encode(ProtoWriter writer, MobileMessageEvent value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sender);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.event_guid);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.received_timestamp);
      SmishingMessageFormat.ADAPTER.encodeWithTag(writer, 6, value.message_format);
      // Unknown bytes are written last, after tag 6, so they follow the known fields in the
      // output.
      writer.writeBytes(value.unknownFields());
    }

    @Override public final void encode(ReverseProtoWriter writer, MobileMessageEvent value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end backwards, so fields are emitted in the
      // reverse of the forward order to produce the same bytes: tags 1 to 6, then the unknown
      // bytes.
      writer.writeBytes(value.unknownFields());
      SmishingMessageFormat.ADAPTER.encodeWithTag(writer, 6, value.message_format);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.received_timestamp);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.event_guid);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sender);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message);
    }

    @Override public final MobileMessageEvent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; fields may arrive in any order, and a
      // repeated tag overwrites the earlier value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.sender(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.event_guid(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.received_timestamp(ProtoAdapter.STRING.decode(reader)); break;
          case 6: {
            try {
              builder.message_format(SmishingMessageFormat.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A format number with no constant, for example 7, throws here; it is kept as an
              // unknown VARINT field for tag 6 so that re-encoding preserves it, and
              // message_format stays unset.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Tags outside 1 to 6 are buffered by the reader and attached all at once after the
            // loop through endMessageAndGetUnknownFields, using the token from beginMessage.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override public final MobileMessageEvent redact(MobileMessageEvent value) {
      Builder builder = value.newBuilder();
      // Redaction only drops unknown fields; none of the six fields is marked as redacted, so
      // sender, message and the rest are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
