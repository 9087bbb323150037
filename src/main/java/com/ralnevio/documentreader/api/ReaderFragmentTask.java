/*
 * Performs one of two actions on CaptureActivity3, chosen by mode. Mode 0 refreshes the
 * controller. Any other mode creates a fresh UI fragment and gives it the display orientations and
 * the overlay's measured size and edges as arguments. It then places the fragment in the overlayUi
 * container.
 */
package com.ralnevio.documentreader.api;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.util.Objects;

import strings.StringLookup;

public final class ReaderFragmentTask implements Runnable {

    /**
     * 0 selects the refresh; every other value builds and attaches the UI fragment.
     */
    public final int mode;
    public final CaptureActivity3 activity;

    public ReaderFragmentTask(CaptureActivity3 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.controller.refresh();
                break;
            default:
                // Choosing and assigning the fragment happens under the class-wide LOCK. After
                // this block, ui is read without the lock.
                synchronized (CaptureActivity3.LOCK) {
                    CaptureActivity3 captureActivity = activity;
                    // The simplified layout flag decides which of the two fragment classes is
                    // created.
                    if (captureActivity.isSimplifiedLayout) {
                        captureActivity.ui = new CaptureUiFragment();
                    } else {
                        captureActivity.ui = new CaptureFragment();
                    }
                }
                Bundle displaySettings = new Bundle();
                displaySettings.putInt(StringLookup.get(794775976), activity.displayOrientation);
                displaySettings.putInt(StringLookup.get(620934647), activity.previousOrientation);
                // These values are only meaningful once the overlay has been measured and laid
                // out. Before that they are 0.
                displaySettings.putInt(StringLookup.get(1544619287), activity.overlayLayout.getMeasuredWidth());
                displaySettings.putInt(StringLookup.get(1016436645), activity.overlayLayout.getMeasuredHeight());
                displaySettings.putInt(StringLookup.get(1307818228), activity.overlayLayout.getTop());
                displaySettings.putInt(StringLookup.get(1370701821), activity.overlayLayout.getBottom());
                displaySettings.putInt(StringLookup.get(1250021972), activity.overlayLayout.getLeft());
                displaySettings.putInt(StringLookup.get(969319837), activity.overlayLayout.getRight());

                // Arguments are set before the fragment is handed to the fragment manager.
                activity.ui.setArguments(displaySettings);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // Fails with NullPointerException before any transaction is built.
                Objects.requireNonNull(fragmentManager);
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.f(R.id.overlayUi, activity.ui, null);
                transaction.k(true, true);
                break;
        }
    }
}
