package com.telvenor.aaprintscannercalibration;

/**
 * The calibration camera's focus state.
 */
public enum FocusState {
    NotFocused, Focusing, Focused, Previewing
}
