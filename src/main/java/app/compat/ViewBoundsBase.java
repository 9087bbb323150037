/*
 * Sets view bounds through View.setLeftTopRightBottom, falling back to doing nothing once the call
 * fails to link.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewBoundsBase extends ViewUtilsApi29 {
    // Cleared once the hidden bounds setter turns out to be missing
    public static boolean useBoundsApi = true;

    @SuppressLint({"NewApi"})
    public void setBounds(View view, int left, int top, int right, int bottom) {
        // When the method is missing, NoSuchMethodError switches off the static flag. Every later
        // call, on any instance, then skips the attempt and does nothing.
        if (useBoundsApi) {
            try {
                SetBoundsImpl.setBounds(view, left, top, right, bottom);
            } catch (NoSuchMethodError unused) {
                useBoundsApi = false;
            }
        }
    }

    public static final class SetBoundsImpl {
        public static void setBounds(View view, int left, int top, int right, int bottom) {
            view.setLeftTopRightBottom(left, top, right, bottom);
        }
    }
}
