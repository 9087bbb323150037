/*
 * Observes ScanState changes and asks the QualityApiService singleton to update for each non-null
 * value, ignoring null values.
 */
package com.ralnevio.documentreader.api;

import androidx.lifecycle.Observer;

import service.QualityApiService;
import scan.ScanState;

public final class ResultObserver
implements Observer {
    @Override
    public final void onChanged(Object object) {
        ScanState scanState = (ScanState)object;
        int n = MdlReadActivity.DEFAULT_STATE;
        if (scanState == null) {
            return;
        }
        QualityApiService.getInstance().update();
    }
}
