/*
 * Models a protocol-buffer message describing a device's operating system, with an immutable
 * message class, a mutable Builder and a ProtoAdapter that converts messages to and from bytes.
 * Decoding fills a Builder tag by tag and finishes with Builder.build, which rejects a message
 * lacking platform, os_version or vendor_identifier, while newBuilder copies a message back into a
 * Builder. The static initializer registers the class with NativeCore before it creates ADAPTER.
 * toString, the adapter constructor and build take their text labels from NativeCore.decode.
 * Unknown tags are kept in the unknown-field bytes, so they survive a decode followed by a
 * re-encode.
 */
package com.peltara.bluffdale.messages.types;

import com.peltara.bluffdale.enums.Platform;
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

import okio.ByteString;

import java.io.IOException;

import app.strings.NativeCore;

import text.StringBuilders;

/**
 * Describes the device's operating system.
 */
public final class Software extends Message<Software, Software.Builder> {
  /**
   * Shared codec for this message. Each constructor passes it to Message, so encoding an instance
   * goes through it. It is assigned in the static block after registration.
   */
  public static final ProtoAdapter<Software> ADAPTER;

  /**
   * Default platform, PLATFORM_UNKNOWN, set in the static block together with the numeric and
   * boolean defaults, while the string defaults are null constants.
   */
  public static final Platform DEFAULT_PLATFORM;

  public static final String DEFAULT_OS_VERSION = null;

  public static final String DEFAULT_VENDOR_IDENTIFIER = null;

  public static final String DEFAULT_FINGERPRINT = null;

  public static final String DEFAULT_BOOTLOADER = null;

  public static final String DEFAULT_BUILD = null;

  public static final String DEFAULT_BUILD_INCREMENTAL = null;

  /**
   * Default for sdk_version, 0, matching the proto2 zero default for uint32.
   */
  public static final Integer DEFAULT_SDK_VERSION;

  public static final Boolean DEFAULT_JAILBROKEN;

  public static final String DEFAULT_DEVICE_NAME = null;

  public static final String DEFAULT_SECURITY_PATCH_LEVEL = null;

  public static final String DEFAULT_KERNEL_INFO = null;

  public static final String DEFAULT_KERNEL_VERSION = null;

  public static final String DEFAULT_RSR = null;

