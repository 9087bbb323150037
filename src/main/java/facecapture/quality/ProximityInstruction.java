/*
 * Maps the proximity value from the detection feedback to a new instruction snapshot for a
 * PROXIMITY configuration. evaluate first sets nextStepSatisfied and fulfilled from the next-step
 * and fulfil ranges. It then picks a message from the next-step status, falling back to the
 * centering text when neither bound is crossed.
 */
package facecapture.quality;

import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId;
import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import app.strings.NativeCore;
import detection.AppComponent;

public final class ProximityInstruction extends Instruction {

    public final QualityAttributeConfiguration configuration;

    public ProximityInstruction(QualityAttributeConfiguration configuration)
    {
        // Only a PROXIMITY configuration is accepted. Any other id throws with the
        // NativeCore.decode text followed by that id.
        if(configuration.getId() != QualityAttributeId.PROXIMITY)
        {
            throw new IllegalArgumentException(NativeCore.decode(111371031) + configuration.getId());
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
        ProximityInstruction i = new ProximityInstruction(configuration);
        i.nextStepSatisfied = configuration.getRequiredForNextStep().getStatus(feedback.proximity) == ComplianceRange.ComplianceStatus.IN_RANGE;
        i.fulfilled = configuration.getRequiredToFulfill().getStatus(feedback.proximity) == ComplianceRange.ComplianceStatus.IN_RANGE;
        // Starting from the centering text means this instruction's text is never null, unlike the
        // eye or mouth checks.
        int text = R.string.dot_face_capture_instruction_step_position_centering;
        // TOO_LOW maps to the too-close text and TOO_HIGH to the too-far text, so a value below
        // the range asks the user to move back and a value above it asks them to come closer.
        switch (configuration.getRequiredForNextStep().getStatus(feedback.proximity))
        {
            case TOO_LOW:
                text = R.string.dot_face_capture_instruction_step_position_too_close;
                break;
            case TOO_HIGH:
                text = R.string.dot_face_capture_instruction_step_position_too_far;
                break;
        }
        i.instructionText = text;
        return i;
    }
}
