/*
 * Builds, once at class load, a read-only set of weighted rules from nine entries, each pairing a
 * face attribute with a value range, a scoring function and a weight.
 */
package face.scoring;

import attribute.WeightedAttribute;
import com.bribetra.iface.enums.FaceAttributeId;
import score.Preconditions2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FaceAttributeRules {
    /**
     * This is an unmodifiable view, so callers cannot add or remove rules. Because it wraps a
     * HashSet, its iteration order is unspecified.
     */
    public static final Set<WeightedAttribute> rules;

    static {
        HashSet set = new HashSet();
        FaceAttributeId faceAttributeId = FaceAttributeId.BRIGHTNESS;
        Range2 symmetricRange = Ranges.symmetricRange;
        SymmetricScore symmetricScorer = ScoreFunctions.symmetricScorer;
        // The symmetric scorer is paired only with the symmetric range or the angle range, both
        // centred on zero. SymmetricScore throws when a range's ends differ in magnitude, as they
        // would for the positive range.
        set.add(new WeightedAttribute(faceAttributeId, symmetricRange, symmetricScorer, 1.0));
        FaceAttributeId leftEyeStatus = FaceAttributeId.EYE_STATUS_L;
        Preconditions2 defaultScorer = ScoreFunctions.defaultScorer;
        set.add(new WeightedAttribute(leftEyeStatus, symmetricRange, defaultScorer, 1.0));
        FaceAttributeId rightEyeStatus = FaceAttributeId.EYE_STATUS_R;
        set.add(new WeightedAttribute(rightEyeStatus, symmetricRange, defaultScorer, 1.0));
        FaceAttributeId faceConfidence = FaceAttributeId.FACE_CONFIDENCE;
        Range2 positiveRange = Ranges.positiveRange;
        // Face confidence and sharpness carry weight 3.0, three times the weight of every other
        // rule.
        set.add(new WeightedAttribute(faceConfidence, positiveRange, defaultScorer, 3.0));
        FaceAttributeId mouthStatus = FaceAttributeId.MOUTH_STATUS;
        set.add(new WeightedAttribute(mouthStatus, symmetricRange, defaultScorer, 1.0));
        FaceAttributeId pitchAngle = FaceAttributeId.PITCH_ANGLE;
        Range2 angleRange = Ranges.angleRange;
        set.add(new WeightedAttribute(pitchAngle, angleRange, symmetricScorer, 1.0));
        FaceAttributeId shadow = FaceAttributeId.SHADOW;
        set.add(new WeightedAttribute(shadow, symmetricRange, defaultScorer, 1.0));
        FaceAttributeId sharpness = FaceAttributeId.SHARPNESS;
        set.add(new WeightedAttribute(sharpness, symmetricRange, defaultScorer, 3.0));
        FaceAttributeId yawAngle = FaceAttributeId.YAW_ANGLE;
        set.add(new WeightedAttribute(yawAngle, angleRange, symmetricScorer, 1.0));
        rules = Collections.unmodifiableSet(set);
    }
}
