package com.zentero.mobile.connect.checkout.dialog;

/**
 * A checkout screen that is told when a step ends with a message (M), and the failure if one
 * caused it.
 */
public interface StepEndListener {
    void M(String message, Throwable error);
}
