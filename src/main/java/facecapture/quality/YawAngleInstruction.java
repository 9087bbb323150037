/*
 * Turns a measured yaw angle into a face-capture instruction. The constructor accepts only a
 * configuration whose id is YAW_ANGLE. evaluate checks the angle against two ranges from that
 * configuration: the next-step range picks the hint text and nextStepSatisfied, and the fulfil
 * range sets fulfilled. It returns a new instance carrying those results.
 */
package facecapture.quality;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId;
import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import detection.AppComponent;
import app.strings.NativeCore;

public final class YawAngleInstruction extends Instruction {

    @NonNull
    public final QualityAttributeConfiguration configuration;

    public YawAngleInstruction(@NonNull final QualityAttributeConfiguration configuration) {
        if (configuration.getId() != QualityAttributeId.YAW_ANGLE) {
            // The message is a NativeCore.d prefix followed by the rejected id.
            throw new IllegalArgumentException(NativeCore.d(848237754) + configuration.getId());
        }
        this.configuration = configuration;
    }

    @NonNull
    @Override
    public final Instruction evaluate(AppComponent data) {
        @Nullable final Integer text;
        // A null yawAngle ends in a NullPointerException, at the latest when it is unboxed for the
        // fulfil check.
        final Double calculatedYawAngle = data.yawAngle;
        switch (this.configuration.getRequiredForNextStep().getStatus(calculatedYawAngle)) {
            case TOO_LOW:
                text = R.string.dot_face_capture_instruction_step_position_yaw_low;
                break;
            case TOO_HIGH:
                text = R.string.dot_face_capture_instruction_step_position_yaw_high;
                break;
            // IN_RANGE and any other status leave the text null.
            default:
                text = null;
        }

        // A fresh instance is returned on each call and this one is never changed, so evaluate can
        // run repeatedly on the same object.
        Instruction instruction = new YawAngleInstruction(configuration);
        instruction.instructionText = text;
        // nextStepSatisfied and fulfilled come from separate ranges, so an angle can satisfy one
        // and not the other.
        instruction.nextStepSatisfied =
                configuration.getRequiredForNextStep().getStatus(calculatedYawAngle) == ComplianceRange.ComplianceStatus.IN_RANGE;
        instruction.fulfilled =
                configuration.getRequiredToFulfill().getStatus(calculatedYawAngle.doubleValue()) == ComplianceRange.ComplianceStatus.IN_RANGE;
        return instruction;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.face_capture_instruction_background;
    }

    @ColorRes
    @Override
    public final int getTextColor() {
        return R.color.dot_face_capture_instruction_text;
    }

}
