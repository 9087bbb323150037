/*
 * Defines the Wire protobuf (proto2) message for one socket endpoint pair: an address family,
 * local and remote address bytes with unsigned 32-bit ports, and a uid string. Values are
 * immutable and are built either through the Builder or by InetSocketAdapter while it reads the
 * wire format. The adapter writes fields in tag order 1 to 6 and then the preserved unknown bytes.
 * When reading, it keeps any tag it does not recognise, and any enum number it cannot map, as
 * unknown fields, so re-encoding a decoded message reproduces them.
 */
package com.peltara.bluffdale.messages.security;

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

import okio.ByteString;

import app.strings.NativeCore;

public final class InetSocket extends Message<InetSocket, InetSocket.Builder> {
  // Registration has to run before the adapter and defaults are created
  static {
      NativeCore.register(InetSocket.class, 558);
  }

  /**
   * Every instance passes this adapter to the Message super constructor, so it must be initialised
   * before any InetSocket is constructed.
   */
  public static final ProtoAdapter<InetSocket> ADAPTER = new InetSocketAdapter();

  /**
   * Neither build() nor the constructors apply these DEFAULT_* values, so an unset field stays
   * null; they only record the proto2 defaults.
   */
  public static final Type DEFAULT_TYPE = Type.UNKNOWN;

  public static final ByteString DEFAULT_LOCAL = ByteString.EMPTY;

  public static final Integer DEFAULT_LOCAL_PORT = 0;

  /**
   * This reuses the same ByteString instance as DEFAULT_LOCAL, and the remote port default
   * likewise shares the local port's Integer.
   */
  public static final ByteString DEFAULT_REMOTE = DEFAULT_LOCAL;

  public static final Integer DEFAULT_REMOTE_PORT = DEFAULT_LOCAL_PORT;

  public static final String DEFAULT_UID = null;

  /**
   * Family type, e.g., IPv4, IPv6
   */
  @WireField(
      tag = 1,
      adapter = "com.peltara.bluffdale.messages.security.InetSocket$Type#ADAPTER"
  )
  public final Type type;

  /**
   * Local IP address
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString local;

  /**
   * Local port
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer local_port;

  /**
   * Remote IP address
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString remote;

  /**
   * Remote port
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer remote_port;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uid;

  /**
   * Convenience form for values created in code: the message carries no unknown fields.
   */
  public InetSocket(Type type, ByteString local, Integer local_port, ByteString remote,
      Integer remote_port, String uid) {
    this(type, local, local_port, remote, remote_port, uid, ByteString.EMPTY);
  }

  public InetSocket(Type type, ByteString local, Integer local_port, ByteString remote,
      Integer remote_port, String uid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.local = local;
    this.local_port = local_port;
    this.remote = remote;
    this.remote_port = remote_port;
    this.uid = uid;
  }

