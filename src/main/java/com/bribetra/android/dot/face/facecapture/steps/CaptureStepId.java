/*
 * Names each capture step and ties it to one instruction class through that class's fully
 * qualified name. fromCaptureStep finds the step for an instruction object by comparing its
 * runtime class name against each constant in declaration order.
 */
package com.bribetra.android.dot.face.facecapture.steps;

import facecapture.quality.BackgroundUniformityInstruction;
import facecapture.quality.CenteredInstruction;
import facecapture.quality.EyeStatusInstruction;
import facecapture.quality.GlassStatusInstruction;
import facecapture.quality.Instruction;
import facecapture.quality.LightInstruction;
import facecapture.quality.MouthStatusInstruction;
import facecapture.quality.PitchAngleInstruction;
import facecapture.quality.PositionInstruction;
import facecapture.quality.ProximityInstruction;
import facecapture.quality.YawAngleInstruction;

import android.text.TextUtils;

/**
 * Identifies a capture step and maps it to its capture step class.
 */
public enum CaptureStepId {
    PRESENCE(CenteredInstruction.class.getName()),
    PROXIMITY(ProximityInstruction.class.getName()),
    POSITION(PositionInstruction.class.getName()),
    BACKGROUND_UNIFORMITY(BackgroundUniformityInstruction.class.getName()),
    PITCH_ANGLE(PitchAngleInstruction.class.getName()),
    YAW_ANGLE(YawAngleInstruction.class.getName()),
    EYE_STATUS(EyeStatusInstruction.class.getName()),
    GLASS_STATUS(GlassStatusInstruction.class.getName()),
    MOUTH_STATUS(MouthStatusInstruction.class.getName()),
    LIGHT(LightInstruction.class.getName());

    /**
     * Holds the class name as a string rather than the class itself, and only fromCaptureStep
     * reads it.
     */
    private String captureStepName;

    CaptureStepId(String captureStepName) {
        this.captureStepName = captureStepName;
    }

    /**
     * The match is on the exact runtime class, so an instance of a subclass of a listed
     * instruction class matches no constant and ends in IllegalArgumentException. A null
     * instruction fails with NullPointerException at getClass.
     */
    public static CaptureStepId fromCaptureStep(Instruction instruction) {
        for (CaptureStepId captureStepId : CaptureStepId.values()) {
            if (TextUtils.equals(captureStepId.getCaptureStepName(), instruction.getClass().getName())) {
                return captureStepId;
            }
        }
        throw new IllegalArgumentException("Invalid CaptureStep: " + instruction);
    }

    private String getCaptureStepName() {
        return captureStepName;
    }
}
