/*
 * Closes the QualityApiService singleton each time a non-null CloseEvent is posted. Null values
 * are ignored.
 */
package com.ralnevio.documentreader.api;

import androidx.lifecycle.Observer;

import service.QualityApiService;
import viewmodel.CloseEvent;

public final class CloseObserver implements Observer<CloseEvent> {
    @Override
    public void onChanged(CloseEvent a) {
        if (a == null) {
            return;
        }

        QualityApiService.getInstance()
            .close();
    }
}
