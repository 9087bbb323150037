/*
 * Defines a proto2 message, built on the Wire runtime, that reports one anomalous-firmware
 * finding. It holds a required event_id and event_classification, several optional scalars, a
 * repeated list of detected signal enums and a nested Context that gathers lists and per-scan
 * result messages under tags 1 to 24. Values are collected on a mutable Builder, whose build()
 * checks the required fields and freezes the lists into the immutable message; newBuilder() goes
 * the other way. Each adapter encodes its message with a forward or a reverse writer and decodes
 * it by feeding a fresh Builder tag by tag, keeping unrecognized tags and enum numbers as unknown
 * fields so a re-encode preserves them. Both redact methods rebuild through newBuilder and drop
 * unknown fields.
 */
package com.peltara.bluffdale.messages.security;

import text.StringBuilders;

import okio.ByteString;

import app.strings.NativeCore;

import com.peltara.bluffdale.enums.AnomalousFirmwareClassification;
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal;
import com.peltara.bluffdale.enums.Response;
import com.peltara.bluffdale.messages.presence.ListHashUtil;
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

/**
 * Instances come from Builder.build, the adapter's decode or the public constructors. The
 * constructors skip the required-field check that build() performs, and equals, hashCode and
 * toString dereference event_id and event_classification without null checks, so direct
 * constructor callers must pass both non-null.
 */
public final class AnomalousFirmwareEvent extends Message<AnomalousFirmwareEvent, AnomalousFirmwareEvent.Builder> {
  static {
    // Static initializers run in textual order, so this registration happens before ADAPTER below
    // is created and before any instance can exist.
    NativeCore.registerClass(AnomalousFirmwareEvent.class, 273);
  }

  /**
   * Every constructor hands this single adapter to the Message superclass, so encoding any
   * instance goes through AnomalousFirmwareEventAdapter below.
   */
  public static final ProtoAdapter<AnomalousFirmwareEvent> ADAPTER = new AnomalousFirmwareEventAdapter();

  /**
   * Declared defaults for the fields; neither decode nor build in this file substitutes them, so
   * an absent field reads as null on the built message.
   */
  public static final Long DEFAULT_EVENT_ID = 0L;

  public static final String DEFAULT_TIMESTAMP = null;

  public static final Long DEFAULT_SIGNAL_COUNT = 0L;

  /**
   * The default is the enum's UNKNOWN constant, yet the field is required and build() rejects
   * null, so the value must be set explicitly.
   */
  public static final AnomalousFirmwareClassification DEFAULT_EVENT_CLASSIFICATION = AnomalousFirmwareClassification.ANOMALOUS_FIRMWARE_CLASSIFICATION_UNKNOWN;

  public static final String DEFAULT_EVENT_GUID = null;

  public static final Long DEFAULT_ASSESSMENT_ID = 0L;

  public static final Response DEFAULT_CLIENT_RESPONSE = Response.NO_ACTION;

  public static final Long DEFAULT_CLIENT_POLICY_VERSION = 0L;

  /**
   * Tag 1, required: build() throws when it is null, and equals and hashCode call its methods
   * directly.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public final Long event_id;

  /**
   * Kept as the received string with no parsing; toString passes it through Internal.sanitize
   * before printing.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String timestamp;

  /**
   * Optional count; nothing in this file ties it to the size of detected_signals.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long signal_count;

  /**
   * Tag 3, required, yet declared after tags 5 and 6. The encoders follow this declaration order
   * rather than numeric tag order, which protobuf readers accept because fields may arrive in any
   * order.
   */
  @WireField(
      tag = 3,
      adapter = "com.peltara.bluffdale.enums.AnomalousFirmwareClassification#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final AnomalousFirmwareClassification event_classification;

  /**
   * Repeated enum at tag 4. It is never null on a built message, because the constructor's
   * immutableCopyOf rejects a null list; an empty list encodes to no bytes at all.
   */
  @WireField(
      tag = 4,
      adapter = "com.peltara.bluffdale.enums.AnomalousFirmwareSignal#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AnomalousFirmwareSignal> detected_signals;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String event_guid;

  /**
   * Nested Context at tag 9, null when absent. Tags 2 and 8 are not declared on this message, so
   * decode keeps any such fields as unknown bytes.
   */
  @WireField(
      tag = 9,
      adapter = "com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent$Context#ADAPTER"
  )
  public final Context context;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long assessment_id;

  /**
   * Optional enum at tag 11; a number the Response adapter does not recognize leaves this field
   * unset and is kept as an unknown field instead.
   */
  @WireField(
      tag = 11,
      adapter = "com.peltara.bluffdale.enums.Response#ADAPTER"
  )
  public final Response client_response;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long client_policy_version;

  /**
   * Convenience constructor for callers with no unknown fields to carry; it delegates with an
   * empty byte string for them.
   */
  public AnomalousFirmwareEvent(Long event_id, String timestamp, Long signal_count,
      AnomalousFirmwareClassification event_classification,
      List<AnomalousFirmwareSignal> detected_signals, String event_guid, Context context,
      Long assessment_id, Response client_response, Long client_policy_version) {
    this(event_id, timestamp, signal_count, event_classification, detected_signals, event_guid, context, assessment_id, client_response, client_policy_version, ByteString.EMPTY);
  }

  public AnomalousFirmwareEvent(Long event_id, String timestamp, Long signal_count,
      AnomalousFirmwareClassification event_classification,
      List<AnomalousFirmwareSignal> detected_signals, String event_guid, Context context,
      Long assessment_id, Response client_response, Long client_policy_version,
      ByteString unknownFields) {
    // The base class keeps the adapter and the unknown-field bytes that unknownFields() returns
    // and that both encoders write verbatim.
    super(ADAPTER, unknownFields);
    this.event_id = event_id;
    this.timestamp = timestamp;
    this.signal_count = signal_count;
    this.event_classification = event_classification;
    // Stores an unmodifiable version of the list and throws if the list is null, using the
    // NativeCore string as the name in that error.
    this.detected_signals = Internal.immutableCopyOf(NativeCore.getString(917503308), detected_signals);
    this.event_guid = event_guid;
    this.context = context;
    this.assessment_id = assessment_id;
    this.client_response = client_response;
    this.client_policy_version = client_policy_version;
  }

  /**
   * Returns an editable Builder with the same values. The signal list is copied into a mutable
   * list so builder edits never reach this message, while the other fields are shared by reference
   * as immutable values or messages.
   */
  @Override
  public AnomalousFirmwareEvent.Builder newBuilder() {
    AnomalousFirmwareEvent.Builder builder = new AnomalousFirmwareEvent.Builder();
    builder.event_id = event_id;
    builder.timestamp = timestamp;
    builder.signal_count = signal_count;
    builder.event_classification = event_classification;
    builder.detected_signals = Internal.copyOf(detected_signals);
    builder.event_guid = event_guid;
    builder.context = context;
    builder.assessment_id = assessment_id;
    builder.client_response = client_response;
    builder.client_policy_version = client_policy_version;
    // Carrying the unknown fields over means build() on an unchanged builder yields a message
    // equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares unknown fields first, then each field. The required fields and the list use plain
   * equals because a built message never holds null there; optional fields go through the
   * null-safe Internal.equals.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AnomalousFirmwareEvent)) return false;
    AnomalousFirmwareEvent o = (AnomalousFirmwareEvent) other;
    return unknownFields().equals(o.unknownFields())
        && event_id.equals(o.event_id)
        && Internal.equals(timestamp, o.timestamp)
        && Internal.equals(signal_count, o.signal_count)
        && event_classification.equals(o.event_classification)
        && detected_signals.equals(o.detected_signals)
        && Internal.equals(event_guid, o.event_guid)
        && Internal.equals(context, o.context)
        && Internal.equals(assessment_id, o.assessment_id)
        && Internal.equals(client_response, o.client_response)
        && Internal.equals(client_policy_version, o.client_policy_version);
  }

