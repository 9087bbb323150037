/*
 * Wraps an SMS message as a scannable resource at a given location. It builds its
 * ScannableSmsStream lazily from the message body and closes that stream before the superclass on
 * close.
 */
package com.peltara.android.sms;

import com.peltara.scan.BasicScannableResource;

import app.strings.NativeCore;

public class SmsResource extends BasicScannableResource {
  public final BasicSmsMessage message;
  public ScannableSmsStream scannableStream;

  public SmsResource(String location, BasicSmsMessage message) {
    super(location);
    this.message = message;
  }

  @Override
  public void close() {
    if (this.scannableStream != null) {
      this.scannableStream.close();
    }
    super.close();
  }

  public BasicSmsMessage getMessage() {
    return this.message;
  }

  public ScannableSmsStream getScannableStream() {
    if (this.scannableStream == null) {
      // The stream is built on the first request and then reused. The body must be non-null,
      // because the stream constructor calls getBytes on it.
      this.scannableStream = new ScannableSmsStream(this.message.getMessageBody());
    }
    return this.scannableStream;
  }

  @Override
  public String toString() {
    return NativeCore.decode(1604941185).concat(String.valueOf(this.message));
  }
}
