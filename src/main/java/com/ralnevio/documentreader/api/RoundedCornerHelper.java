/*
 * Reads the bottom-left rounded corner from the window insets, where 3 is
 * RoundedCorner.POSITION_BOTTOM_LEFT. The result can be null.
 */
package com.ralnevio.documentreader.api;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class RoundedCornerHelper {
    public static RoundedCorner getBottomLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(3);
    }
}
