/*
 * Static view helpers whose work goes through one impl object, chosen once in the static
 * initializer by SDK level. TRANSLATION_ALPHA is a Property that animators can drive. Its get and
 * set delegate to the same impl's transition alpha methods, and bounds and transition visibility
 * changes also pass through impl.
 */
package app.compat;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public final class ViewUtils {

    public static ViewVisibilityBase impl;

    public static final Property<View, Float> TRANSLATION_ALPHA;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ViewTransitionApi29();
        } else {
            impl = new ViewVisibilityBase();
        }
        TRANSLATION_ALPHA = new TranslationAlphaProperty();
        // created without being stored
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View object) {
                return object.getClipBounds();
            }

            @Override
            public void set(View object, Rect value) {
                object.setClipBounds(value);
            }
        };
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right,
            int bottom) {
            // Delegates to whichever impl the static initializer picked; nothing here checks the
            // SDK level again.
            impl.setBounds(view, left, top, right, bottom);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }

    private static class TranslationAlphaProperty extends Property<View, Float> {
        TranslationAlphaProperty() {
            super(Float.class, "translationAlpha");
        }

        @Override
        public Float get(View view) {
            return impl.getTransitionAlpha(view);
        }

        @Override
        public void set(View view, Float alpha) {
            impl.setTransitionAlpha(view, alpha);
        }
    }
}
