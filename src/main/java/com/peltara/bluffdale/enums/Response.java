/*
 * Lists the possible response actions as a proto2 enum and maps them to and from wire numbers. The
 * Wire adapter delegates decoding to the static fromValue switch.
 */
package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum Response implements WireEnum {
  /**
   * NO_ACTION is declared first with ordinal 0 but value 9000, while MONITOR through UPDATE have
   * ordinals and values 1 to 9. Code must therefore rely on value, not ordinal().
   */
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

  public static final ProtoAdapter<Response> ADAPTER = new ResponseAdapter();

  public final int value;

  Response(int value) {
    this.value = value;
  }

  @Override 
  public int getValue() {
    return value;
  }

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
      // Returns null for 0, 10 or any other unlisted number, not NO_ACTION.
      default: return null;
    }
  }

  public static final class ResponseAdapter extends EnumAdapter<Response> {
    public ResponseAdapter() {
      super(Response.class, Syntax.PROTO_2, null);
    }

    @Override public final Response fromValue(int value) {
      return Response.fromValue(value);
    }
  }
}
