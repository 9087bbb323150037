package com.peltara.security.threatnet.policy.v3;

/**
 * The heuristic group whose heuristics scan apps, by its id in the policy. Its id sits below the
 * SMS (2) and media (3) groups of HeuristicGroupLoader.
 */
public enum AppHeuristicGroup {
    ANDROID(1);

    public final int heuristicGroupId;

    AppHeuristicGroup(int heuristicGroupId) {
        this.heuristicGroupId = heuristicGroupId;
    }
}
