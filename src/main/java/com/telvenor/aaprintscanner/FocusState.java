package com.telvenor.aaprintscanner;

/**
 * Focus of the capture camera, followed from the capture results.
 */
public enum FocusState {
    NotFocused,
    Focusing,
    Focused,
    Previewing
}
