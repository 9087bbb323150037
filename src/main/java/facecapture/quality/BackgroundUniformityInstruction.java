/*
 * Turns the background uniformity score from the detection feedback into a new instruction
 * snapshot. The constructor accepts only a configuration whose id is BACKGROUND_UNIFORMITY.
 * evaluate passes that configuration to a fresh instance, so the receiver serves as an unchanging
 * template and each returned object carries one frame's text and flags. The next-step range picks
 * the text and sets nextStepSatisfied, and the fulfil range sets fulfilled.
 */
package facecapture.quality;

import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId;
import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import app.strings.NativeCore;
import detection.AppComponent;

public final class BackgroundUniformityInstruction extends Instruction {

    public final QualityAttributeConfiguration configuration;

    public BackgroundUniformityInstruction(QualityAttributeConfiguration configuration)
    {
        // Rejecting a mismatched id here lets evaluate treat the configuration's ranges as ranges
        // for the uniformity score. The exception message is the NativeCore.decode text followed
        // by the wrong id.
        if(configuration.getId() != QualityAttributeId.BACKGROUND_UNIFORMITY)
        {
            throw new IllegalArgumentException(NativeCore.decode(374342816) + configuration.getId());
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
        Double backgroundUniformityScore = feedback.backgroundUniformity;
        // A missing score throws IllegalStateException; it does not count as an out-of-range
        // score.
        if(backgroundUniformityScore == null)
        {
            throw new IllegalStateException(NativeCore.decode(2110809636));
        }

        Integer text = null;
        // Only TOO_LOW sets a message. Any other status, IN_RANGE included, leaves text null, so
        // getInstructionText returns null for that snapshot.
        switch (configuration.getRequiredForNextStep().getStatus(backgroundUniformityScore))
        {
            case TOO_LOW:
                text = R.string.dot_face_capture_instruction_step_background_uniformity_invalid;
                break;
        }

        BackgroundUniformityInstruction i = new BackgroundUniformityInstruction(configuration);
        i.instructionText = text;
        i.nextStepSatisfied = configuration.getRequiredForNextStep().getStatus(backgroundUniformityScore) == ComplianceRange.ComplianceStatus.IN_RANGE;
        i.fulfilled = configuration.getRequiredToFulfill().getStatus(backgroundUniformityScore) == ComplianceRange.ComplianceStatus.IN_RANGE;
        return i;
    }
}
