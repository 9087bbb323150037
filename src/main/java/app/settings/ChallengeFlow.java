package app.settings;

import java.util.EnumSet;

/**
 * The kinds of 3-D Secure challenge screen that the app accepts (ThreeDsSettings.challengeFlows).
 */
public enum ChallengeFlow {
    TEXT,
    SINGLE_SELECT,
    MULTI_SELECT,
    OOB,
    HTML;

    /** One bit per accepted kind, by its position above. */
    public static int toMask(EnumSet<ChallengeFlow> flows) {
        int mask = 0;
        for (ChallengeFlow flow : flows) {
            mask |= 1 << flow.ordinal();
        }
        return mask;
    }
}
