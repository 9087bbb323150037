/*
 * Enumerates three user actions numbered 1001 to 1003. Its Wire adapter is the one URLUserResponse
 * uses to read and write its user_action field under tag 10.
 */
package com.peltara.bluffdale.messages.safe_browsing;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum URLUserActionType implements WireEnum {
  BACK_TO_SAFETY(1001),

  WARNING_IGNORED(1002),

  WHITELISTED(1003);

  public final int value;

  /**
   * URLUserResponse's WireField annotation names this field as a string, so renaming it breaks
   * that reference.
   */
  public static final ProtoAdapter<URLUserActionType> ADAPTER = new URLUserActionTypeAdapter();

  private URLUserActionType(int value) {
    this.value = value;
  }

  /**
   * Any other number returns null; URLUserResponse's decoder turns that into an unknown field
   * instead of a failure.
   */
  public static URLUserActionType fromValue(int value) {
    switch (value) {
      case 1001: return BACK_TO_SAFETY;
      case 1002: return WARNING_IGNORED;
      case 1003: return WHITELISTED;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final class URLUserActionTypeAdapter extends EnumAdapter<URLUserActionType> {
    public URLUserActionTypeAdapter() {
      super(URLUserActionType.class, Syntax.PROTO_2, null);
    }

    @Override
    public final URLUserActionType fromValue(int value) {
      return URLUserActionType.fromValue(value);
    }
  }
}
