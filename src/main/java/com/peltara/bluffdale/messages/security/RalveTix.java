/*
 * Holds an immutable proto2 message whose only field is a repeated string list, service_names at
 * tag 1, and serializes it through the Wire library. Builder gathers names in a list, and the
 * constructor stores the result of Internal.immutableCopyOf. The adapter writes each element as
 * its own tag-1 record, and on decode it appends each such record to the builder's list in the
 * order it arrives. ADAPTER is created by its field initializer, so it is set before any
 * constructor can pass it to the superclass.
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
import java.util.List;

import okio.ByteString;

import app.strings.NativeCore;

public final class RalveTix extends Message<RalveTix, RalveTix.Builder> {
  public static final ProtoAdapter<RalveTix> ADAPTER = new RalveTixAdapter();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> service_names;

  public RalveTix(List<String> service_names) {
    this(service_names, ByteString.EMPTY);
  }

  public RalveTix(List<String> service_names, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Internal.immutableCopyOf gets a NativeCore-looked-up field name for its error text. Once it
    // returns, the field is not null, which is why equals, hashCode and toString use it without
    // null checks.
    this.service_names = Internal.immutableCopyOf(NativeCore.getString(1517021302), service_names);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.service_names = Internal.copyOf(service_names);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RalveTix)) return false;
    RalveTix o = (RalveTix) other;
    return unknownFields().equals(o.unknownFields())
        && service_names.equals(o.service_names);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + service_names.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list appends nothing, so toString gets no text from this field.
    if (!service_names.isEmpty()) {
      builder.append(NativeCore.getString(1356006043)).append(Internal.sanitize(service_names));
    }
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(793076303), '}');
  }

  public static final class Builder extends Message.Builder<RalveTix, Builder> {
    public List<String> service_names;

    public Builder() {
      // The builder starts with an empty mutable list so that decode can add elements to it
      // directly.
      service_names = Internal.newMutableList();
    }

    public Builder service_names(List<String> service_names) {
      // The caller's list is checked for null elements and then stored as the same object, so
      // changes the caller makes to it before build are seen by build.
      Internal.checkElementsNotNull(service_names);
      this.service_names = service_names;
      return this;
    }

    @Override
    public RalveTix build() {
      return new RalveTix(service_names, buildUnknownFields());
    }
  }

  public static final class RalveTixAdapter extends ProtoAdapter<RalveTix> {
    public RalveTixAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, RalveTix.class, NativeCore.getString(1100499096), Syntax.PROTO_2, null, NativeCore.getString(103459649));
    }

    @Override
    public final int encodedSize(RalveTix value) {
      // Each element is a separate tag-1 record. ["ab","c"] costs (1+1+2)+(1+1+1)=7 bytes, plus
      // any unknown fields.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.service_names)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, RalveTix value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.service_names);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, RalveTix value) throws IOException {
      // Unknown fields are written first because the reverse writer fills from the end, so they
      // land after the names in the output.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.service_names);
    }

    @Override
    public final RalveTix decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // Each tag-1 record adds one element, and duplicates are kept: decoding "x" twice
            // gives a two-element list.
            builder.service_names.add(ProtoAdapter.STRING.decode(reader));
            break;
          }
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
    public final RalveTix redact(RalveTix value) {
      // Redaction clears unknown fields but keeps every service name.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
