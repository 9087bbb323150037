/*
 * Holds one name/value string pair as a proto2 Wire message and converts it to and from its wire
 * form. Instances come from the constructors, from Builder.build(), or from the adapter's decode.
 * build() rejects a null name or value. decode fills a Builder tag by tag and then calls build().
 * Tags the type does not declare are kept as unknown-field bytes, so they take part in equality,
 * hashing and re-encoding. newBuilder copies all of the state back into a Builder so a changed
 * copy can be built.
 */
package com.peltara.bluffdale.messages.security;

import okio.ByteString;

import app.strings.NativeCore;

import text.StringBuilders;

import com.peltara.events.StringBuilderUtils;

import com.peltara.bluffdale.messages.presence.HashUtil;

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

public final class ConfigurationProperty extends Message<ConfigurationProperty, ConfigurationProperty.Builder> {
  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_VALUE = "";

  /**
   * Shared codec that each constructor hands to the Message superclass; it defines tag 1 for name
   * and tag 2 for value.
   */
  public static final ProtoAdapter<ConfigurationProperty> ADAPTER = new ConfigurationPropertyAdapter();

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final String name;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public final String value;

  public ConfigurationProperty(String name, String value) {
    this(name, value, ByteString.EMPTY);
  }

  /**
   * unknownFields carries the bytes of tags this type does not declare; the two-argument
   * constructor passes an empty set.
   */
  public ConfigurationProperty(String name, String value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.value = value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConfigurationProperty)) return false;
    ConfigurationProperty o = (ConfigurationProperty) other;
    // Both strings are compared with equals directly, which relies on them being non-null as
    // build() ensures.
    return unknownFields().equals(o.unknownFields())
        && name.equals(o.name)
        && value.equals(o.value);
  }

  @Override
  public int hashCode() {
    // hashCode is the superclass's cached field, and zero means not yet computed, so a result that
    // happens to equal zero is worked out again on each call.
    int result = hashCode;
    if (result == 0) {
      // The unknown-field hash is scaled by 37 and mixed with name here; value's hash is then
      // added on top.
      result = HashUtil.hashField(name, unknownFields().hashCode() * 37, 37);
      result = value.hashCode() + result;
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each string passes through Internal.sanitize before it is appended.
    StringBuilder builder = StringBuilders.of(NativeCore.get(479745168)).append(Internal.sanitize(name));
    builder.append(NativeCore.get(163774904)).append(Internal.sanitize(value));
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.get(1117253535), '}');
  }

  public static final class Builder extends Message.Builder<ConfigurationProperty, Builder> {
    public String name;

    public String value;

    public Builder() {
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    @Override
    public ConfigurationProperty build() {
      // Both fields are required in proto2, so a decode that lacks either tag fails here instead
      // of yielding a half-filled message.
      if (name == null
          || value == null) {
        throw Internal.missingRequiredFields(name, NativeCore.get(1743763209),
            value, NativeCore.get(203847550));
      }
      return new ConfigurationProperty(name, value, buildUnknownFields());
    }
  }

  public static final class ConfigurationPropertyAdapter extends ProtoAdapter<ConfigurationProperty> {
    public ConfigurationPropertyAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, ConfigurationProperty.class, "type.googleapis.com/bluffdale.messages.security.ConfigurationProperty", Syntax.PROTO_2, null, "bluffdale/messages/security.proto");
    }

    @Override
    public int encodedSize(ConfigurationProperty value) {
      // The size is the two tagged strings plus the raw unknown bytes, which matches exactly what
      // encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConfigurationProperty value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ConfigurationProperty value) throws IOException {
      // A ReverseProtoWriter fills its buffer from the end, so writing the unknown fields first
      // and tag 1 last gives the same byte order as the forward encode: tag 1, then tag 2, then
      // the unknowns.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
    }

    @Override
    public ConfigurationProperty decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.value(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is skipped here, but the reader records it and hands it back
            // from endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ConfigurationProperty redact(ConfigurationProperty value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
