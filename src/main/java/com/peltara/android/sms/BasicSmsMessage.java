package com.peltara.android.sms;


import app.strings.NativeCore;

/**
 * Holds the body and the origin of an SMS message.
 */
public class BasicSmsMessage {
  public final String body;

  public final String origin;

  /**
   * Neither argument is checked; a null body is kept here but makes the ScannableSmsStream
   * constructor throw NullPointerException on body.length().
   */
  public BasicSmsMessage(String body, String origin) {
    this.body = body;
    this.origin = origin;
  }

  /**
   * Produces the message text.
   *
   * @return the message text as a string
   */
  public String getMessageBody() {
    return this.body;
  }

  /**
   * @return the sender of the message
   */
  public String getOrigin() {
    return this.origin;
  }

  @Override
  public String toString() {
    return NativeCore.decode(665147103) + this.body + NativeCore.decode(1191629960) + this.origin;
  }
}
