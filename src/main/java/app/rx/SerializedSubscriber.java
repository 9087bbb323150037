/*
 * Passes every signal through a SerializedObserver that wraps the same actual subscriber, so calls
 * from several threads reach it one at a time and in order.
 */
package app.rx;

import rx.observer.BackpressureSubscriber;

public final class SerializedSubscriber<T> extends BackpressureSubscriber<T> {
    
    public final SerializedObserver serialized;
    
    public SerializedSubscriber(BackpressureSubscriber<? super T> actual) {
        super(actual, true);
        // The actual subscriber must also implement Observer2, because SerializedObserver casts it
        // to that type.
        this.serialized = new SerializedObserver(actual);
    }
    
    @Override
    public final void onComplete() {
        this.serialized.onComplete();
    }
    
    @Override
    public final void onNext(T value) {
        this.serialized.onNext(value);
    }
    
    @Override
    public final void onError(Throwable error) {
        this.serialized.onError(error);
    }
}
