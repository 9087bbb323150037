/*
 * Holds a proto2 message with two required string fields and seven optional ones. It is built
 * through the nested Builder or decoded by the nested adapter. The Builder collects values, and
 * build() refuses to create a message while tag 1 or tag 2 is unset. Decode fills a Builder tag by
 * tag and then calls build(), so incoming bytes face the same check. Encoding walks the same tags
 * and skips null optional fields. Tags it does not recognise are kept as unknown fields and
 * written back unchanged, and each instance caches its hash code.
 */
package com.peltara.bluffdale.messages.types;

import text.StringBuilders;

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

import okio.ByteString;

public final class Client extends Message<Client, Client.Builder> {
  static {
    // Runs once when the class is loaded and, being earlier in the source, before ADAPTER below is
    // created.
    NativeCore.register(Client.class, 306);
  }

  /**
   * Shared codec that every instance passes to the Message superclass; all encoding, decoding and
   * redaction go through it.
   */
  public static final ProtoAdapter<Client> ADAPTER = new ProtoAdapter_Client();

  /**
   * All of these defaults are null, meaning absent, and none of the methods here read them.
   */
  public static final String DEFAULT_PACKAGE_NAME = null;

  public static final String DEFAULT_PACKAGE_VERSION = null;

  public static final String DEFAULT_PRELOAD_VERSION = null;

  public static final String DEFAULT_INSTALL_SOURCE = null;

  public static final String DEFAULT_REFERRER = null;

  public static final String DEFAULT_OTA_VERSION = null;

  public static final String DEFAULT_DEVICE_CONFIG = null;

  public static final String DEFAULT_LOOKOUT_SDK_VERSION = null;

  public static final String DEFAULT_MITM_CONFIG_VERSION = null;

  /**
   * Tags 1 and 2 are required: build() throws when either is null, and equals calls equals on them
   * directly. Instances made through the public constructors must therefore also supply non-null
   * values for them.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final String package_name;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public final String package_version;

  /**
   * Tags 3 to 9 are optional, and null means absent; such a field is not encoded, adds nothing to
   * encodedSize and is left out of toString.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String preload_version;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String install_source;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String referrer;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String ota_version;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
  )
  public final String device_config;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
  )
  public final String lookout_sdk_version;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String mitm_config_version;

  /**
   * Shortcut for messages with no unknown fields; unlike Builder.build(), neither constructor
   * checks that the required values are non-null.
   */
  public Client(String package_name, String package_version, String preload_version,
      String install_source, String referrer, String ota_version, String device_config,
      String lookout_sdk_version, String mitm_config_version) {
    this(package_name, package_version, preload_version, install_source, referrer, ota_version, device_config, lookout_sdk_version, mitm_config_version, ByteString.EMPTY);
  }

