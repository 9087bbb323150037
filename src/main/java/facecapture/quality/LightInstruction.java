/*
 * Combines up to seven lighting and image-quality scores into one lighting instruction, whose
 * single verdict sets both nextStepSatisfied and fulfilled. The light and face confidence
 * configurations are dereferenced without a null test. The other five may be null, and a null one
 * is skipped. evaluate checks each supplied score against its next-step range and builds a new
 * instance with the same configurations. It derives the progress value and its color from the
 * light score alone, leaving the receiver untouched.
 */
package facecapture.quality;

import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId;
import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import app.strings.NativeCore;
import detection.AppComponent;

public final class LightInstruction extends Instruction {

    public final QualityAttributeConfiguration lightConfiguration;
    public final QualityAttributeConfiguration brightnessConfiguration;
    public final QualityAttributeConfiguration faceConfidenceConfiguration;
    public final QualityAttributeConfiguration contrastConfiguration;
    public final QualityAttributeConfiguration shadowConfiguration;
    public final QualityAttributeConfiguration sharpnessConfiguration;
    public final QualityAttributeConfiguration uniqueIntensityConfiguration;

    /**
     * The percentage returned by getProgress. It stays 0 until evaluate fills it from the light
     * score.
     */
    public int progress = 0;

    /**
     * Starts as the invalid color, so an instance that was never evaluated does not show the
     * intermediate color.
     */
    public int progressColor = R.color.dot_face_capture_progress_invalid;

    public LightInstruction(QualityAttributeConfiguration lightConfiguration,
                            QualityAttributeConfiguration faceConfidenceConfiguration,
                            QualityAttributeConfiguration brightnessConfiguration,
                            QualityAttributeConfiguration contrastConfiguration,
                            QualityAttributeConfiguration shadowConfiguration,
                            QualityAttributeConfiguration sharpnessConfiguration,
                            QualityAttributeConfiguration uniqueIntensityConfiguration)
    {
        // Light and face confidence have their getId called with no null test, so both must be
        // supplied. Every mismatch throws with the same NativeCore.decode text followed by the
        // wrong id.
        if(lightConfiguration.getId() != QualityAttributeId.LIGHT)
        {
            throw new IllegalArgumentException(NativeCore.decode(2052226526) + lightConfiguration.getId());
        }
        if(faceConfidenceConfiguration.getId() != QualityAttributeId.FACE_CONFIDENCE)
        {
            throw new IllegalArgumentException(NativeCore.decode(2052226526) + faceConfidenceConfiguration.getId());
        }
        // For the five optional configurations, null skips the id check, and evaluate later treats
        // that attribute as correct.
        if(brightnessConfiguration != null && brightnessConfiguration.getId() != QualityAttributeId.BRIGHTNESS)
        {
            throw new IllegalArgumentException(NativeCore.decode(2052226526) + brightnessConfiguration.getId());
        }
        if(contrastConfiguration != null && contrastConfiguration.getId() != QualityAttributeId.CONTRAST)
        {
            throw new IllegalArgumentException(NativeCore.decode(2052226526) + contrastConfiguration.getId());
        }
        if(shadowConfiguration != null && shadowConfiguration.getId() != QualityAttributeId.SHADOW)
        {
            throw new IllegalArgumentException(NativeCore.decode(2052226526) + shadowConfiguration.getId());
        }
        if(sharpnessConfiguration != null && sharpnessConfiguration.getId() != QualityAttributeId.SHARPNESS)
        {
            throw new IllegalArgumentException(NativeCore.decode(2052226526) + sharpnessConfiguration.getId());
        }
        if(uniqueIntensityConfiguration != null && uniqueIntensityConfiguration.getId() != QualityAttributeId.UNIQUE_INTENSITY_LEVELS)
        {
            throw new IllegalArgumentException(NativeCore.decode(2052226526) + uniqueIntensityConfiguration.getId());
        }
        this.lightConfiguration = lightConfiguration;
        this.faceConfidenceConfiguration = faceConfidenceConfiguration;
        this.brightnessConfiguration = brightnessConfiguration;
        this.contrastConfiguration = contrastConfiguration;
        this.shadowConfiguration = shadowConfiguration;
        this.sharpnessConfiguration = sharpnessConfiguration;
        this.uniqueIntensityConfiguration = uniqueIntensityConfiguration;
    }
    @Override
    public int getIconRes() {
        return R.drawable.face_capture_instruction_background;
    }

