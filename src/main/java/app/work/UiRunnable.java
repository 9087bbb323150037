/*
 * Runs one of three UI-side actions picked by kind. Kind 0 sets an AtomicBoolean to true, and kind
 * 1 advances a SideSheetBehavior settle step. Any other kind calls a on a j1_2 target and then
 * schedules an ActivityTask on the main looper.
 */
package app.work;

import android.os.Handler;
import android.os.Looper;

import app.drag.DragHelper;
import app.tasks.ActivityTask;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.zentero.mobile.connect.checkout.dialog.CheckoutActivity;
import com.zentero.mobile.connect.checkout.dialog.j1_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> ((AtomicBoolean) target).set(true);
            case 1 -> {
                SideSheetBehavior.d_2 settleRunnable = (SideSheetBehavior.d_2) target;
                // Clears b first. While the drag helper is still settling, a is called again with
                // a. With no helper, or once settling is done, x is called with a, but only if h
                // equals 2.
                settleRunnable.b = false;
                SideSheetBehavior sideSheetBehavior = settleRunnable.this$0;
                DragHelper dragHelper = sideSheetBehavior.i;
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.x(settleRunnable.a);
                    }
                } else {
                    settleRunnable.a(settleRunnable.a);
                }
            }
            default -> {
                j1_2 checkoutSheet = (j1_2) target;
                checkoutSheet.a(checkoutSheet.c.getHeight(), 0);
                Handler handler = new Handler(Looper.getMainLooper());
                CheckoutActivity activity = checkoutSheet.a;
                // The ActivityTask runs 500 ms later on the main thread, not immediately.
                handler.postDelayed(new ActivityTask(activity, 2), 500L);
            }
        }

    }
}
