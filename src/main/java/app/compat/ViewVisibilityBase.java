/*
 * Sets transition visibility. On SDK 28 it defers to the superclass implementation, and on other
 * versions it calls View directly behind a flag that is switched off for good after
 * NoSuchMethodError. The flag is static, so every instance is affected.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

public class ViewVisibilityBase extends ViewBoundsBase {
    // Cleared once the hidden visibility setter turns out to be missing
    public static boolean useVisibilityApi = true;

    @Override
    @SuppressLint({"NewApi"})
    public void setTransitionVisibility(View view, int visibility) {
        if (Build.VERSION.SDK_INT == 28) {
            super.setTransitionVisibility(view, visibility);
        } else if (useVisibilityApi) {
            try {
                SetVisibilityImpl.setTransitionVisibility(view, visibility);
            } catch (NoSuchMethodError unused) {
                useVisibilityApi = false;
            }
        }
    }

    public static final class SetVisibilityImpl {
        public static void setTransitionVisibility(View view, int visibility) {
            view.setTransitionVisibility(visibility);
        }
    }
}
