/*
 * A plain mutable holder pairing a capture step and a task state with a start x,y position.
 */
package com.telvenor.aaprintscanner;

public final class PrintJobHolder
{
    public CaptureStep source;
    public TaskState options;
    public int startX;
    public int startY;
}
