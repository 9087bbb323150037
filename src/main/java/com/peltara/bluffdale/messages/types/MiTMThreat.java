/*
 * Holds an immutable Wire proto2 message with an optional state, a repeated list of probing
 * results, a repeated list of anomalous properties, an optional trigger, and any unknown fields
 * kept for round-tripping. The nested adapter turns instances into bytes and back. Its decode
 * fills a mutable builder field by field and then calls the constructor. newBuilder goes the other
 * way, copying the message's values into a fresh builder. hashCode caches its result in the base
 * class's hashCode field.
 */
package com.peltara.bluffdale.messages.types;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.MiTMThreatState;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.bluffdale.messages.presence.ListHashUtil;
import com.peltara.bluffdale.messages.security.ProbingResult;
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

public final class MiTMThreat extends Message {
  /**
   * This single shared adapter is passed to the base constructor, so encoding, decoding and
   * redaction of every instance go through it.
   */
  public static final MiTMThreatAdapter adapter = new MiTMThreatAdapter();

  /**
   * Tag 1 is optional: null means absent, and then nothing is written for it and toString omits
   * it.
   */
  @WireField(
      adapter = "com.peltara.bluffdale.enums.MiTMThreatState#ADAPTER",
      tag = 1
  )
  public final MiTMThreatState state;

  /**
   * Tag 2 is stored as an immutable copy, so it can only be changed by building a new message
   * through newBuilder.
   */
  @WireField(
      adapter = "com.peltara.bluffdale.messages.security.ProbingResult#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 2
  )
  public final List<ProbingResult> probingResults;

  /**
   * Tag 3 holds only enum constants; decode keeps numbers unknown to the enum as unknown fields
   * instead of adding them here.
   */
  @WireField(
      adapter = "com.peltara.bluffdale.enums.AnomalousProperties#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 3
  )
  public final List<AnomalousProperties> anomalousProperties;

  @WireField(
      adapter = "com.peltara.bluffdale.enums.ProbingTrigger#ADAPTER",
      tag = 4
  )
  public final ProbingTrigger trigger;

  static {
    MiTMThreatState state = MiTMThreatState.ACTIVE;
    ProbingTrigger trigger = ProbingTrigger.NETWORK_CHANGED;
  }

