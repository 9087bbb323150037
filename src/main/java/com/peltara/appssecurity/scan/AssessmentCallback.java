package com.peltara.appssecurity.scan;

import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;

/**
 * The heuristic named by assertions that carry an assessment already stored or received for a
 * resource (LocalScanner, AppIntelScanner): those assertions are added directly, so evaluating it
 * finds nothing more.
 */
public final class AssessmentCallback extends SecurityDbHeuristic {

    @Override
    public void evaluate(IScannableResource resource, IScanContext context) {
    }
}
