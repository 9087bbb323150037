/*
 * Supplies an error screen with its result items and payment configuration, on top of the shared
 * UI configuration contract.
 */
package app.ui.error;

import app.checkout.model.ActionResult;

import app.checkout.ui2.UiConfigProvider;

import app.payment3.GatewayConfig;

public interface ErrorDataSource extends UiConfigProvider {
    ActionResult[] getResultItems();
    GatewayConfig getPaymentConfig();
}
