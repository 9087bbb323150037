/*
 * MutableLiveData that wraps each observer so that a value is delivered once. Setting or posting
 * raises the pending flag, and the first wrapped observer that sees the change clears it and
 * forwards the value.
 */
package com.bribetra.android.dot.face.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import app.strings.NativeCore;

public class SingleEventLiveData<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    static {
        String simpleName = SingleEventLiveData.class.getSimpleName();
        NativeCore.decode(826140510).concat(simpleName);
    }

    // Each value reaches the observer at most once.
    @Override
    public final void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // With two observers, only the first to run gets the value. An observer added
                // later, after a rotation for example, is also skipped, because pending is already
                // false.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void postValue(T value) {
        // The flag is raised before posting, so it is already true when the main thread dispatches
        // the value.
        pending.set(true);
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }

}
