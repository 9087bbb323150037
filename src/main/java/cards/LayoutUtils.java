/*
 * Two small Android view helpers: one creates a RenderNode with a fixed debug name, the other
 * forwards styled-attribute data to CoordinatorLayout's saveAttributeDataForStyleable with
 * defStyleAttr fixed at 0, so only defStyleRes is recorded as the style source.
 */
package cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RenderNode;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class LayoutUtils {

    public static RenderNode createShadowRenderNode() {
        return new RenderNode("OffscreenLayer.shadow");
    }

    public static void saveAttributeData(final CoordinatorLayout coordinatorLayout, final Context context, final int[] styleable, final AttributeSet attrs, final TypedArray a, final int defStyleRes) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attrs, a, 0, defStyleRes);
    }
}
