/*
 * MutableLiveData that delivers each value once. setValue raises the shared pending flag before
 * dispatching. observe wraps every observer in a SingleEventObserver, which forwards a value only
 * if it can clear that flag. With several observers, only the first to run receives the value.
 */
package app.checkout.model;

import androidx.lifecycle.MutableLiveData;

import app.parcel.Logger2;
import app.strings.NativeCore;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Observer<? super T> observer) {
        // Warn when observers are already attached
        if (hasActiveObservers()) {
            String message = Logger2.formatMessage(null, NativeCore.decode(725454487));
            Logger2.LogLevel level = Logger2.LogLevel.WARN;
            Logger2.writeLog(level, null, message);
            if (Logger2.environment == com.zentero.mobile.connect.provider.ProviderMode.TEST) {
                Objects.toString(level);
            }
        }

        super.observe(owner, new SingleEventObserver(this, observer));
    }

    @Override
    public void setValue(T value) {
        // The flag must be raised before super.setValue dispatches, or the wrapping observers
        // would find it false and drop the value.
        this.pending.set(true);
        super.setValue(value);
    }
}
