package com.peltara.scan;

/**
 * Interface for giving an assertion the ability to know it's context.
 */

public interface AssertionContextAware<C> {
    /**
     * Given a context, assign it to an assertion.
     *
     * @param assertionContext the context that contains relevant contextual data for an assertion
     */
    void setAssertionContext(C assertionContext);
}
