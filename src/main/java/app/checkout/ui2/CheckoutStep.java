/*
 * Contract for a checkout step: readiness, final-status check, gateway config, submitting a result
 * and dismissing with acknowledgement.
 */
package app.checkout.ui2;

import app.payment3.GatewayConfig;

public interface CheckoutStep extends UiConfigProvider {
    void dismissWithAck();

    GatewayConfig getPaymentConfig();

    boolean isFinalStatus();

    boolean isReady();

    void submitResult();
}
