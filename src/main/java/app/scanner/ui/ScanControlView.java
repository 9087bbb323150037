/*
 * Checkout step that a scan control implements: text, checked state, visibility, messages, reset
 * and progress.
 */
package app.scanner.ui;

import app.checkout.ui2.CheckoutStep;

public interface ScanControlView extends CheckoutStep {
    String getText();

    boolean isChecked();

    void setVisible(boolean visible);

    void showMessage(String message);

    void reset();

    void setProgress(int percent);
}
