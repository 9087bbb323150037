/*
 * An assertion produced by a prioritized heuristic, carrying its rank, the heuristic, optional
 * heuristic and type ids and an overridable flag. Equality and hashing use only the rank, the two
 * ids and the flag. So assertions from different heuristic objects with the same ids compare
 * equal, and the context set later plays no part in them.
 */
package com.peltara.scan;

import java.util.Optional;

import app.strings.NativeCore;

/**
 * Assertion produced by a prioritized heuristic.
 */
public final class PrioritizedAssertion implements IAssertion, AssertionContextAware {
    public final long rank;
    public final PrioritizedHeuristic heuristic;
    public final Optional<Integer> heuristicId;
    public final boolean overridable;
    public final Optional<Integer> typeId;
    /**
     * The only mutable field. It is set through setAssertionContext and left out of equals,
     * hashCode and toString.
     */
    public IAssertionContext assertionContext;

    /**
     * C-tor
     *
     * @param rank Rank of this assertion
     * @param heuristic Heuristic used for this computation
     * @param heuristicId id of the heuristic
     * @param typeId id of the heuristic type
     * @param overridable whether this assertion is overridable
     */
    public PrioritizedAssertion(long rank, IHeuristic heuristic, Optional<Integer> heuristicId,
                                Optional<Integer> typeId, boolean overridable) {
        super();
        this.rank = rank;
        // A heuristic that is not a PrioritizedHeuristic makes the constructor throw
        // ClassCastException. Null passes the cast.
        this.heuristic = (PrioritizedHeuristic) heuristic;
        this.heuristicId = heuristicId;
        this.overridable = overridable;
        this.typeId = typeId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PrioritizedAssertion) {
            final PrioritizedAssertion assertion = (PrioritizedAssertion) obj;
            // Optional.equals compares contents, so two empty ids match, and ids of 3 and 3 match.
            return ((this.rank == assertion.rank)
                    && heuristicId.equals(assertion.heuristicId)
                    && (overridable == assertion.overridable)
                    && typeId.equals(assertion.typeId));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final org.apache.commons.lang3.builder.HashCodeBuilder hcb = new org.apache.commons.lang3.builder.HashCodeBuilder(51, 663);
        hcb.append(rank);
        hcb.append(heuristicId);
        hcb.append(overridable);
        hcb.append(typeId);
        return hcb.toHashCode();
    }

    @Override
    public final void setAssertionContext(Object assertionContext) {
        // Accepts any IAssertionContext, even one of a class that wants would reject.
        this.assertionContext = (IAssertionContext)assertionContext;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(NativeCore.getString(1008951207));
        sb.append(rank);
        // Falls back to a fixed text when no heuristic was given.
        if (heuristic != null) {
            sb.append(NativeCore.getString(134030650));
            sb.append(heuristic);
        } else {
            sb.append(NativeCore.getString(558448018));
        }
        return sb.toString();
    }

    @Override
    public final boolean wants(Class<? extends IAssertionContext> contextType) {
        // Only these two exact classes are wanted. Subclasses of SignatureContext are not.
        if (contextType.equals(SignatureContext.class)) {
            return true;
        } else if (contextType.equals(EmptyAssertionContext.class)) {
            return true;
        } else {
            return false;
        }
    }
}
