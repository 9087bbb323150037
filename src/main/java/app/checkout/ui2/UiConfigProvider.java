/*
 * Supplies the CheckoutRequest that configures the checkout UI.
 */
package app.checkout.ui2;

import app.checkout.model.CheckoutRequest;

public interface UiConfigProvider {
    CheckoutRequest getUiConfig();
}
