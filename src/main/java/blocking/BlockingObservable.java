/*
 * Turns an rx Observable into a blocking call that hands back its first item on the calling
 * thread. first() chains take(1) and single(), subscribes a LatchSubscriber that writes into two
 * AtomicReferences it shares with this method, and waits on a one-count latch that completion or
 * an error releases. After the wait, a recorded error is rethrown as an unchecked throwable;
 * otherwise the stored item is returned.
 */
package blocking;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscription;

import app.strings.NativeCore;

public final class BlockingObservable<T> {

    /**
     * Source stream; each call to first() subscribes to it anew.
     */
    public final Observable<? extends T> observable;

    public BlockingObservable(final Observable<? extends T> observable) {
        this.observable = observable;
    }

    public final T first() {
        final Observable<?> originalObs = this.observable;
        // The operator order matters: take(1) is applied first, then single().
        final Observable converted = originalObs.take(1);
        final Observable observable = converted.single();
        final AtomicReference value = new AtomicReference();
        final AtomicReference err = new AtomicReference();
        final CountDownLatch latch = new CountDownLatch(1);
        final LatchSubscriber subscriber = new LatchSubscriber(latch, err, value);
        final Subscription s = observable.subscribe(subscriber);
        // A source that finishes synchronously inside subscribe has already counted the latch
        // down, so the wait is skipped.
        if (latch.getCount() != 0) {
            try {
                latch.await();
            } catch (final InterruptedException e) {
                // Cancels the upstream work, since no thread will read its result once the waiter
                // gives up.
                s.unsubscribe();
                // restore the interrupt flag
                Thread.currentThread().interrupt();
                throw new IllegalStateException(NativeCore.d(870944406), e);
            }
        }
        // An error takes precedence over any stored value; checked throwables are wrapped because
        // first() declares none.
        if (err.get() != null) {
            final Throwable failure = (Throwable) err.get();
            if (failure instanceof RuntimeException) {
                throw (RuntimeException) failure;
            } else if (failure instanceof Error) {
                throw (Error) failure;
            } else {
                throw new RuntimeException(failure);
            }
        }
        // Unchecked cast of whatever onNext stored last.
        return (T) value.get();
    }


}
