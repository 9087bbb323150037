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
    /** The quality check's measure of the page; null until it is checked. */
    public QualityMetrics metrics = null;
    /** The page's name in the capture's log. */
    public String label = null;
    /** Set when the page passed only on the late stage's lower bar. */
    public boolean forcedAccept = false;
}
