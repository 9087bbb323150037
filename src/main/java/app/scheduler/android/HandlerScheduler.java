/*
 * RxJava 1 Scheduler that runs actions on the thread of a given Android Looper by posting Handler
 * messages. createWorker gives each HandlerWorker the scheduler's one Handler; schedule wraps an
 * action in a ScheduledAction, which is both the posted Runnable and the returned Subscription,
 * and tags its message with the worker. Cancelling one action removes its Runnable, while
 * unsubscribing a worker removes every message tagged with that worker and leaves other workers'
 * messages alone.
 */
package app.scheduler.android;

import rx.plugins.RxJavaPlugins;
import app.strings.NativeCore;

import rx.subscriptions.Subscriptions;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;

import rx.exceptions.OnErrorNotImplementedException;

import sharedref.SchedulerHook;
import sharedref.SharedRefHolder;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public static final class HandlerWorker extends Scheduler.Worker {
        public volatile boolean unsubscribed;
        public final Handler handler;
        public final SchedulerHook hook;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
            AtomicReference<SchedulerHook> hookRef = SharedRefHolder.INSTANCE.ref;
            // Install the default hook unless one is already set.
            if (hookRef.get() == null) {
                SchedulerHook hook = SchedulerHook.DEFAULT;
                // The loop ends once this thread's compareAndSet installs DEFAULT or another
                // thread has stored a hook, so a hook is in place before it is read.
                while (!hookRef.compareAndSet(null, hook) && hookRef.get() == null) {
                }
            }
            this.hook = hookRef.get();
        }

        @Override
        public final boolean isUnsubscribed() {
            return this.unsubscribed;
        }

        @Override
        public final void unsubscribe() {
            this.unsubscribed = true;
            // Each message this worker posts carries the worker as obj, so using the worker as
            // token removes exactly its pending actions.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public final Subscription schedule(Action0 action) {
            return schedule(action, 0L, TimeUnit.MILLISECONDS);
        }

        @Override
        public final Subscription schedule(Action0 action, long j, TimeUnit timeUnit) {
            // The delay is read in the caller's time unit.
            TimeUnit timeUnit2 = timeUnit;
            Subscription emptySubscription = Subscriptions.unsubscribed();
            // An unsubscribed worker posts nothing and returns an already-unsubscribed
            // Subscription.
            if (this.unsubscribed) {
                return emptySubscription;
            }
            this.hook.getClass();
            Handler handler = this.handler;
            ScheduledAction scheduledAction = new ScheduledAction(action, handler);
            Message obtain = Message.obtain(handler, scheduledAction);
            obtain.obj = this;
            // A delay of 2 with SECONDS becomes 2000 ms; the one-argument overload passes 0, which
            // queues the message without delay.
            this.handler.sendMessageDelayed(obtain, timeUnit2.toMillis(j));
            // Checked again after posting because an unsubscribe that ran between the first check
            // and sendMessageDelayed would have missed this message, so it is removed here.
            if (this.unsubscribed) {
                this.handler.removeCallbacks(scheduledAction);
                return emptySubscription;
            }
            return scheduledAction;
        }
    }

    public static final class ScheduledAction implements Runnable, Subscription {
        public final Action0 action;
        public final Handler handler;
        public volatile boolean unsubscribed;

        public ScheduledAction(Action0 action, Handler handler) {
            this.action = action;
            this.handler = handler;
        }

        @Override
        public final boolean isUnsubscribed() {
            return this.unsubscribed;
        }

        @Override
        public final void unsubscribe() {
            this.unsubscribed = true;
            // run does not read this flag, so cancellation relies on removing the Runnable before
            // the Handler dispatches it.
            this.handler.removeCallbacks(this);
        }

        @Override
        public final void run() {
            try {
                this.action.call();
            } catch (Throwable th) {
                // OnErrorNotImplementedException failures get a different message from all other failures.
                IllegalStateException illegalStateException = th instanceof OnErrorNotImplementedException ? new IllegalStateException(NativeCore.d(1943947151), th) : new IllegalStateException(NativeCore.d(1569568062), th);
                RxJavaPlugins.getInstance().getErrorHandler().getClass();
                Thread currentThread = Thread.currentThread();
                // The wrapped failure goes to the current thread's uncaught-exception handler, or
                // its thread group when none is set, rather than being dropped.
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, illegalStateException);
            }
        }
    }

    public HandlerScheduler(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public final Scheduler.Worker createWorker() {
        // Workers share this Handler; a worker's unsubscribe only affects messages tagged with
        // that worker.
        return new HandlerWorker(this.handler);
    }
}
