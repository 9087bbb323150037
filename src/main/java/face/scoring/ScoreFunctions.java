/*
 * Creates one shared default scorer and one shared symmetric scorer at class load, for reuse by
 * the rules that name them.
 */
package face.scoring;

import score.Preconditions2;

public final class ScoreFunctions {
    public static final Preconditions2 defaultScorer;
    public static final SymmetricScore symmetricScorer;

    static {
        Preconditions2 scoreFunction = new Preconditions2();
        defaultScorer = scoreFunction;
        SymmetricScore symmetric = new SymmetricScore();
        symmetricScorer = symmetric;
    }
}
