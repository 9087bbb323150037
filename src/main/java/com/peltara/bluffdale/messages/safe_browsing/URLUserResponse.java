/*
 * Protobuf message that records a URL action: three optional strings plus a URLUserActionType.
 * Instances come from the Builder, either directly or from the adapter's decode loop, and
 * newBuilder copies a message back into a Builder for edits. The nested adapter sizes, writes and
 * reads tags 1, 2, 3 and 10, and carries unrecognized tags as unknownFields so that decoding and
 * re-encoding keeps them. The strings for toString and the adapter names come from NativeCore,
 * which the static block registers first.
 */
package com.peltara.bluffdale.messages.safe_browsing;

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

public final class URLUserResponse extends Message<URLUserResponse, URLUserResponse.Builder> {
  // Must run before the adapter is built, since it decodes strings for this class.
  static {
    NativeCore.registerClass(URLUserResponse.class, 326);
  }

  public static final ProtoAdapter<URLUserResponse> ADAPTER = new URLUserResponseAdapter();

  public static final String DEFAULT_TIMESTAMP = null;

  public static final String DEFAULT_URL = null;

  public static final String DEFAULT_EVENT_GUID = null;

  /**
   * The decoder and Builder leave user_action null when tag 10 is absent; neither of them applies
   * this constant.
   */
  public static final URLUserActionType DEFAULT_USER_ACTION = URLUserActionType.BACK_TO_SAFETY;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String url;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String timestamp;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String event_guid;

  @WireField(
      adapter = "com.peltara.bluffdale.messages.safe_browsing.URLUserActionType#ADAPTER",
      tag = 10
  )
  public final URLUserActionType user_action;

  public URLUserResponse(String url, String timestamp, String event_guid,
      URLUserActionType user_action) {
    this(url, timestamp, event_guid, user_action, ByteString.EMPTY);
  }

  public URLUserResponse(String url, String timestamp, String event_guid,
      URLUserActionType user_action, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.timestamp = timestamp;
    this.event_guid = event_guid;
    this.user_action = user_action;
  }

  @Override
  public URLUserResponse.Builder newBuilder() {
    URLUserResponse.Builder builder = new URLUserResponse.Builder();
    builder.url = url;
    builder.timestamp = timestamp;
    builder.event_guid = event_guid;
    builder.user_action = user_action;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof URLUserResponse)) return false;
    URLUserResponse o = (URLUserResponse) other;
    // Unknown fields take part in equality, so two messages with the same four fields but
    // different unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(timestamp, o.timestamp)
        && Internal.equals(event_guid, o.event_guid)
        && Internal.equals(user_action, o.user_action);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, where 0 means not yet computed, so the
    // hash is built once and stored. Each null field contributes 0 after the running total is
    // multiplied by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (event_guid != null ? event_guid.hashCode() : 0);
      result = result * 37 + (user_action != null ? user_action.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each set field appends a label string from NativeCore followed by its value, and null fields
    // append nothing. String values pass through Internal.sanitize.
    if (url != null) builder.append(NativeCore.getString(2074626168)).append(Internal.sanitize(url));
    if (timestamp != null) builder.append(NativeCore.getString(101653947)).append(Internal.sanitize(timestamp));
    if (event_guid != null) builder.append(NativeCore.getString(2097228525)).append(Internal.sanitize(event_guid));
    if (user_action != null) builder.append(NativeCore.getString(562867822)).append(user_action);
    // Hands the builder, the range 0 to 2, another NativeCore string and a closing brace to
    // StringBuilderUtils to form the returned text.
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1916779029), '}');
  }

  public static final class Builder extends Message.Builder<URLUserResponse, URLUserResponse.Builder> {
    public String url;

    public String timestamp;

    public String event_guid;

    public URLUserActionType user_action;

    public Builder() {
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder timestamp(String timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder event_guid(String event_guid) {
      this.event_guid = event_guid;
      return this;
    }

    public Builder user_action(URLUserActionType user_action) {
      this.user_action = user_action;
      return this;
    }

    @Override
    public URLUserResponse build() {
      // buildUnknownFields gathers what addUnknownField and addUnknownFields collected, which is
      // how the unknown tags found by decode end up in the message.
      return new URLUserResponse(url, timestamp, event_guid, user_action, buildUnknownFields());
    }
  }

  public static final class URLUserResponseAdapter extends ProtoAdapter<URLUserResponse> {
    public URLUserResponseAdapter() {
      // LENGTH_DELIMITED because this message, when nested, is written as a length-prefixed block.
      // Both name strings come from NativeCore, so the static block must already have run.
      super(FieldEncoding.LENGTH_DELIMITED, URLUserResponse.class, NativeCore.getString(86476762), Syntax.PROTO_2, null, NativeCore.getString(96174730));
    }

    @Override
    public final int encodedSize(URLUserResponse value) {
      // Must agree with encode: a null field adds 0 bytes, and the unknown bytes are counted as
      // written. Example: a url of "ab" alone costs 1 key byte, 1 length byte and 2 data bytes, 4
      // in all.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.timestamp)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.event_guid)
          + URLUserActionType.ADAPTER.encodedSizeWithTag(10, value.user_action)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, URLUserResponse value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.timestamp);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.event_guid);
      URLUserActionType.ADAPTER.encodeWithTag(writer, 10, value.user_action);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, URLUserResponse value) throws IOException {
      // ReverseProtoWriter fills its output from the end, so the fields go in the reverse of the
      // forward encode order to give the same byte layout.
      writer.writeBytes(value.unknownFields());
      URLUserActionType.ADAPTER.encodeWithTag(writer, 10, value.user_action);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.event_guid);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.timestamp);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
    }

    @Override
    public final URLUserResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.timestamp(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.event_guid(ProtoAdapter.STRING.decode(reader)); break;
          case 10: {
            try {
              builder.user_action(URLUserActionType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no constant, such as 1004, is kept as an unknown varint under
              // tag 10 and user_action stays null, so re-encoding still emits that number.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Must follow the loop, since endMessageAndGetUnknownFields closes the message that
      // beginMessage opened with the same token and returns the bytes that readUnknownField
      // recorded.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public final URLUserResponse redact(URLUserResponse value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so redaction only drops unknown fields and keeps all four
      // known values.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
