package com.peltara.identityprotectionhostedcore.internal.breach.db;

import app.strings.NativeCore;

public final class BreachKeyBuilder {
    public static final String build(String email, String breachName) {
        // The key is built from email, a fixed middle string and breachName, in that order.
        return A.b_2.f(email, NativeCore.getString(1975813250), breachName);
    }
}
