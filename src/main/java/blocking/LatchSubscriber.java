/*
 * Bridges an rx stream to a waiting thread: items and errors go into AtomicReferences owned by the
 * caller, and the latch is released on completion or error. Values are written before the
 * countDown, so a thread returning from await sees them.
 */
package blocking;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;

public final class LatchSubscriber extends Subscriber<Object> {

    public final CountDownLatch latch;
    public final AtomicReference error;
    public final AtomicReference value;

    public LatchSubscriber(final CountDownLatch latch, final AtomicReference error, final AtomicReference value) {
        this.latch = latch;
        this.error = error;
        this.value = value;
    }

    @Override
    public final void onCompleted() {
        this.latch.countDown();
    }

    @Override
    public final void onNext(final Object obj) {
        // Overwrites any earlier item, so the last item received wins; the latch stays up until a
        // terminal event.
        this.value.set(obj);
    }

    @Override
    public final void onError(final Throwable err) {
        this.error.set(err);
        this.latch.countDown();
    }

}
