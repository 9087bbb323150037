/*
 * Holds a scanner and a process utility object, both created new for each context instance and
 * never replaced, since the fields are final.
 */
package com.peltara.rootdetectioncore.internal.procattrprevscandetection;

import com.peltara.androidcommons.util.ProcessUtils;
import com.peltara.os.scanner.ProcAttrPrevScanner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProcAttrPrevScanContext {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProcAttrPrevScanContext.class);

    public final ProcAttrPrevScanner scanner;
    public final ProcessUtils processUtils;

    public ProcAttrPrevScanContext() {
        // Delegates with 0, so both constructors produce the same defaults.
        this(0);
    }

    // The argument is ignored; default scanner and process utilities are always used.
    public ProcAttrPrevScanContext(int flags) {
        this.scanner = new ProcAttrPrevScanner();
        this.processUtils = new ProcessUtils();
    }
}
