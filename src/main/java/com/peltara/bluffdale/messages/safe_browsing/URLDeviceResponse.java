/*
 * Defines four device responses numbered in steps of 1000, and the Wire adapter that converts
 * between those numbers and the constants when messages are read or written.
 */
package com.peltara.bluffdale.messages.safe_browsing;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum URLDeviceResponse implements WireEnum {
  NONE(1000),

  BLOCKED(2000),

  REDIRECTED_USER_MAY_PROCEED(3000),

  BLOCKED_NO_ALERT(4000)
  ;

  public final int value;

  public static final ProtoAdapter<URLDeviceResponse> ADAPTER = new URLDeviceResponseAdapter();

  private URLDeviceResponse(int value) {
    this.value = value;
  }

  /**
   * Only the exact values 1000, 2000, 3000 and 4000 match, so 1500 or 5000 return null. Wire's
   * EnumAdapter reports a null here as EnumConstantNotFoundException while decoding.
   */
  public static URLDeviceResponse fromValue(int value) {
    switch (value) {
      case 1000: return NONE;
      case 2000: return BLOCKED;
      case 3000: return REDIRECTED_USER_MAY_PROCEED;
      case 4000: return BLOCKED_NO_ALERT;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final class URLDeviceResponseAdapter extends EnumAdapter<URLDeviceResponse> {
    public URLDeviceResponseAdapter() {
      super(URLDeviceResponse.class, Syntax.PROTO_2, null);
    }

    @Override
    public final URLDeviceResponse fromValue(int value) {
      return URLDeviceResponse.fromValue(value);
    }
  }
}
