/*
 * Records styleable attribute data on a CoordinatorLayout through the platform
 * saveAttributeDataForStyleable call, passing resourceId as the default style attribute and 0 as
 * the default style resource.
 */
package app.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorLayoutUtils {

    public static void saveAttributes(CoordinatorLayout coordinatorLayout,
            Context context, int[] attributes,
            AttributeSet attrs, TypedArray tintAttrs,
            int resourceId) {
        coordinatorLayout.saveAttributeDataForStyleable(
                context, attributes, attrs, tintAttrs, resourceId, 0);
    }
}
