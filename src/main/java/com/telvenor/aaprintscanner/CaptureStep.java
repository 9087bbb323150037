package com.telvenor.aaprintscanner;

/**
 * A step of a capture; a closed step takes no more frames.
 */
public final class CaptureStep {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
