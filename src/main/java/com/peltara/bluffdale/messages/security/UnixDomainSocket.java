/*
 * Models a Unix domain socket as an immutable proto2 message with the Wire library: three unsigned
 * 32-bit numbers, a socket type enum, a socket state enum and two strings, each optional and null
 * when absent. A Builder collects field values and build() turns them into a message, while
 * newBuilder() goes the other way. The shared ADAPTER writes messages to the protobuf wire format
 * and reads them back, handing each tag to the UINT32, STRING or enum adapter. Bytes for
 * unrecognised tags or enum numbers are kept as unknown fields, written back out on encode, and
 * counted by equals and hashCode.
 */
package com.peltara.bluffdale.messages.security;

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

import okio.ByteString;

import app.strings.NativeCore;

import com.peltara.events.StringBuilderUtils;

/**
 * A message describing a Unix domain socket.
 */
public final class UnixDomainSocket extends Message<UnixDomainSocket, UnixDomainSocket.Builder> {
  static {
  	// Java runs static initializers in textual order, so this call happens before ADAPTER and the
  	// defaults below are created; keep it first if that order matters.
  	NativeCore.initClass(UnixDomainSocket.class, 470);
  }

  public static final ProtoAdapter<UnixDomainSocket> ADAPTER = new UnixDomainSocketAdapter();

  /**
   * The defaults are never applied on their own: the constructors store exactly what they receive,
   * so an absent field stays null rather than taking these values.
   */
  public static final Integer DEFAULT_NUM = 0;

  public static final Integer DEFAULT_REF_COUNT = 0;

  public static final Integer DEFAULT_FLAGS = 0;

  public static final Type DEFAULT_TYPE = Type.SOCK_UNKNOWN;

  public static final State DEFAULT_STATE = State.UNKNOWN;

  public static final String DEFAULT_PATH = null;

  public static final String DEFAULT_SELINUX_CONTEXT = null;

  /**
   * Null when tag 1 was absent; as UINT32, a wire value above Integer.MAX_VALUE shows up here as a
   * negative Integer.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer num;

  /**
   * The reference count of the socket
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer ref_count;

  /**
   * Unix socket flags
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer flags;

  /**
   * The known type of the socket
   */
  @WireField(
      tag = 4,
      adapter = "com.peltara.bluffdale.messages.security.UnixDomainSocket$Type#ADAPTER"
  )
  public final Type type;

  /**
   * The known state of the socket
   */
  @WireField(
      tag = 5,
      adapter = "com.peltara.bluffdale.messages.security.UnixDomainSocket$State#ADAPTER"
  )
  public final State state;

  /**
   * The path to the unix domain socket, if any.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String path;

  /**
   * The SELinux context of this socket, if any
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String selinux_context;

  /**
   * Builds a message with no unknown fields, for code that creates messages directly instead of
   * decoding them.
   */
  public UnixDomainSocket(Integer num, Integer ref_count, Integer flags, Type type, State state,
      String path, String selinux_context) {
    this(num, ref_count, flags, type, state, path, selinux_context, ByteString.EMPTY);
  }

