package com.peltara.binacq_priority;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class Priorities extends Message {

  public static final List<Priority> DEFAULT_PRIORITIES = Collections.emptyList();

  /**
   * The tag is 100, not 1. Tag numbers are part of the encoded format and must match the other
   * side.
   */
  @ProtoField(tag = 100, label = REPEATED, messageType = Priority.class)
  public final List<Priority> priorities;

  public Priorities(Builder builder) {
    this(builder.priorities);
    setBuilder(builder);
  }

  public Priorities(List<Priority> priorities) {
    this.priorities = immutableCopyOf(priorities);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Priorities)) return false;
    return equals(priorities, ((Priorities) other).priorities);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Same caching as other messages: 0 means uncomputed, and a null list hashes as 1.
    return result != 0 ? result : (hashCode = priorities != null ? priorities.hashCode() : 1);
  }

  public static final class Builder extends Message.Builder<Priorities> {

    public List<Priority> priorities;

    public Builder() {
    }

    public Builder(Priorities message) {
      super(message);
      if (message == null) return;
      this.priorities = copyOf(message.priorities);
    }

    public Builder priorities(List<Priority> priorities) {
      // Rejects a list that contains null elements.
      this.priorities = Message.Builder.<Priority>checkForNulls(priorities);
      return this;
    }

    @Override
    public Priorities build() {
      return new Priorities(this);
    }
  }
}
