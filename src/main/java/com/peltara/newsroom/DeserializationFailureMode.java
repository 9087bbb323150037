package com.peltara.newsroom;

/**
 * What NewsroomService.deserializeProfiles does with an entry that fails to deserialize, chosen by
 * the code its callers pass: 1 keeps the entry with a null profile (it is investigated again),
 * 2 skips it (nothing unreadable is delivered).
 */
public enum DeserializationFailureMode {
    KEEP_NULL(1),
    SKIP(2);

    public final int code;

    DeserializationFailureMode(int code) {
        this.code = code;
    }

    /** The ordinal of the mode with the given code. */
    public static int ordinal(int code) {
        for (DeserializationFailureMode mode : values()) {
            if (mode.code == code) {
                return mode.ordinal();
            }
        }
        throw new IllegalArgumentException(String.valueOf(code));
    }
}
