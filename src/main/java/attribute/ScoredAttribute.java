package attribute;

/**
 * A scoring rule with the score a face got under it.
 */
public final class ScoredAttribute {
    public final WeightedAttribute attribute;
    public final double score;

    public ScoredAttribute(WeightedAttribute attribute, double score) {
        this.attribute = attribute;
        this.score = score;
    }
}
