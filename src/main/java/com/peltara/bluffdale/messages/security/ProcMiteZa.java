/*
 * Holds an immutable proto2 message with two optional string fields, path at tag 1 and
 * security_context at tag 2, and converts it to and from the protobuf wire format through the Wire
 * library. Messages come from the constructors, from Builder.build, or from the adapter's decode,
 * which feeds each tag it reads into a fresh Builder. Encoding runs through encodedSize and either
 * encode method, and both writers produce the fields in tag order followed by unknown fields.
 * ADAPTER is assigned in the static block, and each constructor hands it to the Message
 * superclass, so that block must finish before any instance exists.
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

public final class ProcMiteZa extends Message<ProcMiteZa, ProcMiteZa.Builder> {
  public static final ProtoAdapter<ProcMiteZa> ADAPTER;

  public static final String DEFAULT_PATH = null;

  public static final String DEFAULT_SECURITY_CONTEXT = null;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String path;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String security_context;

  public ProcMiteZa(String path, String security_context) {
    // Messages built this way carry no unknown fields, so they equal a decoded message only if the
    // decoded bytes held no unrecognized tags.
    this(path, security_context, ByteString.EMPTY);
  }

  /**
   * Either field may be null, which means absent: the adapter then writes nothing for it and
   * toString skips it.
   */
  public ProcMiteZa(String path, String security_context, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.path = path;
    this.security_context = security_context;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.path = path;
    builder.security_context = security_context;
    // Carrying unknown fields into the builder lets a rebuilt message re-encode tags this class
    // does not recognize.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProcMiteZa)) return false;
    ProcMiteZa o = (ProcMiteZa) other;
    // Unknown fields count toward equality, so two messages with the same path and
    // security_context still differ if only one was decoded with extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(path, o.path)
        && Internal.equals(security_context, o.security_context);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with zero meaning not yet computed.
    // Example: if unknownFields hashes to 1 and both fields are null, the result is 1*37+0=37,
    // then 37*37+0=1369.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (path != null ? path.hashCode() : 0);
      result = result * 37 + (security_context != null ? security_context.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (path != null) {
      // Only non-null fields get a label and a value, and each label is a NativeCore string
      // lookup.
      builder.append(NativeCore.getString(725190978)).append(Internal.sanitize(path));
    }
    if (security_context != null) {
      builder.append(NativeCore.getString(1205416721)).append(Internal.sanitize(security_context));
    }
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1159168219), '}');
  }

  // Class registration runs before the adapter is created.
  static {
    NativeCore.register(ProcMiteZa.class, 174);
    ADAPTER = new ProcMiteZaAdapter();
  }

  public static final class Builder extends Message.Builder<ProcMiteZa, Builder> {
    public String path;

    public String security_context;

    public Builder() {
    }

    public Builder path(String path) {
      this.path = path;
      return this;
    }

    public Builder security_context(String security_context) {
      this.security_context = security_context;
      return this;
    }

    @Override
    public ProcMiteZa build() {
      return new ProcMiteZa(path, security_context, buildUnknownFields());
    }
  }

  public static final class ProcMiteZaAdapter extends ProtoAdapter<ProcMiteZa> {
    public ProcMiteZaAdapter() {
      // The Wire adapter constructor takes the field encoding, class, type URL, syntax, identity
      // value (null here) and source-file name; the type URL and file name are NativeCore lookups.
      super(FieldEncoding.LENGTH_DELIMITED, ProcMiteZa.class, NativeCore.getString(1262310502), Syntax.PROTO_2, null, NativeCore.getString(268238188));
    }

    @Override
    public final int encodedSize(ProcMiteZa value) {
      // A null field adds zero bytes. A set field adds a key byte, a length varint and its UTF-8
      // bytes, so path "abc" costs 1+1+3=5.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.path)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.security_context)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, ProcMiteZa value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.path);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.security_context);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, ProcMiteZa value) throws IOException {
      // ReverseProtoWriter fills its output from the end, so writing unknown fields first and tag
      // 1 last gives the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.security_context);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.path);
    }

    @Override
    public final ProcMiteZa decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up. If a tag repeats, the later value
      // overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.path(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.security_context(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Unrecognized tags are kept rather than dropped and come back from
            // endMessageAndGetUnknownFields, so re-encoding preserves them.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public final ProcMiteZa redact(ProcMiteZa value) {
      // Redaction strips only unknown fields; path and security_context pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
