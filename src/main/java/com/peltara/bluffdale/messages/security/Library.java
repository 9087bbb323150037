/*
 * Defines the Wire protobuf (proto2) message describing one library linked into an executable: a
 * required nested File of attributes, plus an optional install name, a version, first and last
 * observed strings, and a loaded flag. Values are immutable and come from the Builder, whose
 * build() refuses a missing file_attributes. LibraryAdapter writes the fields in tag order and
 * then the preserved unknown bytes. It reads them back through the same Builder, so decoding input
 * that lacks tag 1 fails at build(). Redaction delegates to the nested File adapter.
 */
package com.peltara.bluffdale.messages.security;

import text.StringBuilders;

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

/**
 * Libraries are libraries linked (either statically or dynamically) into an executable.
 */
public final class Library extends Message<Library, Library.Builder> {
  /**
   * Every instance passes this adapter to the Message super constructor.
   */
  public static final ProtoAdapter<Library> ADAPTER = new LibraryAdapter();

  /**
   * Neither build() nor the constructors apply these DEFAULT_* values; an unset optional field
   * stays null.
   */
  public static final String DEFAULT_INSTALL_NAME = "";

  public static final Integer DEFAULT_VERSION = 0;

  public static final String DEFAULT_FIRST_OBSERVED = "";

  public static final String DEFAULT_LAST_OBSERVED = "";

  public static final Boolean DEFAULT_CURRENTLY_LOADED = false;

