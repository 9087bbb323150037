/*
 * Converts the mouth status value from the detection feedback into a new instruction snapshot tied
 * to a MOUTH_STATUS configuration. evaluate derives the message and nextStepSatisfied from the
 * next-step range, and fulfilled from the fulfil range. It returns a fresh object, so this
 * instance stays a reusable template.
 */
package facecapture.quality;

import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId;
import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import app.strings.NativeCore;
import detection.AppComponent;

public final class MouthStatusInstruction extends Instruction {

    public final QualityAttributeConfiguration configuration;

    /**
     * @param configuration Mouth status quality attribute configuration
     */
    public MouthStatusInstruction(QualityAttributeConfiguration configuration)
    {
        // The id check lets evaluate assume the ranges fit the mouth value. A mismatch throws with
        // the NativeCore.decode text and the wrong id appended.
        if(configuration.getId() != QualityAttributeId.MOUTH_STATUS)
        {
            throw new IllegalArgumentException(NativeCore.decode(981252461) + configuration.getId());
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
        // Only TOO_LOW produces a message; with TOO_HIGH or IN_RANGE the text stays null.
        switch (configuration.getRequiredForNextStep().getStatus(feedback.mouthStatus))
        {
            case TOO_LOW:
                text = R.string.dot_face_capture_instruction_step_position_mouth_status_low;
                break;
        }
        MouthStatusInstruction i = new MouthStatusInstruction(configuration);
        i.instructionText = text;
        // A null text does not mean the step passed: TOO_HIGH gives no message and still sets this
        // flag to false.
        i.nextStepSatisfied = configuration.getRequiredForNextStep().getStatus(feedback.mouthStatus) == ComplianceRange.ComplianceStatus.IN_RANGE;
        i.fulfilled = configuration.getRequiredToFulfill().getStatus(feedback.mouthStatus) == ComplianceRange.ComplianceStatus.IN_RANGE;
        return i;
    }
}
