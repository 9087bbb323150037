/*
 * Defines a recursive proto2 message for a tree of values. Each node has a required kind (Value,
 * Array or Dictionary), an optional string, a list of child IosValue elements and a list of
 * IosPair entries, and each entry holds another IosValue. The constructor copies both lists into
 * immutable lists, while IosValueBuilder starts with empty mutable lists that decode appends to.
 * IosValueAdapter encodes tags 1 to 4 in order, then unknown bytes, recursing through itself and
 * IosPair.ADAPTER. Decode and redact both reject a node without a type, and no code checks the
 * kind against which fields are filled.
 */
package com.peltara.bluffdale.messages.presence;

import text.StringBuilders;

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
import java.util.List;

public final class IosValue extends Message {
  @WireField(
      tag = 1,
      adapter = "com.peltara.bluffdale.messages.presence.IosValue$IosValueType#ADAPTER",
      label = WireField.Label.REQUIRED
      )
  public final IosValueType type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
  public final String stringValue;

  @WireField(
      tag = 3,
      adapter = "com.peltara.bluffdale.messages.presence.IosValue#ADAPTER",
      label = WireField.Label.REPEATED
      )
  public final List<IosValue> elements;

  @WireField(
      tag = 4,
      adapter = "com.peltara.bluffdale.messages.presence.IosPair#ADAPTER",
      label = WireField.Label.REPEATED
      )
  public final List<IosPair> pairs;

  private static final IosValueType DEFAULT_TYPE = IosValueType.Value;

  public static final IosValueAdapter ADAPTER = new IosValueAdapter();

