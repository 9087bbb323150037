package com.telvenor.aaprintscanner;

/**
 * What the capture screen's overlay shows after one detected frame: the step it belongs to, whether
 * the finger is being captured (and whether that changed, with a transition), a message, the
 * fingers' angle and quality, their motion, the region found, and the frame's and guide's
 * colours. sample is the detector's intermediate result that the sharpness check takes next.
 */
public final class OverlayState {
    public CaptureStep step;
    public boolean capturing;
    public boolean changed;
    public boolean transition;
    public boolean hasMessage;
    public String message;
    public int angle;
    public int quality;
    public boolean angleValid;
    public int motion;
    public FingerRegion region;
    public boolean detected;
    public boolean colorsSet;
    public int frameColor;
    public int guideColor;
    public TaskState sample;
}
