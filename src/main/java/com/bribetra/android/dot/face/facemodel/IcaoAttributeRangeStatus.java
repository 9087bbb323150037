/*
 * Classifies a condition's value against that condition's own range, with both the minimum and the
 * maximum counting as in range.
 */
package com.bribetra.android.dot.face.facemodel;

import app.face.ConditionsHolder;

import com.bribetra.iface.ConditionsInfo;

public enum  IcaoAttributeRangeStatus {
    IN_RANGE,
    TOO_LOW,
    TOO_HIGH;

    private static IcaoAttributeRangeStatus of(ConditionsHolder conditionsHolder) {
        ConditionsInfo conditionsInfo = conditionsHolder.conditionsInfo;
        // The maximum is checked first, so a value of 5 with a range of 0 to 3 gives TOO_HIGH.
        // Float.compare ranks NaN above every number, so a NaN value against a finite maximum also
        // comes out TOO_HIGH.
        if (Float.compare(conditionsInfo.getValue(), conditionsInfo.getRangeMax()) > 0) {
            return TOO_HIGH;
        }
        conditionsInfo = conditionsHolder.conditionsInfo;
        if (Float.compare(conditionsInfo.getValue(), conditionsInfo.getRangeMin()) < 0) {
            return TOO_LOW;
        }
        return IN_RANGE;
    }

    public static IcaoAttributeRangeStatus of(ConditionsInfo conditionsInfo) {
        return of(new ConditionsHolder(conditionsInfo));
    }
}