  /**
   * Copies every field plus the unknown bytes, so calling build() on the unchanged copy yields a
   * message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.local = local;
    builder.local_port = local_port;
    builder.remote = remote;
    builder.remote_port = remote_port;
    builder.uid = uid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InetSocket)) return false;
    InetSocket o = (InetSocket) other;
    // Preserved unknown bytes take part in equality, so two sockets with identical known fields
    // but different unknown bytes compare unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(local, o.local)
        && Internal.equals(local_port, o.local_port)
        && Internal.equals(remote, o.remote)
        && Internal.equals(remote_port, o.remote_port)
        && Internal.equals(uid, o.uid);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not computed yet, so a
    // message whose hash really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (local != null ? local.hashCode() : 0);
      result = result * 37 + (local_port != null ? local_port.hashCode() : 0);
      result = result * 37 + (remote != null ? remote.hashCode() : 0);
      result = result * 37 + (remote_port != null ? remote_port.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are appended, each preceded by its own decoded label, so an empty
    // builder's message prints just the final wrapper.
    if (type != null) builder.append(NativeCore.decode(488649547)).append(type);
    if (local != null) builder.append(NativeCore.decode(1095622501)).append(local);
    if (local_port != null) builder.append(NativeCore.decode(744752633)).append(local_port);
    if (remote != null) builder.append(NativeCore.decode(289543639)).append(remote);
    if (remote_port != null) builder.append(NativeCore.decode(81207006)).append(remote_port);
    // Only uid passes through Internal.sanitize, because it is the only free-text field; the
    // address bytes print in ByteString's own form.
    if (uid != null) builder.append(NativeCore.decode(416855728)).append(Internal.sanitize(uid));
    return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decode(1262847309), '}');
  }

  public enum Type implements WireEnum {
    UNKNOWN(0),
    AF_INET4(1),
    AF_INET6(2);

    public static final ProtoAdapter<Type> ADAPTER = new ProtoAdapter_Type();

    public final int value;

    Type(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null for any number other than 0, 1 or 2. The enum adapter turns that null into
     * EnumConstantNotFoundException, which decode catches.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return AF_INET4;
        case 2: return AF_INET6;
        default: return null;
      }
    }

    public static final class ProtoAdapter_Type extends EnumAdapter<Type> {
      public ProtoAdapter_Type() {
        // UNKNOWN (0) is given as the identity value for this proto2 enum.
        super(Type.class, Syntax.PROTO_2, Type.UNKNOWN);
      }

      @Override
      public Type fromValue(int value) {
        return Type.fromValue(value);
      }
    }
  }

  public static final class Builder extends Message.Builder<InetSocket, Builder> {
    public Type type;

    public ByteString local;

    public Integer local_port;

    public ByteString remote;

    public Integer remote_port;

    public String uid;

    public Builder() {
    }

    /**
     * Family type, e.g., IPv4, IPv6
     */
    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    /**
     * Local IP address
     */
    public Builder local(ByteString local) {
      this.local = local;
      return this;
    }

    /**
     * Local port
     */
    public Builder local_port(Integer local_port) {
      this.local_port = local_port;
      return this;
    }

    /**
     * Remote IP address
     */
    public Builder remote(ByteString remote) {
      this.remote = remote;
      return this;
    }

    /**
     * Remote port
     */
    public Builder remote_port(Integer remote_port) {
      this.remote_port = remote_port;
      return this;
    }

    public Builder uid(String uid) {
      this.uid = uid;
      return this;
    }

    @Override
    public InetSocket build() {
      // No field is required, so build() never throws, and any field left unset stays null.
      return new InetSocket(type, local, local_port, remote, remote_port, uid, buildUnknownFields());
    }
  }

  public static final class InetSocketAdapter extends ProtoAdapter<InetSocket> {
    public InetSocketAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, InetSocket.class, NativeCore.decode(1318916527), Syntax.PROTO_2, null, NativeCore.decode(1063617388));
    }

    @Override
    public int encodedSize(InetSocket value) {
      // Ports are UINT32 held in a signed Integer, so a wire value of 4294967295 reads back as -1
      // and is still encoded as the same varint. A null field adds 0 bytes, so an empty message is
      // just its unknown bytes.
      return Type.ADAPTER.encodedSizeWithTag(1, value.type)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.local)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.local_port)
          + ProtoAdapter.BYTES.encodedSizeWithTag(4, value.remote)
          + ProtoAdapter.UINT32.encodedSizeWithTag(5, value.remote_port)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.uid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InetSocket value) throws IOException {
      Type.ADAPTER.encodeWithTag(writer, 1, value.type);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.local);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.local_port);
      ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.remote);
      ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.remote_port);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.uid);
      // Unknown bytes go last, after all known tags, matching the order in which decode collected
      // them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, InetSocket value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse (unknown
      // bytes, then tag 6 down to tag 1) to produce the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.uid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.remote_port);
      ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.remote);
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.local_port);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.local);
      Type.ADAPTER.encodeWithTag(writer, 1, value.type);
    }

    @Override
    public InetSocket decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's length-delimited region. A tag seen twice
      // simply overwrites the builder field, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.type(Type.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // An unmapped enum number such as 7 leaves type null and instead stores tag 1 as the
              // varint 7 among the unknown fields, so it survives a decode and re-encode round
              // trip.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.local(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.local_port(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.remote(ProtoAdapter.BYTES.decode(reader)); break;
          case 5: builder.remote_port(ProtoAdapter.UINT32.decode(reader)); break;
          case 6: builder.uid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // This collects the bytes skipped by readUnknownField, and must run after the loop so that
      // the token matches the beginMessage call above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public InetSocket redact(InetSocket value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so redaction only drops the unknown bytes, including any
      // unmapped enum numbers kept by decode.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
