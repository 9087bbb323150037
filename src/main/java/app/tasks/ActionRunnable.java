/*
 * A Runnable that dispatches on kind to one of four fixed actions on target. Kind 0 releases a
 * client, 1 sends a confirmed payment, and 2 finishes a checkout activity. Any other value marks a
 * capture activity ready and then sets its capture state to 1. Each branch casts target to the
 * type it needs.
 */
package app.tasks;

import com.peltara.safebrowsingcore.internal.doh.DoHPacketHandlerImpl;
import com.zentero.mobile.connect.checkout.dialog.CheckoutActivity;
import com.zentero.mobile.connect.checkout.dialog.ConfirmedPaymentActivity;
import com.ralnevio.documentreader.api.CaptureActivity3;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: ((DoHPacketHandlerImpl) target).releaseClient(); break;
            case 1: ((ConfirmedPaymentActivity) target).sendConfirmedPayment(); break;
            case 2: ((CheckoutActivity) target).finish(); break;
            default:
                // The default branch casts unconditionally, so any kind outside 0 to 2 paired with
                // a target of another type throws ClassCastException when run.
                final var activity = (CaptureActivity3) target;
                activity.setCaptureReady(true);
                activity.captureState.state = 1;
        }
    }
}