    /**
     * The text is fixed no matter which score failed; this class never sets or reads the inherited
     * instructionText field.
     */
    @Override
    public Integer getInstructionText() {
        return R.string.dot_face_capture_instruction_step_lighting;
    }

    @Override
    public int getTextColor() {
        return R.color.dot_face_capture_instruction_text;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public Integer getProgressColor() {
        return progressColor;
    }

    @Override
    public Instruction evaluate(AppComponent feedback) {

        // Every flag is tested against the requiredForNextStep range; this class never consults
        // the requiredToFulfill range of any of its configurations.
        boolean lightCorrect = lightConfiguration.getRequiredForNextStep().getStatus(feedback.light) == ComplianceRange.ComplianceStatus.IN_RANGE;
        boolean faceConfidenceCorrect = faceConfidenceConfiguration == null || faceConfidenceConfiguration.getRequiredForNextStep().getStatus(feedback.faceConfidence) == ComplianceRange.ComplianceStatus.IN_RANGE;
        boolean brightnessCorrect = brightnessConfiguration == null || brightnessConfiguration.getRequiredForNextStep().getStatus(feedback.brightness) == ComplianceRange.ComplianceStatus.IN_RANGE;
        boolean contrastCorrect = contrastConfiguration == null || contrastConfiguration.getRequiredForNextStep().getStatus(feedback.contrast) == ComplianceRange.ComplianceStatus.IN_RANGE;
        boolean shadowCorrect = shadowConfiguration == null || shadowConfiguration.getRequiredForNextStep().getStatus(feedback.shadow) == ComplianceRange.ComplianceStatus.IN_RANGE;
        boolean sharpnessCorrect = sharpnessConfiguration == null || sharpnessConfiguration.getRequiredForNextStep().getStatus(feedback.sharpness) == ComplianceRange.ComplianceStatus.IN_RANGE;
        boolean intensityCorrect = uniqueIntensityConfiguration == null || uniqueIntensityConfiguration.getRequiredForNextStep().getStatus(feedback.uniqueIntensityLevels) == ComplianceRange.ComplianceStatus.IN_RANGE;

        // All seven flags must hold. A single out-of-range score, such as sharpness, makes both
        // nextStepSatisfied and fulfilled false even when light is in range.
        boolean correct = faceConfidenceCorrect && brightnessCorrect && contrastCorrect && shadowCorrect && sharpnessCorrect && intensityCorrect && lightCorrect;

        LightInstruction i = new LightInstruction(lightConfiguration, faceConfidenceConfiguration, brightnessConfiguration, contrastConfiguration, shadowConfiguration, sharpnessConfiguration, uniqueIntensityConfiguration);
        // Light is scaled to a percentage and the cast truncates it: a light of 0.736 gives 73.6
        // and then 73. The value is not clamped, so a light score outside 0 to 1 gives a progress
        // outside 0 to 100.
        i.progress = (int)(100.0 * feedback.light);
        // The color depends only on the light range. It can show the intermediate color while the
        // combined verdict is false because some other score failed.
        i.progressColor = lightConfiguration.getRequiredForNextStep().getStatus(feedback.light) == ComplianceRange.ComplianceStatus.IN_RANGE ? R.color.dot_face_capture_progress_intermediate : R.color.dot_face_capture_progress_invalid;
        i.nextStepSatisfied = correct;
        i.fulfilled = correct;
        return i;
    }
}
