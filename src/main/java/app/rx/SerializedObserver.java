/*
 * Makes one child observer receive signals one at a time, even when several threads call it. The
 * first caller to set emitting delivers its value directly. Callers that arrive while another is
 * emitting add their signal to a NotificationQueue under the lock, and the emitting thread drains
 * that queue before it clears emitting. Errors and completion set terminated at once, so no
 * further values are accepted, and they are queued behind pending values so the order is kept.
 */
package app.rx;

import app.errors.ErrorValues;
import rx.observer.BackpressureSubscriber;
import rx.observer.Observer2;
import app.util2.SharedHelpers;

import rx.internal.operators.e_2;

public final class SerializedObserver<T> implements Observer2<T> {
    
    public final Observer2<? super T> child;
    
    /**
     * Created only when needed and accessed only under the lock. The draining thread takes the
     * whole queue and replaces it with null.
     */
    public NotificationQueue queue;
    
    /**
     * Volatile so the check before the lock can exit fast. It is checked again inside the lock
     * because another thread may have set it in between.
     */
    public volatile boolean terminated;
    
    /**
     * True while one thread owns delivery to the child. It is read and written only under the
     * lock.
     */
    public boolean emitting;
    
    public SerializedObserver(BackpressureSubscriber<? super T> subscriber) {
        this.child = (Observer2<? super T>)subscriber;
    }
    
    @Override
    public final void onNext(T value) {
        if (this.terminated) {
            return;
        }
        synchronized (this) {
            if (this.terminated) {
                return;
            }
            if (this.emitting) {
                NotificationQueue list = this.queue;
                if (list == null) {
                    list = new NotificationQueue();
                    this.queue = list;
                }
                // A null value is stored as e_2.b, because the drain loop treats a null slot as
                // the end of the queue.
                list.add(value == null ? e_2.b : value);
                return;
            }
            this.emitting = true;
        }
        try {
            this.child.onNext(value);
        } catch (Throwable t2) {
            // After the child fails, emitting stays set, but terminated makes every later call
            // return early.
            this.terminated = true;
            SharedHelpers.handleErrorWithValue(t2, this.child, value);
            return;
        }
        // drain what other threads queued while this one was emitting
        while (true) {
            NotificationQueue list2;
            synchronized (this) {
                list2 = this.queue;
                if (list2 == null) {
                    // Clearing emitting in the same locked step that finds no queue means no
                    // signal can be left in a queue that nobody drains.
                    this.emitting = false;
                    return;
                }
                this.queue = null;
            }
            Object[] items = list2.items;
            // The array may have unused null slots after count. For example, three queued items in
            // 16 slots stop the loop at index 3.
            for (int length = items.length, i = 0; i < length; ++i) {
                final Object o = items[i];
                if (o == null) {
                    break;
                }
                try {
                    // Each queued item is given to e_2.a with the child. A true result marks the
                    // observer terminated and stops the drain.
                    if (e_2.a(this.child, o)) {
                        this.terminated = true;
                        return;
                    }
                    continue;
                } catch (Throwable t) {
                    this.terminated = true;
                    SharedHelpers.rethrowIfFatal(t);
                    // The value attached to the error is this call's own value, not the queued
                    // item that failed.
                    ErrorValues.attachValue(t, value);
                    this.child.onError(t);
                    return;
                }
            }
        }
    }
    
    @Override
    public final void onError(Throwable error) {
        SharedHelpers.rethrowIfFatal(error);
        if (this.terminated) {
            return;
        }
        synchronized (this) {
            if (this.terminated) {
                return;
            }
            this.terminated = true;
            // While another thread is emitting, the error is queued behind pending values so it
            // reaches the child last.
            if (this.emitting) {
                NotificationQueue list = this.queue;
                if (list == null) {
                    list = new NotificationQueue();
                    this.queue = list;
                }
                list.add(new e_2.c_2(error));
                return;
            }
            this.emitting = true;
        }
        // No other thread is emitting, so the error is delivered now. emitting stays set, and
        // terminated already blocks later calls.
        this.child.onError(error);
    }
    
    @Override
    public final void onComplete() {
        if (this.terminated) {
            return;
        }
        synchronized (this) {
            if (this.terminated) {
                return;
            }
            this.terminated = true;
            if (this.emitting) {
                NotificationQueue list = this.queue;
                if (list == null) {
                    list = new NotificationQueue();
                    this.queue = list;
                }
                // Completion is queued as e_2.a, so the draining thread delivers it after the
                // earlier values.
                list.add(e_2.a);
                return;
            }
            this.emitting = true;
        }
        this.child.onComplete();
    }
    
    /**
     * A growable array of pending signals. It is not synchronized and is used only under the
     * observer's lock.
     */
    public static final class NotificationQueue
    {
        
        public Object[] items;
        
        public int count;
        
        public final void add(Object value) {
            int count = this.count;
            Object[] copy = this.items;
            if (copy == null) {
                // The first add allocates 16 slots.
                copy = new Object[16];
                this.items = copy;
            }
            else if (count == copy.length) {
                // A full array grows by a quarter: 16 becomes 20, then 25, then 31, with the old
                // items copied first.
                copy = new Object[(count >> 2) + count];
                System.arraycopy(this.items, 0, copy, 0, count);
                this.items = copy;
            }
            copy[count] = value;
            this.count = count + 1;
        }
    }
}
