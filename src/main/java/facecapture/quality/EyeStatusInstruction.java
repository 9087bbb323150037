/*
 * Maps the eye status value from the detection feedback to a new instruction snapshot, built only
 * on an EYE_STATUS configuration. evaluate picks the text from the next-step range, sets
 * nextStepSatisfied from that range and sets fulfilled from the fulfil range. It returns a fresh
 * object and leaves this instance unchanged, ready for the next frame.
 */
package facecapture.quality;

import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId;
import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import app.strings.NativeCore;
import detection.AppComponent;

public final class EyeStatusInstruction extends Instruction {

    public final QualityAttributeConfiguration configuration;

    public EyeStatusInstruction(QualityAttributeConfiguration configuration)
    {
        // The id check lets evaluate assume the ranges describe eye status. A mismatch throws with
        // the NativeCore.decode text and the wrong id appended.
        if(configuration.getId() != QualityAttributeId.EYE_STATUS)
        {
            throw new IllegalArgumentException(NativeCore.decode(1412134221) + configuration.getId());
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
        // The value goes to getStatus as it is, with no separate null check. Only TOO_LOW sets a
        // message, so TOO_HIGH and IN_RANGE both leave the text null.
        switch (configuration.getRequiredForNextStep().getStatus(feedback.eyeStatus))
        {
            case TOO_LOW:
                text = R.string.dot_face_capture_instruction_step_position_eye_status_low;
                break;
        }

        EyeStatusInstruction i = new EyeStatusInstruction(configuration);
        i.instructionText = text;
        i.nextStepSatisfied = configuration.getRequiredForNextStep().getStatus(feedback.eyeStatus) == ComplianceRange.ComplianceStatus.IN_RANGE;
        i.fulfilled = configuration.getRequiredToFulfill().getStatus(feedback.eyeStatus) == ComplianceRange.ComplianceStatus.IN_RANGE;
        return i;
    }
}
