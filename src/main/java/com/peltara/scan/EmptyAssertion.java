/*
 * A stateless assertion that equals any other EmptyAssertion and wants no assertion context.
 */
package com.peltara.scan;

import app.strings.NativeCore;

/**
 * Empty assertion.
 */
public final class EmptyAssertion implements IAssertion {

    /**
     * Shared instance, so callers need not create new ones.
     */
    public static final EmptyAssertion INSTANCE = new EmptyAssertion();

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof EmptyAssertion;
    }

    @Override
    public final int hashCode() {
        // Hashes the class, so all instances share one hash, matching equals.
        return EmptyAssertion.class.hashCode();
    }

    @Override
    public final String toString() {
        return NativeCore.getString(1730902081);
    }

    @Override
    public final boolean wants(Class<? extends IAssertionContext> contextType) {
        return false;
    }
}
