/*
 * One method forces navigation bar contrast enforcement on; the other sets a RenderNode's position
 * bounds.
 */
package app.compat;

import android.graphics.RenderNode;
import android.view.Window;

public final class WindowNavigationBarCompat {

    public static void setNavigationBarContrastEnforced(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static void setPosition(RenderNode renderNode, int left, int top,
            int right, int bottom) {
        renderNode.setPosition(left, top, right, bottom);
    }
}
