package com.zentero.mobile.connect.checkout.dialog;

/**
 * A checkout screen that is told when a step ends with a message (onStepEnded), and the failure if one
 * caused it.
 */
public interface StepEndListener {
    void onStepEnded(String message, Throwable error);
}
