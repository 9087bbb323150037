/*
 * Reports the default display and its sizes, choosing on each call between the API 30 window and
 * display APIs when versionUtils.isRAndAbove() is true and the older Display calls otherwise.
 * Below that level, getRealSize and getScreenSize both go through getDefaultDisplay.
 */
package com.peltara.androidcommons.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

/**
 * Utility class for {@link android.view.Display}
 */
@SuppressWarnings("DeprecatedIsStillUsed")
public class DisplayUtils {

    public final Context context;
    public final AndroidVersionUtils versionUtils;
    public final WindowManager windowManager;

    /**
     * Construct a new DisplayUtils
     */
    public DisplayUtils(Context context) {
        AndroidVersionUtils versionUtils = new AndroidVersionUtils();
        // Looked up once here and reused by every later call.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.context = context;
        this.versionUtils = versionUtils;
        this.windowManager = windowManager;
    }

    @SuppressLint("NewApi")
    public Display getDefaultDisplay() {
        if (versionUtils.isRAndAbove()) {
            // Supported on API level 30 and above
            DisplayManager displayManager = context.getSystemService(DisplayManager.class);
            // Returns null rather than throwing when the DisplayManager is unavailable, so callers
            // must handle a null Display.
            return displayManager != null ? displayManager.getDisplay(Display.DEFAULT_DISPLAY) : null;
        }
        return windowManager != null ? windowManager.getDefaultDisplay() : null;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public Point getRealSize() {
        if (versionUtils.isRAndAbove()) {
            // The maximum window metrics give the largest bounds a window could take, which serves
            // as the full display size here.
            final WindowMetrics windowMetrics = windowManager.getMaximumWindowMetrics();
            final android.graphics.Rect bounds = windowMetrics.getBounds();
            return new Point(bounds.width(), bounds.height());
        } else {
            final Display display = getDefaultDisplay();
            final Point displaySize = new Point();
            // With no display the Point stays at 0,0, so callers get a zero size rather than null.
            if (display != null) {
                display.getRealSize(displaySize);
            }
            return displaySize;
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public Point getScreenSize() {
        if (versionUtils.isRAndAbove()) {
                final WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();

                // Gets all excluding insets
                WindowInsets windowInsets = windowMetrics.getWindowInsets();
                // Ignoring visibility subtracts the navigation bars and cutouts even while they
                // are hidden, so the result does not change when the bars show or hide.
                Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()
                        | WindowInsets.Type.displayCutout());

                int insetsWidth = insets.right + insets.left;
                int insetsHeight = insets.bottom + insets.top;

                final android.graphics.Rect bounds = windowMetrics.getBounds();
                // Example: bounds of 1080x2400 with insets of left 0, right 0, top 80 and bottom
                // 130 give 1080x2190.
                return new Point(bounds.width() - insetsWidth, bounds.height() - insetsHeight);
        } else {
            final Display display = getDefaultDisplay();
            final Point displaySize = new Point();
            if (display != null) {
                // getSize reports the application area, which can be smaller than what getRealSize
                // reports.
                display.getSize(displaySize);
            }
            return displaySize;
        }
    }
}
