/*
 * Suppresses or resumes layout on a ViewGroup through the platform suppressLayout call. On SDK 29
 * and up it calls straight through. Below that it tries the call while the shared static flag is
 * true, and the first NoSuchMethodError clears the flag, so later calls there do nothing.
 */
package app.compat;

import android.os.Build;
import android.view.ViewGroup;

public final class ViewGroupUtils {

    public static final class ViewGroupImpl {
        public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
            viewGroup.suppressLayout(suppress);
        }

        public static int getChildDrawingOrder(ViewGroup viewGroup, int i) {
            return viewGroup.getChildDrawingOrder(i);
        }
    }

    public static boolean suppressLayoutAvailable = true;

    public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupImpl.suppressLayout(viewGroup, suppress);
        } else if (suppressLayoutAvailable) {
            try {
                ViewGroupImpl.suppressLayout(viewGroup, suppress);
            } catch (NoSuchMethodError e) {
                suppressLayoutAvailable = false;
            }
        }
    }
}
