/*
 * Holds a target and a selector and, on run(), performs one action on the target: triggering a
 * scan report, cancelling a coroutine Job, refreshing a card's payment brand, reporting a declined
 * device credential, or collapsing a toolbar's action view. Each id expects its own target type,
 * so a mismatched pair fails with ClassCastException at run time. Ids 0 to 3 are explicit and all
 * others reach the toolbar branch.
 */
package app.ui;

import kotlinx.coroutines.Job;

import androidx.appcompat.widget.Toolbar;

import com.zentero.mobile.connect.checkout.dialog.CardDetailsFragment;
import com.zentero.mobile.connect.checkout.dialog.CheckoutCredentialListener;
import com.zentero.mobile.connect.checkout.dialog.DeviceCredentialDialog;
import com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity;
import com.zentero.mobile.connect.checkout.dialog.DeviceCredentialListener;

/** Runs one of several actions on taskTarget, chosen by taskId. */
public final class MultiTaskRunnable implements Runnable {

    public final Object taskTarget;
    public final int taskId;

    public MultiTaskRunnable(Object taskTarget, int taskId) {
        this.taskId = taskId;
        this.taskTarget = taskTarget;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                ((com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanScheduler)taskTarget).scheduleReportZygiskLsposed();
                break;
            }
            case 1: {
                // This is the only branch that accepts a null target; casting null succeeds and
                // the check below turns it into a no-op.
                Job cancelable = (Job)taskTarget;
                if (cancelable != null) {
                    // A null cause asks the Job to cancel with its default cancellation exception.
                    cancelable.cancel(null);
                }
                break;
            }
            case 2: {
                CardDetailsFragment checkoutdialog = (CardDetailsFragment)taskTarget;
                // Re-applies the brand already stored on the fragment rather than a new value,
                // refreshing its display.
                checkoutdialog.showPaymentBrand(checkoutdialog.paymentBrand);
                break;
            }
            case 3: {
                DeviceCredentialDialog dialog = (DeviceCredentialDialog) taskTarget;
                DeviceCredentialListener listener = dialog.credentialListener;
                // With no listener attached, nothing is reported and the dialog stays open.
                if (listener != null) {
                    CheckoutCredentialListener callback = (CheckoutCredentialListener) listener;
                    ((PaymentCheckoutActivity) callback.screenHolder.screen).onConfirmationResult(false);
                    dialog.dismiss();
                }
                break;
            }
            default:
            {
                // Collapses the expanded action view, if any.
                ((Toolbar) taskTarget).collapseActionView();
                break;
            }
        }
    }
}
