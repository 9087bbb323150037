/*
 * Defines the integrity error codes as a proto2 enum, along with the Wire adapter that turns wire
 * numbers 1 to 5 back into constants. Encoding reads each constant's number through getValue, and
 * decoding goes through the adapter's fromValue.
 */
package com.peltara.bluffdale.enums;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum IntegrityError implements WireEnum {
  MISSING_REQUIRED_VERDICT_LABELS(1),
  RESPONSE_INTEGRITY_VERIFICATION_FAILURE(2),
  NONCE_VERIFICATION_FAILURE(3),
  @Deprecated OUT_OF_DATE_RESPONSE(4),
  INTEGRITY_REQUEST_ERROR(5);

  /**
   * Typed as the concrete adapter rather than ProtoAdapter, so callers can reach fromValue
   * directly. The enum itself has no static lookup.
   */
  public static final IntegrityErrorAdapter ADAPTER = new IntegrityErrorAdapter();

  public final int value;
  
  IntegrityError(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return this.value;
  }

  public static final class IntegrityErrorAdapter extends EnumAdapter<IntegrityError> {

    public IntegrityErrorAdapter() {
      super(IntegrityError.class, Syntax.PROTO_2, null);
    }

    @Override
    public final IntegrityError fromValue(int value) {
      switch(value) {
        case 1: 
          return IntegrityError.MISSING_REQUIRED_VERDICT_LABELS;
        case 2: 
          return IntegrityError.RESPONSE_INTEGRITY_VERIFICATION_FAILURE;
        case 3: 
          return IntegrityError.NONCE_VERIFICATION_FAILURE;
        case 4: 
          return IntegrityError.OUT_OF_DATE_RESPONSE;
        case 5: 
          return IntegrityError.INTEGRITY_REQUEST_ERROR;
        // A null result marks any number outside 1 to 5 as unknown to Wire's decoding.
        default: return null;
      }
    }
  }

}
