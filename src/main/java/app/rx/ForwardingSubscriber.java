/*
 * Passes every completion, value and error unchanged to a delegate subscriber. The parent and true
 * go to the superclass constructor.
 */
package app.rx;

import rx.observer.BackpressureSubscriber;

public final class ForwardingSubscriber extends BackpressureSubscriber<Object> {
    
    public final BackpressureSubscriber delegate;
    
    public ForwardingSubscriber(BackpressureSubscriber parent, BackpressureSubscriber delegate) {
        super(parent, true);
        this.delegate = delegate;
    }
    
    @Override
    public final void onComplete() {
        // Forwards with no guard, so repeated terminal calls reach the delegate too.
        this.delegate.onComplete();
    }
    
    @Override
    public final void onNext(Object value) {
        this.delegate.onNext(value);
    }
    
    @Override
    public final void onError(Throwable error) {
        this.delegate.onError(error);
    }
}
