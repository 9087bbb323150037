/*
 * Receives each pattern hit reported by the pattern table and turns it into assertions checked
 * against the scanned resource. For every assertion definition attached to the hit pattern, it
 * builds an assertion using the owning matcher's current heuristic. It gives the assertion the
 * matched bytes when the assertion asks for them, then submits it to the scan context.
 */
package com.peltara.detection;

import com.peltara.definition.v3.AssertionFactory;
import com.peltara.scan.AssertionContextAware;
import com.peltara.scan.BufferedScannableResource;
import com.peltara.scan.IAssertion;
import com.peltara.scan.IScanContext;
import com.peltara.scan.SignatureContext;
import com.peltara.utils.MatchListener;
import com.peltara.utils.Pattern;

public final class AssertionMatchListener implements MatchListener {

    public final PatternMatcher matcher;
    public final IScanContext context;
    public final BufferedScannableResource subject;

    public AssertionMatchListener(PatternMatcher matcher, IScanContext context,
            BufferedScannableResource subject) {
        this.matcher = matcher;
        this.context = context;
        this.subject = subject;
    }

    @Override
    public void matched(Pattern pattern, int position) {
        // Only HashedPattern carries assertion definitions, so any other Pattern type reaching
        // this listener throws ClassCastException.
        HashedPattern hashedPattern = ((HashedPattern) pattern);

        // check if any assertions are tied to this pattern
        if (hashedPattern.assertionDefinitions != null) {
            for (AssertionDefinition assertionDef : hashedPattern.assertionDefinitions) {

                // The heuristic is read from the matcher on every hit, so it reflects the most
                // recent start call rather than the one at construction.
                IAssertion assertion = AssertionFactory.create(assertionDef, matcher.heuristic);

                // The wants check guards the cast below, so assertions that do not ask for a
                // SignatureContext are never cast.
                if (assertion.wants(SignatureContext.class)) {
                    ((AssertionContextAware) assertion).setAssertionContext(
                            new SignatureContext(pattern.getBytes()));
                }

                context.assertThat(subject, assertion);
            }
        }
    }
}
