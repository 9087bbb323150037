package com.telvenor.aaprintscanner;

public final class ScanState
//------------------------------------------------------
{
    /**
     * Fields keep Java defaults until set: index and count 0, task and session null.
     */
    public int index;
    public int count;
    public TaskState task;
    public CaptureStep session;
    //------------------------------------------------------
    public ScanState()
    //------------------------------------------------------
    {}
    //******************************************************
}
//******************************************************
