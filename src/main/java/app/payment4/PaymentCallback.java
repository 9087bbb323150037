package app.payment4;

import app.payment.BrandInfoMap;
import app.payment.FieldSchema;
import app.payment.FormDefinition;
import app.payment2.ErrorDetails;

/**
 * The payment SDK's events, as ConnectService forwards them to each listener bound to it.
 */
public interface PaymentCallback {
    void onResultReceived(FormDefinition paymentParams);

    void onConnectError(ErrorDetails error);

    void onStatusReceived(BrandInfoMap brandInfoMap);

    void onRequestSuccess(PaymentResultState paymentResultState);

    void onRequestError(PaymentResultState paymentResultState, ErrorDetails errorDetails);

    void onFailure(ErrorDetails error);

    void onCancel();

    void onPaymentSuccess(FieldSchema paymentInfo);
}
