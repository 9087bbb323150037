package com.peltara.policymanager;

/**
 * How far a file-monitor rule reaches: the path alone, its folder's direct entries, or the whole
 * tree. The ids are those of the policy's file-monitor table.
 */
public enum FileNotifyRecursionLevel {
    NO_RECURSION(0), NOTIFY_ON_FILE(1), FULL_RECURSION(2);

    public final int recursionId;

    FileNotifyRecursionLevel(int recursionId) {
        this.recursionId = recursionId;
    }

    /** The level with the given id; NO_RECURSION for an unknown id. */
    public static FileNotifyRecursionLevel fromRecursionId(int recursionId) {
        for (FileNotifyRecursionLevel level : values()) {
            if (level.recursionId == recursionId) {
                return level;
            }
        }
        return NO_RECURSION;
    }
}
