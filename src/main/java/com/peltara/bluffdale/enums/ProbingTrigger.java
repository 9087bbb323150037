/*
 * Enumerates probing triggers as a proto2 enum, pairing each constant with a wire number that
 * getValue emits and fromValue decodes. The nested Wire adapter reuses that static lookup instead
 * of keeping its own table, so a new trigger needs only a declared constant and one matching case.
 */
package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum ProbingTrigger implements WireEnum {
  NETWORK_CHANGED(1),
  FAILED_CERT_PINNING(2),
  PERIODIC_CHECK(3),
  DEVICE_CONFIG_UPDATE(4),
  LOCATION_PERMISSION_GRANTED(5),
  /**
   * 9999 marks an unknown trigger explicitly, which is separate from the null that fromValue
   * returns for unlisted numbers such as 6.
   */
  PROBING_TRIGGER_UNKNOWN(9999);

  public static final ProtoAdapter<ProbingTrigger> ADAPTER = new ProbingTriggerAdapter();

  public final int value;

  ProbingTrigger(int value) {
    this.value = value;
  }

  @Override 
  public int getValue() {
    return value;
  }

  public static ProbingTrigger fromValue(int value) {
    switch (value) {
      case 9999: return PROBING_TRIGGER_UNKNOWN;
      case 1: return NETWORK_CHANGED;
      case 2: return FAILED_CERT_PINNING;
      case 3: return PERIODIC_CHECK;
      case 4: return DEVICE_CONFIG_UPDATE;
      case 5: return LOCATION_PERMISSION_GRANTED;
      // Numbers 0 and 6 to 9998 all fall through to here.
      default: return null;
    }
  }

  public static final class ProbingTriggerAdapter extends EnumAdapter<ProbingTrigger> {
    public ProbingTriggerAdapter() {
      super(ProbingTrigger.class, Syntax.PROTO_2, null);
    }

    @Override public final ProbingTrigger fromValue(int value) {
      return ProbingTrigger.fromValue(value);
    }
  }
}
