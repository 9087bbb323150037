/*
 * Marks a RenderNode as having overlapping rendering and turns status bar contrast enforcement
 * off.
 */
package app.compat;

import android.graphics.RenderNode;
import android.view.Window;

public final class WindowStatusBarCompat {

    public static void setHasOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(true);
    }

    public static void setStatusBarContrastEnforced(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
