/*
 * Defines an immutable proto2 message of seven optional fields, six unsigned 32-bit integers and
 * one string, along with its Builder and its Wire ProtoAdapter. A Builder collects values, build()
 * passes them with any retained unknown fields to the full constructor, and newBuilder() copies
 * them back out for editing. The Adapter writes tags 1 to 7 and then the unknown bytes, or the
 * same bytes back to front for a ReverseProtoWriter, and decode() fills a Builder tag by tag
 * before building it. A null field means absent: it is skipped when encoding, sizing and printing,
 * and is equal only to another null.
 */
package com.peltara.bluffdale.messages.security;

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
 * The unknown-field bytes and the cached hashCode field used below are inherited from Wire's
 * Message.
 */
public final class ObriNoScan extends Message<com.peltara.bluffdale.messages.security.ObriNoScan, com.peltara.bluffdale.messages.security.ObriNoScan.Builder> {
  // Must run before the adapter is created, since the adapter reads its names through NativeCore.
  static
  {
    NativeCore.initClass(com.peltara.bluffdale.messages.security.ObriNoScan.class, 315);
  }

  /**
   * Static initialisers run in textual order, so this adapter is created after the NativeCore call
   * above; every instance passes it to Message through the full constructor.
   */
  public static final ProtoAdapter<com.peltara.bluffdale.messages.security.ObriNoScan> ADAPTER = new Adapter();

  /**
   * build() and decode() read none of the DEFAULT_ constants, so an unset field stays null rather
   * than becoming 0.
   */
  public static final Integer DEFAULT_LOGD_PID = 0;

  public static final Integer DEFAULT_ZYGOTE_PID = 0;

  public static final Integer DEFAULT_MAGISK_PID = 0;

  public static final Integer DEFAULT_SCAN_INTERVAL = 0;

  public static final Integer DEFAULT_MIN_ACTIVE_PID = 0;

  public static final Integer DEFAULT_MAX_ACTIVE_PID = 0;

  public static final String DEFAULT_AUDIT_LOG = null;

  /**
   * Logging daemon pid
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer logd_pid;

  /**
   * Zygote process pid
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer zygote_pid;

  /**
   * Magisk process pid
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer magisk_pid;

  /**
   * Time between scans
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer scan_interval;

  /**
   * Lowest active pid
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer min_active_pid;

  /**
   * Highest active pid
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer max_active_pid;

  /**
   * Audit log
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String audit_log;

  /**
   * Records no unknown fields, so encoding the result writes only the known tags.
   */
  public ObriNoScan(Integer logd_pid, Integer zygote_pid, Integer magisk_pid, Integer scan_interval, Integer min_active_pid, Integer max_active_pid, String audit_log) {
    this(logd_pid, zygote_pid, magisk_pid, scan_interval, min_active_pid, max_active_pid, audit_log, ByteString.EMPTY);
  }

  /**
   * Stores each reference as given without checks; unknownFields carries tags this class does not
   * recognise, so re-encoding writes them back unchanged.
   */
  public ObriNoScan(Integer logd_pid, Integer zygote_pid, Integer magisk_pid, Integer scan_interval, Integer min_active_pid, Integer max_active_pid, String audit_log, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.logd_pid = logd_pid;
    this.zygote_pid = zygote_pid;
    this.magisk_pid = magisk_pid;
    this.scan_interval = scan_interval;
    this.min_active_pid = min_active_pid;
    this.max_active_pid = max_active_pid;
    this.audit_log = audit_log;
  }

