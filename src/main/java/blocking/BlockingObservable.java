package blocking;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.internal.operators.A_2;
import rx.internal.operators.G_2;

import rx.observer.Disposable;

import app.strings.NativeCore;

public final class BlockingObservable<T> {

    public final Observable<? extends T> observable;

    public BlockingObservable(final Observable<? extends T> observable) {
        this.observable = observable;
    }

    public final T first() {
        final G_2 operator = new G_2<>();
        final Observable<?> originalObs = this.observable;
        // The operator order matters: G_2 is applied first, then A_2.a_2.a.
        final Observable converted = originalObs.f(operator);
        final Observable observable = converted.f(A_2.a_2.a);
        final AtomicReference value = new AtomicReference();
        final AtomicReference err = new AtomicReference();
        final CountDownLatch latch = new CountDownLatch(1);
        final LatchSubscriber subscriber = new LatchSubscriber(latch, err, value);
        final Disposable s = observable.j(subscriber);
        // Skips waiting when the source already finished during subscribe.
        if (latch.getCount() != 0) {
            try {
                latch.await();
            } catch (final InterruptedException e) {
                // Cancels the subscription before giving up, so the source is not left running.
                s.dispose();
                // restore the interrupt flag
                Thread.currentThread().interrupt();
                // The interrupt flag was restored above so callers can still see it.
                throw new IllegalStateException(NativeCore.d(870944406), e);
            }
        }
        // Unchecked throwables are rethrown as is. Checked ones are wrapped in RuntimeException.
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
        // null when the source completed without emitting.
        return (T) value.get();
    }


}
