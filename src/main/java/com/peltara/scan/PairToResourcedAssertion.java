package com.peltara.scan;

import com.peltara.utils.tuple.Pair;

/**
 * Wraps a Pair in a ResourcedAssertion. Any other input throws ClassCastException.
 */
public final class PairToResourcedAssertion implements com.google.common.base.Function {

    /**
     * Wraps the given pair in a ResourcedAssertion.
     *
     * @param p the pair to wrap
     * @return the new ResourcedAssertion
     */
    @Override
    public final Object apply(final Object p) {
        Pair pair = (Pair) p;
        return new ResourcedAssertion(pair);
    }
}
