package com.peltara.security.threatnet.policy.v3;

/**
 * Defines the supported data types in extended heuristic rules
 */
public enum ExtendedHeuristicRuleType {
    UNKNOWN,
    INT,
    STRING;

    /**
     * Any code other than 1 or 2, including 0 and negative values, maps to UNKNOWN rather than
     * failing.
     */
    public static ExtendedHeuristicRuleType fromCode(int type){
        switch (type){
            case 1:
                return INT;
            case 2:
                return STRING;
        }

        return UNKNOWN;
    }
}
