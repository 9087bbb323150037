/*
 * Wraps an ordered, repeated list of ConfigurationProperty messages under tag 1 as a proto2
 * message, with a Builder for construction and a nested adapter for the wire format. Decoding
 * appends each tag-1 entry to the Builder's list in arrival order, and build() freezes that list
 * into an immutable copy. Encoding delegates each element to ConfigurationProperty.ADAPTER and
 * then writes the unknown fields. Redaction is handed element by element to the same adapter.
 */
package com.peltara.bluffdale.messages.types;

import app.strings.NativeCore;

import com.peltara.bluffdale.messages.security.ConfigurationProperty;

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

public final class ConfigurationManifest extends Message<ConfigurationManifest, ConfigurationManifest.Builder> {
  public static final ProtoAdapter<ConfigurationManifest> ADAPTER = new ProtoAdapter_ConfigurationManifest();

  @WireField(
      adapter = "com.peltara.bluffdale.messages.security.ConfigurationProperty#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<ConfigurationProperty> properties;

  public ConfigurationManifest(List<ConfigurationProperty> properties) {
    this(properties, ByteString.EMPTY);
  }

  public ConfigurationManifest(List<ConfigurationProperty> properties, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The message keeps its own immutable copy, so later changes to a builder's or caller's list
    // do not alter it.
    this.properties = Internal.immutableCopyOf("properties", properties);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy lets the builder be edited, including by add, without touching this message's
    // list.
    builder.properties = Internal.copyOf(properties);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConfigurationManifest)) return false;
    ConfigurationManifest o = (ConfigurationManifest) other;
    // List equality compares element by element and in order, so the same properties in a
    // different order are not equal.
    return unknownFields().equals(o.unknownFields())
        && properties.equals(o.properties);
  }

  @Override
  public int hashCode() {
    // Zero marks the cache as empty. With unknown fields hashing to h and the list to p, the
    // result is h*37 + p.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + properties.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list adds nothing here, so the final helper call works on an empty builder.
    if (!properties.isEmpty()) builder.append(NativeCore.string(1067253965)).append(properties);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.string(1275000504), '}');
  }

  public static final class Builder extends Message.Builder<ConfigurationManifest, Builder> {
    public List<ConfigurationProperty> properties;

    public Builder() {
      // Starts with a mutable list so decode can add to it directly.
      properties = Internal.newMutableList();
    }

    public Builder properties(List<ConfigurationProperty> properties) {
      // Rejects null elements at once but stores the caller's list itself, not a copy. build()
      // makes the copy, so edits to that list before build() still take effect.
      Internal.checkElementsNotNull(properties);
      this.properties = properties;
      return this;
    }

    @Override
    public ConfigurationManifest build() {
      return new ConfigurationManifest(properties, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ConfigurationManifest extends ProtoAdapter<ConfigurationManifest> {
    public ProtoAdapter_ConfigurationManifest() {
      super(FieldEncoding.LENGTH_DELIMITED, ConfigurationManifest.class, "type.googleapis.com/bluffdale.messages.types.ConfigurationManifest", Syntax.PROTO_2, null, "bluffdale/messages/types.proto");
    }

    @Override
    public int encodedSize(ConfigurationManifest value) {
      // Message elements are not packed, so each element costs its own key, length prefix and
      // body; an empty list adds 0.
      return ConfigurationProperty.ADAPTER.asRepeated().encodedSizeWithTag(1, value.properties)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConfigurationManifest value) throws IOException {
      ConfigurationProperty.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.properties);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ConfigurationManifest value) throws IOException {
      // Unknown fields go into the reverse writer first so that they land after the properties,
      // matching the forward encoder.
      writer.writeBytes(value.unknownFields());
      ConfigurationProperty.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.properties);
    }

    @Override
    public ConfigurationManifest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence holds one element, appended in order, so repeated entries
          // accumulate instead of overwriting.
          case 1: builder.properties.add(ConfigurationProperty.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ConfigurationManifest redact(ConfigurationManifest value) {
      Builder builder = value.newBuilder();
      // Replaces each element in the builder's copy with its redacted form from the property
      // adapter, leaving the original message unchanged.
      Internal.redactElements(builder.properties, ConfigurationProperty.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
