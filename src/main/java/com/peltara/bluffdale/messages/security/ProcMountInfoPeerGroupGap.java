/*
 * Holds one pair of signed 64-bit values, gap_start and gap_end, as an immutable proto2 message
 * and converts it to and from the protobuf wire format. Builder collects the values and build()
 * creates the message, while ADAPTER sizes, encodes, decodes and redacts it. Fields left unset
 * stay null and are skipped when encoding. Bytes under tags other than 1 and 2 are kept as unknown
 * fields, so they survive a decode and re-encode.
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

public final class ProcMountInfoPeerGroupGap extends Message<ProcMountInfoPeerGroupGap, ProcMountInfoPeerGroupGap.Builder> {
  /**
   * One stateless adapter shared by every instance. It is handed to Message in the constructor,
   * and ProcMountInfoScanPeerGroup uses it for each element of its repeated gaps field.
   */
  public static final ProtoAdapter<ProcMountInfoPeerGroupGap> ADAPTER = new ProcMountInfoPeerGroupGapAdapter();

  public static final Long DEFAULT_GAP_START = 0L;

  public static final Long DEFAULT_GAP_END = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long gap_start;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long gap_end;

  public ProcMountInfoPeerGroupGap(Long gap_start, Long gap_end) {
    this(gap_start, gap_end, ByteString.EMPTY);
  }

  public ProcMountInfoPeerGroupGap(Long gap_start, Long gap_end, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gap_start = gap_start;
    this.gap_end = gap_end;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copies both values and the unknown fields, so calling build() on an untouched builder gives
    // a message equal to this one.
    builder.gap_start = gap_start;
    builder.gap_end = gap_end;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProcMountInfoPeerGroupGap)) return false;
    ProcMountInfoPeerGroupGap o = (ProcMountInfoPeerGroupGap) other;
    // Unknown fields take part in equality, so two messages with the same gaps but different
    // unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(gap_start, o.gap_start)
        && Internal.equals(gap_end, o.gap_end);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // real hash of 0 is recomputed on every call. With unknown-field hash h, gap_start 5 and
    // gap_end 9, the result is (h*37+5)*37+9.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (gap_start != null ? gap_start.hashCode() : 0);
      result = result * 37 + (gap_end != null ? gap_end.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a label fetched from NativeCore by numeric key, followed by its
    // value; null fields add nothing.
    if (gap_start != null) builder.append(NativeCore.getString(783370056)).append(gap_start);
    if (gap_end != null) builder.append(NativeCore.getString(108274955)).append(gap_end);
    // The built text is passed to StringBuilderUtils.replaceAndAppend along with the range 0 to 2,
    // another fetched string and the closing '}'; the returned string is the result.
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1207230350), '}');
  }

  public static final class Builder extends Message.Builder<ProcMountInfoPeerGroupGap, Builder> {
    public Long gap_start;

    public Long gap_end;

    public Builder() {
    }

    /**
     * sets gap_start
     */
    public Builder gap_start(Long gap_start) {
      this.gap_start = gap_start;
      return this;
    }

    /**
     * sets gap_end
     */
    public Builder gap_end(Long gap_end) {
      this.gap_end = gap_end;
      return this;
    }

    @Override
    public ProcMountInfoPeerGroupGap build() {
      return new ProcMountInfoPeerGroupGap(gap_start, gap_end, buildUnknownFields());
    }
  }

  public static final class ProcMountInfoPeerGroupGapAdapter extends ProtoAdapter<ProcMountInfoPeerGroupGap> {
    public ProcMountInfoPeerGroupGapAdapter() {
      // Messages are embedded as length-prefixed records, hence LENGTH_DELIMITED. The identity is
      // null, and the type URL and source name are fetched from NativeCore.
      super(FieldEncoding.LENGTH_DELIMITED, ProcMountInfoPeerGroupGap.class, NativeCore.getString(930256764), Syntax.PROTO_2, (ProcMountInfoPeerGroupGap) null, NativeCore.getString(1906889978));
    }

    @Override
    public int encodedSize(ProcMountInfoPeerGroupGap value) {
      // A null field adds 0. For example, gap_start 5 costs 1 tag byte plus 1 varint byte, and
      // gap_end 300 costs 1 plus 2, giving 5 plus the unknown bytes. Negative values take 10
      // varint bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.gap_start)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.gap_end)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProcMountInfoPeerGroupGap value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.gap_start);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.gap_end);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ProcMountInfoPeerGroupGap value) throws IOException {
      // ReverseProtoWriter builds the output from back to front, so the steps run in reverse order
      // to produce the same byte layout as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.gap_end);
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.gap_start);
    }

    @Override
    public ProcMountInfoPeerGroupGap decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag repeats, the later value
      // overwrites the earlier one through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.gap_start(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.gap_end(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unrecognised tags are buffered by the reader rather than dropped.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token ties this call to the beginMessage above, and the unknown bytes gathered since
      // then are attached to the builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ProcMountInfoPeerGroupGap redact(ProcMountInfoPeerGroupGap value) {
      // Both numeric fields are kept as they are; only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