  /**
   * Both lists are copied with Internal.immutableCopyOf, so later changes to the passed lists,
   * such as a builder's, do not reach this message; type is not checked here, because build(),
   * decode and redact check it before calling.
   */
  public IosValue(IosValueType type, String stringValue, List<IosValue> elements, List<IosPair> pairs, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.stringValue = stringValue;
    this.elements = Internal.immutableCopyOf(NativeCore.d(1848835997), elements);
    this.pairs = Internal.immutableCopyOf(NativeCore.d(1222753587), pairs);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof IosValue)) {
      return false;
    }
    IosValue o = (IosValue) other;
    // stringValue may be null, so it is compared with Internal.equals; type and both lists are
    // non-null once built, and list equality compares children recursively through their own
    // equals.
    return unknownFields().equals(o.unknownFields())
        && type.equals(o.type)
        && Internal.equals(stringValue, o.stringValue)
        && elements.equals(o.elements)
        && pairs.equals(o.pairs);
  }

  @Override
  public int hashCode() {
    // The hash is cached as in IosPair, with 0 meaning not yet computed; a null stringValue
    // contributes 0 to the hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + type.hashCode();
      result = result * 37 + (stringValue != null ? stringValue.hashCode() : 0);
      result = ListHashUtil.hashList(result * 37, elements, 37);
      result = result + pairs.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public Builder newBuilder() {
    // Internal.copyOf turns the immutable lists into mutable copies, so the builder can add
    // children without changing this message.
    IosValueBuilder builder = new IosValueBuilder();
    builder.type = type;
    builder.stringValue = stringValue;
    builder.elements = Internal.copyOf(elements);
    builder.pairs = Internal.copyOf(pairs);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.d(979987260));
    builder.append(type);
    // Optional parts are printed only when present: stringValue when non-null (sanitized first),
    // and each list only when non-empty, with children printed recursively through their own
    // toString.
    if (stringValue != null) { builder.append(NativeCore.d(253405961)); builder.append(Internal.sanitize(stringValue)); }
    if (!elements.isEmpty()) { builder.append(NativeCore.d(1974658464)); builder.append(elements); }
    if (!pairs.isEmpty()) { builder.append(NativeCore.d(1235830150)); builder.append(pairs); }
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.d(1672135388), '}');
  }

  /**
   * The numbers 1 to 3 are what field 1 carries on the wire, so changing them would change how
   * data already encoded is decoded.
   */
  public enum IosValueType implements WireEnum {
    Value(1),

    Array(2),

    Dictionary(3);

    public static final IosValueTypeAdapter ADAPTER = new IosValueTypeAdapter();

    public final int value;

    private IosValueType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    
    public static final class IosValueTypeAdapter extends EnumAdapter<IosValueType> {
      public IosValueTypeAdapter() {
        super(IosValueType.class, Syntax.PROTO_2, null);
      }

      @Override
      public IosValueType fromValue(int value) {
        // Any number outside 1 to 3 returns null, which the enum adapter reports as
        // EnumConstantNotFoundException; IosValueAdapter.decode catches that case.
        switch (value) {
          case 1: return IosValueType.Value;
          case 2: return IosValueType.Array;
          case 3: return IosValueType.Dictionary;
          default: return null;
        }
      }
    }
  }

  public static final class IosValueBuilder extends Builder {
    public IosValueType type;

    public String stringValue;

    public List<IosValue> elements;

    public List<IosPair> pairs;

    /**
     * Lists start empty and mutable so decode can append repeated entries directly, and a node
     * built with no children still gets empty lists.
     */
    public IosValueBuilder() {
      elements = Internal.newMutableList();
      pairs = Internal.newMutableList();
    }

    @Override
    public IosValue build() {
      // Only type is required; stringValue may stay null and either list may stay empty.
      if (type == null) {
        throw Internal.missingRequiredFields(type, NativeCore.d(1841591649));
      }
      return new IosValue(type, stringValue, elements, pairs, buildUnknownFields());
    }
  }

  public static final class IosValueAdapter extends ProtoAdapter<IosValue> {
    public IosValueAdapter() {
      super(
        FieldEncoding.LENGTH_DELIMITED, 
        IosValue.class, 
        NativeCore.d(1365142776), 
        Syntax.PROTO_2, 
        null,
        NativeCore.d(1384935272));
    }

    @Override
    public int encodedSize(IosValue value) {
      // Must agree byte for byte with encode: a null stringValue and empty lists add nothing, and
      // each element or pair adds its own tag, length prefix and nested size, computed
      // recursively.
      return IosValueType.ADAPTER.encodedSizeWithTag(1, value.type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.stringValue)
          + IosValue.ADAPTER.asRepeated().encodedSizeWithTag(3, value.elements)
          + IosPair.ADAPTER.asRepeated().encodedSizeWithTag(4, value.pairs)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, IosValue value) throws IOException {
      IosValueType.ADAPTER.encodeWithTag(writer, 1, value.type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stringValue);
      IosValue.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.elements);
      IosPair.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.pairs);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, IosValue value) throws IOException {
      // Reverse of the order in encode(ProtoWriter), so the back-to-front buffer ends up as type,
      // string, elements, pairs, unknown fields.
      writer.writeBytes(value.unknownFields());
      IosPair.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.pairs);
      IosValue.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.elements);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stringValue);
      IosValueType.ADAPTER.encodeWithTag(writer, 1, value.type);
    }

    @Override
    public IosValue decode(ProtoReader reader) throws IOException {
      IosValueBuilder builder = new IosValueBuilder();
      int tag;
      long token = reader.beginMessage();
      // Fields may arrive in any order and may repeat: tag 1 and tag 2 keep the last value, and
      // tags 3 and 4 append one child each in arrival order.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: {
            try {
              builder.type = IosValueType.ADAPTER.decode(reader);
            } catch (EnumConstantNotFoundException e) {
              // An unrecognised type number is kept as an unknown varint under tag 1, so it is
              // written back on re-encode; type stays unset unless another tag 1 brings a known
              // value. Example: a lone tag 1 carrying 7 leaves type null, and the check below
              // throws.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.stringValue = ProtoAdapter.STRING.decode(reader); break;
          case 3: builder.elements.add(IosValue.ADAPTER.decode(reader)); break;
          case 4: builder.pairs.add(IosPair.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // Mirrors build(), so a node without a valid type fails the whole decode, including any
      // message that contains this node.
      if (builder.type == null) {
        throw Internal.missingRequiredFields(builder.type, NativeCore.d(1785405219));
      }
      // The constructor is called directly with the builder's lists and copies them into immutable
      // lists.
      return new IosValue(builder.type, builder.stringValue, builder.elements, builder.pairs, builder.buildUnknownFields());
    }

    @Override
    public IosValue redact(IosValue value) {
      IosValueBuilder builder = new IosValueBuilder();
      builder.type = value.type;
      builder.stringValue = value.stringValue;
      builder.elements = Internal.copyOf(value.elements);
      builder.pairs = Internal.copyOf(value.pairs);
      builder.addUnknownFields(value.unknownFields());
      // Each element and each pair in the copied lists is replaced by its redacted form, recursing
      // through the whole tree; type and stringValue are kept unchanged.
      Internal.redactElements(builder.elements, IosValue.ADAPTER);
      Internal.redactElements(builder.pairs, IosPair.ADAPTER);
      // Unknown fields are dropped from this node, as redact also does for every nested node.
      builder.clearUnknownFields();
      if (builder.type == null) {
        throw Internal.missingRequiredFields(builder.type, NativeCore.d(389085662));
      }
      return new IosValue(builder.type, builder.stringValue, builder.elements, builder.pairs, builder.buildUnknownFields());
    }
  }
}
