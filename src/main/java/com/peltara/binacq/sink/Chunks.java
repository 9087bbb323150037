/*
 * Defines two proto2 messages for the Wire runtime: a Chunks container that holds a repeated list
 * of Chunk entries under tag 1, and the Chunk entry itself. A Chunk has a required sha1 byte
 * string and binarysize, plus optional offset, size, token, data and checksum. Each message is
 * immutable, is created through its Builder, and has an adapter that sizes it, writes it forward
 * or in reverse, decodes it and redacts it. Decoding a Chunks hands each tag 1 record to
 * Chunk.ADAPTER, and that goes through Chunk.Builder.build, so one record that lacks a required
 * field makes the whole decode throw.
 */
package com.peltara.binacq.sink;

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
import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class Chunks extends Message<Chunks, Chunks.Builder> {

  /**
   * Single adapter instance, handed to every Chunks through the constructor and used to serialize
   * it.
   */
  public static final ProtoAdapter<Chunks> ADAPTER = new Adapter();

  public static final List<Chunk> DEFAULT_CHUNKS = Collections.emptyList();

  /**
   * Repeated field: each element is written as its own tag 1 record in list order, and decode
   * appends the records in the order they arrive.
   */
  @WireField(tag = 1, adapter = "com.peltara.binacq.sink.Chunks$Chunk#ADAPTER", label = WireField.Label.REPEATED)
  public final List<Chunk> chunks;

  public Chunks(List<Chunk> chunks) {
    this(chunks, ByteString.EMPTY);
  }

  public Chunks(List<Chunk> chunks, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stores an immutable copy, so later changes to the caller's list or to a builder cannot alter
    // this message.
    this.chunks = Internal.immutableCopyOf("chunks", chunks);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable copy, so adding to builder.chunks leaves this message
    // untouched.
    builder.chunks = Internal.copyOf(chunks);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Chunks)) return false;
    Chunks o = (Chunks) other;
    // List comparison is order-sensitive, and the unknown-field bytes must also match, so two
    // messages with the same chunks but different unknown fields are not equal.
    return unknownFields().equals(o.unknownFields()) && chunks.equals(o.chunks);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A hash of 0 means not yet computed and is cached in the inherited field.
    return result != 0 ? result : (hashCode = unknownFields().hashCode() * 37 + chunks.hashCode());
  }

  public static final class Builder extends Message.Builder<Chunks, Builder> {

    /**
     * Starts as an empty mutable list so that decode can append to it directly with add.
     */
    public List<Chunk> chunks = Internal.newMutableList();

    public Builder() {
    }

    /**
     * Rejects a list that has null elements, then keeps the caller's list itself rather than a
     * copy; edits to that list before build are still seen, and build makes the immutable copy.
     */
    public Builder chunks(List<Chunk> chunks) {
      Internal.checkElementsNotNull(chunks);
      this.chunks = chunks;
      return this;
    }

    @Override
    public Chunks build() {
      return new Chunks(chunks, buildUnknownFields());
    }
  }

  public static final class Adapter extends ProtoAdapter<Chunks> {
    public Adapter() {
      // Chunks is written as a length-delimited proto2 message whenever it is nested in another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, Chunks.class, null, Syntax.PROTO_2, null, null);
    }

    @Override
    public int encodedSize(Chunks value) {
      // Adds each chunk's tagged, length-prefixed size to the raw unknown bytes; the length prefix
      // written before a nested Chunks comes from this value, so it must match what encode writes.
      return Chunk.ADAPTER.asRepeated().encodedSizeWithTag(1, value.chunks) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Chunks value) throws IOException {
      // Known fields go first, then the preserved unknown bytes, so a decode followed by an encode
      // keeps fields this class does not understand.
      Chunk.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.chunks);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Chunks value) throws IOException {
      // A reverse writer fills its buffer from the end, so writing the unknown fields first and
      // the chunks second gives the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      Chunk.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.chunks);
    }

    @Override
    public Chunks decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds; each tag 1 decodes one nested
      // Chunk and appends it.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        if (tag == 1) {
          builder.chunks.add(Chunk.ADAPTER.decode(reader));
        } else {
          // Any other tag is skipped, but its bytes are buffered so they can be attached as
          // unknown fields below.
          reader.readUnknownField(tag);
        }
      }
      // Pairs with the beginMessage token and returns the bytes that readUnknownField collected.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Chunks redact(Chunks value) {
      Builder builder = value.newBuilder();
      // Replaces each chunk with Chunk.ADAPTER.redact of it.
      Internal.redactElements(builder.chunks, Chunk.ADAPTER);
      // Unknown bytes are cleared at this level as well, so the result carries only known fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * One entry of the repeated list. An absent optional field stays null: the constructor, the
   * builder and decode never substitute the DEFAULT_* constants.
   */
  public static final class Chunk extends Message<Chunk, Chunk.Builder> {

    public static final ProtoAdapter<Chunk> ADAPTER = new ChunkAdapter();

    public static final ByteString DEFAULT_SHA1 = ByteString.EMPTY;
    public static final Long DEFAULT_BINARYSIZE = 0L;
    public static final Long DEFAULT_OFFSET = 0L;
    public static final Long DEFAULT_SIZE = 0L;
    public static final ByteString DEFAULT_TOKEN = ByteString.EMPTY;
    public static final ByteString DEFAULT_DATA = ByteString.EMPTY;
    public static final ByteString DEFAULT_CHECKSUM = ByteString.EMPTY;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BYTES", label = WireField.Label.REQUIRED)
    public final ByteString sha1;

    /**
     * A uint64 is carried in a signed Long, so values above 2^63 - 1 read back as negative
     * numbers.
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.REQUIRED)
    public final Long binarysize;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long offset;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    public final Long size;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString token;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString data;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString checksum;

    public Chunk(ByteString sha1, Long binarysize, Long offset, Long size, ByteString token, ByteString data, ByteString checksum) {
      this(sha1, binarysize, offset, size, token, data, checksum, ByteString.EMPTY);
    }

    /**
     * Assigns the fields as given with no null checks; the required fields are enforced only in
     * Builder.build.
     */
    public Chunk(ByteString sha1, Long binarysize, Long offset, Long size, ByteString token, ByteString data, ByteString checksum, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.sha1 = sha1;
      this.binarysize = binarysize;
      this.offset = offset;
      this.size = size;
      this.token = token;
      this.data = data;
      this.checksum = checksum;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.sha1 = sha1;
      builder.binarysize = binarysize;
      builder.offset = offset;
      builder.size = size;
      builder.token = token;
      builder.data = data;
      builder.checksum = checksum;
      // Copies the field references and unknown bytes; ByteString values are immutable, so changes
      // on the builder never reach this message.
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Chunk)) return false;
      Chunk o = (Chunk) other;
      // Internal.equals counts two nulls as equal, so optional fields left unset on both sides
      // match; byte strings are compared by content.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(sha1, o.sha1)
          && Internal.equals(binarysize, o.binarysize)
          && Internal.equals(offset, o.offset)
          && Internal.equals(size, o.size)
          && Internal.equals(token, o.token)
          && Internal.equals(data, o.data)
          && Internal.equals(checksum, o.checksum);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      // Combines the fields with multiplier 37, counting null as 0, and int overflow wraps. A
      // result of 0 is never cached and is recomputed on each call.
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (sha1 != null ? sha1.hashCode() : 0);
        result = result * 37 + (binarysize != null ? binarysize.hashCode() : 0);
        result = result * 37 + (offset != null ? offset.hashCode() : 0);
        result = result * 37 + (size != null ? size.hashCode() : 0);
        result = result * 37 + (token != null ? token.hashCode() : 0);
        result = result * 37 + (data != null ? data.hashCode() : 0);
        result = result * 37 + (checksum != null ? checksum.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Every field starts null and the setters accept null; only build checks sha1 and binarysize.
     */
    public static final class Builder extends Message.Builder<Chunk, Builder> {

      public ByteString sha1;
      public Long binarysize;
      public Long offset;
      public Long size;
      public ByteString token;
      public ByteString data;
      public ByteString checksum;

      public Builder() {
      }

      public Builder sha1(ByteString sha1) {
        this.sha1 = sha1;
        return this;
      }

      public Builder binarysize(Long binarysize) {
        this.binarysize = binarysize;
        return this;
      }

      public Builder offset(Long offset) {
        this.offset = offset;
        return this;
      }

      public Builder size(Long size) {
        this.size = size;
        return this;
      }

      public Builder token(ByteString token) {
        this.token = token;
        return this;
      }

      public Builder data(ByteString data) {
        this.data = data;
        return this;
      }

      public Builder checksum(ByteString checksum) {
        this.checksum = checksum;
        return this;
      }

      @Override
      public Chunk build() {
        // For example, a decoded record that has only tag 3 arrives here with both sha1 and
        // binarysize null, and build throws an exception that names both.
        if (sha1 == null || binarysize == null) {
          throw Internal.missingRequiredFields(sha1, "sha1", binarysize, "binarysize");
        }
        return new Chunk(sha1, binarysize, offset, size, token, data, checksum, buildUnknownFields());
      }
    }

    public static final class ChunkAdapter extends ProtoAdapter<Chunk> {
      public ChunkAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, Chunk.class, null, Syntax.PROTO_2, null, null);
      }

      @Override
      public int encodedSize(Chunk value) {
        // encodedSizeWithTag gives 0 for a null field, so unset optional fields add nothing; a
        // binarysize of 300, for example, costs one tag byte plus two varint bytes.
        return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.sha1)
            + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.binarysize)
            + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.offset)
            + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.size)
            + ProtoAdapter.BYTES.encodedSizeWithTag(5, value.token)
            + ProtoAdapter.BYTES.encodedSizeWithTag(6, value.data)
            + ProtoAdapter.BYTES.encodedSizeWithTag(7, value.checksum)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, Chunk value) throws IOException {
        ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.sha1);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.binarysize);
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.offset);
        ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.size);
        ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.token);
        ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.data);
        ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.checksum);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public void encode(ReverseProtoWriter writer, Chunk value) throws IOException {
        writer.writeBytes(value.unknownFields());
        // Fields go in descending tag order because the reverse writer prepends, which leaves tags
        // 1 to 7 ascending in the output.
        ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.checksum);
        ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.data);
        ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.token);
        ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.size);
        ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.offset);
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.binarysize);
        ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.sha1);
      }

      @Override
      public Chunk decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // A repeated tag overwrites the earlier value through its setter, so the last occurrence
        // wins for these singular fields, and unrecognized tags are kept as unknown fields.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
          switch (tag) {
            case 1: builder.sha1(ProtoAdapter.BYTES.decode(reader)); break;
            case 2: builder.binarysize(ProtoAdapter.UINT64.decode(reader)); break;
            case 3: builder.offset(ProtoAdapter.UINT64.decode(reader)); break;
            case 4: builder.size(ProtoAdapter.UINT64.decode(reader)); break;
            case 5: builder.token(ProtoAdapter.BYTES.decode(reader)); break;
            case 6: builder.data(ProtoAdapter.BYTES.decode(reader)); break;
            case 7: builder.checksum(ProtoAdapter.BYTES.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public Chunk redact(Chunk value) {
        // No Chunk field is marked redacted, so redaction only clears unknown fields and keeps
        // data, token and checksum as they are.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
