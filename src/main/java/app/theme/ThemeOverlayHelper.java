/*
 * Builds a context for a view that carries the Material theme overlay named in the view's
 * attributes or default style. Any extra overlay attributes the caller passes are applied on top,
 * followed by the view's own theme attribute. If no overlay is set, or the context is already a
 * wrapper holding that same overlay, the original context is returned untouched.
 * createThemedContext is the same call with no extra overlays.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.R;

import app.wrapper.ThemeContextWrapper;

public final class ThemeOverlayHelper {

    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] materialThemeOverlayAttrs = {com.google.android.material.R.attr.materialThemeOverlay};

    public static Context createThemedContext(Context context, AttributeSet attrs,
                                              int defStyleAttr, int defStyleRes) {
        return createThemedContextWithOverlays(context, attrs, defStyleAttr, defStyleRes, new int[0]);
    }

    public static Context createThemedContextWithOverlays(Context context, AttributeSet attrs,
                                                         int defStyleAttr, int defStyleRes,
                                                         int[] themeOverlayAttrs) {
        // Resolved from the attribute set, the default style attribute and the default style
        // resource; 0 means no overlay is declared.
        TypedArray a = context.obtainStyledAttributes(attrs, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);
        int materialThemeOverlayId = a.getResourceId(0, 0);
        a.recycle();

        // Only wrap when the context does not already carry this overlay
        boolean wrapContextDueToDifferentOverlay = !(context instanceof ThemeContextWrapper
                && ((ThemeContextWrapper) context).themeResource == materialThemeOverlayId);
        if (materialThemeOverlayId != 0 && wrapContextDueToDifferentOverlay) {
            Context contextThemeWrapper = new ThemeContextWrapper(context, materialThemeOverlayId);


            // Extra overlays are resolved in the caller's order; any that do not resolve stay 0
            // and are skipped below.
            int[] themeOverlayResIds = new int[themeOverlayAttrs.length];
            if (themeOverlayAttrs.length > 0) {
                a = context.obtainStyledAttributes(attrs, themeOverlayAttrs, defStyleAttr, defStyleRes);
                for (int i = 0; i < themeOverlayAttrs.length; i++) {
                    themeOverlayResIds[i] = a.getResourceId(i, 0);
                }
                a.recycle();
            }


            for (int i = 0; i < themeOverlayResIds.length; i++) {
                if (themeOverlayResIds[i] != 0) {
                    // Applied with force enabled, so each later style overrides values set by
                    // earlier ones.
                    contextThemeWrapper.getTheme().applyStyle(themeOverlayResIds[i], true);
                }
            }


            // Only attrs is consulted here, without default style, so the theme must be set
            // directly on the view.
            a = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeResId = a.getResourceId(0, 0);
            int appThemeResId = a.getResourceId(1, 0);
            a.recycle();


            // android:theme wins; the appcompat theme attribute is used only when android:theme
            // resolves to 0. For example, android:theme 0 with app:theme X applies X. Applied
            // last, it overrides every overlay above.
            if (themeResId == 0) {
                themeResId = appThemeResId;
            }
            if (themeResId != 0) {
                contextThemeWrapper.getTheme().applyStyle(themeResId, true);
            }

            return contextThemeWrapper;
        }
        return context;
    }
}
