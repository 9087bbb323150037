/*
 * Handles camera events for CaptureActivity3. A shutter shows a short processing status, sets the
 * UI fragment to processing and fades its animation layout. An autofocus result shows the focus
 * square in green on success or red on failure.
 */
package com.ralnevio.documentreader.api;

import android.widget.Toast;

import com.ralnevio.common.BaseCameraFragment;

public final class CaptureCallbacks implements BaseCameraFragment.AutoFocusCallback, BaseCameraFragment.ShutterCallback {
    public final CaptureActivity3 activity;

    public CaptureCallbacks(CaptureActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onShutter() {
        activity.showStatus(Toast.LENGTH_SHORT, activity.getString(R.string.strProcessingDocument), true);
        activity.uiFragment.setProcessing(true);
        activity.uiFragment.fadeAnimationLayout();
    }

    @Override
    public void onAutoFocus(boolean success) {
        // Only the colour differs between the two branches. The square size comes from a dimension
        // resource and is truncated to whole pixels.
        if (success) {
            activity.uiFragment.showFocusSquare(activity.getResources().getColor(com.ralnevio.common.R.color.reg_green_ok), (int) activity.getResources().getDimension(com.ralnevio.common.R.dimen.reg_auto_focus_square_size), true);
        } else {
            activity.uiFragment.showFocusSquare(activity.getResources().getColor(com.ralnevio.common.R.color.reg_red_fail), (int) activity.getResources().getDimension(com.ralnevio.common.R.dimen.reg_auto_focus_square_size), true);
        }
    }
}
