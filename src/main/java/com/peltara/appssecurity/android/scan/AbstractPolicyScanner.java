/*
 * Runs one policy over one scannable resource and reports the scan through the context's listener
 * callbacks. Subclasses supply scan(). scanResource looks up the policy, announces the start, runs
 * the policy under the context's shared execution lock, and then always announces the end and
 * clears the context's assertions.
 */
package com.peltara.appssecurity.android.scan;

import com.peltara.scan.IPolicy;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.IScanner;
import com.peltara.scan.ScannerException;

public abstract class AbstractPolicyScanner implements IScanner {

    @Override
    public abstract void scan(IScanContext context) throws ScannerException;

    /**
     * Scans a single resource with the policy the context provides for it.
     */
    public void scanResource(IScannableResource resource, IScanContext context) throws ScannerException {
        // A null policy returns before any start callback, so that resource gets no finish
        // callbacks and no assertion reset.
        IPolicy policy = context.getPolicyFactory().forResource(resource);

        if (policy == null) {
            return;
        }

        try {
            // The context is passed as its own listener argument. Both start callbacks run before
            // the lock is taken.
            context.startingScanOf(resource, context);

            context.startingScanWith(this, resource, context);
            // The lock object comes from the context, so two scanners that share one context
            // cannot execute policies through this method at the same time.
            synchronized (context.getPolicyExecutionLock()) {
                policy.execute(resource, context);
            }
        } finally {
            // Being in finally, these finish callbacks and the reset run even when execute throws.
            // The exception then propagates after the assertions are cleared. The finish callbacks
            // run in the reverse order of the start callbacks.
            context.finishedScanWith(this, resource, context);
            context.finishedScanOf(resource, context);
            // Reset all the assertions and related data.
            context.resetAssertions();
        }
    }
}
