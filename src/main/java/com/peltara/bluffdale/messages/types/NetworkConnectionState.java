/*
 * Holds one proto2 report of a detected network threat as an immutable message and converts it to
 * and from the wire format. Callers fill a mutable Builder, and build() rejects a missing
 * threat_guid or trigger; the constructor then rejects more than one of the three threat fields
 * and freezes the repeated lists. The nested adapter, shared through the static ADAPTER, sizes,
 * encodes forwards or in reverse, decodes into a Builder, and redacts. Static initializers run in
 * textual order, so ADAPTER and the DEFAULT_ values are set only by the block at the end of the
 * class.
 */
package com.peltara.bluffdale.messages.types;

import text.StringBuilders;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.MiTMThreatState;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.bluffdale.enums.Response;
import com.peltara.bluffdale.messages.presence.HashUtil;
import com.peltara.bluffdale.messages.presence.ListHashUtil;
import com.peltara.bluffdale.messages.security.NetworkContext;
import com.peltara.bluffdale.messages.security.ProbingResult;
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

public final class NetworkConnectionState extends Message<NetworkConnectionState, NetworkConnectionState.Builder> {
  static {
    // This block runs before the static block at the end of the class, so ADAPTER and the DEFAULT_
    // constants are still unassigned while it executes.
    NativeCore.a(NetworkConnectionState.class, 488);
  }


  /**
   * Every instance hands this adapter to the Message superclass in its constructor, so it must be
   * assigned before the first instance is created.
   */
  public static final ProtoAdapter<NetworkConnectionState> ADAPTER;
  /**
   * Assigned in the trailing static block: DEFAULT_THREAT_GUID is null, the two Long defaults are
   * 0 and the enum defaults are fixed constants.
   */
  public static final String DEFAULT_THREAT_GUID;
  public static final ProbingTrigger DEFAULT_TRIGGER;
  public static final Long DEFAULT_ASSESSMENT_ID;
  public static final Response DEFAULT_CLIENT_RESPONSE;
  public static final Long DEFAULT_CLIENT_POLICY_VERSION;
  /**
   * Required: build() throws when it is null, and equals and hashCode call methods on it without a
   * null check.
   */
  @WireField(
          adapter = "com.squareup.wire.ProtoAdapter#STRING",
          label = WireField.Label.REQUIRED,
          tag = 1
  )
  public final String threat_guid;
  @WireField(
          adapter = "com.peltara.bluffdale.enums.MiTMThreatState#ADAPTER",
          label = WireField.Label.REPEATED,
          tag = 2
  )
  @Deprecated
  public final List<MiTMThreatState> threat_state;
  @WireField(
          adapter = "com.peltara.bluffdale.messages.security.ProbingResult#ADAPTER",
          label = WireField.Label.REPEATED,
          tag = 3
  )
  @Deprecated
  public final List<ProbingResult> probing_results;
  @WireField(
          adapter = "com.peltara.bluffdale.enums.AnomalousProperties#ADAPTER",
          label = WireField.Label.REPEATED,
          tag = 4
  )
  @Deprecated
  public final List<AnomalousProperties> anomalous_properties;
  /**
   * Required like threat_guid; if the only tag 5 on the wire holds an unrecognized enum value,
   * decode leaves this null and build() throws.
   */
  @WireField(
          adapter = "com.peltara.bluffdale.enums.ProbingTrigger#ADAPTER",
          label = WireField.Label.REQUIRED,
          tag = 5
  )
  @Deprecated
  public final ProbingTrigger trigger;
  @WireField(
          adapter = "com.peltara.bluffdale.messages.security.NetworkContext#ADAPTER",
          tag = 6
  )
  public final NetworkContext network_context;
  @WireField(
          adapter = "com.squareup.wire.ProtoAdapter#INT64",
          tag = 7
  )
  public final Long assessment_id;
  @WireField(
          adapter = "com.peltara.bluffdale.enums.Response#ADAPTER",
          tag = 8
  )
  public final Response client_response;
  @WireField(
          adapter = "com.squareup.wire.ProtoAdapter#INT64",
          tag = 9
  )
  public final Long client_policy_version;
  /**
   * Tags 100 to 102 share the oneof "threat", so at most one of these three fields is non-null;
   * none at all is allowed.
   */
  @WireField(
          adapter = "com.peltara.bluffdale.messages.types.MiTMThreat#ADAPTER",
          oneofName = "threat",
          tag = 100
  )
  public final MiTMThreat threat_mitm;
  @WireField(
          adapter = "com.peltara.bluffdale.messages.types.ArpThreat#ADAPTER",
          oneofName = "threat",
          tag = 101
  )
  public final ArpThreat threat_arp;
  @WireField(
          adapter = "com.peltara.bluffdale.messages.types.PortScanThreat#ADAPTER",
          oneofName = "threat",
          tag = 102
  )
  public final PortScanThreat threat_port_scan;

