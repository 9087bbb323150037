/*
 * Wire proto2 message that describes a display: required unsigned 64-bit width and height in
 * pixels, and an optional refresh value plus optional horizontal and vertical dots-per-inch as
 * doubles. Builder.build enforces the two required fields, and Adapter.decode ends in build, so
 * parsed bytes that lack tag 1 or tag 2 are rejected. The Adapter writes fields in tag order on
 * the forward path and in reverse for ReverseProtoWriter. Tags it does not recognise are kept as
 * unknown fields, so they survive a decode and re-encode.
 */
package com.peltara.bluffdale.messages.types;

import text.StringBuilders;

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
 * Display represents the rendering capabilities & characteristics of a Display device
 */
public final class Display extends Message<Display, Display.Builder> {
  public static final ProtoAdapter<Display> ADAPTER = new Adapter();

  /**
   * These defaults are not applied by decode or build: an absent optional field stays null, and an
   * absent required one makes build throw.
   */
  public static final Long DEFAULT_WIDTH_PX = 0L;

  public static final Long DEFAULT_HEIGHT_PX = 0L;

  public static final Double DEFAULT_REFRESH = 0.0;

  public static final Double DEFAULT_XDPI = 0.0;

  public static final Double DEFAULT_YDPI = 0.0;

  /**
   * width_px for the Display in pixels
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long width_px;

  /**
   * height_px for the Display in pixels.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long height_px;

  /**
   * Optional and with no unit stated here; fixed 64-bit double on the wire, so it costs 9 bytes
   * when present, 1 tag byte plus 8 value bytes.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double refresh;

  /**
   * xdpi for the Display in dpi (dots per inch).
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double xdpi;

  /**
   * ydpi for the Display in dpi (dots per inch).
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double ydpi;

  /**
   * Convenience form for messages built in code, with no unknown fields. Unlike build, it does not
   * check that width_px and height_px are non-null.
   */
  public Display(Long width_px, Long height_px, Double refresh, Double xdpi, Double ydpi) {
    this(width_px, height_px, refresh, xdpi, ydpi, ByteString.EMPTY);
  }

  public Display(Long width_px, Long height_px, Double refresh, Double xdpi, Double ydpi,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.width_px = width_px;
    this.height_px = height_px;
    this.refresh = refresh;
    this.xdpi = xdpi;
    this.ydpi = ydpi;
  }

  /**
   * The copy includes unknown fields, so a message rebuilt from this builder keeps tags the class
   * does not recognise.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.width_px = width_px;
    builder.height_px = height_px;
    builder.refresh = refresh;
    builder.xdpi = xdpi;
    builder.ydpi = ydpi;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Display)) {
      return false;
    }
    Display o = (Display) other;
    // width_px and height_px are compared without null checks on the assumption that the required
    // fields are set; the three optional doubles go through Internal.equals, which also accepts
    // null.
    return unknownFields().equals(o.unknownFields())
        && width_px.equals(o.width_px)
        && height_px.equals(o.height_px)
        && Internal.equals(refresh, o.refresh)
        && Internal.equals(xdpi, o.xdpi)
        && Internal.equals(ydpi, o.ydpi);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 as the "not computed" marker; the required
    // fields are hashed directly and each null optional field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + width_px.hashCode();
      result = result * 37 + height_px.hashCode();
      result = result * 37 + (refresh != null ? refresh.hashCode() : 0);
      result = result * 37 + (xdpi != null ? xdpi.hashCode() : 0);
      result = result * 37 + (ydpi != null ? ydpi.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Width and height are always appended because they are required; each optional field is
    // appended only when it is non-null.
    StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.lookup(336250931)).append(width_px);
    builder.append(NativeCore.lookup(1191711524)).append(height_px);
    if (refresh != null) builder.append(NativeCore.lookup(582117707)).append(refresh);
    if (xdpi != null) builder.append(NativeCore.lookup(1252904872)).append(xdpi);
    if (ydpi != null) builder.append(NativeCore.lookup(601490859)).append(ydpi);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.lookup(118904638), '}');
  }

  public static final class Builder extends Message.Builder<Display, Builder> {
    public Long width_px;

    public Long height_px;

    public Double refresh;

    public Double xdpi;

    public Double ydpi;

    public Builder() {
    }

    /**
     * width_px for the Display in pixels
     */
    public Builder width_px(Long width_px) {
      this.width_px = width_px;
      return this;
    }

    /**
     * height_px for the Display in pixels.
     */
    public Builder height_px(Long height_px) {
      this.height_px = height_px;
      return this;
    }

    public Builder refresh(Double refresh) {
      this.refresh = refresh;
      return this;
    }

    /**
     * xdpi for the Display in dpi (dots per inch).
     */
    public Builder xdpi(Double xdpi) {
      this.xdpi = xdpi;
      return this;
    }

    /**
     * ydpi for the Display in dpi (dots per inch).
     */
    public Builder ydpi(Double ydpi) {
      this.ydpi = ydpi;
      return this;
    }

    @Override
    public Display build() {
      // Both required fields are checked together, so the exception names every missing field
      // rather than just the first one.
      if (width_px == null
          || height_px == null) {
        throw Internal.missingRequiredFields(width_px, "width_px", height_px, "height_px");
      }
      return new Display(width_px, height_px, refresh, xdpi, ydpi, buildUnknownFields());
    }
  }

  public static final class Adapter extends ProtoAdapter<Display> {
    public Adapter() {
      // Registers the proto2 type URL and the proto source path used to look up this message type.
      super(FieldEncoding.LENGTH_DELIMITED, Display.class, "type.googleapis.com/bluffdale.messages.types.Display", Syntax.PROTO_2, null, "bluffdale/messages/types.proto");
    }

    @Override
    public final int encodedSize(Display value) {
      // Worked example: width 1080 takes 1 tag byte plus 2 varint bytes (3); height 2400 also
      // takes 3; xdpi and ydpi take 9 each; refresh is null and costs 0, giving 24 bytes plus any
      // unknown fields.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.width_px)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.height_px)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.refresh)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.xdpi)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.ydpi)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, Display value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.width_px);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.height_px);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.refresh);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.xdpi);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.ydpi);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Display value) throws IOException {
      // The reverse writer prepends, so unknown fields go first and tag 1 goes last, which
      // produces the same byte layout as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.ydpi);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.xdpi);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.refresh);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.height_px);
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.width_px);
    }

    @Override
    public final Display decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag overwrites the earlier value through the setter. Unrecognised tags are
      // skipped, and their bytes are held for endMessageAndGetUnknownFields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.width_px(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.height_px(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.refresh(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.xdpi(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 5: builder.ydpi(ProtoAdapter.DOUBLE.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Throws if tag 1 or tag 2 never appeared in the input, because build enforces the required
      // fields.
      return builder.build();
    }

    @Override
    public final Display redact(Display value) {
      // No field here has a nested message or a redaction mark, so redaction only drops unknown
      // fields; every known value stays as it was.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
