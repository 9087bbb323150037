/*
 * Wire proto2 message with one repeated field, a list of Filesystem messages stored under tag 3,
 * plus retained unknown fields. The message keeps an immutable copy of the list, while its Builder
 * holds a mutable list that it creates itself or takes from the caller. Decode appends each tag-3
 * occurrence to the Builder's list and builds at the end. Sizing, encoding and redaction all
 * handle the list one element at a time through Filesystem.ADAPTER.
 */
package com.peltara.bluffdale.messages.types;

import com.peltara.bluffdale.messages.security.Filesystem;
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
import java.util.List;

import okio.ByteString;

import app.strings.NativeCore;

/**
 * FilesystemsManifest represents a list of filesystems on the device, alongside their associated properties.
 */
public final class FilesystemsManifest extends Message<FilesystemsManifest, FilesystemsManifest.Builder> {
  /**
   * Shared codec for every instance; element work is handed to Filesystem.ADAPTER as a repeated
   * adapter.
   */
  public static final ProtoAdapter<FilesystemsManifest> ADAPTER = new Adapter();

  /**
   * filesystems represents each of the filesystems on the device.
   */
  @WireField(
      tag = 3,
      adapter = "com.peltara.bluffdale.messages.security.Filesystem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Filesystem> filesystems;

  public FilesystemsManifest(List<Filesystem> filesystems) {
    this(filesystems, ByteString.EMPTY);
  }

  public FilesystemsManifest(List<Filesystem> filesystems, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Internal.immutableCopyOf means later changes to the caller's list do not affect the message,
    // and the message's list cannot be modified.
    this.filesystems = Internal.immutableCopyOf("filesystems", filesystems);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable copy, so edits to it leave this message's immutable list
    // unchanged.
    builder.filesystems = Internal.copyOf(filesystems);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof FilesystemsManifest)) {
      return false;
    }
    FilesystemsManifest o = (FilesystemsManifest) other;
    // Lists are equal only when they have the same elements in the same order, and unknown fields
    // must match as well.
    return unknownFields().equals(o.unknownFields())
        && filesystems.equals(o.filesystems);
  }

  @Override
  public int hashCode() {
    // Hash of an empty list still adds a fixed contribution; the result is cached in the inherited
    // field, with 0 meaning not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + filesystems.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list adds nothing, so a manifest with no filesystems and no unknown fields passes
    // an empty builder to replaceAndAppend.
    if (!filesystems.isEmpty()) builder.append(NativeCore.lookup(1027226150)).append(filesystems);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.lookup(2129277026), '}');
  }

  public static final class Builder extends Message.Builder<FilesystemsManifest, Builder> {
    public List<Filesystem> filesystems;

    public Builder() {
      // Starts with an empty mutable list so that decode can append to it directly without calling
      // the setter first.
      filesystems = Internal.newMutableList();
    }

    /**
     * filesystems represents each of the filesystems on the device.
     */
    public Builder filesystems(List<Filesystem> filesystems) {
      // Null elements are rejected here, but the list itself is stored without a copy until build
      // copies it.
      Internal.checkElementsNotNull(filesystems);
      this.filesystems = filesystems;
      return this;
    }

    @Override
    public FilesystemsManifest build() {
      return new FilesystemsManifest(filesystems, buildUnknownFields());
    }
  }

  public static final class Adapter extends ProtoAdapter<FilesystemsManifest> {
    public Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, FilesystemsManifest.class, "type.googleapis.com/bluffdale.messages.types.FilesystemsManifest", Syntax.PROTO_2, null, "bluffdale/messages/types.proto");
    }

    @Override
    public final int encodedSize(FilesystemsManifest value) {
      // Each element is written as its own tag-3 record; for example, two filesystems of 10 and 20
      // encoded bytes cost (1+1+10)+(1+1+20) = 34 bytes.
      return Filesystem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.filesystems)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, FilesystemsManifest value) throws IOException {
      Filesystem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.filesystems);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, FilesystemsManifest value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // A single repeated field needs no reordering against other fields; only the unknown fields
      // have to come before it in the reverse writer.
      Filesystem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.filesystems);
    }

    @Override
    public final FilesystemsManifest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every occurrence of tag 3 appends one element, so order in the input is kept and
          // duplicates are not merged.
          case 3: builder.filesystems.add(Filesystem.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public final FilesystemsManifest redact(FilesystemsManifest value) {
      Builder builder = value.newBuilder();
      // Each Filesystem in the builder's copy is replaced by its redacted form, and the unknown
      // fields are then dropped.
      Internal.redactElements(builder.filesystems, Filesystem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
