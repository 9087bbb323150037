package com.zentero.mobile.connect.checkout.dialog;

import androidx.fragment.app.Fragment;

import app.relay.AsyncPaymentBridge;

/**
 * A checkout step with a cancel button (ClickRouter mode 1): its bridge, when set, leads to the
 * screen (StepEndListener) that is told the step was cancelled.
 */
public class CancellableStepFragment extends Fragment {
    public AsyncPaymentBridge bridge;
}
