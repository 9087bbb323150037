package com.telvenor.aaprintscanner;

/**
 * A copy of the capture camera's settings (AppGlobals.getSettings).
 */
public final class ZoomState {
    public float zoom = 1f;
    public float maxZoom = 1f;
    public float focus;
    public int exposure;
    public int minExposure;
    public int maxExposure;
    /** 1 with the torch on, else 0. */
    public int torch;
    public int flashMode;
}
