package com.peltara.appssecurity.android.security;

import com.peltara.appssecurity.android.scan.AbstractPolicyScanner;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * This class represents the cloud-based app security scanner
 */
public class NetworkScanner extends AbstractPolicyScanner {
    /**
     * The resource is held between calls, so scan(ctx) rescans the last one set.
     */
    public IScannableResource resource;
    public static final Logger logger = LoggerFactory.getLogger(NetworkScanner.class);

    public NetworkScanner() {
        resource = null;
    }

    /**
     * Network scanner follows suit of other scanners
     *
     * @param ctx Scan context
     * @throws ScannerException Generic scanner exception
     */
    @Override
    public void scan(IScanContext ctx) throws ScannerException {
        // With no resource set, this logs and returns without throwing.
        if (resource == null) {
            logger.warn(NativeCore.getString(1760211503));
            return;
        }

        scanResource(resource, ctx);
    }

    /**
     * Sets the scan resource and scans it
     *
     * @param resource Resource to scan
     */
    public void scan(IScanContext ctx, IScannableResource resource) throws ScannerException {
        // This replaces any earlier resource. It is not cleared after the scan.
        this.resource = resource;
        scan(ctx);
    }
}
