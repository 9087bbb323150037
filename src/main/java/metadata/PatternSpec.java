package metadata;

/**
 * A regular expression that a whole text must match (FaceScorer.matchesPattern).
 */
public final class PatternSpec {
    public final String pattern;

    public PatternSpec(String pattern) {
        this.pattern = pattern;
    }
}
