/*
 * Deferred call that fetches the view from sheet.p and, if one is present, passes it with the
 * stored state and false to sheet.z. A null view makes the run a no-op, so no call is made.
 */
package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SettleRunnable implements Runnable {

    public final SideSheetBehavior sheet;
    public final int state;

    public SettleRunnable(SideSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public void run() {
        View view = (View) sheet.p.get();
        if (view != null) {
            sheet.z(view, state, false);
        }
    }
}
