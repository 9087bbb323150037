package com.peltara.micropushmanagercore;

/**
 * The push token, and whether it differs from the one last stored.
 */
public class PushToken {

    public final String token;
    public final boolean hasChanged;

    public PushToken(String token, boolean hasChanged) {
        this.token = token;
        this.hasChanged = hasChanged;
    }
}
