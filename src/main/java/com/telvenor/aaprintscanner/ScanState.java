package com.telvenor.aaprintscanner;

public final class ScanState
//------------------------------------------------------
{
    /**
     * Fields keep Java defaults until set: index and count 0, mode and session null.
     */
    public int index;
    public int count;
    public TaskState mode;
    public CaptureStep session;
    //------------------------------------------------------
    public ScanState()
    //------------------------------------------------------
    {}
    //******************************************************
}
//******************************************************