  public UnixDomainSocket(Integer num, Integer ref_count, Integer flags, Type type, State state,
      String path, String selinux_context, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes; no field is checked or defaulted
    // here, so nulls pass straight through.
    super(ADAPTER, unknownFields);
    this.num = num;
    this.ref_count = ref_count;
    this.flags = flags;
    this.type = type;
    this.state = state;
    this.path = path;
    this.selinux_context = selinux_context;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so calling build() at once gives a message equal
    // to this one.
    Builder builder = new Builder();
    builder.num = num;
    builder.ref_count = ref_count;
    builder.flags = flags;
    builder.type = type;
    builder.state = state;
    builder.path = path;
    builder.selinux_context = selinux_context;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof UnixDomainSocket)) {
      return false;
    }
    UnixDomainSocket o = (UnixDomainSocket) other;
    // Unknown bytes are compared first, so two messages with the same seven fields but different
    // unknown data are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(num, o.num)
        && Internal.equals(ref_count, o.ref_count)
        && Internal.equals(flags, o.flags)
        && Internal.equals(type, o.type)
        && Internal.equals(state, o.state)
        && Internal.equals(path, o.path)
        && Internal.equals(selinux_context, o.selinux_context);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, which is safe because the message is
    // immutable; 0 means not yet computed, so a hash that really works out to 0 is computed again
    // on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, or 0 for null; with unknown
      // hash h, num = 5 and every other field null, the result is (h*37 + 5)*37^6, with int
      // overflow wrapping.
      result = result * 37 + (num != null ? num.hashCode() : 0);
      result = result * 37 + (ref_count != null ? ref_count.hashCode() : 0);
      result = result * 37 + (flags != null ? flags.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (state != null ? state.hashCode() : 0);
      result = result * 37 + (path != null ? path.hashCode() : 0);
      result = result * 37 + (selinux_context != null ? selinux_context.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are written, each after its own label; the strings go through
    // Internal.sanitize first.
    if (num != null) builder.append(NativeCore.getString(1592143454)).append(num);
    if (ref_count != null) builder.append(NativeCore.getString(1437310217)).append(ref_count);
    if (flags != null) builder.append(NativeCore.getString(748662631)).append(flags);
    if (type != null) builder.append(NativeCore.getString(1750047820)).append(type);
    if (state != null) builder.append(NativeCore.getString(1160974529)).append(state);
    if (path != null) builder.append(NativeCore.getString(1283139384)).append(Internal.sanitize(path));
    if (selinux_context != null) builder.append(NativeCore.getString(541766456)).append(Internal.sanitize(selinux_context));
    // This runs even when every field is null, in which case the builder passed in is still empty.
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1997887242), '}');
  }

  /**
   * A mutable holder with public fields and chaining setters that check nothing; decode fills one
   * per message, and build() copies its values out.
   */
  public static final class Builder extends Message.Builder<UnixDomainSocket, Builder> {
    public Integer num;

    public Integer ref_count;

    public Integer flags;

    public Type type;

    public State state;

    public String path;

    public String selinux_context;

    public Builder() {
    }

    public Builder num(Integer num) {
      this.num = num;
      return this;
    }

    /**
     * The reference count of the socket
     */
    public Builder ref_count(Integer ref_count) {
      this.ref_count = ref_count;
      return this;
    }

    /**
     * Unix socket flags
     */
    public Builder flags(Integer flags) {
      this.flags = flags;
      return this;
    }

    /**
     * The known type of the socket
     */
    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    /**
     * The known state of the socket
     */
    public Builder state(State state) {
      this.state = state;
      return this;
    }

    /**
     * The path to the unix domain socket, if any.
     */
    public Builder path(String path) {
      this.path = path;
      return this;
    }

    /**
     * The SELinux context of this socket, if any
     */
    public Builder selinux_context(String selinux_context) {
      this.selinux_context = selinux_context;
      return this;
    }

    @Override
    public UnixDomainSocket build() {
      // buildUnknownFields() gathers the bytes added through addUnknownField and addUnknownFields,
      // so decoded unknown data ends up in the new message.
      return new UnixDomainSocket(num, ref_count, flags, type, state, path, selinux_context, buildUnknownFields());
    }
  }

  /**
   * Each constant's number is the value written on the wire, so changing a number changes how
   * stored data is read.
   */
  public enum Type implements WireEnum {
    SOCK_UNKNOWN(0),

    SOCK_STREAM(1),

    SOCK_DGRAM(2),

    SOCK_RAW(3),

    SOCK_RDM(4),

    SOCK_SEQPACKET(5),

    SOCK_DCCP(6),

    SOCK_PACKET(7);

    public static final ProtoAdapter<Type> ADAPTER = new TypeAdapter();

    public final int value;

    private Type(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null for numbers with no constant, such as 8 or -1; decode then treats that field as
     * unknown.
     */
    public static Type fromValue(int value) {
      switch (value) {
      case 0: return SOCK_UNKNOWN;
      case 1: return SOCK_STREAM;
      case 2: return SOCK_DGRAM;
      case 3: return SOCK_RAW;
      case 4: return SOCK_RDM;
      case 5: return SOCK_SEQPACKET;
      case 6: return SOCK_DCCP;
      case 7: return SOCK_PACKET;
      default: return null;
      }
    }

    public static final class TypeAdapter extends EnumAdapter<Type> {
      public TypeAdapter() {
        // Proto2 syntax with SOCK_UNKNOWN, number 0, passed as the adapter's identity value.
        super(Type.class, Syntax.PROTO_2, Type.SOCK_UNKNOWN);
      }

      @Override
      public final Type fromValue(int value) {
        return Type.fromValue(value);
      }
    }
  }

  public enum State implements WireEnum {
    UNKNOWN(0),

    LISTENING(1),

    CONNECTING(2),

    CONNECTED(3),

    DISCONNECTING(4);

    public static final ProtoAdapter<State> ADAPTER = new StateAdapter();

    public final int value;

    private State(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Same mapping rule as Type.fromValue: numbers 0 to 4 map to constants and any other number
     * gives null.
     */
    public static State fromValue(int value) {
      switch (value) {
      case 0: return UNKNOWN;
      case 1: return LISTENING;
      case 2: return CONNECTING;
      case 3: return CONNECTED;
      case 4: return DISCONNECTING;
      default: return null;
      }
    }

    public static final class StateAdapter extends EnumAdapter<State> {
      public StateAdapter() {
        // Proto2 syntax with UNKNOWN, number 0, passed as the adapter's identity value.
        super(State.class, Syntax.PROTO_2, State.UNKNOWN);
      }

      @Override
      public final State fromValue(int value) {
        return State.fromValue(value);
      }
    }
  }

  public static final class UnixDomainSocketAdapter extends ProtoAdapter<UnixDomainSocket> {
    public UnixDomainSocketAdapter() {
      // Messages are length-delimited on the wire; the two descriptive strings passed to the
      // superclass come from NativeCore.getString.
      super(FieldEncoding.LENGTH_DELIMITED, UnixDomainSocket.class, NativeCore.getString(1358259232), Syntax.PROTO_2, null, NativeCore.getString(881908810));
    }

    @Override
    public int encodedSize(UnixDomainSocket value) {
      // Must match what encode writes byte for byte: a null field adds 0, and the saved unknown
      // bytes are counted at their raw length.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.num)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.ref_count)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.flags)
          + UnixDomainSocket.Type.ADAPTER.encodedSizeWithTag(4, value.type)
          + UnixDomainSocket.State.ADAPTER.encodedSizeWithTag(5, value.state)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.path)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.selinux_context)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UnixDomainSocket value) throws IOException {
      // Fields go out in tag order 1 to 7 with null ones skipped, followed by the unknown bytes as
      // they were kept.
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.num);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.ref_count);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.flags);
      UnixDomainSocket.Type.ADAPTER.encodeWithTag(writer, 4, value.type);
      UnixDomainSocket.State.ADAPTER.encodeWithTag(writer, 5, value.state);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.path);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.selinux_context);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, UnixDomainSocket value) throws IOException {
      // A ReverseProtoWriter builds its output from the end backwards, so writing unknown bytes
      // first and tags 7 down to 1 gives the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.selinux_context);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.path);
      UnixDomainSocket.State.ADAPTER.encodeWithTag(writer, 5, value.state);
      UnixDomainSocket.Type.ADAPTER.encodeWithTag(writer, 4, value.type);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.flags);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.ref_count);
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.num);
    }

    @Override
    public UnixDomainSocket decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessageAndGetUnknownFields so the reader can close
      // this nested message and return its unknown bytes.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; if a tag appears twice, the second setter
      // call replaces the first value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.num(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.ref_count(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.flags(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: {
            // An enum number with no constant, such as 9 for type, is kept as a varint unknown
            // field under tag 4, so re-encoding still carries it while type stays unset or keeps
            // an earlier value.
            try {
              builder.type(UnixDomainSocket.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: {
            try {
              builder.state(UnixDomainSocket.State.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.path(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.selinux_context(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Skips the field's value and records its bytes in the reader, which returns them at
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UnixDomainSocket redact(UnixDomainSocket value) {
      // No field is marked as redacted, so the copy keeps all seven values and loses only its
      // unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
