/*
 * Maps user actions to wire codes 9000, 1 and 2 and back, with a Wire adapter that decodes through
 * the static lookup.
 */
package com.peltara.security.events.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum UserAction implements WireEnum {
  UNKNOWN_ACTION(9000),

  IGNORE_URL(1),

  BLOCK_URL(2);

  public static final ProtoAdapter<UserAction> ADAPTER = new ProtoAdapter_UserAction();

  public final int value;

  private UserAction(int value) {
    this.value = value;
  }

  /**
   * 2 gives BLOCK_URL; 0, 3 or anything else unlisted returns null rather than UNKNOWN_ACTION.
   */
  public static UserAction fromValue(int value) {
    switch (value) {
      case 9000: return UNKNOWN_ACTION;
      case 1: return IGNORE_URL;
      case 2: return BLOCK_URL;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  /**
   * Its fromValue forwards to the static method so both decode paths agree.
   */
  public static final class ProtoAdapter_UserAction extends EnumAdapter<UserAction> {
    public ProtoAdapter_UserAction() {
      super(
          UserAction.class, // type
          Syntax.PROTO_2, // syntax
          null // identity
      );
    }

    @Override public final UserAction fromValue(int value) {
      return UserAction.fromValue(value);
    }
  }
}
