/*
 * Updates the RFID progress bar from the height of each non-null update. Every such update is also
 * queued as a ProgressUpdate on the activity's main executor.
 */
package com.ralnevio.documentreader.api;

import android.view.View;

import androidx.lifecycle.Observer;

import app.docreader.Dimensions;
import updates.ProgressUpdate;

public final class ProgressObserver implements Observer<Dimensions> {
    public final RfidActivity activity;

    public ProgressObserver(RfidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Dimensions p) {
        if (p == null) {
            return;
        }

        // the low four bits are masked off
        int progress = p.height & ~0xf;
        if (progress >= 0 && progress <= 100) {
            activity.rfidProgressBar.setVisibility(View.VISIBLE);
            activity.rfidProgressBar.setProgress(progress);
        }

        activity.mainExecutor.execute(new ProgressUpdate(activity, p));
    }
}
