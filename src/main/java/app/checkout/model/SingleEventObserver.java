package app.checkout.model;

import androidx.lifecycle.Observer;

/**
 * Wraps an observer for SingleLiveEvent. All wrappers of one event share its pending flag, so only
 * the first wrapper to see a value receives it.
 */
public final class SingleEventObserver implements Observer {
    public final SingleLiveEvent liveData;
    public final Observer observer;

    public SingleEventObserver(SingleLiveEvent liveData, Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    // Forwards a value only while it is still pending, so it is delivered once.
    @Override
    public void onChanged(Object value) {
        if (this.liveData.pending.compareAndSet(true, false)) {
            this.observer.onChanged(value);
        }
    }
}
