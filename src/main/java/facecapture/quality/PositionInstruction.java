/*
 * Checks the face position value from the detection feedback against the two ranges of a POSITION
 * configuration and returns a new instruction snapshot. Unlike the other per-attribute checks, the
 * message never varies: evaluate always sets the centering text, whatever the status.
 */
package facecapture.quality;

import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId;
import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import app.strings.NativeCore;
import detection.AppComponent;

public final class PositionInstruction extends Instruction {

    public final QualityAttributeConfiguration configuration;

    public PositionInstruction(QualityAttributeConfiguration configuration)
    {
        // The id check ties this instruction to position ranges. A mismatch throws with the
        // NativeCore.decode text and the wrong id appended.
        if(configuration.getId() != QualityAttributeId.POSITION)
        {
            throw new IllegalArgumentException(NativeCore.decode(1567184045) + configuration.getId());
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
        PositionInstruction i = new PositionInstruction(configuration);
        i.nextStepSatisfied = configuration.getRequiredForNextStep().getStatus(feedback.position) == ComplianceRange.ComplianceStatus.IN_RANGE;
        i.fulfilled = configuration.getRequiredToFulfill().getStatus(feedback.position) == ComplianceRange.ComplianceStatus.IN_RANGE;
        // The centering text is set even when both flags are true, so a caller cannot tell from
        // the text alone whether the position passed.
        i.instructionText = R.string.dot_face_capture_instruction_step_position_centering;
        return i;
    }
}