  /**
   * High level operating system identifier.
   */
  @WireField(
      tag = 1,
      adapter = "com.peltara.bluffdale.enums.Platform#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final Platform platform;

  /**
   * The OS version as reported to the user.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String os_version;

  /**
   * Required like platform and os_version: Builder.build throws when it is null, and equals
   * dereferences it directly.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String vendor_identifier;

  /**
   * The build fingerprint.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String fingerprint;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bootloader;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String build;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String build_incremental;

  /**
   * The SDK version of the platform.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer sdk_version;

  /**
   * Whether the device is rooted.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean jailbroken;

  /**
   * A human readable device name.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_name;

  /**
   * The security patch level reported by the vendor.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String security_patch_level;

  /**
   * Kernel version information.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String kernel_info;

  /**
   * Kernel version as reported by the platform.
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String kernel_version;

  /**
   * Optional string at tag 14, the highest tag, so it is written last by the forward encoder and
   * first by the reverse one.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rsr;

  static {
    // Runs before the adapter is created, as the adapter decodes strings of this class
    NativeCore.register(Software.class, 134);
    ADAPTER = new SoftwareAdapter();
    DEFAULT_PLATFORM = Platform.PLATFORM_UNKNOWN;
    DEFAULT_SDK_VERSION = 0;
    DEFAULT_JAILBROKEN = false;
  }

  /**
   * Convenience form that delegates with ByteString.EMPTY as the unknown fields. Neither
   * constructor checks the required fields; only Builder.build does.
   */
  public Software(Platform platform, String os_version, String vendor_identifier,
      String fingerprint, String bootloader, String build, String build_incremental,
      Integer sdk_version, Boolean jailbroken, String device_name, String security_patch_level,
      String kernel_info, String kernel_version, String rsr) {
    this(platform, os_version, vendor_identifier, fingerprint, bootloader, build,
        build_incremental, sdk_version, jailbroken, device_name, security_patch_level, kernel_info,
        kernel_version, rsr, ByteString.EMPTY);
  }

  public Software(Platform platform, String os_version, String vendor_identifier,
      String fingerprint, String bootloader, String build, String build_incremental,
      Integer sdk_version, Boolean jailbroken, String device_name, String security_patch_level,
      String kernel_info, String kernel_version, String rsr, ByteString unknownFields) {
    // Message keeps the adapter and the unknown-field bytes, and its cached hashCode field starts
    // at 0, which hashCode below relies on.
    super(ADAPTER, unknownFields);
    this.platform = platform;
    this.os_version = os_version;
    this.vendor_identifier = vendor_identifier;
    this.fingerprint = fingerprint;
    this.bootloader = bootloader;
    this.build = build;
    this.build_incremental = build_incremental;
    this.sdk_version = sdk_version;
    this.jailbroken = jailbroken;
    this.device_name = device_name;
    this.security_patch_level = security_patch_level;
    this.kernel_info = kernel_info;
    this.kernel_version = kernel_version;
    this.rsr = rsr;
  }

  /**
   * Copies every field and the unknown-field bytes into a fresh Builder, so newBuilder().build()
   * yields a message equal to this one. redact depends on this full copy.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.platform = platform;
    builder.os_version = os_version;
    builder.vendor_identifier = vendor_identifier;
    builder.fingerprint = fingerprint;
    builder.bootloader = bootloader;
    builder.build = build;
    builder.build_incremental = build_incremental;
    builder.sdk_version = sdk_version;
    builder.jailbroken = jailbroken;
    builder.device_name = device_name;
    builder.security_patch_level = security_patch_level;
    builder.kernel_info = kernel_info;
    builder.kernel_version = kernel_version;
    builder.rsr = rsr;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares the unknown fields first, then the three required fields with plain equals, which
   * needs them non-null as Builder.build guarantees. It then compares the optional fields with
   * Internal.equals, where two nulls count as equal. Two messages that differ only in their
   * unknown bytes are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Software)) return false;
    Software o = (Software) other;
    return unknownFields().equals(o.unknownFields())
        && platform.equals(o.platform)
        && os_version.equals(o.os_version)
        && vendor_identifier.equals(o.vendor_identifier)
        && Internal.equals(fingerprint, o.fingerprint)
        && Internal.equals(bootloader, o.bootloader)
        && Internal.equals(build, o.build)
        && Internal.equals(build_incremental, o.build_incremental)
        && Internal.equals(sdk_version, o.sdk_version)
        && Internal.equals(jailbroken, o.jailbroken)
        && Internal.equals(device_name, o.device_name)
        && Internal.equals(security_patch_level, o.security_patch_level)
        && Internal.equals(kernel_info, o.kernel_info)
        && Internal.equals(kernel_version, o.kernel_version)
        && Internal.equals(rsr, o.rsr);
  }

  /**
   * Computes the hash once and caches it in the inherited hashCode field, using 0 to mean not yet
   * computed, so a message whose hash works out to 0 is recomputed on every call. Each step adds
   * one field's hash and multiplies by 37, and a null optional field adds 0. rsr is added last,
   * without the final multiply.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode() * 37;
      result = (result + platform.hashCode()) * 37;
      // The two required strings go through HashUtil.hashField with the running result and 37,
      // rather than the inline add-and-multiply form used for the optional fields.
      result = HashUtil.hashField(os_version, result, 37);
      result = HashUtil.hashField(vendor_identifier, result, 37);
      result = (result + (fingerprint != null ? fingerprint.hashCode() : 0)) * 37;
      result = (result + (bootloader != null ? bootloader.hashCode() : 0)) * 37;
      result = (result + (build != null ? build.hashCode() : 0)) * 37;
      result = (result + (build_incremental != null ? build_incremental.hashCode() : 0)) * 37;
      result = (result + (sdk_version != null ? sdk_version.hashCode() : 0)) * 37;
      result = (result + (jailbroken != null ? jailbroken.hashCode() : 0)) * 37;
      result = (result + (device_name != null ? device_name.hashCode() : 0)) * 37;
      result = (result + (security_patch_level != null ? security_patch_level.hashCode() : 0)) * 37;
      result = (result + (kernel_info != null ? kernel_info.hashCode() : 0)) * 37;
      result = (result + (kernel_version != null ? kernel_version.hashCode() : 0)) * 37;
      result = result + (rsr != null ? rsr.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Appends the platform, the two required strings and then each non-null optional field, each
   * behind a label from NativeCore.decode. String values pass through Internal.sanitize, while
   * sdk_version and jailbroken are appended as they are. Null optional fields are left out
   * entirely, with no label.
   */
  @Override
  public String toString() {
    StringBuilder builder = StringBuilders.create(NativeCore.decode(1718591926));
    builder.append(platform);
    builder.append(NativeCore.decode(1681004231)).append(Internal.sanitize(os_version));
    builder.append(NativeCore.decode(2104049335)).append(Internal.sanitize(vendor_identifier));
    if (fingerprint != null) builder.append(NativeCore.decode(938750397)).append(Internal.sanitize(fingerprint));
    if (bootloader != null) builder.append(NativeCore.decode(1370491186)).append(Internal.sanitize(bootloader));
    if (build != null) builder.append(NativeCore.decode(1868929577)).append(Internal.sanitize(build));
    if (build_incremental != null) builder.append(NativeCore.decode(735646128)).append(Internal.sanitize(build_incremental));
    if (sdk_version != null) builder.append(NativeCore.decode(117093583)).append(sdk_version);
    if (jailbroken != null) builder.append(NativeCore.decode(572680311)).append(jailbroken);
    if (device_name != null) builder.append(NativeCore.decode(1903195015)).append(Internal.sanitize(device_name));
    if (security_patch_level != null) builder.append(NativeCore.decode(1597394163)).append(Internal.sanitize(security_patch_level));
    if (kernel_info != null) builder.append(NativeCore.decode(1821377386)).append(Internal.sanitize(kernel_info));
    if (kernel_version != null) builder.append(NativeCore.decode(477287606)).append(Internal.sanitize(kernel_version));
    if (rsr != null) builder.append(NativeCore.decode(1250466770)).append(Internal.sanitize(rsr));
    // The finished builder goes to StringBuilderUtils.replaceAndAppend with the range 0 to 2, one
    // more decoded string and a closing brace, and that call's result is returned.
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decode(1306645261), '}');
  }

