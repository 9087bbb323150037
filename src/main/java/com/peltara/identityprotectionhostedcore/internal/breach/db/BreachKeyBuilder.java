/*
 * Joins an email and a breach name around a fixed separator string to form one key.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db;

import app.strings.NativeCore;

public final class BreachKeyBuilder {
    public static final String build(String email, String breachName) {
        return email + NativeCore.getString(1975813250) + breachName;
    }
}
