/*
 * Defines a proto2 settings message, built on the Wire library, that holds an optional enabled
 * flag and up to three per-attempt settings, each wrapping a single action enum. Each message type
 * pairs an immutable value class with a mutable builder and a ProtoAdapter: decode fills a builder
 * tag by tag and then calls build(), while encode writes the fields in tag order. Tags the schema
 * does not know are kept as unknownFields and written out again on encode, so a decode–encode
 * round trip keeps them. Redaction rebuilds a message through newBuilder, recursing into the
 * nested attempts and dropping unknown fields.
 */
package com.peltara.settings.events.device;

import okio.ByteString;
import app.strings.NativeCore;
import com.peltara.events.StringBuilderUtils;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

public final class VishingCallSettings extends Message {
  /**
   * The one codec for this type; it is also handed to the Message base in the constructor, so
   * serialization of any instance goes through it.
   */
  public static final ProtoAdapter<VishingCallSettings> ADAPTER = new VishingCallSettingsAdapter();

  /**
   * Nullable; a null value means the field is absent, and the adapter's encodeWithTag writes
   * nothing and counts zero bytes for it.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enabled;

  /**
   * Tags 2, 3 and 4 share the same nested adapter and differ only by tag number, so each attempt
   * is encoded as its own length-delimited submessage.
   */
  @WireField(
      tag = 2,
      adapter = "com.peltara.settings.events.device.VishingCallSettings$CallAttemptSettings#ADAPTER"
  )
  public final CallAttemptSettings firstCallAttempt;

  @WireField(
      tag = 3,
      adapter = "com.peltara.settings.events.device.VishingCallSettings$CallAttemptSettings#ADAPTER"
  )
  public final CallAttemptSettings secondCallAttempt;

  @WireField(
      tag = 4,
      adapter = "com.peltara.settings.events.device.VishingCallSettings$CallAttemptSettings#ADAPTER"
  )
  public final CallAttemptSettings thirdCallAttempt;

