package processing;

import app.checkout.ui2.UiConfigProvider;

/**
 * A checkout screen shown while the payment is processed, given the checkout's state to show.
 */
public interface ProcessingView {
    void render(UiConfigProvider state);
}