  public Client(String package_name, String package_version, String preload_version,
      String install_source, String referrer, String ota_version, String device_config,
      String lookout_sdk_version, String mitm_config_version, ByteString unknownFields) {
    // The superclass keeps ADAPTER and the unknown-field bytes; the fields below are plain
    // assignments with no copying or validation.
    super(ADAPTER, unknownFields);
    this.package_name = package_name;
    this.package_version = package_version;
    this.preload_version = preload_version;
    this.install_source = install_source;
    this.referrer = referrer;
    this.ota_version = ota_version;
    this.device_config = device_config;
    this.lookout_sdk_version = lookout_sdk_version;
    this.mitm_config_version = mitm_config_version;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown-field bytes, so build() on an unchanged builder yields a
    // message equal to this one.
    Builder builder = new Builder();
    builder.package_name = package_name;
    builder.package_version = package_version;
    builder.preload_version = preload_version;
    builder.install_source = install_source;
    builder.referrer = referrer;
    builder.ota_version = ota_version;
    builder.device_config = device_config;
    builder.lookout_sdk_version = lookout_sdk_version;
    builder.mitm_config_version = mitm_config_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Client)) return false;
    Client o = (Client) other;
    // Unknown fields must match byte for byte first. Then each tag is compared in order, with the
    // null-tolerant Internal.equals used only for the optional ones.
    return unknownFields().equals(o.unknownFields())
        && package_name.equals(o.package_name)
        && package_version.equals(o.package_version)
        && Internal.equals(preload_version, o.preload_version)
        && Internal.equals(install_source, o.install_source)
        && Internal.equals(referrer, o.referrer)
        && Internal.equals(ota_version, o.ota_version)
        && Internal.equals(device_config, o.device_config)
        && Internal.equals(lookout_sdk_version, o.lookout_sdk_version)
        && Internal.equals(mitm_config_version, o.mitm_config_version);
  }

  @Override
  public int hashCode() {
    // The superclass field caches the hash, and zero means not yet computed. A message whose hash
    // really comes out as zero is recomputed on each call, which gives the same value because the
    // fields never change.
    int result = super.hashCode;
    if (result == 0) {
      // Each step adds the next field's hash and multiplies by 37, so field order matters. A null
      // optional field contributes 0, and the last field is added without a final multiply.
      result = unknownFields().hashCode() * 37;
      result = HashUtil.hashField(package_name, result, 37);
      result = HashUtil.hashField(package_version, result, 37);
      result = (result + (preload_version != null ? preload_version.hashCode() : 0)) * 37;
      result = (result + (install_source != null ? install_source.hashCode() : 0)) * 37;
      result = (result + (referrer != null ? referrer.hashCode() : 0)) * 37;
      result = (result + (ota_version != null ? ota_version.hashCode() : 0)) * 37;
      result = (result + (device_config != null ? device_config.hashCode() : 0)) * 37;
      result = (result + (lookout_sdk_version != null ? lookout_sdk_version.hashCode() : 0)) * 37;
      result = result + (mitm_config_version != null ? mitm_config_version.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Starts the text with a prefix and the first required field. Each optional field is appended,
    // with its own separator, only when non-null, and every value passes through
    // Internal.sanitize.
    StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.string(1101954645));
    builder.append(Internal.sanitize(package_name));
    builder.append(NativeCore.string(1248616525)).append(Internal.sanitize(package_version));
    if (preload_version != null) builder.append(NativeCore.string(1336648390)).append(Internal.sanitize(preload_version));
    if (install_source != null) builder.append(NativeCore.string(1593271507)).append(Internal.sanitize(install_source));
    if (referrer != null) builder.append(NativeCore.string(1351049698)).append(Internal.sanitize(referrer));
    if (ota_version != null) builder.append(NativeCore.string(2004648214)).append(Internal.sanitize(ota_version));
    if (device_config != null) builder.append(NativeCore.string(1111433064)).append(Internal.sanitize(device_config));
    if (lookout_sdk_version != null) builder.append(NativeCore.string(665565652)).append(Internal.sanitize(lookout_sdk_version));
    if (mitm_config_version != null) builder.append(NativeCore.string(694752756)).append(Internal.sanitize(mitm_config_version));
    // The helper is given the builder, the range 0 to 2, a further string and a closing brace to
    // finish the text.
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.string(974596177), '}');
  }

  /**
   * Mutable, unsynchronised holder whose public fields and chained setters may be set in any
   * order; setters accept null and overwrite earlier values.
   */
  public static final class Builder extends Message.Builder<Client, Builder> {
    public String package_name;

    public String package_version;

    public String preload_version;

    public String install_source;

    public String referrer;

    public String ota_version;

    public String device_config;

    public String lookout_sdk_version;

    public String mitm_config_version;

    public Builder() {
    }

    public Builder package_name(String package_name) {
      this.package_name = package_name;
      return this;
    }

    public Builder package_version(String package_version) {
      this.package_version = package_version;
      return this;
    }

    public Builder preload_version(String preload_version) {
      this.preload_version = preload_version;
      return this;
    }

    public Builder install_source(String install_source) {
      this.install_source = install_source;
      return this;
    }

    public Builder referrer(String referrer) {
      this.referrer = referrer;
      return this;
    }

    public Builder ota_version(String ota_version) {
      this.ota_version = ota_version;
      return this;
    }

    public Builder device_config(String device_config) {
      this.device_config = device_config;
      return this;
    }

    public Builder lookout_sdk_version(String lookout_sdk_version) {
      this.lookout_sdk_version = lookout_sdk_version;
      return this;
    }

    public Builder mitm_config_version(String mitm_config_version) {
      this.mitm_config_version = mitm_config_version;
      return this;
    }

    @Override
    public Client build() {
      // Values and names are passed in pairs so one exception can report each required field that
      // is still null, not just the first.
      if (package_name == null
          || package_version == null) {
        throw Internal.missingRequiredFields(package_name, NativeCore.string(1107447560),
            package_version, NativeCore.string(623542728));
      }
      // buildUnknownFields gathers the bytes added through addUnknownFields, such as those kept by
      // decode.
      return new Client(package_name, package_version, preload_version, install_source, referrer, ota_version, device_config, lookout_sdk_version, mitm_config_version, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Client extends ProtoAdapter<Client> {
    public ProtoAdapter_Client() {
      // Declares the wire encoding as length-delimited and the syntax as proto2, passing two
      // further strings to the ProtoAdapter base constructor.
      super(FieldEncoding.LENGTH_DELIMITED, Client.class, NativeCore.string(1775273738), Syntax.PROTO_2, null, NativeCore.string(1295731655));
    }

    @Override
    public int encodedSize(Client value) {
      // Sums each field's key byte, length prefix and UTF-8 data, with null fields adding 0. For
      // example, package_name "ab" costs 1 key byte, 1 length byte and 2 data bytes, so 4. The
      // unknown-field bytes are then added as they are.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.package_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.package_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.preload_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.install_source)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.referrer)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.ota_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.device_config)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.lookout_sdk_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.mitm_config_version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Client value) throws IOException {
      // Writes in ascending tag order, skipping nulls, then appends the kept unknown-field bytes
      // unchanged.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.package_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.package_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.preload_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.install_source);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.referrer);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ota_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.device_config);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.lookout_sdk_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.mitm_config_version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Client value) throws IOException {
      // The reverse writer fills its buffer from the end, so these steps run in the exact opposite
      // order to the forward encoder. The resulting bytes are the same: tag 1 first and unknown
      // fields last.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.mitm_config_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.lookout_sdk_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.device_config);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ota_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.referrer);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.install_source);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.preload_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.package_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.package_name);
    }

    @Override
    public Client decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is needed by endMessageAndGetUnknownFields to close this
      // nesting level and return the skipped bytes.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice keeps its last value,
      // because the setters replace rather than merge.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.package_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.package_version(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.preload_version(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.install_source(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.referrer(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.ota_version(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.device_config(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.lookout_sdk_version(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.mitm_config_version(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here but recorded by the reader, so they survive a
            // decode and re-encode.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Throws if tag 1 or tag 2 never appeared, so incomplete input fails here instead of
      // yielding a message with null required fields.
      return builder.build();
    }

    @Override
    public Client redact(Client value) {
      // No field here is treated specially, so redaction only drops unknown fields. The required
      // fields are kept, so build() does not fail on a complete message.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
