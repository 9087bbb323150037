package com.telvenor.aaprintscanner;

/**
 * What the focus check found: only background, a finger at a usable foreground rate, or the
 * finger leaving the frame.
 */
public enum FocusOutcome {
    Background, FingerFgRate, FingerExit
}