  /**
   * Copying both lists here keeps later changes to a builder's lists from reaching a message
   * already built from them.
   */
  public MiTMThreat(MiTMThreatState state, List<ProbingResult> probingResults, List<AnomalousProperties> anomalousProperties, ProbingTrigger trigger, ByteString unknownFields) {
    super(adapter, unknownFields);
    this.state = state;
    this.probingResults = Internal.immutableCopyOf(NativeCore.d(841140056), probingResults);
    this.anomalousProperties = Internal.immutableCopyOf(NativeCore.d(1308166096), anomalousProperties);
    this.trigger = trigger;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MiTMThreat)) return false;
    MiTMThreat other = (MiTMThreat) o;
    // Unknown fields take part in equality, so two messages with equal known fields but different
    // unknown bytes are not equal.
    return unknownFields().equals(other.unknownFields())
        && Internal.equals(state, other.state)
        && probingResults.equals(other.probingResults)
        && anomalousProperties.equals(other.anomalousProperties)
        && Internal.equals(trigger, other.trigger);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    // A cached 0 counts as "not yet computed", so a hash that really is 0 is recomputed on each
    // call, with the same result.
    if (result == 0) {
      result = unknownFields().hashCode() * 37;
      result = (result + (state != null ? state.hashCode() : 0)) * 37;
      // As on the lines above, the running total is multiplied by 37 before each next part is
      // folded in; the two lists are folded in tag order.
      result = ListHashUtil.hashList(ListHashUtil.hashList(result, probingResults, 37), anomalousProperties, 37);
      result = result + (trigger != null ? trigger.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public final Builder newBuilder() {
    MiTMThreatBuilder builder = new MiTMThreatBuilder();
    builder.state = state;
    // Mutable copies let the builder's lists be edited without touching this message's immutable
    // lists.
    builder.probingResults = Internal.copyOf(probingResults);
    builder.anomalousProperties = Internal.copyOf(anomalousProperties);
    builder.trigger = trigger;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    if (state != null) builder.append(NativeCore.d(2114554795)).append(state);
    if (!probingResults.isEmpty()) builder.append(NativeCore.d(249078702)).append(probingResults);
    if (!anomalousProperties.isEmpty()) builder.append(NativeCore.d(1134889329)).append(anomalousProperties);
    if (trigger != null) builder.append(NativeCore.d(1241133902)).append(trigger);
    // Positions 0 to 2 of the joined labels are replaced with a fixed string and '}' is appended
    // to close the text.
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.d(1997124865), '}');
  }

  public static final class MiTMThreatAdapter extends ProtoAdapter<MiTMThreat> {
    public MiTMThreatAdapter() {
      // The message is length-delimited because it is carried inside other messages as a
      // length-prefixed byte run.
      super(FieldEncoding.LENGTH_DELIMITED, MiTMThreat.class, NativeCore.d(1600830302), Syntax.PROTO_2, null, NativeCore.d(1125862955));
    }

    @Override
    public final int encodedSize(MiTMThreat value) {
      // This must match exactly the bytes that encode writes; a null optional field adds 0.
      return MiTMThreatState.ADAPTER.encodedSizeWithTag(1, value.state)
          + ProbingResult.ADAPTER.asRepeated().encodedSizeWithTag(2, value.probingResults)
          + AnomalousProperties.ADAPTER.asRepeated().encodedSizeWithTag(3, value.anomalousProperties)
          + ProbingTrigger.ADAPTER.encodedSizeWithTag(4, value.trigger)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, MiTMThreat value) throws IOException {
      MiTMThreatState.ADAPTER.encodeWithTag(writer, 1, value.state);
      ProbingResult.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.probingResults);
      AnomalousProperties.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.anomalousProperties);
      ProbingTrigger.ADAPTER.encodeWithTag(writer, 4, value.trigger);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * A reverse writer fills its output back to front, so the fields go in descending tag order
     * with the unknown fields first, which yields the same byte layout as the forward encode.
     */
    @Override
    public final void encode(ReverseProtoWriter writer, MiTMThreat value) throws IOException {
      writer.writeBytes(value.unknownFields());
      ProbingTrigger.ADAPTER.encodeWithTag(writer, 4, value.trigger);
      AnomalousProperties.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.anomalousProperties);
      ProbingResult.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.probingResults);
      MiTMThreatState.ADAPTER.encodeWithTag(writer, 1, value.state);
    }

    @Override
    public final MiTMThreat decode(ProtoReader reader) throws IOException {
      MiTMThreatBuilder builder = new MiTMThreatBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the enclosing message is used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.state = MiTMThreatState.ADAPTER.decode(reader);
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no matching state constant is kept under tag 1 as a varint, so it is
              // written out again on re-encoding rather than lost.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            // Each occurrence of tag 2 appends one element, so the wire order is kept.
            builder.probingResults.add(ProbingResult.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            try {
              builder.anomalousProperties.add(AnomalousProperties.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            try {
              builder.trigger = ProbingTrigger.ADAPTER.decode(reader);
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The reader buffers unrecognised tags itself; they are collected after the loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return new MiTMThreat(builder.state, builder.probingResults, builder.anomalousProperties, builder.trigger, builder.buildUnknownFields());
    }

    @Override
    public final MiTMThreat redact(MiTMThreat value) {
      // The cast holds because newBuilder always returns this builder type.
      MiTMThreatBuilder builder = (MiTMThreatBuilder) value.newBuilder();
      // Only the probing results are redacted, by their own adapter; the state, the trigger and
      // the anomalous properties pass through unchanged.
      Internal.redactElements(builder.probingResults, ProbingResult.ADAPTER);
      // Unknown fields are dropped from a redacted message, since their contents can't be
      // inspected.
      builder.clearUnknownFields();
      return new MiTMThreat(builder.state, builder.probingResults, builder.anomalousProperties, builder.trigger, builder.buildUnknownFields());
    }
  }

  public static final class MiTMThreatBuilder extends Message.Builder {
    public MiTMThreatState state;

    public List<ProbingResult> probingResults;

    public List<AnomalousProperties> anomalousProperties;

    public ProbingTrigger trigger;

    /**
     * The lists start out empty and mutable so that decode can append to them directly.
     */
    public MiTMThreatBuilder() {
      probingResults = Internal.newMutableList();
      anomalousProperties = Internal.newMutableList();
    }

    @Override
    public final Message build() {
      // The constructor copies the lists, so this builder can be changed or reused after build
      // without affecting the result.
      return new MiTMThreat(state, probingResults, anomalousProperties, trigger, buildUnknownFields());
    }
  }
}