  /**
   * Mutable holder with public fields and chained setters, each returning this. Nothing is checked
   * until build.
   */
  public static final class Builder extends Message.Builder<Software, Builder> {
    public Platform platform;

    public String os_version;

    public String vendor_identifier;

    public String fingerprint;

    public String bootloader;

    public String build;

    public String build_incremental;

    public Integer sdk_version;

    public Boolean jailbroken;

    public String device_name;

    public String security_patch_level;

    public String kernel_info;

    public String kernel_version;

    public String rsr;

    public Builder() {
    }

    public Builder platform(Platform platform) {
      this.platform = platform;
      return this;
    }

    public Builder os_version(String os_version) {
      this.os_version = os_version;
      return this;
    }

    public Builder vendor_identifier(String vendor_identifier) {
      this.vendor_identifier = vendor_identifier;
      return this;
    }

    public Builder fingerprint(String fingerprint) {
      this.fingerprint = fingerprint;
      return this;
    }

    public Builder bootloader(String bootloader) {
      this.bootloader = bootloader;
      return this;
    }

    public Builder build(String build) {
      this.build = build;
      return this;
    }

    public Builder build_incremental(String build_incremental) {
      this.build_incremental = build_incremental;
      return this;
    }

    public Builder sdk_version(Integer sdk_version) {
      this.sdk_version = sdk_version;
      return this;
    }

    public Builder jailbroken(Boolean jailbroken) {
      this.jailbroken = jailbroken;
      return this;
    }

    public Builder device_name(String device_name) {
      this.device_name = device_name;
      return this;
    }

    public Builder security_patch_level(String security_patch_level) {
      this.security_patch_level = security_patch_level;
      return this;
    }

    public Builder kernel_info(String kernel_info) {
      this.kernel_info = kernel_info;
      return this;
    }

    public Builder kernel_version(String kernel_version) {
      this.kernel_version = kernel_version;
      return this;
    }

    public Builder rsr(String rsr) {
      this.rsr = rsr;
      return this;
    }

