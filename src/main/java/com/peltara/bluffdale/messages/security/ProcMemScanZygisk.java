/*
 * Defines an immutable proto2 message with a single required string field, context, plus its
 * Builder and its Wire ProtoAdapter. Because the field is required, Builder.build() throws on a
 * null context, and decode() finishes through build(), so instances from either path always carry
 * context; equals(), hashCode() and toString() read it without checks. Unknown tags pass through
 * decode, newBuilder and both encoders, and are stripped only by redact().
 */
package com.peltara.bluffdale.messages.security;

import text.StringBuilders;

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

import com.peltara.events.StringBuilderUtils;

/**
 * Check for Zygisk
 */
public final class ProcMemScanZygisk extends Message<com.peltara.bluffdale.messages.security.ProcMemScanZygisk, com.peltara.bluffdale.messages.security.ProcMemScanZygisk.Builder> {
  // Must run before the adapter is created, since the adapter reads its names through NativeCore.
  static
  {
    NativeCore.initClass(com.peltara.bluffdale.messages.security.ProcMemScanZygisk.class, 170);
  }

  /**
   * Static initialisers run top to bottom, so this adapter exists only after the NativeCore call
   * above; each constructor hands it to Message.
   */
  public static final ProtoAdapter<com.peltara.bluffdale.messages.security.ProcMemScanZygisk> ADAPTER = new Adapter();

  /**
   * build() and decode() never consult this constant, because an absent context is rejected rather
   * than defaulted.
   */
  public static final String DEFAULT_CONTEXT = null;

  /**
   * Context info
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String context;

  public ProcMemScanZygisk(String context) {
    this(context, ByteString.EMPTY);
  }

  /**
   * No check is made here; the required-field rule lives only in Builder.build().
   */
  public ProcMemScanZygisk(String context, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.context = context;
  }

  @SuppressWarnings(value = {"unchecked", "deprecation"})
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.context = context;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof com.peltara.bluffdale.messages.security.ProcMemScanZygisk)) return false;
    com.peltara.bluffdale.messages.security.ProcMemScanZygisk o = (com.peltara.bluffdale.messages.security.ProcMemScanZygisk) other;
    // Two messages are equal only if their unknown bytes match and their context strings are equal
    // by String.equals.
    return unknownFields().equals(o.unknownFields())
        && context.equals(o.context);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Given unknown-field hash h, the stored hash is h*37 + context.hashCode(); 0 in the cache
      // means it has not been computed yet.
      result = result * 37 + context.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // The label comes from NativeCore.getString by number, and context is passed through
    // Internal.sanitize before it is appended.
    StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(1389279688)).append(Internal.sanitize(context));
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(122611505), '}');
  }

  public static final class Builder extends Message.Builder<com.peltara.bluffdale.messages.security.ProcMemScanZygisk, Builder> {
    public String context;

    public Builder() {
    }

    /**
     * Context info
     */
    public Builder context(String context) {
      this.context = context;
      return this;
    }

    @Override
    public com.peltara.bluffdale.messages.security.ProcMemScanZygisk build() {
      // A null here, whether set explicitly or left over because tag 1 was missing from the input,
      // raises the exception from Internal.missingRequiredFields, named by a looked-up string.
      if (context == null) {
        throw Internal.missingRequiredFields(context, NativeCore.getString(1538907679));
      }
      return new com.peltara.bluffdale.messages.security.ProcMemScanZygisk(context, buildUnknownFields());
    }
  }

  public static final class Adapter extends ProtoAdapter<com.peltara.bluffdale.messages.security.ProcMemScanZygisk> {
    public Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, com.peltara.bluffdale.messages.security.ProcMemScanZygisk.class, NativeCore.getString(961356325), Syntax.PROTO_2, null, NativeCore.getString(599098238));
    }

    @Override
    public int encodedSize(com.peltara.bluffdale.messages.security.ProcMemScanZygisk value) {
      // Example: context "xyz" costs 1 tag byte, 1 length byte and 3 UTF-8 bytes, 5 in total,
      // before the unknown bytes are added.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.context)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, com.peltara.bluffdale.messages.security.ProcMemScanZygisk value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.context);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, com.peltara.bluffdale.messages.security.ProcMemScanZygisk value) throws IOException {
      // Writing back to front means the unknown bytes are emitted first so that they end up after
      // tag 1, matching the forward encoder.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.context);
    }

    @Override
    public com.peltara.bluffdale.messages.security.ProcMemScanZygisk decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A later occurrence of tag 1 overwrites an earlier one, and an empty string satisfies
          // the required check.
          case 1: builder.context(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Fails with the required-field exception if no tag 1 was read.
      return builder.build();
    }

    @Override
    public com.peltara.bluffdale.messages.security.ProcMemScanZygisk redact(com.peltara.bluffdale.messages.security.ProcMemScanZygisk value) {
      // Redaction keeps context, since it lacks a redacted marker, and clears only the unknown
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
