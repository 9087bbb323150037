package com.telvenor.aaprintscanner;

/**
 * The capture's figures for the debug overlay: frame rate and count, the time (ms) of the
 * detection, quality and focus steps, dropped frames, queued jobs and the memory in use (MB).
 */
public final class PerformanceStats {
    public float fps;
    public int frameCount;
    public long detectMs;
    public long qualityMs;
    public long focusMs;
    public int droppedFrames;
    public int queueSize;
    public long memoryMb;
}
