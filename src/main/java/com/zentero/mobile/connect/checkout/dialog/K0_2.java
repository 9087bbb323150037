package com.zentero.mobile.connect.checkout.dialog;

/**
 * A checkout screen that is told when a step ends with a message (M), and the failure if one
 * caused it.
 */
public interface K0_2 {
    void M(String message, Throwable error);
}
