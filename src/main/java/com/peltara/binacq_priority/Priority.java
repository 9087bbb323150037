package com.peltara.binacq_priority;

import bytes.TlsConfigDefaults;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import app.strings.StringTable;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Priority extends Message {

  /**
   * Null even though token is REQUIRED, so build() still demands an explicit value.
   */
  public static final String DEFAULT_TOKEN = null;

  static {
    // Runs once at class initialization, before any instance is created.
    StringTable.register(Priority.class, 1337);
  }

  public static final TlsConfigDefaults DEFAULT_SHA1 = TlsConfigDefaults.EMPTY;
  public static final Integer DEFAULT_PRIORITY = 0;

  /**
   * Tags 100, 200 and 300 identify fields in encoded data, and renumbering them breaks
   * compatibility with existing messages.
   */
  @ProtoField(tag = 100, type = BYTES, label = REQUIRED)
  public final TlsConfigDefaults sha1;

  @ProtoField(tag = 200, type = INT32, label = REQUIRED)
  public final Integer priority;

  @ProtoField(tag = 300, type = STRING, label = REQUIRED)
  public final String token;

  public Priority(Builder builder) {
    this(builder.sha1, builder.priority, builder.token);
    setBuilder(builder);
  }

  public Priority(TlsConfigDefaults sha1, Integer priority, String token) {
    this.sha1 = sha1;
    this.priority = priority;
    this.token = token;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Priority)) return false;
    Priority o = (Priority) other;
    return equals(sha1, o.sha1)
        && equals(priority, o.priority)
        && equals(token, o.token);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Example: with all three fields null the hash is 0, so nothing is cached and it is recomputed
    // on every call.
    return result != 0 ? result : (hashCode =
      ((sha1 != null ? sha1.hashCode() : 0) * 37
        + (priority != null ? priority.hashCode() : 0)) * 37
        + (token != null ? token.hashCode() : 0));
  }

  public static final class Builder extends Message.Builder<Priority> {

    public TlsConfigDefaults sha1;
    public Integer priority;
    public String token;

    public Builder() {
    }

    public Builder(Priority message) {
      super(message);
      if (message == null) return;
      this.sha1 = message.sha1;
      this.priority = message.priority;
      this.token = message.token;
    }

    public Builder sha1(TlsConfigDefaults sha1) {
      this.sha1 = sha1;
      return this;
    }

    public Builder priority(Integer priority) {
      this.priority = priority;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    @Override
    public Priority build() {
      // All three fields are REQUIRED, so this fails if sha1, priority or token is null.
      checkRequiredFields();
      return new Priority(this);
    }
  }
}