    /**
     * Throws through Internal.missingRequiredFields when any required field is null, passing each
     * value with its decoded label so the missing ones can be named. For example, a builder with
     * only platform set fails, reporting os_version and vendor_identifier. Otherwise it passes all
     * fields and the collected unknown fields to the full constructor.
     */
    @Override
    public Software build() {
      if (platform == null
          || os_version == null
          || vendor_identifier == null) {
        throw Internal.missingRequiredFields(platform, NativeCore.decode(74196460),
            os_version, NativeCore.decode(1368136544),
            vendor_identifier, NativeCore.decode(829189815));
      }
      return new Software(platform, os_version, vendor_identifier, fingerprint, bootloader, build, build_incremental, sdk_version, jailbroken, device_name, security_patch_level, kernel_info, kernel_version, rsr, buildUnknownFields());
    }
  }

  /**
   * Declares the message as a length-delimited proto2 type with a null identity. The two decoded
   * strings fill the type-URL and source-file parameters of the ProtoAdapter constructor.
   */
  public static final class SoftwareAdapter extends ProtoAdapter<Software> {
    public SoftwareAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Software.class, NativeCore.decode(2141788569), Syntax.PROTO_2, null, NativeCore.decode(1035378031));
    }

    /**
     * Sums each field's tagged size, where a null optional field contributes 0, and then adds the
     * raw unknown bytes. For os_version "13" the sum is one key byte (tag 2 with wire type 2 gives
     * 18), one length byte and two data bytes, 4 in all. It must agree with what encode writes.
     */
    @Override
    public int encodedSize(Software value) {
      return Platform.ADAPTER.encodedSizeWithTag(1, value.platform)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.os_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.vendor_identifier)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.fingerprint)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.bootloader)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.build)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.build_incremental)
          + ProtoAdapter.UINT32.encodedSizeWithTag(8, value.sdk_version)
          + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.jailbroken)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.device_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.security_patch_level)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.kernel_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.kernel_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.rsr)
          + value.unknownFields().size();
    }

    /**
     * Writes the fields in tag order 1 to 14 and then the unknown bytes, and a null optional field
     * writes nothing.
     */
    @Override
    public void encode(ProtoWriter writer, Software value) throws IOException {
      Platform.ADAPTER.encodeWithTag(writer, 1, value.platform);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.os_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.vendor_identifier);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.fingerprint);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.bootloader);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.build);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.build_incremental);
      ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.sdk_version);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.jailbroken);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.device_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.security_patch_level);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.kernel_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.kernel_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.rsr);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * ReverseProtoWriter builds its output from the end toward the start, so these steps run in
     * exact reverse. The resulting bytes match the forward encode, with the unknown fields still
     * at the end.
     */
    @Override
    public void encode(ReverseProtoWriter writer, Software value) throws IOException {
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.rsr);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.kernel_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.kernel_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.security_patch_level);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.device_name);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.jailbroken);
      ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.sdk_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.build_incremental);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.build);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.bootloader);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.fingerprint);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.vendor_identifier);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.os_version);
      Platform.ADAPTER.encodeWithTag(writer, 1, value.platform);
    }

    /**
     * Reads tags until nextTag returns -1, setting builder fields, and a repeated tag overwrites
     * the earlier value, so the last occurrence wins. Unrecognized tags are consumed by
     * readUnknownField and handed back by endMessageAndGetUnknownFields, which needs the token
     * from beginMessage.
     */
    @Override
    public Software decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number that is not one of Platform's constants raises
              // EnumConstantNotFoundException, and the number is then kept as a varint unknown
              // field under tag 1 so re-encoding preserves it. platform stays null in that case,
              // so build throws unless another tag-1 entry carried a known value.
              builder.platform(Platform.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.os_version(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.vendor_identifier(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.fingerprint(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.bootloader(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.build(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.build_incremental(ProtoAdapter.STRING.decode(reader)); break;
          // A uint32 lands in a Java Integer, so a wire value of 4294967295 decodes as -1.
          case 8: builder.sdk_version(ProtoAdapter.UINT32.decode(reader)); break;
          case 9: builder.jailbroken(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.device_name(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.security_patch_level(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.kernel_info(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.kernel_version(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.rsr(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // build enforces the required fields, so bytes lacking tag 1, 2 or 3 make decode throw
      // instead of returning a partial message.
      return builder.build();
    }

    /**
     * No field is marked for redaction, so this only clears the unknown fields and rebuilds,
     * keeping every declared field.
     */
    @Override
    public Software redact(Software value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
