/*
 * Forwards an alpha value straight to the given RenderNode's setAlpha.
 */
package app.compat;

import android.graphics.RenderNode;

public final class RenderNodeAlphaCompat {

    public static void setAlpha(RenderNode renderNode, float alpha) {
        renderNode.setAlpha(alpha);
    }
}
