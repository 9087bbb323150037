/*
 * Wraps a nonzero integer lifecycle level as an ApplicationLifecycleState. Equality is defined by
 * level across any state subclass, the hash comes from the zero-based level, and the text form
 * names levels 1 to 3.
 */
package com.peltara.commonclient.lifecycle.application;

import app.strings.NativeCore;
import text.StringBuilders;

/**
 * Value holding the level of an application lifecycle event.
 */
public final class ApplicationLifecycleEvent extends ApplicationLifecycleState {
    public final int level;

    public ApplicationLifecycleEvent(int level) {
        // Zero is rejected with a NullPointerException, and any other value, including a negative
        // one, is accepted.
        if (level == 0) {
            throw new NullPointerException(NativeCore.d(1467022037));
        } else {
            this.level = level;
        }
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ApplicationLifecycleState)) {
            return false;
        } else {
            // Compares only through getLevel, so an instance of another ApplicationLifecycleState
            // subclass with the same level counts as equal.
            int otherLevel = ((ApplicationLifecycleState) other).getLevel();
            return this.level == otherLevel;
        }
    }

    public final int hashCode() {
        int result = 1;
        // Levels start at 1, so the hash uses the zero-based level.
        result = result * 1000003 ^ (this.level - 1);
        // For level 2 the result is 1000003 ^ 1 = 1000002, and for level 1 it stays 1000003.
        return result;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder(NativeCore.d(878577117));
        int level = this.level;
        String levelName;
        switch (level) {
            case 1:
                levelName = NativeCore.d(210284012);
                break;
            case 2:
                levelName = NativeCore.d(847269458);
                break;
            case 3:
                levelName = NativeCore.d(1086504310);
                break;
            // Every level outside 1 to 3 shares one fallback name.
            default:
                levelName = NativeCore.d(1006630449);
        }

        return StringBuilders.appendAndBuild(builder, levelName, NativeCore.d(2002085305));
    }
}
