/*
 * Maps each response action to a wire code and back: NO_ACTION uses 9000 while the other nine take
 * 1 through 9, and a Wire adapter decodes through the same lookup.
 */
package com.peltara.security.events.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum Response implements WireEnum {
  NO_ACTION(9000),

  MONITOR(1),

  ALERT(2),

  QUARANTINE(3),

  REMOVE(4),

  IGNORE(5),

  UNIGNORE(6),

  IGNORED_SCAN(7),

  NO_ASSESSMENT(8),

  UPDATE(9);

  public static final ProtoAdapter<Response> ADAPTER = new ProtoAdapter_Response();

  public final int value;

  private Response(int value) {
    this.value = value;
  }

  /**
   * For example 3 gives QUARANTINE and 9000 gives NO_ACTION; 0, 10 or 8999 fall to the default and
   * return null.
   */
  public static Response fromValue(int value) {
    switch (value) {
      case 9000: return NO_ACTION;
      case 1: return MONITOR;
      case 2: return ALERT;
      case 3: return QUARANTINE;
      case 4: return REMOVE;
      case 5: return IGNORE;
      case 6: return UNIGNORE;
      case 7: return IGNORED_SCAN;
      case 8: return NO_ASSESSMENT;
      case 9: return UPDATE;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  /**
   * Wire adapter for this enum; its fromValue is a straight forward to the static method.
   */
  public static final class ProtoAdapter_Response extends EnumAdapter<Response> {
    public ProtoAdapter_Response() {
      super(
          Response.class, // type
          Syntax.PROTO_2, // syntax
          null // identity
      );
    }

    @Override public final Response fromValue(int value) {
      return Response.fromValue(value);
    }
  }
}
