package com.ralnevio.documentreader.api;

import android.widget.Toast;

import com.ralnevio.common.camera.AutoFocusListener;
import com.ralnevio.common.camera.ShutterListener;

public final class CaptureCallbacks implements AutoFocusListener, ShutterListener {
    public final CaptureActivity3 activity;

    public CaptureCallbacks(CaptureActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onShutter() {
        // A shutter shows the processing message and the progress indicator, and fades the
        // animation layout.
        activity.showMessage(activity.getString(R.string.strProcessingDocument), Toast.LENGTH_SHORT, true);
        activity.ui.setProgressVisible(true);
        activity.ui.fadeAnimationLayout();
    }

    @Override
    public void onAutoFocus(boolean success) {
        // The focus rectangle is green on success and red on failure, with the same size and flag
        // either way.
        if (success) {
            activity.ui.showFocusRect(activity.getResources().getColor(com.ralnevio.common.R.color.reg_green_ok), (int) activity.getResources().getDimension(com.ralnevio.common.R.dimen.reg_auto_focus_square_size), true);
        } else {
            activity.ui.showFocusRect(activity.getResources().getColor(com.ralnevio.common.R.color.reg_red_fail), (int) activity.getResources().getDimension(com.ralnevio.common.R.dimen.reg_auto_focus_square_size), true);
        }
    }
}
