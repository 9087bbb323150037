/*
 * Holds the two on-error policies as a proto2 enum. The enum has no static lookup, so only the
 * nested Wire adapter maps wire numbers 1 and 2 back to constants.
 */
package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum OnErrorPolicy implements WireEnum {
  DETECT_ON_ERROR(1),
  IGNORE_ON_ERROR(2);

  public static final OnErrorPolicyAdapter ADAPTER = new OnErrorPolicyAdapter();

  public final int value;
  
  OnErrorPolicy(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return this.value;
  }

  public static final class OnErrorPolicyAdapter extends EnumAdapter<OnErrorPolicy> {

    public OnErrorPolicyAdapter() {
      super(OnErrorPolicy.class, Syntax.PROTO_2, null);
    }

    @Override
    public final OnErrorPolicy fromValue(int value) {
      switch(value) {
        case 1: return OnErrorPolicy.DETECT_ON_ERROR;
        case 2: return OnErrorPolicy.IGNORE_ON_ERROR;
        // Any other number yields null, which Wire's decoding treats as an unknown constant.
        default: return null;
      }
    }
  }

}
