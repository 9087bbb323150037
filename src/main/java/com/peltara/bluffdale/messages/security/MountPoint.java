/*
 * Holds a protobuf message with two optional fields: a process-isolation flag under tag 1 and a
 * mount-point path under tag 2. Builder collects these values, and MountPointAdapter serializes
 * and parses them. Decoding feeds each tag into a fresh Builder, keeps unrecognized tags as
 * unknown-field bytes, and finishes with build(). Encoding writes the two fields and then writes
 * those saved bytes back. The static ADAPTER is passed to the base class by every constructor, so
 * it must exist before any instance is made.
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

/**
 * Captures if a mount or filesystem is isolated and the mount-point path.
 */
public final class MountPoint extends Message<MountPoint, MountPoint.Builder> {
  public static final String DEFAULT_MOUNT_POINT = null;

  // The string table must be registered before the adapter is built.
  static {
    NativeCore.register(MountPoint.class, 308);
  }

  /**
   * This is created during class initialization, after the register call above. Its constructor
   * reads labels from NativeCore.getString, so moving this field above the static block would run
   * that constructor against an unregistered table.
   */
  public static final ProtoAdapter<MountPoint> ADAPTER = new MountPointAdapter();

  /**
   * The constructors, the builder and decode never apply this value. When tag 1 is absent,
   * is_isolated_process stays null rather than false.
   */
  public static final Boolean DEFAULT_IS_ISOLATED_PROCESS = false;

  /**
   * Indicates whether the mount point is isolated to a process - a private mount.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_isolated_process;

  /**
   * Mount point/filesystem path.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mount_point;

  public MountPoint(Boolean is_isolated_process, String mount_point) {
    this(is_isolated_process, mount_point, ByteString.EMPTY);
  }

  /**
   * This is the canonical constructor, and the two-argument one delegates here with empty unknown
   * fields. Values are stored exactly as given, nulls included, without any checks.
   */
  public MountPoint(Boolean is_isolated_process, String mount_point,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.is_isolated_process = is_isolated_process;
    this.mount_point = mount_point;
  }

  /**
   * Copies the field values and unknown fields into a fresh Builder. Editing that builder and
   * calling build() produces a new message and leaves this one unchanged.
   */
  @Override
  public MountPoint.Builder newBuilder() {
    MountPoint.Builder builder = new MountPoint.Builder();
    builder.is_isolated_process = is_isolated_process;
    builder.mount_point = mount_point;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MountPoint)) return false;
    MountPoint o = (MountPoint) other;
    // Unknown fields count toward equality, so two messages with the same flag and path but
    // different unrecognized bytes are unequal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(is_isolated_process, o.is_isolated_process)
        && Internal.equals(mount_point, o.mount_point);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and cached in the inherited hashCode field, where 0 means not yet
    // computed. A message whose real hash is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, using 0 for null. With
      // unknown-field hash u, flag hash b and path hash p, the result is (u*37 + b)*37 + p.
      result = result * 37 + (is_isolated_process != null ? is_isolated_process.hashCode() : 0);
      result = result * 37 + (mount_point != null ? mount_point.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields get a label and a value, so absent fields are missing from the text.
    // The path passes through Internal.sanitize before it is appended.
    if (is_isolated_process != null) builder.append(NativeCore.getString(43224660)).append(is_isolated_process);
    if (mount_point != null) builder.append(NativeCore.getString(664424644)).append(Internal.sanitize(mount_point));
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1290440729), '}');
  }

  public static final class Builder extends Message.Builder<MountPoint, MountPoint.Builder> {
    public Boolean is_isolated_process;

    public String mount_point;

    public Builder() {
    }

    /**
     * Indicates whether the mount point is isolated to a process - a private mount.
     */
    public MountPoint.Builder is_isolated_process(Boolean is_isolated_process) {
      this.is_isolated_process = is_isolated_process;
      return this;
    }

    /**
     * Mount point/filesystem path.
     */
    public MountPoint.Builder mount_point(String mount_point) {
      this.mount_point = mount_point;
      return this;
    }

    @Override
    public MountPoint build() {
      // There are no required fields, so this never throws, and either field may be null.
      return new MountPoint(is_isolated_process, mount_point, buildUnknownFields());
    }
  }

  public static final class MountPointAdapter extends ProtoAdapter<MountPoint> {
    public MountPointAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, MountPoint.class, NativeCore.getString(693803090), Syntax.PROTO_2, null, NativeCore.getString(420628019));
    }

    @Override
    public final int encodedSize(MountPoint value) {
      // encodedSizeWithTag returns 0 for a null value, so absent fields add nothing to the size.
      // The sum must equal the byte count that encode writes.
      return BOOL.encodedSizeWithTag(1, value.is_isolated_process)
          + STRING.encodedSizeWithTag(2, value.mount_point)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, MountPoint value) throws IOException {
      BOOL.encodeWithTag(writer, 1, value.is_isolated_process);
      STRING.encodeWithTag(writer, 2, value.mount_point);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, MountPoint value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end. Writing unknown fields, then tag 2, then
      // tag 1 yields the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      STRING.encodeWithTag(writer, 2, value.mount_point);
      BOOL.encodeWithTag(writer, 1, value.is_isolated_process);
    }

    @Override
    public final MountPoint decode(ProtoReader reader) throws IOException {
      MountPoint.Builder builder = new MountPoint.Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag appears twice, the later value
      // overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.is_isolated_process(BOOL.decode(reader)); break;
          case 2: builder.mount_point(STRING.decode(reader)); break;
          default: {
            // The reader records bytes for unrecognized tags, and endMessageAndGetUnknownFields
            // hands them back. This lets them survive a decode and re-encode round trip.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public final MountPoint redact(MountPoint value) {
      // Neither field is marked for redaction, so only the unknown fields are dropped. The flag
      // and the path are kept.
      MountPoint.Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
