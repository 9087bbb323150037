package attribute;

import com.bribetra.iface.enums.FaceAttributeId;

import face.scoring.Range2;
import score.Preconditions2;

/**
 * One scoring rule: a face attribute, the range its value lies in, the function that scores it
 * and the rule's weight in the average.
 */
public final class WeightedAttribute {
    public final FaceAttributeId attributeId;
    public final Range2 parameter;
    public final Preconditions2 scoringFunction;
    public final double weight;

    public WeightedAttribute(FaceAttributeId attributeId, Range2 parameter, Preconditions2 scoringFunction, double weight) {
        this.attributeId = attributeId;
        this.parameter = parameter;
        this.scoringFunction = scoringFunction;
        this.weight = weight;
    }
}
