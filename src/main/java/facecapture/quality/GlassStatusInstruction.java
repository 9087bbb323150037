/*
 * Turns the glasses score from the detection feedback into a new instruction snapshot built on a
 * GLASS_STATUS configuration. evaluate throws if the score is missing. It then uses the next-step
 * range for both the message and nextStepSatisfied, and the fulfil range for fulfilled. The
 * receiver is only a template and is never modified.
 */
package facecapture.quality;

import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId;
import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import app.strings.NativeCore;
import detection.AppComponent;

public final class GlassStatusInstruction extends Instruction {

    public final QualityAttributeConfiguration configuration;

    public GlassStatusInstruction(QualityAttributeConfiguration configuration)
    {
        if(configuration.getId() != QualityAttributeId.GLASS_STATUS)
        {
            throw new IllegalArgumentException(NativeCore.decode(85553486) + configuration.getId());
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
        Double glassScore = feedback.glassStatus;
        // A null score throws IllegalStateException; it is not counted as out of range.
        if(glassScore == null)
        {
            throw new IllegalStateException(NativeCore.decode(2088872135));
        }

        Integer text = null;
        // Here the problem case is TOO_HIGH, the reverse of the eye and mouth checks. A score
        // above the next-step range asks the user to remove glasses, while TOO_LOW or IN_RANGE
        // leaves the text null.
        switch (configuration.getRequiredForNextStep().getStatus(glassScore))
        {
            case TOO_HIGH:
                text = R.string.dot_face_capture_instruction_step_remove_glasses;
                break;
        }

        GlassStatusInstruction i = new GlassStatusInstruction(configuration);
        i.instructionText = text;
        i.nextStepSatisfied = configuration.getRequiredForNextStep().getStatus(glassScore) == ComplianceRange.ComplianceStatus.IN_RANGE;
        i.fulfilled = configuration.getRequiredToFulfill().getStatus(glassScore) == ComplianceRange.ComplianceStatus.IN_RANGE;
        return i;
    }
}
