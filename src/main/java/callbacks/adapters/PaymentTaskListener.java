package callbacks.adapters;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonTypeAggregator;
import com.zentero.mobile.connect.checkout.dialog.BaseCheckoutActivity;

import app.util2.Publisher;

/**
 * Forwards an error to the aggregator, or a completed task to the checkout dialog.
 */
public final class PaymentTaskListener implements Publisher, OnCompleteListener {

    public final Object target;

    public PaymentTaskListener(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        ((SafeBrowsingPausedReasonTypeAggregator) this.target).logResolveError((Throwable) value);
    }

    @Override
    public void onComplete(Task task) {
        // Here target is the checkout dialog, while accept treats it as the aggregator, so an
        // instance fills only one of the two roles.
        BaseCheckoutActivity dialog = (BaseCheckoutActivity) this.target;
        // An exception from handling the task or from showPaymentScreen goes to finishWithException and does not reach the task
        // framework.
        try {
            dialog.brandSelection.onGooglePayReadiness(task, dialog.getEnvironment());
            dialog.showPaymentScreen();
        } catch (Exception e) {
            dialog.finishWithException(null, e);
        }
    }
}
