/*
 * Each constant carries the condition string that DetectedFace.createFaceAttributes passes to the
 * face's fail-fast evaluation; the string is taken from ConditionString when the enum is
 * initialised.
 */
package com.bribetra.android.dot.face.facemodel;

import com.bribetra.iface.enums.ConditionString;

/**
 * Specifies which attribute should be obtained.
 */
public enum FaceAttributeId {
    GLASS_STATUS(ConditionString.IFACE_CONDITIONS_GLASS_STATUS.toString()),
    PASSIVE_LIVENESS(ConditionString.IFACE_CONDITIONS_PASSIVE_LIVENESS.toString()),
    ;

    private String conditionString;

    FaceAttributeId(String conditionString) {
        this.conditionString = conditionString;
    }

    public String getConditionString() {
        return conditionString;
    }
}
