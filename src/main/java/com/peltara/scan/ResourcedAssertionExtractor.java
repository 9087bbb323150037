package com.peltara.scan;

/**
 * Extracts the wrapped value from a ResourcedAssertion.
 */
public final class ResourcedAssertionExtractor implements Q2.c_2 {

    /**
     * Throws ClassCastException unless the argument is a ResourcedAssertion.
     */
    @Override
    public final Object apply(Object resourcedAssertion) {
        return ((ResourcedAssertion) resourcedAssertion).pair;
    }
}
