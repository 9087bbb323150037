/*
 * Turns the pitch angle from the detection feedback into a new instruction snapshot, built only on
 * a PITCH_ANGLE configuration. evaluate chooses a message for each side of the next-step range and
 * sets nextStepSatisfied from that range. It sets fulfilled from the fulfil range and returns a
 * fresh instance, so the receiver stays a template.
 */
package facecapture.quality;

import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId;
import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import app.strings.NativeCore;
import detection.AppComponent;

public final class PitchAngleInstruction extends Instruction {

    public final QualityAttributeConfiguration configuration;

    /**
     * @param configuration Pitch angle configuration
     */
    public PitchAngleInstruction(QualityAttributeConfiguration configuration)
    {
        // Rejecting other ids means the ranges read in evaluate always belong to pitch. The
        // message is the NativeCore.decode text plus the wrong id.
        if(configuration.getId() != QualityAttributeId.PITCH_ANGLE)
        {
            throw new IllegalArgumentException(NativeCore.decode(611172243) + configuration.getId());
        }
        this.configuration = configuration;
    }

    @Override
    public int getIconRes() {
        return R.drawable.face_capture_instruction_background;
    }

    @Override
    public int getTextColor() {
        return R.color.dot_face_capture_instruction_text;
    }

    @Override
    public Instruction evaluate(AppComponent feedback) {
        Integer text = null;
        // Each bound has its own message: below the range gives the low text and above it gives
        // the high text. IN_RANGE leaves the text null.
        switch (configuration.getRequiredForNextStep().getStatus(feedback.pitchAngle))
        {
            case TOO_LOW:
                text = R.string.dot_face_capture_instruction_step_position_pitch_low;
                break;
            case TOO_HIGH:
                text = R.string.dot_face_capture_instruction_step_position_pitch_high;
                break;
        }
        PitchAngleInstruction i = new PitchAngleInstruction(configuration);
        i.instructionText = text;
        i.nextStepSatisfied = configuration.getRequiredForNextStep().getStatus(feedback.pitchAngle) == ComplianceRange.ComplianceStatus.IN_RANGE;
        // fulfilled uses the separate fulfil range. Depending on how the two ranges are set, a
        // pitch can pass the next step yet not be fulfilled, or the other way round.
        i.fulfilled = configuration.getRequiredToFulfill().getStatus(feedback.pitchAngle) == ComplianceRange.ComplianceStatus.IN_RANGE;
        return i;
    }

}
