/*
 * Pairs a target object with an integer selector, and when run() is called performs one layout or
 * visibility action on that target. Each branch casts the target to its own type, so callers must
 * pass the type that matches the id. Ids 0 to 2 are handled explicitly and every other id is
 * treated as a support-ticket bottom sheet resize.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zentero.mobile.connect.checkout.dialog.RedirectFragment;

import supportticket.SupportTicketBottomSheetFragment;

/** Runs one of several actions on taskTarget, chosen by taskId. */
public final class LayoutTaskRunnable implements Runnable {

    public final Object taskTarget;
    /**
     * Values other than 0, 1 and 2 all fall to the default branch, which needs a
     * SupportTicketBottomSheetFragment.
     */
    public final int taskId;

    public LayoutTaskRunnable(Object taskTarget, int taskId) {
        this.taskId = taskId;
        this.taskTarget = taskTarget;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                ((com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanScheduler)taskTarget).scheduleReportOther();
                break;
            }
            case 1: {
                RedirectFragment checkoutView = (RedirectFragment)taskTarget;
                // GONE removes q and k from layout entirely, and p is made visible in their place.
                checkoutView.q.setVisibility(View.GONE);
                checkoutView.p.setVisibility(View.VISIBLE);
                checkoutView.k.setVisibility(View.GONE);
                break;
            }
            case 2: {
                ((ValueAnimator)taskTarget).start();
                break;
            }
            default: {
                SupportTicketBottomSheetFragment supportticketbottomsheetfragment = (SupportTicketBottomSheetFragment) taskTarget;

                View layoutView = supportticketbottomsheetfragment.getView();
                // getView() is null before the fragment's view exists or after it is destroyed,
                // and the parent may not be a View; either case leaves bottomSheetView null and
                // skips the resize.
                ViewParent parent = layoutView == null ? null : layoutView.getParent();
                View bottomSheetView = parent instanceof View ? (View) parent : null;

                // Stretch the parent container to the full display height.
                if (bottomSheetView != null) {
                    ViewGroup.LayoutParams params = bottomSheetView.getLayoutParams();
                    // The height is in pixels; a display reporting heightPixels of 2400 gives the
                    // container a fixed height of 2400 px.
                    params.height = supportticketbottomsheetfragment.getResources().getDisplayMetrics().heightPixels;
                    bottomSheetView.setLayoutParams(params);
                }
                break;
            }
        }
    }
}
