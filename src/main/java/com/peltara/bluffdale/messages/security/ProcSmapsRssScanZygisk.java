/*
 * Holds an immutable proto2 message with two optional 64-bit integers, rss_size at tag 1 and
 * total_size at tag 2, plus an optional string context at tag 3, and serializes it through the
 * Wire library. Data enters through the constructors, through Builder, or through the adapter's
 * decode, which reads tags into a Builder and then calls build. Encoding goes the other way
 * through encodedSize and the two encode methods, which must agree on the byte count and emit
 * fields in tag order for either writer. ADAPTER is set in the static block and each constructor
 * passes it to the Message superclass, so that block has to run before any instance is created.
 */
package com.peltara.bluffdale.messages.security;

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

public final class ProcSmapsRssScanZygisk extends Message<ProcSmapsRssScanZygisk, ProcSmapsRssScanZygisk.Builder> {
  public static final ProtoAdapter<ProcSmapsRssScanZygisk> ADAPTER;

  /**
   * Both numeric defaults are 0L, and DEFAULT_TOTAL_SIZE refers to the same Long object.
   * Builder.build passes its fields through as they are, so an unset field stays null rather than
   * taking this value.
   */
  public static final Long DEFAULT_RSS_SIZE = 0L;

  public static final Long DEFAULT_TOTAL_SIZE = DEFAULT_RSS_SIZE;

  public static final String DEFAULT_CONTEXT = null;

  /**
   * The field is a boxed Long so that null can mean absent. INT64 writes a plain varint, so a
   * negative value always takes ten bytes on the wire.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long rss_size;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long total_size;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String context;

  public ProcSmapsRssScanZygisk(Long rss_size, Long total_size, String context) {
    this(rss_size, total_size, context, ByteString.EMPTY);
  }

  /**
   * Any of the three fields may be null. The unknownFields bytes are stored by the superclass and
   * written back after the known fields.
   */
  public ProcSmapsRssScanZygisk(Long rss_size, Long total_size, String context,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rss_size = rss_size;
    this.total_size = total_size;
    this.context = context;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rss_size = rss_size;
    builder.total_size = total_size;
    builder.context = context;
    // Unknown fields are carried into the builder so that a rebuilt message still encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProcSmapsRssScanZygisk)) return false;
    ProcSmapsRssScanZygisk o = (ProcSmapsRssScanZygisk) other;
    // Unknown fields count toward equality, so equal sizes and context still compare unequal if
    // one message was decoded with extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rss_size, o.rss_size)
        && Internal.equals(total_size, o.total_size)
        && Internal.equals(context, o.context);
  }

  @Override
  public int hashCode() {
    // Zero in the inherited hashCode field means not yet computed. Example: if unknownFields
    // hashes to 1, rss_size is 5L and the rest are null, the result goes 1*37+5=42, then
    // 42*37=1554, then 1554*37=57498.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rss_size != null ? rss_size.hashCode() : 0);
      result = result * 37 + (total_size != null ? total_size.hashCode() : 0);
      result = result * 37 + (context != null ? context.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rss_size != null) {
      // The numbers are appended directly, while only the string context goes through
      // Internal.sanitize.
      builder.append(NativeCore.getString(557879140)).append(rss_size);
    }
    if (total_size != null) {
      builder.append(NativeCore.getString(1809296879)).append(total_size);
    }
    if (context != null) {
      builder.append(NativeCore.getString(1270191603)).append(Internal.sanitize(context));
    }
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(2139294214), '}');
  }

  // Class registration runs before the adapter is created.
  static {
    NativeCore.register(ProcSmapsRssScanZygisk.class, 178);
    ADAPTER = new ProcSmapsRssScanZygiskAdapter();
  }

  public static final class Builder extends Message.Builder<ProcSmapsRssScanZygisk, Builder> {
    public Long rss_size;

    public Long total_size;

    public String context;

    public Builder() {
    }

    public Builder rss_size(Long rss_size) {
      this.rss_size = rss_size;
      return this;
    }

    public Builder total_size(Long total_size) {
      this.total_size = total_size;
      return this;
    }

    public Builder context(String context) {
      this.context = context;
      return this;
    }

    @Override
    public ProcSmapsRssScanZygisk build() {
      return new ProcSmapsRssScanZygisk(rss_size, total_size, context, buildUnknownFields());
    }
  }

  public static final class ProcSmapsRssScanZygiskAdapter extends ProtoAdapter<ProcSmapsRssScanZygisk> {
    public ProcSmapsRssScanZygiskAdapter() {
      // The type URL and source-file name are NativeCore lookups, the syntax is proto2, and the
      // identity argument is null.
      super(FieldEncoding.LENGTH_DELIMITED, ProcSmapsRssScanZygisk.class, NativeCore.getString(476790436), Syntax.PROTO_2, null, NativeCore.getString(730512936));
    }

    @Override
    public final int encodedSize(ProcSmapsRssScanZygisk value) {
      // A null field costs zero. rss_size 300 costs one key byte plus a two-byte varint, 3 bytes,
      // and an all-null message with no unknown fields has size 0.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.rss_size)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.total_size)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.context)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, ProcSmapsRssScanZygisk value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.rss_size);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.total_size);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.context);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, ProcSmapsRssScanZygisk value) throws IOException {
      // The reverse writer builds its output back to front, so fields go in descending tag order
      // with unknown fields first to end up last.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.context);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.total_size);
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.rss_size);
    }

    @Override
    public final ProcSmapsRssScanZygisk decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1. A repeated tag overwrites the earlier value: tag 1
      // read as 10 and then 20 leaves rss_size at 20.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.rss_size(ProtoAdapter.INT64.decode(reader));
            break;
          }
          case 2: {
            builder.total_size(ProtoAdapter.INT64.decode(reader));
            break;
          }
          case 3: {
            builder.context(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Unrecognized tags are saved and returned by endMessageAndGetUnknownFields, so they
            // survive a decode and re-encode round trip.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public final ProcSmapsRssScanZygisk redact(ProcSmapsRssScanZygisk value) {
      // Only unknown fields are removed; both sizes and context are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