  /**
   * File attributes
   */
  @WireField(
      tag = 1,
      adapter = "com.peltara.bluffdale.messages.security.File#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final File file_attributes;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String install_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer version;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String first_observed;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String last_observed;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean currently_loaded;

  /**
   * Convenience form with no unknown fields. Unlike build(), neither constructor checks that
   * file_attributes is non-null.
   */
  public Library(File file_attributes, String install_name, Integer version, String first_observed,
      String last_observed, Boolean currently_loaded) {
    this(file_attributes, install_name, version, first_observed, last_observed, currently_loaded, ByteString.EMPTY);
  }

  public Library(File file_attributes, String install_name, Integer version, String first_observed,
      String last_observed, Boolean currently_loaded, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.file_attributes = file_attributes;
    this.install_name = install_name;
    this.version = version;
    this.first_observed = first_observed;
    this.last_observed = last_observed;
    this.currently_loaded = currently_loaded;
  }

  /**
   * Copies all fields and the unknown bytes, so an unchanged copy builds a message equal to this
   * one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.file_attributes = file_attributes;
    builder.install_name = install_name;
    builder.version = version;
    builder.first_observed = first_observed;
    builder.last_observed = last_observed;
    builder.currently_loaded = currently_loaded;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Library)) return false;
    Library o = (Library) other;
    // file_attributes is dereferenced without a null check, on the assumption that build() has
    // already rejected null. The other fields use the null-safe Internal.equals, and the unknown
    // bytes also count toward equality.
    return unknownFields().equals(o.unknownFields())
        && file_attributes.equals(o.file_attributes)
        && Internal.equals(install_name, o.install_name)
        && Internal.equals(version, o.version)
        && Internal.equals(first_observed, o.first_observed)
        && Internal.equals(last_observed, o.last_observed)
        && Internal.equals(currently_loaded, o.currently_loaded);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed. file_attributes is
    // hashed directly for the same non-null reason as in equals.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + file_attributes.hashCode();
      result = result * 37 + (install_name != null ? install_name.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (first_observed != null ? first_observed.hashCode() : 0);
      result = result * 37 + (last_observed != null ? last_observed.hashCode() : 0);
      result = result * 37 + (currently_loaded != null ? currently_loaded.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // The required file_attributes is always appended right after the starting text, while each
    // optional field appears only when non-null. The string fields pass through Internal.sanitize.
    StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.decode(41277570));
    builder.append(file_attributes);
    if (install_name != null) builder.append(NativeCore.decode(587459932)).append(Internal.sanitize(install_name));
    if (version != null) builder.append(NativeCore.decode(1960716690)).append(version);
    if (first_observed != null) builder.append(NativeCore.decode(201089728)).append(Internal.sanitize(first_observed));
    if (last_observed != null) builder.append(NativeCore.decode(1676369794)).append(Internal.sanitize(last_observed));
    if (currently_loaded != null) builder.append(NativeCore.decode(2027160881)).append(currently_loaded);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decode(1821819133), '}');
  }

  public static final class Builder extends Message.Builder<Library, Builder> {
    public File file_attributes;

    public String install_name;

    public Integer version;

    public String first_observed;

    public String last_observed;

    public Boolean currently_loaded;

    public Builder() {
    }

    /**
     * File attributes
     */
    public Builder file_attributes(File file_attributes) {
      this.file_attributes = file_attributes;
      return this;
    }

    public Builder install_name(String install_name) {
      this.install_name = install_name;
      return this;
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder first_observed(String first_observed) {
      this.first_observed = first_observed;
      return this;
    }

    public Builder last_observed(String last_observed) {
      this.last_observed = last_observed;
      return this;
    }

    public Builder currently_loaded(Boolean currently_loaded) {
      this.currently_loaded = currently_loaded;
      return this;
    }

    @Override
    public Library build() {
      // Enforces the REQUIRED label: a message cannot be built without file_attributes, whether it
      // is assembled in code or produced by decode.
      if (file_attributes == null) {
        throw Internal.missingRequiredFields(file_attributes, "file_attributes");
      }
      return new Library(file_attributes, install_name, version, first_observed, last_observed, currently_loaded, buildUnknownFields());
    }
  }

  public static final class LibraryAdapter extends ProtoAdapter<Library> {
    public LibraryAdapter() {
      // Registers the message's type URL and its source .proto path, and marks it as
      // length-delimited proto2 with no identity value.
      super(FieldEncoding.LENGTH_DELIMITED, Library.class, "type.googleapis.com/bluffdale.messages.security.Library", Syntax.PROTO_2, null, "bluffdale/messages/security.proto");
    }

    @Override
    public int encodedSize(Library value) {
      // A null optional field adds 0 bytes. file_attributes always contributes its tag, length and
      // the File's own encoded size.
      return File.ADAPTER.encodedSizeWithTag(1, value.file_attributes)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.install_name)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.version)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.first_observed)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.last_observed)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.currently_loaded)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Library value) throws IOException {
      File.ADAPTER.encodeWithTag(writer, 1, value.file_attributes);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.install_name);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.version);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.first_observed);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.last_observed);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.currently_loaded);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Library value) throws IOException {
      // Reverse order, because ReverseProtoWriter writes from the end of its buffer. The final
      // bytes still read as tags 1 to 6 followed by the unknown bytes.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.currently_loaded);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.last_observed);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.first_observed);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.version);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.install_name);
      File.ADAPTER.encodeWithTag(writer, 1, value.file_attributes);
    }

    @Override
    public Library decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears twice, the later File replaces the earlier one instead of being
          // merged with it.
          case 1: builder.file_attributes(File.ADAPTER.decode(reader)); break;
          case 2: builder.install_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.version(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.first_observed(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.last_observed(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.currently_loaded(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Skipped fields are buffered by the reader and attached after the loop, so
            // re-encoding keeps them.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Throws here if the input never contained tag 1, since build() requires file_attributes.
      return builder.build();
    }

    @Override
    public Library redact(Library value) {
      Builder builder = value.newBuilder();
      // The nested File is redacted by its own adapter, which decides what is removed from it.
      // This message's unknown bytes are then dropped, and build() re-checks that file_attributes
      // is still non-null.
      builder.file_attributes = File.ADAPTER.redact(builder.file_attributes);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
