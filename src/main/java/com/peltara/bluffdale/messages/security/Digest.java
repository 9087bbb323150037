/*
 * Carries a digest byte string and an optional algorithm enum as a proto2 Wire message, and
 * converts it to and from wire bytes. Only digest is required: build() rejects a null digest,
 * while algo may stay null and equals, hashCode and toString all allow for that. Decoding reads
 * tags into a Builder and keeps unknown tags. An algorithm number the enum does not recognise is
 * stored as an unknown varint, so re-encoding does not lose it.
 */
package com.peltara.bluffdale.messages.security;

import okio.ByteString;

import app.strings.NativeCore;

import com.peltara.events.StringBuilderUtils;

import com.peltara.bluffdale.enums.DigestAlgorithm;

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

public final class Digest extends Message<Digest, Digest.Builder> {
  public static final ProtoAdapter<Digest> ADAPTER = new DigestAdapter();

  /**
   * Neither build() nor decode applies this default, so a message without tag 1 keeps algo null.
   */
  public static final DigestAlgorithm DEFAULT_ALGO = DigestAlgorithm.DIGEST_ALGORITHM_SHA256;

  /**
   * An empty digest passes build(), which rejects only a null one.
   */
  public static final ByteString DEFAULT_DIGEST = ByteString.EMPTY;

  @WireField(
      adapter = "com.peltara.bluffdale.enums.DigestAlgorithm#ADAPTER",
      tag = 1
  )
  public final DigestAlgorithm algo;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public final ByteString digest;

  public Digest(DigestAlgorithm algo, ByteString digest) {
    this(algo, digest, ByteString.EMPTY);
  }

  public Digest(DigestAlgorithm algo, ByteString digest, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.algo = algo;
    this.digest = digest;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.algo = algo;
    builder.digest = digest;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Digest)) return false;
    Digest o = (Digest) other;
    // Internal.equals is used because algo may be null; digest is compared directly since build()
    // guarantees it is set.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(algo, o.algo)
        && digest.equals(o.digest);
  }

  @Override
  public int hashCode() {
    // The cached superclass field is used again here, with zero meaning not computed, as in the
    // other message types.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null algo contributes 0. For example, with an unknown-field hash u and no algorithm,
      // this gives u*37, and the digest hash is then added after one more multiplication by 37.
      result = result * 37 + (algo != null ? algo.hashCode() : 0);
      result = result * 37 + digest.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The algorithm part is written only when algo is set; otherwise the text begins at the digest
    // part.
    if (algo != null) {
      builder.append(NativeCore.get(1436058301));
      builder.append(algo);
    }
    builder.append(NativeCore.get(1411471936)).append(digest);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.get(1142941462), '}');
  }

  public static final class Builder extends Message.Builder<Digest, Builder> {
    public DigestAlgorithm algo;

    public ByteString digest;

    public Builder() {
    }

    public Builder algo(DigestAlgorithm algo) {
      this.algo = algo;
      return this;
    }

    public Builder digest(ByteString digest) {
      this.digest = digest;
      return this;
    }

    @Override
    public Digest build() {
      if (digest == null) {
        // Only digest is checked, because algo is optional and may legitimately be null.
        throw Internal.missingRequiredFields(digest, NativeCore.get(276700167));
      }
      return new Digest(algo, digest, buildUnknownFields());
    }
  }

  public static final class DigestAdapter extends ProtoAdapter<Digest> {
    public DigestAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Digest.class, "type.googleapis.com/bluffdale.messages.security.Digest", Syntax.PROTO_2, null, "bluffdale/messages/security.proto");
    }

    @Override
    public int encodedSize(Digest value) {
      // encodedSizeWithTag yields 0 for a null algo, so an absent algorithm adds no bytes, just as
      // encode writes nothing for it.
      return DigestAlgorithm.ADAPTER.encodedSizeWithTag(1, value.algo)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.digest)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Digest value) throws IOException {
      DigestAlgorithm.ADAPTER.encodeWithTag(writer, 1, value.algo);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.digest);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Digest value) throws IOException {
      // The writer fills backwards, so the unknown fields go in first and tag 1 goes in last,
      // which yields forward tag order in the output.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.digest);
      DigestAlgorithm.ADAPTER.encodeWithTag(writer, 1, value.algo);
    }

    @Override
    public Digest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.algo(DigestAlgorithm.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.digest(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // build() throws here if no tag 2 appeared, so a digest-less payload never becomes a
      // message.
      return builder.build();
    }

    @Override
    public Digest redact(Digest value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