  /**
   * No null checks: any field may be null, meaning unset, and unknownFields carries raw bytes for
   * tags this schema does not define.
   */
  public VishingCallSettings(Boolean enabled, CallAttemptSettings firstCallAttempt,
      CallAttemptSettings secondCallAttempt, CallAttemptSettings thirdCallAttempt,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.enabled = enabled;
    this.firstCallAttempt = firstCallAttempt;
    this.secondCallAttempt = secondCallAttempt;
    this.thirdCallAttempt = thirdCallAttempt;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VishingCallSettings)) return false;
    VishingCallSettings o = (VishingCallSettings) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(enabled, o.enabled)
        && Internal.equals(firstCallAttempt, o.firstCallAttempt)
        && Internal.equals(secondCallAttempt, o.secondCallAttempt)
        && Internal.equals(thirdCallAttempt, o.thirdCallAttempt);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 is recomputed on every call. With all four fields null, the
    // result is the unknown-bytes hash h times 37^4, which is h*1874161.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (enabled != null ? enabled.hashCode() : 0);
      result = result * 37 + (firstCallAttempt != null ? firstCallAttempt.hashCode() : 0);
      result = result * 37 + (secondCallAttempt != null ? secondCallAttempt.hashCode() : 0);
      result = result * 37 + (thirdCallAttempt != null ? thirdCallAttempt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // The builder gets the same field references and unknown bytes, so build() on an untouched
    // builder yields a message equal to this one.
    VishingCallSettingsBuilder builder = new VishingCallSettingsBuilder();
    builder.enabled = enabled;
    builder.firstCallAttempt = firstCallAttempt;
    builder.secondCallAttempt = secondCallAttempt;
    builder.thirdCallAttempt = thirdCallAttempt;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are appended, each behind its own prefix string.
    if (enabled != null) builder.append(NativeCore.getString(1789919348)).append(enabled);
    if (firstCallAttempt != null) builder.append(NativeCore.getString(1659479397)).append(firstCallAttempt);
    if (secondCallAttempt != null) builder.append(NativeCore.getString(1584424695)).append(secondCallAttempt);
    if (thirdCallAttempt != null) builder.append(NativeCore.getString(1183042124)).append(thirdCallAttempt);
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(2087484801), '}');
  }

  /**
   * The fields are public and build() does no validation, so any combination of set and unset
   * fields, including all null, produces a message.
   */
  public static final class VishingCallSettingsBuilder extends Builder {
    public Boolean enabled;

    public CallAttemptSettings firstCallAttempt;

    public CallAttemptSettings secondCallAttempt;

    public CallAttemptSettings thirdCallAttempt;

    @Override
    public Message build() {
      return new VishingCallSettings(enabled, firstCallAttempt, secondCallAttempt,
          thirdCallAttempt, buildUnknownFields());
    }
  }

  public static final class VishingCallSettingsAdapter extends ProtoAdapter<VishingCallSettings> {
    public VishingCallSettingsAdapter() {
      // LENGTH_DELIMITED is the wire type used when this message is embedded in another, where it
      // is written behind a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, VishingCallSettings.class, NativeCore.getString(1861063590), Syntax.PROTO_2, null, NativeCore.getString(1777127079));
    }

    @Override
    public int encodedSize(VishingCallSettings value) {
      // Must equal exactly the byte count that encode produces, because an enclosing message
      // writes this number as the length prefix before the bytes.
      return BOOL.encodedSizeWithTag(1, value.enabled)
          + CallAttemptSettings.ADAPTER.encodedSizeWithTag(2, value.firstCallAttempt)
          + CallAttemptSettings.ADAPTER.encodedSizeWithTag(3, value.secondCallAttempt)
          + CallAttemptSettings.ADAPTER.encodedSizeWithTag(4, value.thirdCallAttempt)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VishingCallSettings value) throws IOException {
      // Writes the known fields in ascending tag order, then appends the preserved unknown bytes
      // unchanged.
      BOOL.encodeWithTag(writer, 1, value.enabled);
      CallAttemptSettings.ADAPTER.encodeWithTag(writer, 2, value.firstCallAttempt);
      CallAttemptSettings.ADAPTER.encodeWithTag(writer, 3, value.secondCallAttempt);
      CallAttemptSettings.ADAPTER.encodeWithTag(writer, 4, value.thirdCallAttempt);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, VishingCallSettings value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so the steps are mirrored: unknown bytes
      // first, then tags in descending order. The result has the same byte order as the forward
      // encode.
      writer.writeBytes(value.unknownFields());
      CallAttemptSettings.ADAPTER.encodeWithTag(writer, 4, value.thirdCallAttempt);
      CallAttemptSettings.ADAPTER.encodeWithTag(writer, 3, value.secondCallAttempt);
      CallAttemptSettings.ADAPTER.encodeWithTag(writer, 2, value.firstCallAttempt);
      BOOL.encodeWithTag(writer, 1, value.enabled);
    }

    @Override
    public VishingCallSettings decode(ProtoReader reader) throws IOException {
      VishingCallSettingsBuilder builder = new VishingCallSettingsBuilder();
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields, and
      // nextTag returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, each later occurrence overwrites the value the
          // builder already holds.
          case 1: builder.enabled = BOOL.decode(reader); break;
          case 2: builder.firstCallAttempt = CallAttemptSettings.ADAPTER.decode(reader); break;
          case 3: builder.secondCallAttempt = CallAttemptSettings.ADAPTER.decode(reader); break;
          case 4: builder.thirdCallAttempt = CallAttemptSettings.ADAPTER.decode(reader); break;
          default: {
            // The skipped field is recorded by the reader and comes back from
            // endMessageAndGetUnknownFields, so it is not lost.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return (VishingCallSettings) builder.build();
    }

    @Override
    public VishingCallSettings redact(VishingCallSettings value) {
      // The cast holds because newBuilder always returns a VishingCallSettingsBuilder. The enabled
      // flag is kept as it is, while each non-null attempt is replaced by its redacted copy.
      VishingCallSettingsBuilder builder = (VishingCallSettingsBuilder) value.newBuilder();
      if (builder.firstCallAttempt != null) builder.firstCallAttempt = CallAttemptSettings.ADAPTER.redact(builder.firstCallAttempt);
      if (builder.secondCallAttempt != null) builder.secondCallAttempt = CallAttemptSettings.ADAPTER.redact(builder.secondCallAttempt);
      if (builder.thirdCallAttempt != null) builder.thirdCallAttempt = CallAttemptSettings.ADAPTER.redact(builder.thirdCallAttempt);
      builder.clearUnknownFields();
      return (VishingCallSettings) builder.build();
    }
  }

  public static final class CallAttemptSettings extends Message {
    public static final ProtoAdapter<CallAttemptSettings> ADAPTER = new CallAttemptSettingsAdapter();

    @WireField(
        tag = 1,
        adapter = "com.peltara.settings.events.device.VishingCallSettings$CallAttemptAction#ADAPTER"
    )
    public final CallAttemptAction action;

    static {
      CallAttemptAction defaultAction = CallAttemptAction.UNKNOWN_ACTION;
    }

    /**
     * A null action means the field is unset. When decoding meets an unrecognized enum number,
     * action is left null and the number is kept in unknownFields instead.
     */
    public CallAttemptSettings(CallAttemptAction action, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.action = action;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof CallAttemptSettings)) return false;
      CallAttemptSettings o = (CallAttemptSettings) other;
      // As in the outer message, unknown fields count toward equality alongside the action.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(action, o.action);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        // With action null, the result is the unknown-bytes hash times 37, plus 0.
        result = result * 37 + (action != null ? action.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public Builder newBuilder() {
      CallAttemptSettingsBuilder builder = new CallAttemptSettingsBuilder();
      builder.action = action;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (action != null) builder.append(NativeCore.getString(1119515269)).append(action);
      // Returns the text built from the action field, if set, through
      // StringBuilderUtils.replaceAndAppend.
      return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(350588733), '}');
    }

    public static final class CallAttemptSettingsBuilder extends Builder {
      public CallAttemptAction action;

      @Override
      public Message build() {
        return new CallAttemptSettings(action, buildUnknownFields());
      }
    }

    public static final class CallAttemptSettingsAdapter extends ProtoAdapter<CallAttemptSettings> {
      public CallAttemptSettingsAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CallAttemptSettings.class, NativeCore.getString(1596396073), Syntax.PROTO_2, null, NativeCore.getString(485853094));
      }

      @Override
      public int encodedSize(CallAttemptSettings value) {
        // Zero bytes are counted for a null action, so an empty message with no unknown fields has
        // size 0.
        return CallAttemptAction.ADAPTER.encodedSizeWithTag(1, value.action)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, CallAttemptSettings value) throws IOException {
        CallAttemptAction.ADAPTER.encodeWithTag(writer, 1, value.action);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public void encode(ReverseProtoWriter writer, CallAttemptSettings value) throws IOException {
        writer.writeBytes(value.unknownFields());
        CallAttemptAction.ADAPTER.encodeWithTag(writer, 1, value.action);
      }

      @Override
      public CallAttemptSettings decode(ProtoReader reader) throws IOException {
        CallAttemptSettingsBuilder builder = new CallAttemptSettingsBuilder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              try {
                // fromValue returns null for an unlisted number, and the enum adapter then throws
                // EnumConstantNotFoundException, which is caught here.
                builder.action = CallAttemptAction.ADAPTER.decode(reader);
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                // The raw number is stored as a VARINT unknown field under the same tag, so it is
                // encoded again unchanged. For example, wire value 7 leaves action null and adds
                // unknown field 1 with varint 7.
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return (CallAttemptSettings) builder.build();
      }

      @Override
      public CallAttemptSettings redact(CallAttemptSettings value) {
        // Only the unknown fields are cleared; the action enum is kept.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return (CallAttemptSettings) builder.build();
      }
    }
  }

  /**
   * Each constant's int is the number written on the wire, and 0 is the proto2 default.
   */
  public enum CallAttemptAction implements WireEnum {
    UNKNOWN_ACTION(0),

    WARN(1),

    ALLOW(2);

    public static final ProtoAdapter<CallAttemptAction> ADAPTER = new CallAttemptActionAdapter();

    public final int value;

    CallAttemptAction(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    public static final class CallAttemptActionAdapter extends EnumAdapter<CallAttemptAction> {
      public CallAttemptActionAdapter() {
        // UNKNOWN_ACTION, value 0, is passed as the adapter's identity constant.
        super(CallAttemptAction.class, Syntax.PROTO_2, UNKNOWN_ACTION);
      }

      @Override
      public CallAttemptAction fromValue(int value) {
        // The mapping must stay in step with the constant list: a number left out here is treated
        // as unknown during decoding and kept only as an unknown field.
        switch (value) {
          case 0: return UNKNOWN_ACTION;
          case 1: return WARN;
          case 2: return ALLOW;
          default: return null;
        }
      }
    }
  }
}
