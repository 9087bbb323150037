/*
 * Single-event LiveData that queues values set while no observer is active and replays them in
 * order once one becomes active. postValue moves to the main looper and then goes through the same
 * buffering setValue.
 */
package com.bribetra.android.dot.face.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class BufferedLiveData<T> extends SingleEventLiveData<T> {
    public final ArrayList<T> buffer = new ArrayList<>();
    public Handler handler;

    // Delivers the values buffered while there was no active observer.
    @Override
    public final void onActive() {
        for (int i = 0; i < buffer.size(); i ++) {
            // super.setValue goes straight to SingleEventLiveData and skips this class's
            // buffering, which would otherwise re-queue each value.
            super.setValue(buffer.get(i));
        }
        buffer.clear();
    }

    @Override
    public final void postValue(final T value) {
        if (handler == null) {
            // Created on the first post and reused afterwards.
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    @Override
    public final void setValue(T value) {
        // While the buffer holds anything, new values join it even with an active observer, so
        // they keep their order until onActive drains it.
        if (hasActiveObservers() && buffer.isEmpty()) {
            super.setValue(value);
        } else {
            buffer.add(value);
        }
    }
}
