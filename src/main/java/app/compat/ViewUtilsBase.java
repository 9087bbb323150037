/*
 * Base view helpers. Transition alpha get and set go through View's transition alpha methods until
 * either one throws NoSuchMethodError. After that, one shared flag switches both to plain view
 * alpha. setTransitionVisibility rewrites the visibility bits of the View's private flags field by
 * reflection, and it looks the field up only once.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.view.View;

import java.lang.reflect.Field;

public class ViewUtilsBase {
    public static boolean transitionAlphaAvailable = true;

    @SuppressLint("NewApi")
    public float getTransitionAlpha(View view) {
        if (transitionAlphaAvailable) {
            try {
                return ViewTransitionAlphaImpl.getTransitionAlpha(view);
            } catch (NoSuchMethodError e) {
                // Not available
                transitionAlphaAvailable = false;
            }
        }
        // Reached when the flag was already false or has just been cleared, so reads fall back to
        // the ordinary alpha.
        return view.getAlpha();
    }

    public static final class ViewTransitionAlphaImpl {
        public static void setTransitionAlpha(View view, float alpha) {
            view.setTransitionAlpha(alpha);
        }

        public static float getTransitionAlpha(View view) {
            return view.getTransitionAlpha();
        }
    }

    @SuppressLint("NewApi")
    public void setTransitionAlpha(
            View view, float alpha) {
        if (transitionAlphaAvailable) {
            try {
                ViewTransitionAlphaImpl.setTransitionAlpha(view, alpha);
                return;
            } catch (NoSuchMethodError e) {
                // Not available
                transitionAlphaAvailable = false;
            }
        }
        view.setAlpha(alpha);
    }

    public static Field viewFlagsField;

    public static boolean viewFlagsFetched;

    @SuppressLint("SoonBlockedPrivateApi")
    public void setTransitionVisibility(View view, int visibility) {
        // The lookup runs once. If the field is missing, viewFlagsFetched still becomes true and
        // every later call silently does nothing.
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // No such field
            }
            viewFlagsFetched = true;
        }
        if (viewFlagsField != null) {
            try {
                final int mask = 0xC; // visibility bits of mViewFlags
                int viewFlags = viewFlagsField.getInt(view);
                // Clears the 0xC bits, keeps the rest and ORs in visibility. For example, flags
                // 0x11 with visibility 0x4 gives 0x4 | 0x11 = 0x15. Any visibility bits outside
                // the mask get set too.
                viewFlagsField.setInt(view, visibility | (viewFlags & ~mask));
            } catch (IllegalAccessException e) {
                // Can't access
            }
        }
    }
}
