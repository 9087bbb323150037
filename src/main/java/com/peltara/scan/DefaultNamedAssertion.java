package com.peltara.scan;

import app.strings.NativeCore;

/**
 * Convenience class for a default named assertion.
 */
public final class DefaultNamedAssertion extends NamedAssertion {

    /**
     * Constructor.
     */
    public DefaultNamedAssertion() {
        // Fixed name and no context, so all instances are equal to one another.
        super(NativeCore.getString(1232412313));
    }
}
