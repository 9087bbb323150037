package com.peltara.binacq.sink;

import bytes.TlsConfigDefaults;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * Wire message holding a repeated list of Chunk entries under tag 1.
 */
public final class Chunks extends Message {

  public static final List<Chunk> DEFAULT_CHUNKS = Collections.emptyList();

  @ProtoField(tag = 1, label = REPEATED, messageType = Chunk.class)
  public final List<Chunk> chunks;

  public Chunks(Builder builder) {
    this(builder.chunks);
    // Runs after this(...) because Java requires the delegating constructor call to come first.
    setBuilder(builder);
  }

  public Chunks(List<Chunk> chunks) {
    // Stores an unmodifiable copy, so later changes to the caller's list do not alter this
    // message.
    this.chunks = immutableCopyOf(chunks);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Chunks)) return false;
    return equals(chunks, ((Chunks) other).chunks);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A hash of 0 means not yet computed and is cached in the inherited field. A null list hashes
    // as 1, the same as an empty list, since List.hashCode of an empty list is 1.
    return result != 0 ? result : (hashCode = chunks != null ? chunks.hashCode() : 1);
  }

  public static final class Builder extends Message.Builder<Chunks> {

    public List<Chunk> chunks;

    public Builder() {
    }

    public Builder(Chunks message) {
      super(message);
      if (message == null) return;
      // Copies the list, so editing the builder leaves the source message unchanged.
      this.chunks = copyOf(message.chunks);
    }

    public Builder chunks(List<Chunk> chunks) {
      // Rejects a list that contains null elements.
      this.chunks = Message.Builder.<Chunk>checkForNulls(chunks);
      return this;
    }

    @Override
    public Chunks build() {
      return new Chunks(this);
    }
  }

  public static final class Chunk extends Message {

    /**
     * The DEFAULT_ constants are not applied by the constructors; an unset field stays null.
     */
    public static final TlsConfigDefaults DEFAULT_SHA1 = TlsConfigDefaults.EMPTY;
    public static final Long DEFAULT_BINARYSIZE = 0L;
    public static final Long DEFAULT_OFFSET = 0L;
    public static final Long DEFAULT_SIZE = 0L;
    public static final TlsConfigDefaults DEFAULT_TOKEN = TlsConfigDefaults.EMPTY;
    public static final TlsConfigDefaults DEFAULT_DATA = TlsConfigDefaults.EMPTY;
    public static final TlsConfigDefaults DEFAULT_CHECKSUM = TlsConfigDefaults.EMPTY;

    /**
     * sha1 and binarysize are REQUIRED and are checked only by Builder.build(); the field
     * constructor accepts nulls.
     */
    @ProtoField(tag = 1, type = BYTES, label = REQUIRED)
    public final TlsConfigDefaults sha1;

    @ProtoField(tag = 2, type = UINT64, label = REQUIRED)
    public final Long binarysize;

    @ProtoField(tag = 3, type = UINT64)
    public final Long offset;

    @ProtoField(tag = 4, type = UINT64)
    public final Long size;

    @ProtoField(tag = 5, type = BYTES)
    public final TlsConfigDefaults token;

    @ProtoField(tag = 6, type = BYTES)
    public final TlsConfigDefaults data;

    @ProtoField(tag = 7, type = BYTES)
    public final TlsConfigDefaults checksum;

    public Chunk(Builder builder) {
      this(builder.sha1, builder.binarysize, builder.offset, builder.size, 
          builder.token, builder.data, builder.checksum);
      setBuilder(builder);
    }

    public Chunk(TlsConfigDefaults sha1, Long binarysize, Long offset,
        Long size, TlsConfigDefaults token, TlsConfigDefaults data, TlsConfigDefaults checksum) {
      this.sha1 = sha1;
      this.binarysize = binarysize;
      this.offset = offset;
      this.size = size;
      this.token = token;
      this.data = data;
      this.checksum = checksum;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Chunk)) return false;
      Chunk o = (Chunk) other;
      return equals(sha1, o.sha1)
          && equals(binarysize, o.binarysize)
          && equals(offset, o.offset)
          && equals(size, o.size)
          && equals(token, o.token)
          && equals(data, o.data)
          && equals(checksum, o.checksum);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      // Combines the fields with multiplier 37, counting null as 0, and int overflow wraps. If
      // every field is null the result is 0, so it is never cached and is recomputed on each call.
      return result != 0 ? result : (hashCode = 
          ((((((sha1 != null ? sha1.hashCode() : 0) * 37 
              + (binarysize != null ? binarysize.hashCode() : 0)) * 37
              + (offset != null ? offset.hashCode() : 0)) * 37
              + (size != null ? size.hashCode() : 0)) * 37
              + (token != null ? token.hashCode() : 0)) * 37
              + (data != null ? data.hashCode() : 0)) * 37
              + (checksum != null ? checksum.hashCode() : 0));
    }

    public static final class Builder extends Message.Builder<Chunk> {

      public TlsConfigDefaults sha1;
      public Long binarysize;
      public Long offset;
      public Long size;
      public TlsConfigDefaults token;
      public TlsConfigDefaults data;
      public TlsConfigDefaults checksum;

      public Builder() {
      }

      public Builder(Chunk message) {
        super(message);
        if (message == null) return;
        this.sha1 = message.sha1;
        this.binarysize = message.binarysize;
        this.offset = message.offset;
        this.size = message.size;
        this.token = message.token;
        this.data = message.data;
        this.checksum = message.checksum;
      }

      public Builder sha1(TlsConfigDefaults sha1) {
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
      
      public Builder token(TlsConfigDefaults token) {
        this.token = token;
        return this;
      }
      
      public Builder data(TlsConfigDefaults data) {
        this.data = data;
        return this;
      }
      
      public Builder checksum(TlsConfigDefaults checksum) {
        this.checksum = checksum;
        return this;
      }
      
      @Override
      public Chunk build() {
        // Fails if sha1 or binarysize is still null.
        checkRequiredFields();
        return new Chunk(this);
      }

    }

  }

}
