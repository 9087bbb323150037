/*
 * Wraps a repeated list of Priority messages under tag 100 as a proto2 Wire message. The
 * constructor stores an immutable copy of the list. Decode appends one Priority for each tag 100
 * record through Priority.ADAPTER, and any other tag is kept as unknown bytes, which are written
 * back after the list on encode.
 */
package com.peltara.binacq_priority;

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

public final class Priorities extends Message<Priorities, Priorities.Builder> {

  public static final ProtoAdapter<Priorities> ADAPTER = new Adapter();

  public static final List<Priority> DEFAULT_PRIORITIES = Collections.emptyList();

  /**
   * The tag is 100, not 1; each element is written as its own tag 100 record, so any reader must
   * use that number.
   */
  @WireField(tag = 100, adapter = "com.peltara.binacq_priority.Priority#ADAPTER", label = WireField.Label.REPEATED)
  public final List<Priority> priorities;

  public Priorities(List<Priority> priorities) {
    this(priorities, ByteString.EMPTY);
  }

  public Priorities(List<Priority> priorities, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.priorities = Internal.immutableCopyOf("priorities", priorities);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets a mutable copy, so edits made on the builder do not reach this message.
    builder.priorities = Internal.copyOf(priorities);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Priorities)) return false;
    Priorities o = (Priorities) other;
    // The list comparison is order-sensitive, and the unknown-field bytes must also match.
    return unknownFields().equals(o.unknownFields()) && priorities.equals(o.priorities);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Same caching as other messages: 0 means uncomputed.
    return result != 0 ? result : (hashCode = unknownFields().hashCode() * 37 + priorities.hashCode());
  }

  public static final class Builder extends Message.Builder<Priorities, Builder> {

    public List<Priority> priorities = Internal.newMutableList();

    public Builder() {
    }

    /**
     * Throws on null elements and keeps the caller's list without copying it until build.
     */
    public Builder priorities(List<Priority> priorities) {
      Internal.checkElementsNotNull(priorities);
      this.priorities = priorities;
      return this;
    }

    @Override
    public Priorities build() {
      return new Priorities(priorities, buildUnknownFields());
    }
  }

  public static final class Adapter extends ProtoAdapter<Priorities> {
    public Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Priorities.class, null, Syntax.PROTO_2, null, null);
    }

    @Override
    public int encodedSize(Priorities value) {
      // Each element costs its key, a length prefix and its encoded body; the key for tag 100
      // takes two bytes because field numbers above 15 do not fit in one.
      return Priority.ADAPTER.asRepeated().encodedSizeWithTag(100, value.priorities)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Priorities value) throws IOException {
      Priority.ADAPTER.asRepeated().encodeWithTag(writer, 100, value.priorities);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Priorities value) throws IOException {
      // Unknown bytes are written first so that, once the reverse writer has prepended the list,
      // they end up after it, as in the forward encode.
      writer.writeBytes(value.unknownFields());
      Priority.ADAPTER.asRepeated().encodeWithTag(writer, 100, value.priorities);
    }

    @Override
    public Priorities decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        // Each tag 100 record decodes one Priority, whose build throws if sha1, priority or token
        // is absent; that failure aborts the whole Priorities decode.
        if (tag == 100) {
          builder.priorities.add(Priority.ADAPTER.decode(reader));
        } else {
          reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Priorities redact(Priorities value) {
      Builder builder = value.newBuilder();
      // Priority has no redacted fields, so this only strips each element's unknown fields.
      Internal.redactElements(builder.priorities, Priority.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
