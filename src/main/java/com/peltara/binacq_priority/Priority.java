/*
 * A proto2 Wire message that pairs a sha1 byte string with an int32 priority and a string token,
 * all three required, under tags 100, 200 and 300. Instances are immutable and come from the
 * constructors, Builder.build or Adapter.decode. Decode feeds each tag into a builder and then
 * calls build, so a record that lacks any of the three fields is rejected. Unknown tags survive a
 * decode followed by a re-encode. Loading the class registers it with StringTable from a static
 * block.
 */
package com.peltara.binacq_priority;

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

import app.strings.StringTable;

public final class Priority extends Message<Priority, Priority.Builder> {

  public static final ProtoAdapter<Priority> ADAPTER = new Adapter();

  /**
   * Although token is required, its default is null, and neither the builder nor the adapter
   * substitutes this value.
   */
  public static final String DEFAULT_TOKEN = null;

  static {
    // Static initializers run in source order, so this registration happens after ADAPTER and
    // DEFAULT_TOKEN are assigned and before DEFAULT_SHA1 and DEFAULT_PRIORITY are.
    StringTable.register(Priority.class, 1337);
  }

  public static final ByteString DEFAULT_SHA1 = ByteString.EMPTY;
  public static final Integer DEFAULT_PRIORITY = 0;

  @WireField(tag = 100, adapter = "com.squareup.wire.ProtoAdapter#BYTES", label = WireField.Label.REQUIRED)
  public final ByteString sha1;

  /**
   * Encoded as int32, so a negative priority takes a ten-byte varint, while values from 0 to 127
   * take one byte.
   */
  @WireField(tag = 200, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
  public final Integer priority;

  @WireField(tag = 300, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
  public final String token;

  public Priority(ByteString sha1, Integer priority, String token) {
    this(sha1, priority, token, ByteString.EMPTY);
  }

  /**
   * This constructor makes no required-field check; only Builder.build throws on absent values.
   */
  public Priority(ByteString sha1, Integer priority, String token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sha1 = sha1;
    this.priority = priority;
    this.token = token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sha1 = sha1;
    builder.priority = priority;
    builder.token = token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Priority)) return false;
    Priority o = (Priority) other;
    // Internal.equals matches null with null, so messages built directly with null fields can
    // still compare equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(sha1, o.sha1)
        && Internal.equals(priority, o.priority)
        && Internal.equals(token, o.token);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Example: with all three fields null and no unknown fields the hash is 0, so nothing is
    // cached and it is recomputed on every call.
    return result != 0 ? result : (hashCode =
      (((unknownFields().hashCode() * 37
        + (sha1 != null ? sha1.hashCode() : 0)) * 37
        + (priority != null ? priority.hashCode() : 0)) * 37
        + (token != null ? token.hashCode() : 0)));
  }

  public static final class Builder extends Message.Builder<Priority, Builder> {

    public ByteString sha1;
    public Integer priority;
    public String token;

    public Builder() {
    }

    public Builder sha1(ByteString sha1) {
      this.sha1 = sha1;
      return this;
    }

    public Builder priority(Integer priority) {
      this.priority = priority;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    @Override
    public Priority build() {
      // For example, a decoded record with tags 100 and 200 but no 300 arrives here with token
      // null, and missingRequiredFields reports token.
      if (sha1 == null || priority == null || token == null) {
        throw Internal.missingRequiredFields(sha1, "sha1", priority, "priority", token, "token");
      }
      return new Priority(sha1, priority, token, buildUnknownFields());
    }
  }

  public static final class Adapter extends ProtoAdapter<Priority> {
    public Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Priority.class, null, Syntax.PROTO_2, null, null);
    }

    @Override
    public int encodedSize(Priority value) {
      // The keys for tags 100, 200 and 300 take two bytes each; a token of "ab" adds two key
      // bytes, one length byte and two content bytes.
      return ProtoAdapter.BYTES.encodedSizeWithTag(100, value.sha1)
          + ProtoAdapter.INT32.encodedSizeWithTag(200, value.priority)
          + ProtoAdapter.STRING.encodedSizeWithTag(300, value.token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Priority value) throws IOException {
      ProtoAdapter.BYTES.encodeWithTag(writer, 100, value.sha1);
      ProtoAdapter.INT32.encodeWithTag(writer, 200, value.priority);
      ProtoAdapter.STRING.encodeWithTag(writer, 300, value.token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Priority value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // Written in descending tag order because the reverse writer prepends, which gives 100, 200,
      // 300 in the final bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 300, value.token);
      ProtoAdapter.INT32.encodeWithTag(writer, 200, value.priority);
      ProtoAdapter.BYTES.encodeWithTag(writer, 100, value.sha1);
    }

    @Override
    public Priority decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag seen twice keeps its last value, and tags other than 100, 200 and 300 are buffered
      // as unknown fields.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 100: builder.sha1(ProtoAdapter.BYTES.decode(reader)); break;
          case 200: builder.priority(ProtoAdapter.INT32.decode(reader)); break;
          case 300: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Priority redact(Priority value) {
      // None of the three fields is marked redacted, so the result keeps sha1, priority and token
      // and loses only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
