package com.peltara.rootdetectioncore.internal.procmemscandetection;

/**
 * Source of process memory scan data.
 */
public interface ProcMemScanSource {
    /**
     * @return Memory scan information.
     */
    public ProcMemScanData getScanResult();
}
