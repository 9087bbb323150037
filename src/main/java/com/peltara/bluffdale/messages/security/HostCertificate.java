/*
 * Holds a proto2 message for one host certificate made of three required fields: the encoded
 * certificate bytes, a trusted flag and spki_hash. The Builder collects the fields, and build()
 * throws if any of them is null, so instances made by build() or by decoding have all three set,
 * while the public constructors check nothing. ProtoAdapter_HostCertificate computes the size,
 * writes forward or in reverse, decodes through the Builder, and redacts only by dropping unknown
 * fields. equals and hashCode cover the three fields together with the unknown-field bytes.
 */
package com.peltara.bluffdale.messages.security;

import text.StringBuilders;

import okio.ByteString;

import app.strings.NativeCore;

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

public final class HostCertificate extends Message<HostCertificate, HostCertificate.Builder> {
  public static final ProtoAdapter<HostCertificate> ADAPTER = new ProtoAdapter_HostCertificate();

  /**
   * The defaults are never applied by build(), which throws on null instead of filling them in.
   * DEFAULT_SPKI_HASH is the same empty ByteString.
   */
  public static final ByteString DEFAULT_ENCODED_CERTIFICATE = ByteString.EMPTY;

  public static final Boolean DEFAULT_TRUSTED = false;

  public static final ByteString DEFAULT_SPKI_HASH = DEFAULT_ENCODED_CERTIFICATE;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final ByteString encoded_certificate;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean trusted;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final ByteString spki_hash;

  /**
   * Callers must pass non-null values here, because equals and hashCode call methods on every
   * field.
   */
  public HostCertificate(ByteString encoded_certificate, Boolean trusted, ByteString spki_hash) {
    this(encoded_certificate, trusted, spki_hash, ByteString.EMPTY);
  }

  public HostCertificate(ByteString encoded_certificate, Boolean trusted, ByteString spki_hash, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.encoded_certificate = encoded_certificate;
    this.trusted = trusted;
    this.spki_hash = spki_hash;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.encoded_certificate = encoded_certificate;
    builder.trusted = trusted;
    builder.spki_hash = spki_hash;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HostCertificate)) return false;
    HostCertificate o = (HostCertificate) other;
    // Unknown fields take part in equality, so two certificates with identical known fields but
    // different unknown bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && encoded_certificate.equals(o.encoded_certificate)
        && trusted.equals(o.trusted)
        && spki_hash.equals(o.spki_hash);
  }

  @Override
  public int hashCode() {
    // This computes ((u*37 + c)*37 + t)*37 + s, where u, c, t and s are the hashes of the unknown
    // fields, the certificate, trusted and spki_hash. The result is cached the same way as in
    // Filesystem, with 0 meaning not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode() * 37;
      result = (encoded_certificate.hashCode() + result) * 37;
      result = (trusted.hashCode() + result) * 37;
      result = spki_hash.hashCode() + result;
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(267170260));
    // The ByteString fields are appended through ByteString's own toString, with no sanitizing.
    builder.append(encoded_certificate);
    builder.append(NativeCore.getString(939313893));
    builder.append(trusted);
    builder.append(NativeCore.getString(656317429));
    builder.append(spki_hash);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1174389117), '}');
  }

  public static final class Builder extends Message.Builder<HostCertificate, Builder> {
    public ByteString encoded_certificate;

    public Boolean trusted;

    public ByteString spki_hash;

    public Builder() {
    }

    public Builder encoded_certificate(ByteString encoded_certificate) {
      this.encoded_certificate = encoded_certificate;
      return this;
    }

    public Builder trusted(Boolean trusted) {
      this.trusted = trusted;
      return this;
    }

    public Builder spki_hash(ByteString spki_hash) {
      this.spki_hash = spki_hash;
      return this;
    }

    @Override
    public HostCertificate build() {
      // Any missing field fails the build. missingRequiredFields takes value and label pairs and
      // reports the ones whose value is null.
      if (encoded_certificate == null
          || trusted == null
          || spki_hash == null) {
        throw Internal.missingRequiredFields(encoded_certificate, NativeCore.getString(32680962),
            trusted, NativeCore.getString(1229584814),
            spki_hash, NativeCore.getString(2145372835));
      }
      return new HostCertificate(encoded_certificate,
                                 trusted,
                                 spki_hash,
                                 super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_HostCertificate extends ProtoAdapter<HostCertificate> {
    public ProtoAdapter_HostCertificate() {
      super(FieldEncoding.LENGTH_DELIMITED, HostCertificate.class, NativeCore.getString(1451100441), Syntax.PROTO_2, null, NativeCore.getString(288262663));
    }

    @Override
    public int encodedSize(HostCertificate value) {
      // For example, a 32-byte spki_hash costs 34 bytes: one tag byte, one length byte (32 is
      // below 128) and the data itself. trusted always costs 2 bytes.
      return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.encoded_certificate)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.trusted)
          + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.spki_hash)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HostCertificate value) throws IOException {
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.encoded_certificate);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.trusted);
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.spki_hash);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, HostCertificate value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // The fields are written in reverse tag order after the unknown fields, which gives the same
      // final layout as the forward encode.
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.spki_hash);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.trusted);
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.encoded_certificate);
    }

    @Override
    public HostCertificate decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.encoded_certificate(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.trusted(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.spki_hash(ProtoAdapter.BYTES.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public HostCertificate redact(HostCertificate value) {
      // Redaction keeps the certificate, trusted and spki_hash unchanged and removes only unknown
      // fields. build() checks the required fields again.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
