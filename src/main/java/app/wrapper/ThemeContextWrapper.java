package app.wrapper;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * A context themed with one overlay, which it keeps so that the same overlay is not wrapped twice.
 */
public class ThemeContextWrapper extends ContextThemeWrapper {
    public final int themeResource;

    public ThemeContextWrapper(Context base, int themeResource) {
        super(base, themeResource);
        this.themeResource = themeResource;
    }
}
