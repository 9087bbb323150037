package com.peltara.scan;

/**
 * A filter that selectively chooses assertions from an assertion set based on some criteria.
 */
public abstract class AssertionSetFilter {

    /**
     * An identity filter.
     */
    public static final class IdentityFilter extends AssertionSetFilter {
        @Override
        public final AssertionSet filter(AssertionSet set) {
            // Returns the very same set, not a copy, so later changes to the result affect the
            // input.
            return set;
        }
    }

    /**
     * A filter that returns a new set holding only the assertions whose class is assignable to
     * HasAssessment.
     */
    public static final class HasAssessmentFilter extends AssertionSetFilter {
        
        @Override
        public final AssertionSet filter(AssertionSet set) {
            // Build a new set
            AssertionSet res = new AssertionSet();

            // Apply filter test
            for (IAssertion assertion : set) {
                if (HasAssessment.class.isAssignableFrom(assertion.getClass())) {
                    res.add(assertion);
                }
            }

            return res;
        }
    }

    /**
     * Filter the specified set based on this filters goals.
     *
     * @param set the set to filter
     * @return a subset of the original
     */
    public abstract AssertionSet filter(AssertionSet set);
}