  /**
   * Delegates with ByteString.EMPTY, so a message built this way carries no unknown fields.
   */
  public NetworkConnectionState(String threat_guid, List<MiTMThreatState> threat_state, List<ProbingResult> probing_results, List<AnomalousProperties> anomalous_properties, ProbingTrigger trigger, NetworkContext network_context, Long assessment_id, Response client_response, Long client_policy_version, MiTMThreat threat_mitm, ArpThreat threat_arp, PortScanThreat threat_port_scan) {
    this(threat_guid, threat_state, probing_results, anomalous_properties, trigger, network_context, assessment_id, client_response, client_policy_version, threat_mitm, threat_arp, threat_port_scan, ByteString.EMPTY);
  }

  public NetworkConnectionState(String threat_guid, List<MiTMThreatState> threat_state, List<ProbingResult> probing_results, List<AnomalousProperties> anomalous_properties, ProbingTrigger trigger, NetworkContext network_context, Long assessment_id, Response client_response, Long client_policy_version, MiTMThreat threat_mitm, ArpThreat threat_arp, PortScanThreat threat_port_scan, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Counts how many threat fields are set, for example threat_mitm and threat_arp both set gives
    // 2, which is over the limit of 1 and throws before any field is assigned.
    if (Internal.countNonNull(threat_mitm, threat_arp, threat_port_scan) > 1) {
      throw new IllegalArgumentException(NativeCore.d(344348079));
    }
    this.threat_guid = threat_guid;
    // The lists are stored as immutable copies, so later edits to the caller's or a builder's list
    // cannot change this message.
    this.threat_state = Internal.immutableCopyOf(NativeCore.d(1959881196), threat_state);
    this.probing_results = Internal.immutableCopyOf(NativeCore.d(780820739), probing_results);
    this.anomalous_properties = Internal.immutableCopyOf(NativeCore.d(2099814638), anomalous_properties);
    this.trigger = trigger;
    this.network_context = network_context;
    this.assessment_id = assessment_id;
    this.client_response = client_response;
    this.client_policy_version = client_policy_version;
    this.threat_mitm = threat_mitm;
    this.threat_arp = threat_arp;
    this.threat_port_scan = threat_port_scan;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NetworkConnectionState)) return false;
    NetworkConnectionState o = (NetworkConnectionState) other;
    // Unknown fields are compared first; the required threat_guid and trigger use direct equals,
    // while the optional fields go through Internal.equals, which also accepts two nulls as equal.
    return unknownFields().equals(o.unknownFields())
            && threat_guid.equals(o.threat_guid)
            && threat_state.equals(o.threat_state)
            && probing_results.equals(o.probing_results)
            && anomalous_properties.equals(o.anomalous_properties)
            && trigger.equals(o.trigger)
            && Internal.equals(network_context, o.network_context)
            && Internal.equals(assessment_id, o.assessment_id)
            && Internal.equals(client_response, o.client_response)
            && Internal.equals(client_policy_version, o.client_policy_version)
            && Internal.equals(threat_mitm, o.threat_mitm)
            && Internal.equals(threat_arp, o.threat_arp)
            && Internal.equals(threat_port_scan, o.threat_port_scan);
  }

  @Override
  public int hashCode() {
    // The hashCode field inherited from Message caches the result, with 0 meaning not yet
    // computed; a message whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      // Starts from the unknown-fields hash times 37, then folds in threat_guid and the three
      // lists in declaration order, each step using multiplier 37.
      int hashCode = ListHashUtil.hashList(ListHashUtil.hashList(ListHashUtil.hashList(HashUtil.hashField(this.threat_guid, unknownFields().hashCode() * 37, 37), this.threat_state, 37), this.probing_results, 37), this.anomalous_properties, 37);
      // trigger is dereferenced directly here, so hashing also depends on it being non-null.
      int triggerHashCode = (this.trigger.hashCode() + hashCode) * 37;
      NetworkContext tmp0 = this.network_context;
      // Each optional field adds 0 when null, so for hashing an absent field is the same as one
      // whose own hash is 0.
      int hashCode0 = tmp0 != null ? tmp0.hashCode() : 0;
      Long tmp1 = this.assessment_id;
      int tmpHashCode47 = (triggerHashCode + hashCode0) * 37 + (tmp1 != null ? tmp1.hashCode() : 0);
      Response tmp2 = this.client_response;
      int tmpHashCode59 = tmpHashCode47 * 37 + (tmp2 != null ? tmp2.hashCode() : 0);
      Long tmp3 = this.client_policy_version;
      int tmpHashCode75 = tmpHashCode59 * 37 + (tmp3 != null ? tmp3.hashCode() : 0);
      MiTMThreat tmp4 = this.threat_mitm;
      int tmpHashCode85 = tmpHashCode75 * 37 + (tmp4 != null ? tmp4.hashCode() : 0);
      ArpThreat tmp5 = this.threat_arp;
      int tmpHashCode97 = tmpHashCode85 * 37 + (tmp5 != null ? tmp5.hashCode() : 0);
      PortScanThreat tmp6 = this.threat_port_scan;
      int tmpHashCode109 = tmpHashCode97 * 37 + (tmp6 != null ? tmp6.hashCode() : 0);
      // Stores the value in the cache so later calls skip the whole computation.
      result = this.hashCode = tmpHashCode109;
    }
    return result;
  }

  @Override
  public String toString() {
    // Starts from a fixed prefix, then appends threat_guid through Internal.sanitize and trigger
    // unconditionally; empty lists and null optional fields are left out of the text.
    StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.d(354046575));
    builder.append(Internal.sanitize(threat_guid));
    if (!threat_state.isEmpty()) builder.append(NativeCore.d(2086969361)).append(threat_state);
    if (!probing_results.isEmpty()) builder.append(NativeCore.d(131120760)).append(probing_results);
    if (!anomalous_properties.isEmpty()) builder.append(NativeCore.d(1076623710)).append(anomalous_properties);
    builder.append(NativeCore.d(2014556608)).append(trigger);
    if (network_context != null) builder.append(NativeCore.d(1374370366)).append(network_context);
    if (assessment_id != null) builder.append(NativeCore.d(1824850557)).append(assessment_id);
    if (client_response != null) builder.append(NativeCore.d(1873238598)).append(client_response);
    if (client_policy_version != null) builder.append(NativeCore.d(273760982)).append(client_policy_version);
    if (threat_mitm != null) builder.append(NativeCore.d(2128685705)).append(threat_mitm);
    if (threat_arp != null) builder.append(NativeCore.d(385225588)).append(threat_arp);
    if (threat_port_scan != null) builder.append(NativeCore.d(1823215379)).append(threat_port_scan);
    return com.peltara.events.StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.d(625951285), '}');
  }

  /**
   * @return a new builder instance.
   */
  @Override
  public Builder newBuilder() {
    // Copies every field into a fresh Builder; the lists go through Internal.copyOf into mutable
    // copies, so edits on the builder leave this message unchanged.
    Builder result = new Builder();
    result.threat_guid = this.threat_guid;
    result.threat_state = Internal.copyOf(this.threat_state);
    result.probing_results = Internal.copyOf(this.probing_results);
    result.anomalous_properties = Internal.copyOf(this.anomalous_properties);
    result.trigger = this.trigger;
    result.network_context = this.network_context;
    result.assessment_id = this.assessment_id;
    result.client_response = this.client_response;
    result.client_policy_version = this.client_policy_version;
    result.threat_mitm = this.threat_mitm;
    result.threat_arp = this.threat_arp;
    result.threat_port_scan = this.threat_port_scan;
    // Carrying over the unknown fields keeps them when the builder is rebuilt, for example after
    // redact's edits.
    result.addUnknownFields(unknownFields());
    return result;
  }

  /**
   * Mutable and not thread-safe; its public fields are written directly by decode and redact as
   * well as through the setters.
   */
  public static final class Builder extends Message.Builder<NetworkConnectionState, Builder> {
    public String threat_guid;
    public List<MiTMThreatState> threat_state;
    public List<ProbingResult> probing_results;
    public List<AnomalousProperties> anomalous_properties;
    public ProbingTrigger trigger;
    public NetworkContext network_context;
    public Long assessment_id;
    public Response client_response;
    public Long client_policy_version;
    public MiTMThreat threat_mitm;
    public ArpThreat threat_arp;
    public PortScanThreat threat_port_scan;

    /**
     * The lists start as empty mutable lists so decode can add elements one at a time; build()
     * later passes them to the constructor, which copies them.
     */
    public Builder() {
      threat_state = Internal.newMutableList();
      probing_results = Internal.newMutableList();
      anomalous_properties = Internal.newMutableList();
    }

    public Builder threat_guid(String threat_guid) {
      this.threat_guid = threat_guid;
      return this;
    }

    @Deprecated
    public Builder threat_state(List<MiTMThreatState> threat_state) {
      // Null elements are rejected, but the list itself is kept as given, so the caller's list
      // stays shared with this builder until build() copies it.
      Internal.checkElementsNotNull(threat_state);
      this.threat_state = threat_state;
      return this;
    }

    @Deprecated
    public Builder probing_results(List<ProbingResult> probing_results) {
      Internal.checkElementsNotNull(probing_results);
      this.probing_results = probing_results;
      return this;
    }

    @Deprecated
    public Builder anomalous_properties(List<AnomalousProperties> anomalous_properties) {
      Internal.checkElementsNotNull(anomalous_properties);
      this.anomalous_properties = anomalous_properties;
      return this;
    }

    @Deprecated
    public Builder trigger(ProbingTrigger trigger) {
      this.trigger = trigger;
      return this;
    }

    public Builder network_context(NetworkContext network_context) {
      this.network_context = network_context;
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
     * Setting one threat clears the other two, so the last setter called wins: threat_mitm(x) then
     * threat_arp(y) leaves only threat_arp; passing null clears all three.
     */
    public Builder threat_mitm(MiTMThreat threat_mitm) {
      this.threat_mitm = threat_mitm;
      this.threat_arp = null;
      this.threat_port_scan = null;
      return this;
    }

    public Builder threat_arp(ArpThreat threat_arp) {
      this.threat_arp = threat_arp;
      this.threat_mitm = null;
      this.threat_port_scan = null;
      return this;
    }

    public Builder threat_port_scan(PortScanThreat threat_port_scan) {
      this.threat_port_scan = threat_port_scan;
      this.threat_mitm = null;
      this.threat_arp = null;
      return this;
    }

    @Override
    public NetworkConnectionState build() {
      // Both required fields are checked together, so the thrown exception can name every one that
      // is missing.
      if (threat_guid == null || trigger == null) {
        throw Internal.missingRequiredFields(threat_guid, NativeCore.d(200428821), trigger, NativeCore.d(1615336771));
      }
      // The constructor checks the oneof again; the setters already keep only one threat, so only
      // direct writes to the public fields can trigger that check.
      return new NetworkConnectionState(threat_guid, threat_state, probing_results, anomalous_properties, trigger, network_context, assessment_id, client_response, client_policy_version, threat_mitm, threat_arp, threat_port_scan, buildUnknownFields());
    }
  }

  public static final class NetworkConnectionStateAdapter extends ProtoAdapter<NetworkConnectionState> {
    public NetworkConnectionStateAdapter() {
      // Uses the length-delimited encoding, so a value is written with a length prefix whenever it
      // is nested as a field of another message.
      super(FieldEncoding.LENGTH_DELIMITED, NetworkConnectionState.class, NativeCore.d(2032794354), Syntax.PROTO_2, null, NativeCore.d(1570089108));
    }

    @Override
    public final int encodedSize(NetworkConnectionState value) {
      // Adds up each field's tagged size plus the raw unknown bytes; a null field or an empty list
      // adds 0, and this total has to match exactly what encode writes.
      int tmp29 = ProtoAdapter.STRING.encodedSizeWithTag(1, value.threat_guid);
      int tmp28 = MiTMThreatState.ADAPTER.asRepeated().encodedSizeWithTag(2,
              value.threat_state);
      int tmp27 = ProbingResult.ADAPTER.asRepeated().encodedSizeWithTag(3,
              value.probing_results);
      int tmp26 = AnomalousProperties.ADAPTER.asRepeated().encodedSizeWithTag(4,
              value.anomalous_properties);
      int tmp25 = ProbingTrigger.ADAPTER.encodedSizeWithTag(5, value.trigger);
      int tmp24 = NetworkContext.ADAPTER.encodedSizeWithTag(6, value.network_context);
      int tmp23 = ProtoAdapter.INT64.encodedSizeWithTag(7, value.assessment_id);
      int tmp22 = Response.ADAPTER.encodedSizeWithTag(8, value.client_response);
      int tmp21 = ProtoAdapter.INT64.encodedSizeWithTag(9, value.client_policy_version);
      int tmp20 = MiTMThreat.adapter.encodedSizeWithTag(100, value.threat_mitm);
      int tmp19 = ArpThreat.ADAPTER.encodedSizeWithTag(101, value.threat_arp);
      return tmp29 + tmp28 + tmp27 + tmp26 + tmp25 + tmp24 + tmp23 + tmp22 + tmp21 + tmp20 + tmp19 + PortScanThreat.ADAPTER.encodedSizeWithTag(102, value.threat_port_scan) + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, NetworkConnectionState value) throws IOException {
      // Writes the fields in ascending tag order and appends unknown fields last; a null optional
      // field is written as nothing.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.threat_guid);
      MiTMThreatState.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.threat_state);
      ProbingResult.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.probing_results);
      AnomalousProperties.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.anomalous_properties);
      ProbingTrigger.ADAPTER.encodeWithTag(writer, 5, value.trigger);
      NetworkContext.ADAPTER.encodeWithTag(writer, 6, value.network_context);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.assessment_id);
      Response.ADAPTER.encodeWithTag(writer, 8, value.client_response);
      ProtoAdapter.INT64.encodeWithTag(writer, 9, value.client_policy_version);
      MiTMThreat.adapter.encodeWithTag(writer, 100, value.threat_mitm);
      ArpThreat.ADAPTER.encodeWithTag(writer, 101, value.threat_arp);
      PortScanThreat.ADAPTER.encodeWithTag(writer, 102, value.threat_port_scan);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, NetworkConnectionState value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so the calls come in exactly the reverse
      // order of the forward encode and give the same byte layout, with unknown fields last.
      writer.writeBytes(value.unknownFields());
      PortScanThreat.ADAPTER.encodeWithTag(writer, 102, value.threat_port_scan);
      ArpThreat.ADAPTER.encodeWithTag(writer, 101, value.threat_arp);
      MiTMThreat.adapter.encodeWithTag(writer, 100, value.threat_mitm);
      ProtoAdapter.INT64.encodeWithTag(writer, 9, value.client_policy_version);
      Response.ADAPTER.encodeWithTag(writer, 8, value.client_response);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.assessment_id);
      NetworkContext.ADAPTER.encodeWithTag(writer, 6, value.network_context);
      ProbingTrigger.ADAPTER.encodeWithTag(writer, 5, value.trigger);
      AnomalousProperties.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.anomalous_properties);
      ProbingResult.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.probing_results);
      MiTMThreatState.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.threat_state);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.threat_guid);
    }

    @Override
    public final NetworkConnectionState decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message begins; nextTag returns -1 once its bytes are used up,
      // which ends the loop.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1:
            builder.threat_guid(ProtoAdapter.STRING.decode(reader));
            break;
          case 2:
            // An unrecognized enum number is kept as an unknown varint field instead of failing,
            // so re-encoding the message keeps it.
            try {
              builder.threat_state.add(MiTMThreatState.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          case 3:
            // Repeated message elements are appended one per occurrence of tag 3, in the order
            // they appear on the wire.
            builder.probing_results.add(ProbingResult.ADAPTER.decode(reader));
            break;
          case 4:
            try {
              builder.anomalous_properties.add(AnomalousProperties.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          case 5:
            try {
              // An unrecognized trigger leaves the builder's trigger unset unless a later tag 5
              // supplies a known value.
              builder.trigger(ProbingTrigger.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          case 6:
            builder.network_context(NetworkContext.ADAPTER.decode(reader));
            break;
          case 7:
            // A repeated scalar tag simply overwrites the earlier value, so the last occurrence
            // wins.
            builder.assessment_id(ProtoAdapter.INT64.decode(reader));
            break;
          case 8:
            try {
              builder.client_response(Response.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          case 9:
            builder.client_policy_version(ProtoAdapter.INT64.decode(reader));
            break;
          case 100:
            // Because each threat setter clears its siblings, input holding tag 100 and then tag
            // 101 decodes to only threat_arp.
            builder.threat_mitm((MiTMThreat) MiTMThreat.adapter.decode(reader));
            break;
          case 101:
            builder.threat_arp(ArpThreat.ADAPTER.decode(reader));
            break;
          case 102:
            builder.threat_port_scan(PortScanThreat.ADAPTER.decode(reader));
            break;
          default:
            // Unrecognized tags are read and kept by the reader, then collected when
            // endMessageAndGetUnknownFields closes the message.
            reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Throws when tag 1 or tag 5 was absent, or when tag 5 only held unknown values, since
      // build() checks the required fields.
      return builder.build();
    }

    @Override
    public final NetworkConnectionState redact(NetworkConnectionState value) {
      // Works on a builder copy, so the original value is never changed; threat_guid, the scalar
      // fields and the enum lists are kept as they are.
      Builder builder = value.newBuilder();
      // Replaces each element of the builder's list with its redacted form, in place.
      Internal.redactElements(builder.probing_results, ProbingResult.ADAPTER);
      // Each nested message is redacted by its own adapter only when present, so null fields stay
      // null.
      if (builder.network_context != null) builder.network_context = NetworkContext.ADAPTER.redact(builder.network_context);
      if (builder.threat_mitm != null) builder.threat_mitm = (MiTMThreat) MiTMThreat.adapter.redact(builder.threat_mitm);
      if (builder.threat_arp != null) builder.threat_arp = ArpThreat.ADAPTER.redact(builder.threat_arp);
      if (builder.threat_port_scan != null) builder.threat_port_scan = PortScanThreat.ADAPTER.redact(builder.threat_port_scan);
      // Redacted output keeps no unknown fields, because their contents cannot be inspected or
      // redacted here.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  static {
    // Runs after the block at the top of the class; until this line ADAPTER is null, so no
    // instance may be created earlier, because the constructor passes ADAPTER to the superclass.
    ADAPTER = new NetworkConnectionStateAdapter();
    DEFAULT_TRIGGER = ProbingTrigger.PROBING_TRIGGER_UNKNOWN;
    DEFAULT_ASSESSMENT_ID = 0L;
    DEFAULT_CLIENT_RESPONSE = Response.NO_ACTION;
    DEFAULT_CLIENT_POLICY_VERSION = 0L;
    DEFAULT_THREAT_GUID = null;
  }

}
