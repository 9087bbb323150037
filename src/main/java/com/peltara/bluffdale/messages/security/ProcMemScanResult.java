/*
 * Defines an immutable proto2 message holding one required string, context, with its Builder and
 * its Wire ProtoAdapter. Builder.build() throws when context is null, and decode() ends in
 * build(), so every decoded or built instance has context set; equals(), hashCode() and toString()
 * use it directly. Unknown tags survive decode, newBuilder and both encoders, and only redact()
 * removes them.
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
 * A scan result
 */
public final class ProcMemScanResult extends Message<com.peltara.bluffdale.messages.security.ProcMemScanResult, com.peltara.bluffdale.messages.security.ProcMemScanResult.Builder> {
  // Must run before the adapter is created, since the adapter reads its names through NativeCore.
  static
  {
    NativeCore.initClass(com.peltara.bluffdale.messages.security.ProcMemScanResult.class, 550);
  }

  /**
   * Created after the NativeCore call above, since static initialisers run in order, and passed to
   * Message by every constructor.
   */
  public static final ProtoAdapter<com.peltara.bluffdale.messages.security.ProcMemScanResult> ADAPTER = new Adapter();

  /**
   * Neither build() nor decode() reads this constant; a missing context is an error, not a
   * default.
   */
  public static final String DEFAULT_CONTEXT = null;

  /**
   * scan result info
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String context;

  public ProcMemScanResult(String context) {
    this(context, ByteString.EMPTY);
  }

  /**
   * Neither constructor checks context; only Builder.build() enforces that the required field is
   * present.
   */
  public ProcMemScanResult(String context, ByteString unknownFields) {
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
    if (!(other instanceof com.peltara.bluffdale.messages.security.ProcMemScanResult)) return false;
    com.peltara.bluffdale.messages.security.ProcMemScanResult o = (com.peltara.bluffdale.messages.security.ProcMemScanResult) other;
    // Unknown fields count toward equality first, then context is compared with String.equals.
    return unknownFields().equals(o.unknownFields())
        && context.equals(o.context);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // With unknown-field hash h, the cached result is h*37 + context.hashCode(); a stored 0
      // means it is not yet computed.
      result = result * 37 + context.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // The label is looked up by number through NativeCore.getString, and context goes through
    // Internal.sanitize before it is appended.
    StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(2144308162)).append(Internal.sanitize(context));
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1537316382), '}');
  }

  public static final class Builder extends Message.Builder<com.peltara.bluffdale.messages.security.ProcMemScanResult, Builder> {
    public String context;

    public Builder() {
    }

    /**
     * scan result info
     */
    public Builder context(String context) {
      this.context = context;
      return this;
    }

    @Override
    public com.peltara.bluffdale.messages.security.ProcMemScanResult build() {
      // Enforces the required label: a null context, including one left unset because decoded
      // input had no tag 1, raises the exception built by Internal.missingRequiredFields with a
      // looked-up field name.
      if (context == null) {
        throw Internal.missingRequiredFields(context, NativeCore.getString(1092419937));
      }
      return new com.peltara.bluffdale.messages.security.ProcMemScanResult(context, buildUnknownFields());
    }
  }

  public static final class Adapter extends ProtoAdapter<com.peltara.bluffdale.messages.security.ProcMemScanResult> {
    public Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, com.peltara.bluffdale.messages.security.ProcMemScanResult.class, NativeCore.getString(2099345711), Syntax.PROTO_2, null, NativeCore.getString(590005318));
    }

    @Override
    public int encodedSize(com.peltara.bluffdale.messages.security.ProcMemScanResult value) {
      // For context "ab" this is 1 tag byte, 1 length byte and 2 UTF-8 bytes, 4 in all, plus the
      // stored unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.context)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, com.peltara.bluffdale.messages.security.ProcMemScanResult value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.context);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, com.peltara.bluffdale.messages.security.ProcMemScanResult value) throws IOException {
      // Reverse writing fills from the end, so the unknown fields go first here in order to land
      // after tag 1, as in the forward encoder.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.context);
    }

    @Override
    public com.peltara.bluffdale.messages.security.ProcMemScanResult decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // An empty string still counts as present; if tag 1 repeats, the last value is kept.
          case 1: builder.context(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Throws through the required-field check if tag 1 never appeared.
      return builder.build();
    }

    @Override
    public com.peltara.bluffdale.messages.security.ProcMemScanResult redact(com.peltara.bluffdale.messages.security.ProcMemScanResult value) {
      // context is not marked redacted, so it is kept; only the unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
