/*
 * Command that ignores the view it is performed on, calls sheet.w with the state captured at
 * construction, and always reports success by returning true.
 */
package app.sidesheet;

import accessibility.ViewCommand;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetStateSetter implements ViewCommand {

    public final SideSheetBehavior sheet;
    public final int state;

    public SheetStateSetter(SideSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public boolean perform(View view) {
        sheet.w(state);
        return true;
    }
}
