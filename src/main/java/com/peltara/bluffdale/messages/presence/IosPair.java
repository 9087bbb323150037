/*
 * Defines a proto2 message that pairs one required string key with one required IosValue, and is
 * the element type of IosValue's pairs list. IosPairBuilder collects the two fields, and build()
 * rejects a pair missing either one. IosPairAdapter writes tag 1, then tag 2, then any unknown
 * fields. It reads them back through the same builder, so decoded pairs pass the same
 * required-field check.
 */
package com.peltara.bluffdale.messages.presence;

import text.StringBuilders;

import okio.ByteString;

import app.strings.NativeCore;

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

public final class IosPair extends Message {
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
      )
  public final String key;

  @WireField(
      tag = 2,
      adapter = "com.peltara.bluffdale.messages.presence.IosValue#ADAPTER",
      label = WireField.Label.REQUIRED
      )
  public final IosValue value;

  public static final IosPairAdapter ADAPTER = new IosPairAdapter();

  /**
   * Stores the fields as given, with no null checks of its own; the required-field check lives in
   * IosPairBuilder.build(), which decode also goes through.
   */
  public IosPair(String key, IosValue value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
    this.value = value;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof IosPair)) {
      return false;
    }
    IosPair o = (IosPair) other;
    // Unknown fields count toward equality, so two pairs with the same key and value but different
    // preserved unknown bytes are not equal; key and value are dereferenced directly because
    // build() keeps both non-null.
    return unknownFields().equals(o.unknownFields())
        && key.equals(o.key)
        && value.equals(o.value);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field with 0 meaning not yet computed, so a
    // pair whose hash works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = HashUtil.hashField(key, result * 37, 37);
      result = result + value.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // The builder shares the immutable key and value objects and carries over unknown fields, so
    // build() on an untouched builder yields an equal pair.
    IosPairBuilder builder = new IosPairBuilder();
    builder.key = key;
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.d(914739815));
    // The key is passed through Internal.sanitize before appending, while the value is appended
    // through its own toString.
    builder.append(Internal.sanitize(key));
    builder.append(NativeCore.d(443650991));
    builder.append(value);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.d(393191627), '}');
  }

  public static final class IosPairBuilder extends Builder {
    public String key;
    public IosValue value;

    @Override
    public IosPair build() {
      // Both fields are required in proto2, so a builder missing either one throws here rather
      // than yielding a pair with a null key or value.
      if (key == null || value == null) {
        throw Internal.missingRequiredFields(key, NativeCore.d(1525456292), value, NativeCore.d(1020234143));
      }
      return new IosPair(key, value, buildUnknownFields());
    }
  }

  public static final class IosPairAdapter extends ProtoAdapter<IosPair> {
    public IosPairAdapter() {
      super(
        FieldEncoding.LENGTH_DELIMITED, 
        IosPair.class, 
        NativeCore.d(1753852904),
        Syntax.PROTO_2, 
        null,
        NativeCore.d(452623634));
    }

    @Override
    public int encodedSize(IosPair value) {
      // Must match the bytes encode writes: the tagged key, the tagged nested value with its
      // length prefix, and the raw unknown-field bytes, since this size prefixes the pair when it
      // is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          + IosValue.ADAPTER.encodedSizeWithTag(2, value.value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, IosPair value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      IosValue.ADAPTER.encodeWithTag(writer, 2, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, IosPair value) throws IOException {
      // The reverse writer fills its buffer back to front, so fields go in the opposite order to
      // encode(ProtoWriter) to give the same byte order: key, value, unknown fields.
      writer.writeBytes(value.unknownFields());
      IosValue.ADAPTER.encodeWithTag(writer, 2, value.value);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
    }

    @Override
    public IosPair decode(ProtoReader reader) throws IOException {
      IosPairBuilder builder = new IosPairBuilder();
      int tag;
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message's bytes; a repeated tag 1 or 2 overwrites
      // the earlier value, and unknown tags are kept so they survive a re-encode.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.key = ProtoAdapter.STRING.decode(reader); break;
          case 2: builder.value = IosValue.ADAPTER.decode(reader); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Goes through build(), so input lacking tag 1 or tag 2 throws instead of producing a
      // partial pair.
      return builder.build();
    }

    @Override
    public IosPair redact(IosPair value) {
      IosPairBuilder builder = new IosPairBuilder();
      builder.key = value.key;
      builder.value = value.value;
      builder.addUnknownFields(value.unknownFields());
      // The key is kept as is and only the nested value is redacted; unknown fields are then
      // dropped because their contents cannot be inspected.
      builder.value = IosValue.ADAPTER.redact(builder.value);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
