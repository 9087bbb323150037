/*
 * Holds a proto2 message with one required root string and a repeated list of File messages,
 * created through the nested Builder and read or written by ProtoAdapter_Filesystem. Decoding
 * fills a fresh Builder field by field, and build() rejects a missing root, so every decoded
 * instance carries a root while files may be empty. An instance keeps files as an immutable copy,
 * and newBuilder() hands back a separate mutable copy, so changes made through a builder never
 * reach an existing message.
 */
package com.peltara.bluffdale.messages.security;

import text.StringBuilders;

import okio.ByteString;

import app.strings.NativeCore;

import com.peltara.bluffdale.messages.presence.HashUtil;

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

public final class Filesystem extends Message<Filesystem, Filesystem.Builder> {
  public static final ProtoAdapter<Filesystem> ADAPTER = new ProtoAdapter_Filesystem();

  public static final String DEFAULT_ROOT = "";

  /**
   * Root path of the filesystem.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String root;

  /**
   * Set of files.
   */
  @WireField(
      tag = 2,
      adapter = "com.peltara.bluffdale.messages.security.File#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<File> files;

  public Filesystem(String root, List<File> files) {
    this(root, files, ByteString.EMPTY);
  }

  public Filesystem(String root, List<File> files, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.root = root;
    // Copied here, so later changes to the caller's list or to a builder's list cannot alter this
    // message.
    this.files = Internal.immutableCopyOf("files", files);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.root = root;
    builder.files = Internal.copyOf(files);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Filesystem)) return false;
    Filesystem o = (Filesystem) other;
    return unknownFields().equals(o.unknownFields())
        && root.equals(o.root)
        && files.equals(o.files);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a hash
    // that happens to come out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode() * 37;
      result = HashUtil.hashField(root, result, 37);
      result = files.hashCode() + result;
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(545125431));
    builder.append(Internal.sanitize(root));
    // The files part is appended only when the list is non-empty.
    if (!files.isEmpty()) builder.append(NativeCore.getString(548442121)).append(files);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(714280414), '}');
  }

  public static final class Builder extends Message.Builder<Filesystem, Builder> {
    public String root;

    public List<File> files;

    public Builder() {
      // The list starts empty and mutable, so decode can add each tag-2 element to builder.files
      // directly with no null check.
      files = Internal.newMutableList();
    }

    /**
     * Set of files.
     */
    public Builder files(List<File> files) {
      // Null elements are rejected here. The list itself is kept by reference until build() copies
      // it.
      Internal.checkElementsNotNull(files);
      this.files = files;
      return this;
    }

    /**
     * Root path of the filesystem.
     */
    public Builder root(String root) {
      this.root = root;
      return this;
    }

    @Override
    public Filesystem build() {
      // root is the only required field. An empty files list is valid and encodes to nothing.
      if (root == null) {
        throw Internal.missingRequiredFields(root, "root");
      }
      return new Filesystem(root,
                            files,
                            buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Filesystem extends ProtoAdapter<Filesystem> {
    public ProtoAdapter_Filesystem() {
      super(FieldEncoding.LENGTH_DELIMITED, Filesystem.class, "type.googleapis.com/bluffdale.messages.security.Filesystem", Syntax.PROTO_2, null, "bluffdale/messages/security.proto");
    }

    @Override
    public int encodedSize(Filesystem value) {
      // This must match what encode writes: each tagged field plus the raw unknown-field bytes. An
      // empty files list adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.root)
          + File.ADAPTER.asRepeated().encodedSizeWithTag(2, value.files)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Filesystem value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.root);
      File.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.files);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Filesystem value) throws IOException {
      // ReverseProtoWriter fills its buffer back to front, so fields go in reverse with unknown
      // fields first. The output has the same byte order as the forward encode: root, files, then
      // unknown fields.
      writer.writeBytes(value.unknownFields());
      File.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.files);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.root);
    }

    @Override
    public Filesystem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.root(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.files.add(File.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Filesystem redact(Filesystem value) {
      Builder builder = value.newBuilder();
      // Each File is replaced by its adapter's redacted form and unknown fields are dropped. root
      // passes through unchanged.
      Internal.redactElements(builder.files, File.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