  /**
   * Caches the hash in the inherited hashCode field, where 0 means not yet computed, so a message
   * whose hash really is 0 is recomputed on every call. Each step is result * 37 plus the field's
   * hash, wrapping on int overflow; for example, result 2 and a field hash of 5 give 79. Null
   * optional fields add 0.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + event_id.hashCode();
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (signal_count != null ? signal_count.hashCode() : 0);
      result = result * 37 + event_classification.hashCode();
      // the helper already applies the next "* 37" step
      result = ListHashUtil.hashList(result * 37, detected_signals, 37);
      result = result + (event_guid != null ? event_guid.hashCode() : 0);
      result = result * 37 + (context != null ? context.hashCode() : 0);
      result = result * 37 + (assessment_id != null ? assessment_id.hashCode() : 0);
      result = result * 37 + (client_response != null ? client_response.hashCode() : 0);
      result = result * 37 + (client_policy_version != null ? client_policy_version.hashCode() : 0);
      // Stored only after the whole computation, so another thread reading the field sees either
      // 0, and recomputes the same value, or the finished hash.
      hashCode = result;
    }
    return result;
  }

  /**
   * Builds a one-line description. event_id and event_classification are always printed, optional
   * fields only when non-null and the signal list only when non-empty, each preceded by a string
   * from NativeCore.getString.
   */
  @Override
  public String toString() {
    StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(1459098101));
    builder.append(event_id);
    // Only the free-text fields, timestamp and event_guid, go through Internal.sanitize; numbers
    // and enums are appended as they are.
    if (timestamp != null) builder.append(NativeCore.getString(1444442977)).append(Internal.sanitize(timestamp));
    if (signal_count != null) builder.append(NativeCore.getString(427672838)).append(signal_count);
    builder.append(NativeCore.getString(2031340583)).append(event_classification);
    if (!detected_signals.isEmpty()) builder.append(NativeCore.getString(1838079805)).append(detected_signals);
    if (event_guid != null) builder.append(NativeCore.getString(315519527)).append(Internal.sanitize(event_guid));
    if (context != null) builder.append(NativeCore.getString(653886754)).append(context);
    if (assessment_id != null) builder.append(NativeCore.getString(99778955)).append(assessment_id);
    if (client_response != null) builder.append(NativeCore.getString(536395472)).append(client_response);
    if (client_policy_version != null) builder.append(NativeCore.getString(1387898433)).append(client_policy_version);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1973724436), '}');
  }

  /**
   * Mutable holder with public fields and chained setters. Nothing is checked until build(), so
   * fields may be set in any order, overwritten freely or cleared by passing null.
   */
  public static final class Builder extends Message.Builder<AnomalousFirmwareEvent, Builder> {
    public Long event_id;

    public String timestamp;

    public Long signal_count;

    public AnomalousFirmwareClassification event_classification;

    public List<AnomalousFirmwareSignal> detected_signals;

    public String event_guid;

    public Context context;

    public Long assessment_id;

    public Response client_response;

    public Long client_policy_version;

    public Builder() {
      // Starts with an empty mutable list so decode can append signals one at a time without
      // calling the setter.
      detected_signals = Internal.newMutableList();
    }

    public Builder event_id(Long event_id) {
      this.event_id = event_id;
      return this;
    }

    public Builder timestamp(String timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder signal_count(Long signal_count) {
      this.signal_count = signal_count;
      return this;
    }

    public Builder event_classification(AnomalousFirmwareClassification event_classification) {
      this.event_classification = event_classification;
      return this;
    }

    /**
     * Rejects a list that contains a null element, then keeps the caller's list itself rather than
     * a copy. Changes the caller makes before build() therefore still show up, and the message
     * constructor freezes the list at build time.
     */
    public Builder detected_signals(List<AnomalousFirmwareSignal> detected_signals) {
      Internal.checkElementsNotNull(detected_signals);
      this.detected_signals = detected_signals;
      return this;
    }

    public Builder event_guid(String event_guid) {
      this.event_guid = event_guid;
      return this;
    }

    public Builder context(Context context) {
      this.context = context;
      return this;
    }

    public Builder assessment_id(Long assessment_id) {
      this.assessment_id = assessment_id;
      return this;
    }

    public Builder client_response(Response client_response) {
      this.client_response = client_response;
      return this;
    }

    public Builder client_policy_version(Long client_policy_version) {
      this.client_policy_version = client_policy_version;
      return this;
    }

    /**
     * Fails when event_id or event_classification is null, throwing the exception that
     * Internal.missingRequiredFields builds from each required value paired with a NativeCore
     * string. For example, a decoded payload without tag 1 throws here instead of yielding a
     * message.
     */
    @Override
    public AnomalousFirmwareEvent build() {
      if (event_id == null
          || event_classification == null) {
        throw Internal.missingRequiredFields(event_id, NativeCore.getString(30744481),
            event_classification, NativeCore.getString(1471085036));
      }
      // buildUnknownFields returns the bytes gathered through addUnknownField(s) during decode or
      // newBuilder.
      return new AnomalousFirmwareEvent(event_id, timestamp, signal_count, event_classification, detected_signals, event_guid, context, assessment_id, client_response, client_policy_version, buildUnknownFields());
    }
  }

  /**
   * Nested message with five repeated lists at tags 1 to 5 and nineteen optional messages at tags
   * 6 to 24. It declares no required fields, so its build() never fails for a missing value.
   */
  public static final class Context extends Message<Context, Context.Builder> {
    /**
     * Used by the WireField annotation on the outer context field and by
     * AnomalousFirmwareEventAdapter for tag 9.
     */
    public static final ProtoAdapter<Context> ADAPTER = new ContextAdapter();

    @WireField(
        tag = 1,
        adapter = "com.peltara.bluffdale.messages.security.ConfigurationProperty#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<ConfigurationProperty> properties;

    @WireField(
        tag = 2,
        adapter = "com.peltara.bluffdale.messages.security.File#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<File> files;

    @WireField(
        tag = 3,
        adapter = "com.peltara.bluffdale.messages.security.Library#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<Library> libraries;

    @WireField(
        tag = 4,
        adapter = "com.peltara.bluffdale.messages.security.UnixDomainSocket#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<UnixDomainSocket> unix_domain_socket;

    @WireField(
        tag = 5,
        adapter = "com.peltara.bluffdale.messages.security.InetSocket#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<InetSocket> inet_socket;

    /**
     * The only message field whose redaction is written out by hand in ContextAdapter.redact
     * instead of calling its own adapter's redact.
     */
    @WireField(
        tag = 6,
        adapter = "com.peltara.bluffdale.messages.security.SafetyNet#ADAPTER"
    )
    public final SafetyNet safety_net;

    @WireField(
        tag = 7,
        adapter = "com.peltara.bluffdale.messages.security.MountPoint#ADAPTER"
    )
    public final MountPoint mount_point;

    @WireField(
        tag = 8,
        adapter = "com.peltara.bluffdale.messages.security.ObriNoScan#ADAPTER"
    )
    public final ObriNoScan proc_audit_scan;

    @WireField(
        tag = 9,
        adapter = "com.peltara.bluffdale.messages.security.SlashDevScan#ADAPTER"
    )
    public final SlashDevScan slash_dev_scan;

    @WireField(
        tag = 10,
        adapter = "com.peltara.bluffdale.messages.security.ProcMiteZa#ADAPTER"
    )
    public final ProcMiteZa proc_pid_scan;

    @WireField(
        tag = 11,
        adapter = "com.peltara.bluffdale.messages.security.SuPtyScan#ADAPTER"
    )
    public final SuPtyScan su_pty_scan;

    @WireField(
        tag = 12,
        adapter = "com.peltara.bluffdale.messages.security.RalveTix#ADAPTER"
    )
    public final RalveTix props_scan;

    @WireField(
        tag = 13,
        adapter = "com.peltara.bluffdale.messages.security.ProcMemScanZygisk#ADAPTER"
    )
    public final ProcMemScanZygisk proc_mem_scan_zygisk;

    @WireField(
        tag = 14,
        adapter = "com.peltara.bluffdale.messages.security.ProcAttrPrevScanZygisk#ADAPTER"
    )
    public final ProcAttrPrevScanZygisk proc_attr_prev_scan_zygisk;

    /**
     * decode and redact cast this adapter's result to PlayIntegrity before storing it.
     */
    @WireField(
        tag = 15,
        adapter = "com.peltara.bluffdale.messages.security.PlayIntegrity#ADAPTER"
    )
    public final PlayIntegrity play_integrity;

    /**
     * Several message types appear under more than one tag: MountPoint at 7 and 16, ObriNoScan
     * at 8 and 17, ProcMemScanZygisk at 13, 18 and 20, and ProcMemScanResult at 22 to 24. Only the
     * tag tells them apart, so every adapter method must keep each tag paired with its own field.
     */
    @WireField(
        tag = 16,
        adapter = "com.peltara.bluffdale.messages.security.MountPoint#ADAPTER"
    )
    public final MountPoint proc_mount_scan_kernel_su;

    @WireField(
        tag = 17,
        adapter = "com.peltara.bluffdale.messages.security.ObriNoScan#ADAPTER"
    )
    public final ObriNoScan proc_audit_scan_kernel_su;

    /**
     * Same type as tags 13 and 20, so moving a value between these three fields compiles silently;
     * only the tag number keeps them apart on the wire.
     */
    @WireField(
        tag = 18,
        adapter = "com.peltara.bluffdale.messages.security.ProcMemScanZygisk#ADAPTER"
    )
    public final ProcMemScanZygisk proc_mem_scan_zygisk_lsposed;

    @WireField(
        tag = 19,
        adapter = "com.peltara.bluffdale.messages.security.ProcSmapsRssScanZygisk#ADAPTER"
    )
    public final ProcSmapsRssScanZygisk proc_smaps_rss_scan_zygisk;

    @WireField(
        tag = 20,
        adapter = "com.peltara.bluffdale.messages.security.ProcMemScanZygisk#ADAPTER"
    )
    public final ProcMemScanZygisk proc_mem_scan_zygisk_had_error;

    @WireField(
        tag = 21,
        adapter = "com.peltara.bluffdale.messages.security.ProcMountInfoScanPeerGroup#ADAPTER"
    )
    public final ProcMountInfoScanPeerGroup proc_mountinfo_scan_peer_group;

    /**
     * Tags 22, 23 and 24 all use ProcMemScanResult; the setter called in decode for each case
     * decides which field a record lands in.
     */
    @WireField(
        tag = 22,
        adapter = "com.peltara.bluffdale.messages.security.ProcMemScanResult#ADAPTER"
    )
    public final ProcMemScanResult proc_mem_scan_ksu;

    @WireField(
        tag = 23,
        adapter = "com.peltara.bluffdale.messages.security.ProcMemScanResult#ADAPTER"
    )
    public final ProcMemScanResult proc_mem_scan_apatch;

    @WireField(
        tag = 24,
        adapter = "com.peltara.bluffdale.messages.security.ProcMemScanResult#ADAPTER"
    )
    public final ProcMemScanResult proc_mem_scan_other;

    /**
     * Takes a Builder instead of one argument per field. The five lists are frozen with
     * immutableCopyOf, which throws if a builder list was set to null through its public field;
     * the message fields are stored as they are.
     */
    public Context(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.properties = Internal.immutableCopyOf(NativeCore.getString(777919933), builder.properties);
      this.files = Internal.immutableCopyOf(NativeCore.getString(566246261), builder.files);
      this.libraries = Internal.immutableCopyOf(NativeCore.getString(101001766), builder.libraries);
      this.unix_domain_socket = Internal.immutableCopyOf(NativeCore.getString(582404009), builder.unix_domain_socket);
      this.inet_socket = Internal.immutableCopyOf(NativeCore.getString(600949679), builder.inet_socket);
      // Singular message fields are shared with the builder by reference; they are Message
      // instances and are not copied.
      this.safety_net = builder.safety_net;
      this.mount_point = builder.mount_point;
      this.proc_audit_scan = builder.proc_audit_scan;
      this.slash_dev_scan = builder.slash_dev_scan;
      this.proc_pid_scan = builder.proc_pid_scan;
      this.su_pty_scan = builder.su_pty_scan;
      this.props_scan = builder.props_scan;
      this.proc_mem_scan_zygisk = builder.proc_mem_scan_zygisk;
      this.proc_attr_prev_scan_zygisk = builder.proc_attr_prev_scan_zygisk;
      this.play_integrity = builder.play_integrity;
      this.proc_mount_scan_kernel_su = builder.proc_mount_scan_kernel_su;
      this.proc_audit_scan_kernel_su = builder.proc_audit_scan_kernel_su;
      this.proc_mem_scan_zygisk_lsposed = builder.proc_mem_scan_zygisk_lsposed;
      this.proc_smaps_rss_scan_zygisk = builder.proc_smaps_rss_scan_zygisk;
      this.proc_mem_scan_zygisk_had_error = builder.proc_mem_scan_zygisk_had_error;
      this.proc_mountinfo_scan_peer_group = builder.proc_mountinfo_scan_peer_group;
      this.proc_mem_scan_ksu = builder.proc_mem_scan_ksu;
      this.proc_mem_scan_apatch = builder.proc_mem_scan_apatch;
      this.proc_mem_scan_other = builder.proc_mem_scan_other;
    }

    /**
     * Mirror of the constructor: lists go back as mutable copies so redact and other callers can
     * edit them without touching this message.
     */
    @Override
    public Context.Builder newBuilder() {
      Context.Builder builder = new Context.Builder();
      builder.properties = Internal.copyOf(properties);
      builder.files = Internal.copyOf(files);
      builder.libraries = Internal.copyOf(libraries);
      builder.unix_domain_socket = Internal.copyOf(unix_domain_socket);
      builder.inet_socket = Internal.copyOf(inet_socket);
      builder.safety_net = safety_net;
      builder.mount_point = mount_point;
      builder.proc_audit_scan = proc_audit_scan;
      builder.slash_dev_scan = slash_dev_scan;
      builder.proc_pid_scan = proc_pid_scan;
      builder.su_pty_scan = su_pty_scan;
      builder.props_scan = props_scan;
      builder.proc_mem_scan_zygisk = proc_mem_scan_zygisk;
      builder.proc_attr_prev_scan_zygisk = proc_attr_prev_scan_zygisk;
      builder.play_integrity = play_integrity;
      builder.proc_mount_scan_kernel_su = proc_mount_scan_kernel_su;
      builder.proc_audit_scan_kernel_su = proc_audit_scan_kernel_su;
      builder.proc_mem_scan_zygisk_lsposed = proc_mem_scan_zygisk_lsposed;
      builder.proc_smaps_rss_scan_zygisk = proc_smaps_rss_scan_zygisk;
      builder.proc_mem_scan_zygisk_had_error = proc_mem_scan_zygisk_had_error;
      builder.proc_mountinfo_scan_peer_group = proc_mountinfo_scan_peer_group;
      builder.proc_mem_scan_ksu = proc_mem_scan_ksu;
      builder.proc_mem_scan_apatch = proc_mem_scan_apatch;
      builder.proc_mem_scan_other = proc_mem_scan_other;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Context)) return false;
      Context o = (Context) other;
      // The five lists are compared with plain equals because a built Context never holds a null
      // list; the message fields may be null and use Internal.equals.
      return unknownFields().equals(o.unknownFields())
          && properties.equals(o.properties)
          && files.equals(o.files)
          && libraries.equals(o.libraries)
          && unix_domain_socket.equals(o.unix_domain_socket)
          && inet_socket.equals(o.inet_socket)
          && Internal.equals(safety_net, o.safety_net)
          && Internal.equals(mount_point, o.mount_point)
          && Internal.equals(proc_audit_scan, o.proc_audit_scan)
          && Internal.equals(slash_dev_scan, o.slash_dev_scan)
          && Internal.equals(proc_pid_scan, o.proc_pid_scan)
          && Internal.equals(su_pty_scan, o.su_pty_scan)
          && Internal.equals(props_scan, o.props_scan)
          && Internal.equals(proc_mem_scan_zygisk, o.proc_mem_scan_zygisk)
          && Internal.equals(proc_attr_prev_scan_zygisk, o.proc_attr_prev_scan_zygisk)
          && Internal.equals(play_integrity, o.play_integrity)
          && Internal.equals(proc_mount_scan_kernel_su, o.proc_mount_scan_kernel_su)
          && Internal.equals(proc_audit_scan_kernel_su, o.proc_audit_scan_kernel_su)
          && Internal.equals(proc_mem_scan_zygisk_lsposed, o.proc_mem_scan_zygisk_lsposed)
          && Internal.equals(proc_smaps_rss_scan_zygisk, o.proc_smaps_rss_scan_zygisk)
          && Internal.equals(proc_mem_scan_zygisk_had_error, o.proc_mem_scan_zygisk_had_error)
          && Internal.equals(proc_mountinfo_scan_peer_group, o.proc_mountinfo_scan_peer_group)
          && Internal.equals(proc_mem_scan_ksu, o.proc_mem_scan_ksu)
          && Internal.equals(proc_mem_scan_apatch, o.proc_mem_scan_apatch)
          && Internal.equals(proc_mem_scan_other, o.proc_mem_scan_other);
    }

    /**
     * Uses the same caching and multiply-by-37 scheme as the outer hashCode: list hashes come
     * first through hashList, then each optional message field, with null fields adding 0.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        // each helper call already applies the next "* 37" step
        result = ListHashUtil.hashList(result * 37, properties, 37);
        result = ListHashUtil.hashList(result, files, 37);
        result = ListHashUtil.hashList(result, libraries, 37);
        result = ListHashUtil.hashList(result, unix_domain_socket, 37);
        result = ListHashUtil.hashList(result, inet_socket, 37);
        result = result + (safety_net != null ? safety_net.hashCode() : 0);
        result = result * 37 + (mount_point != null ? mount_point.hashCode() : 0);
        result = result * 37 + (proc_audit_scan != null ? proc_audit_scan.hashCode() : 0);
        result = result * 37 + (slash_dev_scan != null ? slash_dev_scan.hashCode() : 0);
        result = result * 37 + (proc_pid_scan != null ? proc_pid_scan.hashCode() : 0);
        result = result * 37 + (su_pty_scan != null ? su_pty_scan.hashCode() : 0);
        result = result * 37 + (props_scan != null ? props_scan.hashCode() : 0);
        result = result * 37 + (proc_mem_scan_zygisk != null ? proc_mem_scan_zygisk.hashCode() : 0);
        result = result * 37 + (proc_attr_prev_scan_zygisk != null ? proc_attr_prev_scan_zygisk.hashCode() : 0);
        result = result * 37 + (play_integrity != null ? play_integrity.hashCode() : 0);
        result = result * 37 + (proc_mount_scan_kernel_su != null ? proc_mount_scan_kernel_su.hashCode() : 0);
        result = result * 37 + (proc_audit_scan_kernel_su != null ? proc_audit_scan_kernel_su.hashCode() : 0);
        result = result * 37 + (proc_mem_scan_zygisk_lsposed != null ? proc_mem_scan_zygisk_lsposed.hashCode() : 0);
        result = result * 37 + (proc_smaps_rss_scan_zygisk != null ? proc_smaps_rss_scan_zygisk.hashCode() : 0);
        result = result * 37 + (proc_mem_scan_zygisk_had_error != null ? proc_mem_scan_zygisk_had_error.hashCode() : 0);
        result = result * 37 + (proc_mountinfo_scan_peer_group != null ? proc_mountinfo_scan_peer_group.hashCode() : 0);
        result = result * 37 + (proc_mem_scan_ksu != null ? proc_mem_scan_ksu.hashCode() : 0);
        result = result * 37 + (proc_mem_scan_apatch != null ? proc_mem_scan_apatch.hashCode() : 0);
        result = result * 37 + (proc_mem_scan_other != null ? proc_mem_scan_other.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Starts with an empty builder and appends only non-empty lists and non-null messages, so a
     * Context with nothing set reaches the helper below with no field text.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!properties.isEmpty()) builder.append(NativeCore.getString(1735693370)).append(properties);
      if (!files.isEmpty()) builder.append(NativeCore.getString(1134495187)).append(files);
      if (!libraries.isEmpty()) builder.append(NativeCore.getString(468518961)).append(libraries);
      if (!unix_domain_socket.isEmpty()) builder.append(NativeCore.getString(165779160)).append(unix_domain_socket);
      if (!inet_socket.isEmpty()) builder.append(NativeCore.getString(934866519)).append(inet_socket);
      if (safety_net != null) builder.append(NativeCore.getString(1009397166)).append(safety_net);
      if (mount_point != null) builder.append(NativeCore.getString(700556584)).append(mount_point);
      if (proc_audit_scan != null) builder.append(NativeCore.getString(355248498)).append(proc_audit_scan);
      if (slash_dev_scan != null) builder.append(NativeCore.getString(1888404805)).append(slash_dev_scan);
      if (proc_pid_scan != null) builder.append(NativeCore.getString(1007113051)).append(proc_pid_scan);
      if (su_pty_scan != null) builder.append(NativeCore.getString(1180785783)).append(su_pty_scan);
      if (props_scan != null) builder.append(NativeCore.getString(794988485)).append(props_scan);
      if (proc_mem_scan_zygisk != null) builder.append(NativeCore.getString(976055316)).append(proc_mem_scan_zygisk);
      if (proc_attr_prev_scan_zygisk != null) builder.append(NativeCore.getString(1299092847)).append(proc_attr_prev_scan_zygisk);
      if (play_integrity != null) builder.append(NativeCore.getString(1628000780)).append(play_integrity);
      if (proc_mount_scan_kernel_su != null) builder.append(NativeCore.getString(570919755)).append(proc_mount_scan_kernel_su);
      if (proc_audit_scan_kernel_su != null) builder.append(NativeCore.getString(1326288951)).append(proc_audit_scan_kernel_su);
      if (proc_mem_scan_zygisk_lsposed != null) builder.append(NativeCore.getString(1024953898)).append(proc_mem_scan_zygisk_lsposed);
      if (proc_smaps_rss_scan_zygisk != null) builder.append(NativeCore.getString(1876791807)).append(proc_smaps_rss_scan_zygisk);
      if (proc_mem_scan_zygisk_had_error != null) builder.append(NativeCore.getString(207298220)).append(proc_mem_scan_zygisk_had_error);
      if (proc_mountinfo_scan_peer_group != null) builder.append(NativeCore.getString(491993447)).append(proc_mountinfo_scan_peer_group);
      if (proc_mem_scan_ksu != null) builder.append(NativeCore.getString(1414547672)).append(proc_mem_scan_ksu);
      if (proc_mem_scan_apatch != null) builder.append(NativeCore.getString(1315584005)).append(proc_mem_scan_apatch);
      if (proc_mem_scan_other != null) builder.append(NativeCore.getString(2088977866)).append(proc_mem_scan_other);
      return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(343408365), '}');
    }

    /**
     * All 24 fields are public and may be assigned directly. Assigning null to a list field
     * bypasses the setter check and makes the Context constructor throw.
     */
    public static final class Builder extends Message.Builder<Context, Builder> {
      public List<ConfigurationProperty> properties;

      public List<File> files;

      public List<Library> libraries;

      public List<UnixDomainSocket> unix_domain_socket;

      public List<InetSocket> inet_socket;

      public SafetyNet safety_net;

      public MountPoint mount_point;

      public ObriNoScan proc_audit_scan;

      public SlashDevScan slash_dev_scan;

      public ProcMiteZa proc_pid_scan;

      public SuPtyScan su_pty_scan;

      public RalveTix props_scan;

      public ProcMemScanZygisk proc_mem_scan_zygisk;

      public ProcAttrPrevScanZygisk proc_attr_prev_scan_zygisk;

      public PlayIntegrity play_integrity;

      public MountPoint proc_mount_scan_kernel_su;

      public ObriNoScan proc_audit_scan_kernel_su;

      public ProcMemScanZygisk proc_mem_scan_zygisk_lsposed;

      public ProcSmapsRssScanZygisk proc_smaps_rss_scan_zygisk;

      public ProcMemScanZygisk proc_mem_scan_zygisk_had_error;

      public ProcMountInfoScanPeerGroup proc_mountinfo_scan_peer_group;

      public ProcMemScanResult proc_mem_scan_ksu;

      public ProcMemScanResult proc_mem_scan_apatch;

      public ProcMemScanResult proc_mem_scan_other;

      /**
       * The five lists start empty and mutable so decode can append to them one record at a time.
       */
      public Builder() {
        properties = Internal.newMutableList();
        files = Internal.newMutableList();
        libraries = Internal.newMutableList();
        unix_domain_socket = Internal.newMutableList();
        inet_socket = Internal.newMutableList();
      }

      /**
       * Each list setter checks for null elements and keeps the caller's list; the Context
       * constructor makes the frozen copy.
       */
      public Builder properties(List<ConfigurationProperty> properties) {
        Internal.checkElementsNotNull(properties);
        this.properties = properties;
        return this;
      }

      public Builder files(List<File> files) {
        Internal.checkElementsNotNull(files);
        this.files = files;
        return this;
      }

      public Builder libraries(List<Library> libraries) {
        Internal.checkElementsNotNull(libraries);
        this.libraries = libraries;
        return this;
      }

      public Builder unix_domain_socket(List<UnixDomainSocket> unix_domain_socket) {
        Internal.checkElementsNotNull(unix_domain_socket);
        this.unix_domain_socket = unix_domain_socket;
        return this;
      }

      public Builder inet_socket(List<InetSocket> inet_socket) {
        Internal.checkElementsNotNull(inet_socket);
        this.inet_socket = inet_socket;
        return this;
      }

      /**
       * Singular setters accept null, which clears the field so both encoders skip it.
       */
      public Builder safety_net(SafetyNet safety_net) {
        this.safety_net = safety_net;
        return this;
      }

      public Builder mount_point(MountPoint mount_point) {
        this.mount_point = mount_point;
        return this;
      }

      public Builder proc_audit_scan(ObriNoScan proc_audit_scan) {
        this.proc_audit_scan = proc_audit_scan;
        return this;
      }

      public Builder slash_dev_scan(SlashDevScan slash_dev_scan) {
        this.slash_dev_scan = slash_dev_scan;
        return this;
      }

      public Builder proc_pid_scan(ProcMiteZa proc_pid_scan) {
        this.proc_pid_scan = proc_pid_scan;
        return this;
      }

      public Builder su_pty_scan(SuPtyScan su_pty_scan) {
        this.su_pty_scan = su_pty_scan;
        return this;
      }

      public Builder props_scan(RalveTix props_scan) {
        this.props_scan = props_scan;
        return this;
      }

      public Builder proc_mem_scan_zygisk(ProcMemScanZygisk proc_mem_scan_zygisk) {
        this.proc_mem_scan_zygisk = proc_mem_scan_zygisk;
        return this;
      }

      public Builder proc_attr_prev_scan_zygisk(ProcAttrPrevScanZygisk proc_attr_prev_scan_zygisk) {
        this.proc_attr_prev_scan_zygisk = proc_attr_prev_scan_zygisk;
        return this;
      }

      public Builder play_integrity(PlayIntegrity play_integrity) {
        this.play_integrity = play_integrity;
        return this;
      }

      public Builder proc_mount_scan_kernel_su(MountPoint proc_mount_scan_kernel_su) {
        this.proc_mount_scan_kernel_su = proc_mount_scan_kernel_su;
        return this;
      }

      public Builder proc_audit_scan_kernel_su(ObriNoScan proc_audit_scan_kernel_su) {
        this.proc_audit_scan_kernel_su = proc_audit_scan_kernel_su;
        return this;
      }

      public Builder proc_mem_scan_zygisk_lsposed(ProcMemScanZygisk proc_mem_scan_zygisk_lsposed) {
        this.proc_mem_scan_zygisk_lsposed = proc_mem_scan_zygisk_lsposed;
        return this;
      }

      public Builder proc_smaps_rss_scan_zygisk(ProcSmapsRssScanZygisk proc_smaps_rss_scan_zygisk) {
        this.proc_smaps_rss_scan_zygisk = proc_smaps_rss_scan_zygisk;
        return this;
      }

      public Builder proc_mem_scan_zygisk_had_error(
          ProcMemScanZygisk proc_mem_scan_zygisk_had_error) {
        this.proc_mem_scan_zygisk_had_error = proc_mem_scan_zygisk_had_error;
        return this;
      }

      public Builder proc_mountinfo_scan_peer_group(
          ProcMountInfoScanPeerGroup proc_mountinfo_scan_peer_group) {
        this.proc_mountinfo_scan_peer_group = proc_mountinfo_scan_peer_group;
        return this;
      }

      public Builder proc_mem_scan_ksu(ProcMemScanResult proc_mem_scan_ksu) {
        this.proc_mem_scan_ksu = proc_mem_scan_ksu;
        return this;
      }

      public Builder proc_mem_scan_apatch(ProcMemScanResult proc_mem_scan_apatch) {
        this.proc_mem_scan_apatch = proc_mem_scan_apatch;
        return this;
      }

      public Builder proc_mem_scan_other(ProcMemScanResult proc_mem_scan_other) {
        this.proc_mem_scan_other = proc_mem_scan_other;
        return this;
      }

      /**
       * No required fields, so it only passes itself and the collected unknown fields to the
       * constructor.
       */
      @Override
      public Context build() {
        return new Context(this, buildUnknownFields());
      }
    }

    /**
     * Serializer for Context. Every method walks the same 24 tags, so a new field has to be added
     * to encodedSize, both encode methods, decode and redact with the same tag and field pairing.
     */
    public static final class ContextAdapter extends ProtoAdapter<Context> {
      public ContextAdapter() {
        // LENGTH_DELIMITED because Context travels as an embedded message; proto2 syntax and no
        // identity value are passed to the base adapter.
        super(FieldEncoding.LENGTH_DELIMITED, Context.class, NativeCore.getString(495847784), Syntax.PROTO_2, null, NativeCore.getString(1956863466));
      }

      /**
       * Sums each field's tagged size. Null singular fields and empty lists contribute 0, and the
       * unknown bytes count at their raw length because encode writes them verbatim. The forward
       * writer uses this sum for the length prefix of an embedded Context, so it must match encode
       * exactly.
       */
      @Override
      public int encodedSize(Context value) {
        return ConfigurationProperty.ADAPTER.asRepeated().encodedSizeWithTag(1, value.properties)
            + File.ADAPTER.asRepeated().encodedSizeWithTag(2, value.files)
            + Library.ADAPTER.asRepeated().encodedSizeWithTag(3, value.libraries)
            + UnixDomainSocket.ADAPTER.asRepeated().encodedSizeWithTag(4, value.unix_domain_socket)
            + InetSocket.ADAPTER.asRepeated().encodedSizeWithTag(5, value.inet_socket)
            + SafetyNet.ADAPTER.encodedSizeWithTag(6, value.safety_net)
            + MountPoint.ADAPTER.encodedSizeWithTag(7, value.mount_point)
            + ObriNoScan.ADAPTER.encodedSizeWithTag(8, value.proc_audit_scan)
            + SlashDevScan.ADAPTER.encodedSizeWithTag(9, value.slash_dev_scan)
            + ProcMiteZa.ADAPTER.encodedSizeWithTag(10, value.proc_pid_scan)
            + SuPtyScan.ADAPTER.encodedSizeWithTag(11, value.su_pty_scan)
            + RalveTix.ADAPTER.encodedSizeWithTag(12, value.props_scan)
            + ProcMemScanZygisk.ADAPTER.encodedSizeWithTag(13, value.proc_mem_scan_zygisk)
            + ProcAttrPrevScanZygisk.ADAPTER.encodedSizeWithTag(14, value.proc_attr_prev_scan_zygisk)
            + PlayIntegrity.ADAPTER.encodedSizeWithTag(15, value.play_integrity)
            + MountPoint.ADAPTER.encodedSizeWithTag(16, value.proc_mount_scan_kernel_su)
            + ObriNoScan.ADAPTER.encodedSizeWithTag(17, value.proc_audit_scan_kernel_su)
            + ProcMemScanZygisk.ADAPTER.encodedSizeWithTag(18, value.proc_mem_scan_zygisk_lsposed)
            + ProcSmapsRssScanZygisk.ADAPTER.encodedSizeWithTag(19, value.proc_smaps_rss_scan_zygisk)
            + ProcMemScanZygisk.ADAPTER.encodedSizeWithTag(20, value.proc_mem_scan_zygisk_had_error)
            + ProcMountInfoScanPeerGroup.ADAPTER.encodedSizeWithTag(21, value.proc_mountinfo_scan_peer_group)
            + ProcMemScanResult.ADAPTER.encodedSizeWithTag(22, value.proc_mem_scan_ksu)
            + ProcMemScanResult.ADAPTER.encodedSizeWithTag(23, value.proc_mem_scan_apatch)
            + ProcMemScanResult.ADAPTER.encodedSizeWithTag(24, value.proc_mem_scan_other)
            + value.unknownFields().size();
      }

      /**
       * Writes fields in tag order 1 to 24, each list element as its own tagged record, then
       * appends the unknown fields last.
       */
      @Override
      public void encode(ProtoWriter writer, Context value) throws IOException {
        ConfigurationProperty.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.properties);
        File.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.files);
        Library.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.libraries);
        UnixDomainSocket.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.unix_domain_socket);
        InetSocket.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.inet_socket);
        SafetyNet.ADAPTER.encodeWithTag(writer, 6, value.safety_net);
        MountPoint.ADAPTER.encodeWithTag(writer, 7, value.mount_point);
        ObriNoScan.ADAPTER.encodeWithTag(writer, 8, value.proc_audit_scan);
        SlashDevScan.ADAPTER.encodeWithTag(writer, 9, value.slash_dev_scan);
        ProcMiteZa.ADAPTER.encodeWithTag(writer, 10, value.proc_pid_scan);
        SuPtyScan.ADAPTER.encodeWithTag(writer, 11, value.su_pty_scan);
        RalveTix.ADAPTER.encodeWithTag(writer, 12, value.props_scan);
        ProcMemScanZygisk.ADAPTER.encodeWithTag(writer, 13, value.proc_mem_scan_zygisk);
        ProcAttrPrevScanZygisk.ADAPTER.encodeWithTag(writer, 14, value.proc_attr_prev_scan_zygisk);
        PlayIntegrity.ADAPTER.encodeWithTag(writer, 15, value.play_integrity);
        MountPoint.ADAPTER.encodeWithTag(writer, 16, value.proc_mount_scan_kernel_su);
        ObriNoScan.ADAPTER.encodeWithTag(writer, 17, value.proc_audit_scan_kernel_su);
        ProcMemScanZygisk.ADAPTER.encodeWithTag(writer, 18, value.proc_mem_scan_zygisk_lsposed);
        ProcSmapsRssScanZygisk.ADAPTER.encodeWithTag(writer, 19, value.proc_smaps_rss_scan_zygisk);
        ProcMemScanZygisk.ADAPTER.encodeWithTag(writer, 20, value.proc_mem_scan_zygisk_had_error);
        ProcMountInfoScanPeerGroup.ADAPTER.encodeWithTag(writer, 21, value.proc_mountinfo_scan_peer_group);
        ProcMemScanResult.ADAPTER.encodeWithTag(writer, 22, value.proc_mem_scan_ksu);
        ProcMemScanResult.ADAPTER.encodeWithTag(writer, 23, value.proc_mem_scan_apatch);
        ProcMemScanResult.ADAPTER.encodeWithTag(writer, 24, value.proc_mem_scan_other);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * ReverseProtoWriter fills its buffer from the end, so the calls run in the exact reverse of
       * the forward encode: unknown fields first, then tag 24 down to tag 1. The finished bytes
       * read in the same order the forward encoder produces, so a field added to one encoder
       * belongs at the mirrored position in the other.
       */
      @Override
      public void encode(ReverseProtoWriter writer, Context value) throws IOException {
        writer.writeBytes(value.unknownFields());
        ProcMemScanResult.ADAPTER.encodeWithTag(writer, 24, value.proc_mem_scan_other);
        ProcMemScanResult.ADAPTER.encodeWithTag(writer, 23, value.proc_mem_scan_apatch);
        ProcMemScanResult.ADAPTER.encodeWithTag(writer, 22, value.proc_mem_scan_ksu);
        ProcMountInfoScanPeerGroup.ADAPTER.encodeWithTag(writer, 21, value.proc_mountinfo_scan_peer_group);
        ProcMemScanZygisk.ADAPTER.encodeWithTag(writer, 20, value.proc_mem_scan_zygisk_had_error);
        ProcSmapsRssScanZygisk.ADAPTER.encodeWithTag(writer, 19, value.proc_smaps_rss_scan_zygisk);
        ProcMemScanZygisk.ADAPTER.encodeWithTag(writer, 18, value.proc_mem_scan_zygisk_lsposed);
        ObriNoScan.ADAPTER.encodeWithTag(writer, 17, value.proc_audit_scan_kernel_su);
        MountPoint.ADAPTER.encodeWithTag(writer, 16, value.proc_mount_scan_kernel_su);
        PlayIntegrity.ADAPTER.encodeWithTag(writer, 15, value.play_integrity);
        ProcAttrPrevScanZygisk.ADAPTER.encodeWithTag(writer, 14, value.proc_attr_prev_scan_zygisk);
        ProcMemScanZygisk.ADAPTER.encodeWithTag(writer, 13, value.proc_mem_scan_zygisk);
        RalveTix.ADAPTER.encodeWithTag(writer, 12, value.props_scan);
        SuPtyScan.ADAPTER.encodeWithTag(writer, 11, value.su_pty_scan);
        ProcMiteZa.ADAPTER.encodeWithTag(writer, 10, value.proc_pid_scan);
        SlashDevScan.ADAPTER.encodeWithTag(writer, 9, value.slash_dev_scan);
        ObriNoScan.ADAPTER.encodeWithTag(writer, 8, value.proc_audit_scan);
        MountPoint.ADAPTER.encodeWithTag(writer, 7, value.mount_point);
        SafetyNet.ADAPTER.encodeWithTag(writer, 6, value.safety_net);
        InetSocket.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.inet_socket);
        UnixDomainSocket.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.unix_domain_socket);
        Library.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.libraries);
        File.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.files);
        ConfigurationProperty.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.properties);
      }

      /**
       * Reads tags until nextTag returns -1 at the end of this message. Repeated tags append one
       * element per occurrence in wire order. A singular tag seen twice keeps the later value,
       * because its setter overwrites instead of merging.
       */
      @Override
      public Context decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // The token marks this nested message's bounds and must be handed back to
        // endMessageAndGetUnknownFields after the loop.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // Appends straight to the builder's list, skipping the setter's null-element check;
            // decode returns a non-null element or throws.
            case 1: builder.properties.add(ConfigurationProperty.ADAPTER.decode(reader)); break;
            case 2: builder.files.add(File.ADAPTER.decode(reader)); break;
            case 3: builder.libraries.add(Library.ADAPTER.decode(reader)); break;
            case 4: builder.unix_domain_socket.add(UnixDomainSocket.ADAPTER.decode(reader)); break;
            case 5: builder.inet_socket.add(InetSocket.ADAPTER.decode(reader)); break;
            case 6: builder.safety_net((SafetyNet) SafetyNet.ADAPTER.decode(reader)); break;
            case 7: builder.mount_point(MountPoint.ADAPTER.decode(reader)); break;
            case 8: builder.proc_audit_scan(ObriNoScan.ADAPTER.decode(reader)); break;
            case 9: builder.slash_dev_scan(SlashDevScan.ADAPTER.decode(reader)); break;
            case 10: builder.proc_pid_scan(ProcMiteZa.ADAPTER.decode(reader)); break;
            case 11: builder.su_pty_scan(SuPtyScan.ADAPTER.decode(reader)); break;
            case 12: builder.props_scan(RalveTix.ADAPTER.decode(reader)); break;
            case 13: builder.proc_mem_scan_zygisk(ProcMemScanZygisk.ADAPTER.decode(reader)); break;
            case 14: builder.proc_attr_prev_scan_zygisk(ProcAttrPrevScanZygisk.ADAPTER.decode(reader)); break;
            case 15: builder.play_integrity((PlayIntegrity) PlayIntegrity.ADAPTER.decode(reader)); break;
            case 16: builder.proc_mount_scan_kernel_su(MountPoint.ADAPTER.decode(reader)); break;
            case 17: builder.proc_audit_scan_kernel_su(ObriNoScan.ADAPTER.decode(reader)); break;
            case 18: builder.proc_mem_scan_zygisk_lsposed(ProcMemScanZygisk.ADAPTER.decode(reader)); break;
            case 19: builder.proc_smaps_rss_scan_zygisk(ProcSmapsRssScanZygisk.ADAPTER.decode(reader)); break;
            case 20: builder.proc_mem_scan_zygisk_had_error(ProcMemScanZygisk.ADAPTER.decode(reader)); break;
            case 21: builder.proc_mountinfo_scan_peer_group(ProcMountInfoScanPeerGroup.ADAPTER.decode(reader)); break;
            case 22: builder.proc_mem_scan_ksu(ProcMemScanResult.ADAPTER.decode(reader)); break;
            case 23: builder.proc_mem_scan_apatch(ProcMemScanResult.ADAPTER.decode(reader)); break;
            case 24: builder.proc_mem_scan_other(ProcMemScanResult.ADAPTER.decode(reader)); break;
            // Any other tag, including ones this code has no field for, is read and kept so that
            // endMessageAndGetUnknownFields can return its bytes.
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        // Cannot fail for missing fields, since Context declares none.
        return builder.build();
      }

      /**
       * Works on a builder copy: list elements and each present message field are replaced by
       * their redacted form, absent fields stay null, and unknown fields are dropped at the end.
       */
      @Override
      public Context redact(Context value) {
        Context.Builder builder = value.newBuilder();
        Internal.redactElements(builder.properties, ConfigurationProperty.ADAPTER);
        Internal.redactElements(builder.files, File.ADAPTER);
        Internal.redactElements(builder.libraries, Library.ADAPTER);
        Internal.redactElements(builder.unix_domain_socket, UnixDomainSocket.ADAPTER);
        Internal.redactElements(builder.inet_socket, InetSocket.ADAPTER);
        // Unlike the other message fields, this one is not passed to SafetyNet.ADAPTER.redact; the
        // rebuilt copy keeps firstFlag, secondFlag and values as they were.
        if (builder.safety_net != null) {
          // copy of safety_net without its unknown fields
          SafetyNet safetyNet = builder.safety_net;
          SafetyNet.Builder safetyNetBuilder = new SafetyNet.Builder();
          safetyNetBuilder.firstFlag = safetyNet.firstFlag;
          safetyNetBuilder.secondFlag = safetyNet.secondFlag;
          safetyNetBuilder.values = Internal.copyOf(safetyNet.values);
          // Adding the unknown fields and then clearing them leaves the builder with none, so
          // buildUnknownFields below yields no unknown bytes.
          safetyNetBuilder.addUnknownFields(safetyNet.unknownFields());
          safetyNetBuilder.clearUnknownFields();
          builder.safety_net = new SafetyNet(safetyNetBuilder.firstFlag, safetyNetBuilder.secondFlag, safetyNetBuilder.values, safetyNetBuilder.buildUnknownFields());
        }
        if (builder.mount_point != null) builder.mount_point = MountPoint.ADAPTER.redact(builder.mount_point);
        if (builder.proc_audit_scan != null) builder.proc_audit_scan = ObriNoScan.ADAPTER.redact(builder.proc_audit_scan);
        if (builder.slash_dev_scan != null) builder.slash_dev_scan = SlashDevScan.ADAPTER.redact(builder.slash_dev_scan);
        if (builder.proc_pid_scan != null) builder.proc_pid_scan = ProcMiteZa.ADAPTER.redact(builder.proc_pid_scan);
        if (builder.su_pty_scan != null) builder.su_pty_scan = SuPtyScan.ADAPTER.redact(builder.su_pty_scan);
        if (builder.props_scan != null) builder.props_scan = RalveTix.ADAPTER.redact(builder.props_scan);
        if (builder.proc_mem_scan_zygisk != null) builder.proc_mem_scan_zygisk = ProcMemScanZygisk.ADAPTER.redact(builder.proc_mem_scan_zygisk);
        if (builder.proc_attr_prev_scan_zygisk != null) builder.proc_attr_prev_scan_zygisk = ProcAttrPrevScanZygisk.ADAPTER.redact(builder.proc_attr_prev_scan_zygisk);
        if (builder.play_integrity != null) builder.play_integrity = (PlayIntegrity) PlayIntegrity.ADAPTER.redact(builder.play_integrity);
        if (builder.proc_mount_scan_kernel_su != null) builder.proc_mount_scan_kernel_su = MountPoint.ADAPTER.redact(builder.proc_mount_scan_kernel_su);
        if (builder.proc_audit_scan_kernel_su != null) builder.proc_audit_scan_kernel_su = ObriNoScan.ADAPTER.redact(builder.proc_audit_scan_kernel_su);
        if (builder.proc_mem_scan_zygisk_lsposed != null) builder.proc_mem_scan_zygisk_lsposed = ProcMemScanZygisk.ADAPTER.redact(builder.proc_mem_scan_zygisk_lsposed);
        if (builder.proc_smaps_rss_scan_zygisk != null) builder.proc_smaps_rss_scan_zygisk = ProcSmapsRssScanZygisk.ADAPTER.redact(builder.proc_smaps_rss_scan_zygisk);
        if (builder.proc_mem_scan_zygisk_had_error != null) builder.proc_mem_scan_zygisk_had_error = ProcMemScanZygisk.ADAPTER.redact(builder.proc_mem_scan_zygisk_had_error);
        if (builder.proc_mountinfo_scan_peer_group != null) builder.proc_mountinfo_scan_peer_group = ProcMountInfoScanPeerGroup.ADAPTER.redact(builder.proc_mountinfo_scan_peer_group);
        if (builder.proc_mem_scan_ksu != null) builder.proc_mem_scan_ksu = ProcMemScanResult.ADAPTER.redact(builder.proc_mem_scan_ksu);
        if (builder.proc_mem_scan_apatch != null) builder.proc_mem_scan_apatch = ProcMemScanResult.ADAPTER.redact(builder.proc_mem_scan_apatch);
        if (builder.proc_mem_scan_other != null) builder.proc_mem_scan_other = ProcMemScanResult.ADAPTER.redact(builder.proc_mem_scan_other);
        // Context's own unknown fields are cleared last, after all nested fields have been
        // handled.
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Serializer for the outer message. Fields are written in declaration order 1, 5, 6, 3, 4, 7, 9,
   * 10, 11, 12 rather than numeric order, and the reverse encoder mirrors that order.
   */
  public static final class AnomalousFirmwareEventAdapter extends ProtoAdapter<AnomalousFirmwareEvent> {
    public AnomalousFirmwareEventAdapter() {
      // LENGTH_DELIMITED with proto2 syntax and no identity value, matching ContextAdapter.
      super(FieldEncoding.LENGTH_DELIMITED, AnomalousFirmwareEvent.class, NativeCore.getString(943436757), Syntax.PROTO_2, null, NativeCore.getString(212305939));
    }

    /**
     * Must equal the bytes written by encode. Null optional fields add 0, and the nested Context's
     * size includes its own tag and length prefix through Context.ADAPTER.encodedSizeWithTag.
     */
    @Override
    public int encodedSize(AnomalousFirmwareEvent value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.event_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.timestamp)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.signal_count)
          + AnomalousFirmwareClassification.ADAPTER.encodedSizeWithTag(3, value.event_classification)
          + AnomalousFirmwareSignal.ADAPTER.asRepeated().encodedSizeWithTag(4, value.detected_signals)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.event_guid)
          + Context.ADAPTER.encodedSizeWithTag(9, value.context)
          + ProtoAdapter.INT64.encodedSizeWithTag(10, value.assessment_id)
          + Response.ADAPTER.encodedSizeWithTag(11, value.client_response)
          + ProtoAdapter.INT64.encodedSizeWithTag(12, value.client_policy_version)
          + value.unknownFields().size();
    }

    /**
     * Writes each set field with its tag, each signal as a separate tag-4 record, and the nested
     * Context through its own adapter, then appends the unknown bytes unchanged.
     */
    @Override
    public void encode(ProtoWriter writer, AnomalousFirmwareEvent value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.event_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.timestamp);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.signal_count);
      AnomalousFirmwareClassification.ADAPTER.encodeWithTag(writer, 3, value.event_classification);
      AnomalousFirmwareSignal.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.detected_signals);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.event_guid);
      Context.ADAPTER.encodeWithTag(writer, 9, value.context);
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.assessment_id);
      Response.ADAPTER.encodeWithTag(writer, 11, value.client_response);
      ProtoAdapter.INT64.encodeWithTag(writer, 12, value.client_policy_version);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Mirror of encode: unknown fields first, then the reverse of 1, 5, 6, 3, 4, 7, 9, 10, 11, 12,
     * so the finished buffer matches the forward writer's byte order.
     */
    @Override
    public void encode(ReverseProtoWriter writer, AnomalousFirmwareEvent value) throws IOException {
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT64.encodeWithTag(writer, 12, value.client_policy_version);
      Response.ADAPTER.encodeWithTag(writer, 11, value.client_response);
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.assessment_id);
      Context.ADAPTER.encodeWithTag(writer, 9, value.context);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.event_guid);
      AnomalousFirmwareSignal.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.detected_signals);
      AnomalousFirmwareClassification.ADAPTER.encodeWithTag(writer, 3, value.event_classification);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.signal_count);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.timestamp);
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.event_id);
    }

    /**
     * Fills a fresh Builder from the stream, then calls build(), which throws if tag 1 or tag 3
     * never arrived with a usable value.
     */
    @Override
    public AnomalousFirmwareEvent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.event_id(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.timestamp(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.signal_count(ProtoAdapter.INT64.decode(reader)); break;
          // An enum number the adapter does not recognize raises EnumConstantNotFoundException.
          // The number is kept as an unknown varint under tag 3 so re-encoding preserves it, but
          // the field stays null and build() then fails for the missing classification.
          case 3: {
            try {
              builder.event_classification(AnomalousFirmwareClassification.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // An unrecognized signal number is left out of the list and kept as an unknown field, so
          // the list can be shorter than the number of tag-4 records; for example, three records
          // with one unknown value give a two-element list.
          case 4: {
            try {
              builder.detected_signals.add(AnomalousFirmwareSignal.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: builder.event_guid(ProtoAdapter.STRING.decode(reader)); break;
          // Context.ADAPTER.decode reads the nested length-delimited bytes with its own begin/end
          // token; a second tag-9 record replaces the first.
          case 9: builder.context(Context.ADAPTER.decode(reader)); break;
          case 10: builder.assessment_id(ProtoAdapter.INT64.decode(reader)); break;
          // An unrecognized response number leaves client_response as it was, null unless an
          // earlier tag-11 record set it, and the number is kept as an unknown field.
          case 11: {
            try {
              builder.client_response(Response.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 12: builder.client_policy_version(ProtoAdapter.INT64.decode(reader)); break;
          // Covers tags with no field here, including 2 and 8; their bytes are collected by
          // endMessageAndGetUnknownFields below.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Only the nested context is redacted; every top-level field, including timestamp and
     * event_guid, is kept, and the top-level unknown fields are dropped.
     */
    @Override
    public AnomalousFirmwareEvent redact(AnomalousFirmwareEvent value) {
      AnomalousFirmwareEvent.Builder builder = value.newBuilder();
      // Skipped when context is null, since redact on the Context adapter would call newBuilder on
      // the value.
      if (builder.context != null) builder.context = Context.ADAPTER.redact(builder.context);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
