package com.peltara.scan;

/**
 * Provides a priority and whether the implementor is overridable.
 */
public interface Prioritized {

    /**
     * The priority.
     *
     * @return priority
     */
    int getPriority();

    /**
     * Whether this is overridable.
     *
     * @return overridable
     */
    boolean isOverridable();
}
