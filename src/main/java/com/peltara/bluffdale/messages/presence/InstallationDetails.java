/*
 * Defines a proto2 message, built on the Wire runtime, that carries installation details as eleven
 * fields: three strings, two 64-bit times, five booleans and an int flags value, six of them
 * required. Values are collected in the nested Builder, whose build() rejects any missing required
 * field and yields an immutable instance; newBuilder() copies an instance back into a Builder for
 * edits. The nested adapter turns instances into wire bytes and back, and decodes through that
 * same Builder, so parsed and hand-built messages pass the same required-field check. Unrecognized
 * tags survive decoding as unknown fields and are written back out on encoding.
 */
package com.peltara.bluffdale.messages.presence;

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

public final class InstallationDetails extends Message<InstallationDetails, InstallationDetails.Builder> {
  // Must run before the adapter is built, since the adapter decodes its names through NativeCore.
  static {
    NativeCore.register(InstallationDetails.class, 327);
  }

  /**
   * One shared adapter instance; every constructor hands it to the Message base class, so it must
   * already be set before any instance is created.
   */
  public static final ProtoAdapter<InstallationDetails> ADAPTER = new InstallationDetailsAdapter();

  /**
   * Builder fields start as null rather than taking these defaults, so a required field must be
   * set explicitly even when it would hold its default value.
   */
  public static final String DEFAULT_INSTALLER = null;

  public static final Long DEFAULT_FIRST_INSTALL_TIME = 0L;

  public static final Long DEFAULT_LAST_UPDATE_TIME = 0L;

  public static final String DEFAULT_SOURCE_DIR = null;

  public static final String DEFAULT_PUBLIC_SOURCE_DIR = null;

  public static final Boolean DEFAULT_ENABLED = false;

  public static final Integer DEFAULT_FLAGS = 0;

  public static final Boolean DEFAULT_ODEX = false;

  public static final Boolean DEFAULT_CLASSES_DEX = false;

  public static final Boolean DEFAULT_INSTALL_OBSERVED = false;

  public static final Boolean DEFAULT_INSTALL_INTENT_OBSERVED = false;

