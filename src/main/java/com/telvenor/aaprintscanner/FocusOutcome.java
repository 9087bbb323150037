package com.telvenor.aaprintscanner;

/**
 * The phase of the finger detection: only background, a finger at a usable foreground rate, the
 * finger leaving the frame; before the background is checked, the finger still moving, and a
 * finger expected to come in.
 */
public enum FocusOutcome {
    Background, FingerFgRate, FingerExit, Init, FingerMotion, FingerEnter
}