  @SuppressWarnings(value = {"unchecked", "deprecation"})
  @Override
  public Builder newBuilder() {
    // Copying the unknown fields too means build() on an untouched builder yields a message equal
    // to this one.
    Builder builder = new Builder();
    builder.logd_pid = logd_pid;
    builder.zygote_pid = zygote_pid;
    builder.magisk_pid = magisk_pid;
    builder.scan_interval = scan_interval;
    builder.min_active_pid = min_active_pid;
    builder.max_active_pid = max_active_pid;
    builder.audit_log = audit_log;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof com.peltara.bluffdale.messages.security.ObriNoScan)) return false;
    com.peltara.bluffdale.messages.security.ObriNoScan o = (com.peltara.bluffdale.messages.security.ObriNoScan) other;
    // Unknown fields take part in equality, so two messages that differ only in an unrecognised
    // tag are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(logd_pid, o.logd_pid)
        && Internal.equals(zygote_pid, o.zygote_pid)
        && Internal.equals(magisk_pid, o.magisk_pid)
        && Internal.equals(scan_interval, o.scan_interval)
        && Internal.equals(min_active_pid, o.min_active_pid)
        && Internal.equals(max_active_pid, o.max_active_pid)
        && Internal.equals(audit_log, o.audit_log);
  }

  @Override
  public int hashCode() {
    // A value of 0 marks the cache as empty, so the hash is computed on first use and stored; a
    // message whose true hash is 0 recomputes it on each call but always gets the same value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, or 0 when it is null: with
      // unknown-field hash h and only logd_pid = 5 set, this line gives h*37+5, and each of the
      // six later lines multiplies by 37 again.
      result = result * 37 + (logd_pid != null ? logd_pid.hashCode() : 0);
      result = result * 37 + (zygote_pid != null ? zygote_pid.hashCode() : 0);
      result = result * 37 + (magisk_pid != null ? magisk_pid.hashCode() : 0);
      result = result * 37 + (scan_interval != null ? scan_interval.hashCode() : 0);
      result = result * 37 + (min_active_pid != null ? min_active_pid.hashCode() : 0);
      result = result * 37 + (max_active_pid != null ? max_active_pid.hashCode() : 0);
      result = result * 37 + (audit_log != null ? audit_log.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields add a label and a value, and each label is looked up by number through
    // NativeCore.getString, so absent fields leave no trace in the text.
    if (logd_pid != null) builder.append(NativeCore.getString(1456909270)).append(logd_pid);
    if (zygote_pid != null) builder.append(NativeCore.getString(1351343952)).append(zygote_pid);
    if (magisk_pid != null) builder.append(NativeCore.getString(1585810411)).append(magisk_pid);
    if (scan_interval != null) builder.append(NativeCore.getString(1248966095)).append(scan_interval);
    if (min_active_pid != null) builder.append(NativeCore.getString(1091000518)).append(min_active_pid);
    if (max_active_pid != null) builder.append(NativeCore.getString(697427572)).append(max_active_pid);
    // Only the string field goes through Internal.sanitize before it is appended.
    if (audit_log != null) builder.append(NativeCore.getString(908075245)).append(Internal.sanitize(audit_log));
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(349751393), '}');
  }

  /**
   * Mutable and unsynchronised; the public fields may be assigned directly or through the chaining
   * setters, which only replace a value and return this.
   */
  public static final class Builder extends Message.Builder<com.peltara.bluffdale.messages.security.ObriNoScan, Builder> {
    public Integer logd_pid;

    public Integer zygote_pid;

    public Integer magisk_pid;

    public Integer scan_interval;

    public Integer min_active_pid;

    public Integer max_active_pid;

    public String audit_log;

    public Builder() {
    }

    /**
     * Logging daemon pid
     */
    public Builder logd_pid(Integer logd_pid) {
      this.logd_pid = logd_pid;
      return this;
    }

    /**
     * Zygote process pid
     */
    public Builder zygote_pid(Integer zygote_pid) {
      this.zygote_pid = zygote_pid;
      return this;
    }

    /**
     * Magisk process pid
     */
    public Builder magisk_pid(Integer magisk_pid) {
      this.magisk_pid = magisk_pid;
      return this;
    }

    /**
     * Time between scans
     */
    public Builder scan_interval(Integer scan_interval) {
      this.scan_interval = scan_interval;
      return this;
    }

    /**
     * Lowest active pid
     */
    public Builder min_active_pid(Integer min_active_pid) {
      this.min_active_pid = min_active_pid;
      return this;
    }

    /**
     * Highest active pid
     */
    public Builder max_active_pid(Integer max_active_pid) {
      this.max_active_pid = max_active_pid;
      return this;
    }

    /**
     * Audit log
     */
    public Builder audit_log(String audit_log) {
      this.audit_log = audit_log;
      return this;
    }

    @Override
    public com.peltara.bluffdale.messages.security.ObriNoScan build() {
      // No field is required, so build() adds no checks; buildUnknownFields() returns whatever was
      // passed to addUnknownFields.
      return new com.peltara.bluffdale.messages.security.ObriNoScan(logd_pid, zygote_pid, magisk_pid, scan_interval, min_active_pid, max_active_pid, audit_log, buildUnknownFields());
    }
  }

  public static final class Adapter extends ProtoAdapter<com.peltara.bluffdale.messages.security.ObriNoScan> {
    public Adapter() {
      // LENGTH_DELIMITED is the wire form of any embedded message; the type URL and source-file
      // name are looked up through NativeCore, and the identity argument is null.
      super(FieldEncoding.LENGTH_DELIMITED, com.peltara.bluffdale.messages.security.ObriNoScan.class, NativeCore.getString(896009148), Syntax.PROTO_2, null, NativeCore.getString(2140427610));
    }

    @Override
    public int encodedSize(com.peltara.bluffdale.messages.security.ObriNoScan value) {
      // Must equal the byte count that encode() writes, since it sets the length prefix when this
      // message is nested. A null field adds 0; for example, logd_pid = 300 alone costs 1 tag byte
      // plus 2 varint bytes, 3 in all, and unknownFields().size() adds the stored bytes as they
      // are.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.logd_pid)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.zygote_pid)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.magisk_pid)
          + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.scan_interval)
          + ProtoAdapter.UINT32.encodedSizeWithTag(5, value.min_active_pid)
          + ProtoAdapter.UINT32.encodedSizeWithTag(6, value.max_active_pid)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.audit_log)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, com.peltara.bluffdale.messages.security.ObriNoScan value) throws IOException {
      // Tags go out in ascending order with the unknown fields last; Wire's encodeWithTag writes
      // nothing for a null value.
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.logd_pid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.zygote_pid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.magisk_pid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.scan_interval);
      ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.min_active_pid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.max_active_pid);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.audit_log);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, com.peltara.bluffdale.messages.security.ObriNoScan value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so this reversed order yields the same
      // bytes as the forward encoder.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.audit_log);
      ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.max_active_pid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.min_active_pid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.scan_interval);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.magisk_pid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.zygote_pid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.logd_pid);
    }

    @Override
    public com.peltara.bluffdale.messages.security.ObriNoScan decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks this message's bounds and must be passed back to
      // endMessageAndGetUnknownFields once the loop ends.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag repeats, the later value replaces
      // the earlier one through its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.logd_pid(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.zygote_pid(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.magisk_pid(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.scan_interval(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.min_active_pid(ProtoAdapter.UINT32.decode(reader)); break;
          case 6: builder.max_active_pid(ProtoAdapter.UINT32.decode(reader)); break;
          case 7: builder.audit_log(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader keeps unrecognised tags rather than dropping them, and they are collected
            // into unknown fields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Cannot fail on missing data here, because none of the seven fields is required.
      return builder.build();
    }

    @Override
    public com.peltara.bluffdale.messages.security.ObriNoScan redact(com.peltara.bluffdale.messages.security.ObriNoScan value) {
      // No field is annotated as redacted, so redaction keeps all seven values, audit_log
      // included, and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