  @WireField(
      tag = 100,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String installer;

  /**
   * Required; SFIXED64 always takes eight bytes after the tag whatever the value, and negative
   * times are kept as signed values.
   */
  @WireField(
      tag = 101,
      adapter = "com.squareup.wire.ProtoAdapter#SFIXED64",
      label = WireField.Label.REQUIRED
  )
  public final Long first_install_time;

  @WireField(
      tag = 102,
      adapter = "com.squareup.wire.ProtoAdapter#SFIXED64",
      label = WireField.Label.REQUIRED
  )
  public final Long last_update_time;

  @WireField(
      tag = 103,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String source_dir;

  @WireField(
      tag = 104,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String public_source_dir;

  @WireField(
      tag = 105,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean enabled;

  /**
   * Encoded as a varint: a small non-negative value takes one byte after the tag, while a negative
   * value is sign-extended and takes ten.
   */
  @WireField(
      tag = 106,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer flags;

  /**
   * Tag numbers jump from 106 to 200 and later to 301; decode() dispatches on these exact numbers,
   * so renumbering a field breaks reading bytes that were already written.
   */
  @WireField(
      tag = 200,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean odex;

  @WireField(
      tag = 201,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean classes_dex;

  /**
   * Optional: null means absent, and an absent field is neither written by the adapter nor shown
   * by toString().
   */
  @WireField(
      tag = 301,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean install_observed;

  @WireField(
      tag = 302,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean install_intent_observed;

  public InstallationDetails(String installer, Long first_install_time, Long last_update_time,
      String source_dir, String public_source_dir, Boolean enabled, Integer flags, Boolean odex,
      Boolean classes_dex, Boolean install_observed, Boolean install_intent_observed) {
    // Convenience form that starts the message with no unknown fields.
    this(installer, first_install_time, last_update_time, source_dir, public_source_dir, enabled, flags, odex, classes_dex, install_observed, install_intent_observed, ByteString.EMPTY);
  }

  public InstallationDetails(String installer, Long first_install_time, Long last_update_time,
      String source_dir, String public_source_dir, Boolean enabled, Integer flags, Boolean odex,
      Boolean classes_dex, Boolean install_observed, Boolean install_intent_observed, ByteString unknownFields) {
    // The base class keeps the unknown-field bytes that unknownFields() returns and that equals,
    // hashCode and encoding all include.
    super(ADAPTER, unknownFields);
    this.installer = installer;
    this.first_install_time = first_install_time;
    this.last_update_time = last_update_time;
    this.source_dir = source_dir;
    this.public_source_dir = public_source_dir;
    this.enabled = enabled;
    this.flags = flags;
    this.odex = odex;
    this.classes_dex = classes_dex;
    this.install_observed = install_observed;
    this.install_intent_observed = install_intent_observed;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so calling build() on the unchanged copy gives a
    // message equal to this one.
    Builder builder = new Builder();
    builder.installer = installer;
    builder.first_install_time = first_install_time;
    builder.last_update_time = last_update_time;
    builder.source_dir = source_dir;
    builder.public_source_dir = public_source_dir;
    builder.enabled = enabled;
    builder.flags = flags;
    builder.odex = odex;
    builder.classes_dex = classes_dex;
    builder.install_observed = install_observed;
    builder.install_intent_observed = install_intent_observed;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InstallationDetails)) return false;
    InstallationDetails o = (InstallationDetails) other;
    // Unknown fields take part in equality, so two messages with the same known values but
    // different unknown bytes are unequal. Optional fields go through Internal.equals to allow
    // null, while the required ones call equals directly and rely on build() having made them
    // non-null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(installer, o.installer)
        && first_install_time.equals(o.first_install_time)
        && last_update_time.equals(o.last_update_time)
        && Internal.equals(source_dir, o.source_dir)
        && Internal.equals(public_source_dir, o.public_source_dir)
        && enabled.equals(o.enabled)
        && flags.equals(o.flags)
        && odex.equals(o.odex)
        && classes_dex.equals(o.classes_dex)
        && Internal.equals(install_observed, o.install_observed)
        && Internal.equals(install_intent_observed, o.install_intent_observed);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and cached in the inherited hashCode field; 0 marks it as not yet
    // computed, so a hash that happens to come out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 for a null optional
      // field; the int arithmetic simply wraps on overflow.
      result = result * 37 + (installer != null ? installer.hashCode() : 0);
      result = result * 37 + first_install_time.hashCode();
      result = result * 37 + last_update_time.hashCode();
      result = result * 37 + (source_dir != null ? source_dir.hashCode() : 0);
      result = result * 37 + (public_source_dir != null ? public_source_dir.hashCode() : 0);
      result = result * 37 + enabled.hashCode();
      result = result * 37 + flags.hashCode();
      result = result * 37 + odex.hashCode();
      result = result * 37 + classes_dex.hashCode();
      result = result * 37 + (install_observed != null ? install_observed.hashCode() : 0);
      result = result * 37 + (install_intent_observed != null ? install_intent_observed.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Optional fields are appended only when set, and string values pass through Internal.sanitize
    // first; the required fields are always appended.
    if (installer != null) builder.append(NativeCore.decodeString(1512699172)).append(Internal.sanitize(installer));
    builder.append(NativeCore.decodeString(1627271371)).append(first_install_time);
    builder.append(NativeCore.decodeString(1604791644)).append(last_update_time);
    if (source_dir != null) builder.append(NativeCore.decodeString(2144252190)).append(Internal.sanitize(source_dir));
    if (public_source_dir != null) builder.append(NativeCore.decodeString(1550307598)).append(Internal.sanitize(public_source_dir));
    builder.append(NativeCore.decodeString(1845676730)).append(enabled);
    builder.append(NativeCore.decodeString(1634744099)).append(flags);
    builder.append(NativeCore.decodeString(997467180)).append(odex);
    builder.append(NativeCore.decodeString(145628440)).append(classes_dex);
    if (install_observed != null) builder.append(NativeCore.decodeString(623824849)).append(install_observed);
    if (install_intent_observed != null) builder.append(NativeCore.decodeString(1336054013)).append(install_intent_observed);
    // The helper receives the built text together with the range 0 to 2, a decoded string and a
    // closing brace, and its result is what toString returns.
    return com.peltara.events.StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decodeString(1683294831), '}');
  }

  public static final class Builder extends Message.Builder<InstallationDetails, Builder> {
    public String installer;

    public Long first_install_time;

    public Long last_update_time;

    public String source_dir;

    public String public_source_dir;

    public Boolean enabled;

    public Integer flags;

    public Boolean odex;

    public Boolean classes_dex;

    public Boolean install_observed;

    public Boolean install_intent_observed;

    public Builder() {
    }

    public Builder installer(String installer) {
      this.installer = installer;
      return this;
    }

    public Builder first_install_time(Long first_install_time) {
      this.first_install_time = first_install_time;
      return this;
    }

    public Builder last_update_time(Long last_update_time) {
      this.last_update_time = last_update_time;
      return this;
    }

    public Builder source_dir(String source_dir) {
      this.source_dir = source_dir;
      return this;
    }

    public Builder public_source_dir(String public_source_dir) {
      this.public_source_dir = public_source_dir;
      return this;
    }

    public Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public Builder flags(Integer flags) {
      this.flags = flags;
      return this;
    }

    public Builder odex(Boolean odex) {
      this.odex = odex;
      return this;
    }

    public Builder classes_dex(Boolean classes_dex) {
      this.classes_dex = classes_dex;
      return this;
    }

    public Builder install_observed(Boolean install_observed) {
      this.install_observed = install_observed;
      return this;
    }

    public Builder install_intent_observed(Boolean install_intent_observed) {
      this.install_intent_observed = install_intent_observed;
      return this;
    }

    @Override
    public InstallationDetails build() {
      // All six required fields are checked together, so one exception names every one that is
      // missing instead of only the first.
      if (first_install_time == null || last_update_time == null || enabled == null || flags == null || odex == null || classes_dex == null) {
        throw Internal.missingRequiredFields(first_install_time, NativeCore.decodeString(619928233), last_update_time, NativeCore.decodeString(819351733), enabled, NativeCore.decodeString(1571620021), flags, NativeCore.decodeString(2066794396), odex, NativeCore.decodeString(1936726134), classes_dex, NativeCore.decodeString(2085718816));
      }
      // Optional fields may still be null here, and any unknown bytes gathered on the builder are
      // carried into the message.
      return new InstallationDetails(installer, first_install_time, last_update_time, source_dir, public_source_dir, enabled, flags, odex, classes_dex, install_observed, install_intent_observed, buildUnknownFields());
    }
  }

  public static final class InstallationDetailsAdapter extends ProtoAdapter<InstallationDetails> {
    public InstallationDetailsAdapter() {
      // LENGTH_DELIMITED is the encoding used when this message is nested inside another message;
      // PROTO_2 keeps the required-field semantics.
      super(FieldEncoding.LENGTH_DELIMITED, InstallationDetails.class, NativeCore.decodeString(719798178), Syntax.PROTO_2, null, NativeCore.decodeString(9066116));
    }

    @Override
    public final int encodedSize(InstallationDetails value) {
      // Null fields add 0, and every key takes two bytes because all tags exceed 15. For example,
      // a message holding only the required fields, flags 0 and no unknown bytes sizes to 10+10
      // for the times, plus 3 each for enabled, flags, odex and classes_dex, giving 32.
      return ProtoAdapter.STRING.encodedSizeWithTag(100, value.installer)
          + ProtoAdapter.SFIXED64.encodedSizeWithTag(101, value.first_install_time)
          + ProtoAdapter.SFIXED64.encodedSizeWithTag(102, value.last_update_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(103, value.source_dir)
          + ProtoAdapter.STRING.encodedSizeWithTag(104, value.public_source_dir)
          + ProtoAdapter.BOOL.encodedSizeWithTag(105, value.enabled)
          + ProtoAdapter.INT32.encodedSizeWithTag(106, value.flags)
          + ProtoAdapter.BOOL.encodedSizeWithTag(200, value.odex)
          + ProtoAdapter.BOOL.encodedSizeWithTag(201, value.classes_dex)
          + ProtoAdapter.BOOL.encodedSizeWithTag(301, value.install_observed)
          + ProtoAdapter.BOOL.encodedSizeWithTag(302, value.install_intent_observed)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, InstallationDetails value) throws IOException {
      // Fields are written in ascending tag order, and unknown bytes come last, so they are
      // re-emitted exactly as they were read.
      ProtoAdapter.STRING.encodeWithTag(writer, 100, value.installer);
      ProtoAdapter.SFIXED64.encodeWithTag(writer, 101, value.first_install_time);
      ProtoAdapter.SFIXED64.encodeWithTag(writer, 102, value.last_update_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 103, value.source_dir);
      ProtoAdapter.STRING.encodeWithTag(writer, 104, value.public_source_dir);
      ProtoAdapter.BOOL.encodeWithTag(writer, 105, value.enabled);
      ProtoAdapter.INT32.encodeWithTag(writer, 106, value.flags);
      ProtoAdapter.BOOL.encodeWithTag(writer, 200, value.odex);
      ProtoAdapter.BOOL.encodeWithTag(writer, 201, value.classes_dex);
      ProtoAdapter.BOOL.encodeWithTag(writer, 301, value.install_observed);
      ProtoAdapter.BOOL.encodeWithTag(writer, 302, value.install_intent_observed);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, InstallationDetails value) throws IOException {
      // ReverseProtoWriter fills its output from the end backward, so writing in exactly the
      // reverse order yields the same byte layout as the forward encode above.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.BOOL.encodeWithTag(writer, 302, value.install_intent_observed);
      ProtoAdapter.BOOL.encodeWithTag(writer, 301, value.install_observed);
      ProtoAdapter.BOOL.encodeWithTag(writer, 201, value.classes_dex);
      ProtoAdapter.BOOL.encodeWithTag(writer, 200, value.odex);
      ProtoAdapter.INT32.encodeWithTag(writer, 106, value.flags);
      ProtoAdapter.BOOL.encodeWithTag(writer, 105, value.enabled);
      ProtoAdapter.STRING.encodeWithTag(writer, 104, value.public_source_dir);
      ProtoAdapter.STRING.encodeWithTag(writer, 103, value.source_dir);
      ProtoAdapter.SFIXED64.encodeWithTag(writer, 102, value.last_update_time);
      ProtoAdapter.SFIXED64.encodeWithTag(writer, 101, value.first_install_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 100, value.installer);
    }

    @Override
    public final InstallationDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's bounds; it must be passed back to
      // endMessageAndGetUnknownFields once nextTag returns -1 at the end of the message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that appears more than once simply overwrites the builder value, so the last
          // occurrence wins.
          case 100: builder.installer(ProtoAdapter.STRING.decode(reader)); break;
          case 101: builder.first_install_time(ProtoAdapter.SFIXED64.decode(reader)); break;
          case 102: builder.last_update_time(ProtoAdapter.SFIXED64.decode(reader)); break;
          case 103: builder.source_dir(ProtoAdapter.STRING.decode(reader)); break;
          case 104: builder.public_source_dir(ProtoAdapter.STRING.decode(reader)); break;
          case 105: builder.enabled(ProtoAdapter.BOOL.decode(reader)); break;
          case 106: builder.flags(ProtoAdapter.INT32.decode(reader)); break;
          case 200: builder.odex(ProtoAdapter.BOOL.decode(reader)); break;
          case 201: builder.classes_dex(ProtoAdapter.BOOL.decode(reader)); break;
          case 301: builder.install_observed(ProtoAdapter.BOOL.decode(reader)); break;
          case 302: builder.install_intent_observed(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognized tags are read and stored by the reader instead of being dropped, so
            // reading past them keeps the stream aligned on the next field.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Input that is missing a required field makes build() throw, so decode fails rather than
      // returning a partial message.
      return builder.build();
    }

    @Override
    public final InstallationDetails redact(InstallationDetails value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; no field here is marked for redaction, so every known
      // value is kept, and build() runs the required-field check again.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
