package com.telvenor.aaprintscanner;

public final class ScanSession {
    public TaskState listener = null;
    /**
     * -1 until assigned. startTime is fixed when the object is created.
     */
    public int state = -1;
    public ScanState3 result = null;
    public boolean finished = false;
    public final long startTime = System.currentTimeMillis();
}
