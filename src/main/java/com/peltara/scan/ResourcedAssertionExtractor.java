package com.peltara.scan;

/**
 * Extracts the wrapped value from a ResourcedAssertion.
 */
public final class ResourcedAssertionExtractor implements com.google.common.base.Function {

    /**
     * Throws ClassCastException unless the argument is a ResourcedAssertion.
     */
    @Override
    public final Object apply(Object resourcedAssertion) {
        return ((ResourcedAssertion) resourcedAssertion).pair;
    }
}
