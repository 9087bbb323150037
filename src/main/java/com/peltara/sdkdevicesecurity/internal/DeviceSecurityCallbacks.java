package com.peltara.sdkdevicesecurity.internal;

import android.os.Handler;
import android.os.Looper;

import com.peltara.sdkdevicesecurity.SdkDeviceSecurityListener;
import com.peltara.sdkdevicesecurity.SdkDeviceSecurityStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.LinkedList;

/**
 * Holds a lazily created {@link QueueingListener} that queues device scan results until they are
 * flushed, and delivers them on the main thread afterwards.
 */
public final class DeviceSecurityCallbacks {

    public static final Logger logger = LoggerFactory.getLogger(DeviceSecurityCallbacks.class);

    // Lazy reference to a queueing listener for storing anything we get from the SDK before it
    // is flushed
    public static QueueingListener instance;

    /**
     * Creates the listener on the first call and hands back that same one on every later call, so
     * results queued before a flush are not split across two queues.
     */
    public final synchronized QueueingListener requireInstance() {
        if (instance == null) {
            instance = new QueueingListener();
        }
        return instance;
    }

    /**
     * Same as requireInstance, so it never returns null.
     */
    public final synchronized QueueingListener getInstance() {
        return requireInstance();
    }

    /**
     * Listener that queues up any SDK analysis results until {@link #flushPending()} is called, at
     * which point the listener dequeues and delivers results to the customer as they come in from
     * the SDK.
     */
    public static final class QueueingListener implements SdkDeviceSecurityListener {

        /**
         * Posts the results to the main thread, so the customer can be notified immediately once
         * the queue has been flushed.
         */
        public final MainThreadListener mainListener;

        /**
         * Lock for all QueueingListener methods.
         */
        public static final Object lock = new Object();

        /**
         * Whether {@link #flushPending()} has been called. Until then every device scan result is
         * kept in {@code pending}; after that, all following results go to the handler instead.
         */
        public boolean flushed;
        /**
         * Results kept in arrival order until flushPending. offer adds at the tail and poll takes
         * from the head, so they are delivered in the order the SDK reported them.
         */
        public final LinkedList pending;

        /**
         * Create a new instance.
         */
        public QueueingListener() {
            this.mainListener = new MainThreadListener();
            this.flushed = false;
            this.pending = new LinkedList();
        }

        /**
         * Posts every queued result to the main thread, then marks the listener flushed. Both
         * happen under the lock, so a result arriving at the same time is either drained here or
         * posted directly afterwards, never left behind in the queue. A second call finds the
         * queue empty and only sets flushed again.
         */
        public void flushPending() {
            synchronized (lock) {
                SdkDeviceSecurityStatus status;
                // poll returns null once the queue is empty, which ends the loop. An empty queue
                // posts nothing.
                while ((status = (SdkDeviceSecurityStatus) pending.poll()) != null) {
                    mainListener.handler.post(new MainThreadListener.DeviceScanCompleteTask(status));
                }
                // Set only after draining, so no later result can be posted ahead of the queued
                // ones.
                flushed = true;
            }
        }

        @Override
        public void onDeviceScanComplete(SdkDeviceSecurityStatus status) {
            synchronized (lock) {
                if (flushed) {
                    mainListener.handler.post(new MainThreadListener.DeviceScanCompleteTask(status));
                }
                else {
                    pending.offer(status);
                }
            }
        }

        /**
         * Advanced results are never queued. They are posted at once, without the lock, even
         * before flushPending has been called.
         */
        @Override
        public void onAdvancedDeviceScanComplete(SdkDeviceSecurityStatus status) {
            mainListener.handler.post(new MainThreadListener.AdvancedScanCompleteTask(status));
        }
    }

    /**
     * Listener that always sends notifications to the Main Looper (the UI thread of the app).
     *
     * @see DeviceSecurityCallbacks.QueueingListener
     */
    public static final class MainThreadListener implements SdkDeviceSecurityListener {

        /**
         * Bound to the main looper, so every posted task runs on the app's UI thread whatever
         * thread posted it.
         */
        public final Handler handler;

        public MainThreadListener() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void onDeviceScanComplete(SdkDeviceSecurityStatus status) {
            handler.post(new DeviceScanCompleteTask(status));
        }

        @Override
        public void onAdvancedDeviceScanComplete(SdkDeviceSecurityStatus status) {
            handler.post(new AdvancedScanCompleteTask(status));
        }

        /**
         * Internal task that we can post to a different thread and tells it to notify the SDK of an
         * onDeviceScanComplete event.
         */
        public static final class DeviceScanCompleteTask implements Runnable {

            public final SdkDeviceSecurityStatus status;

            public DeviceScanCompleteTask(SdkDeviceSecurityStatus status) {
                this.status = status;
            }

            /**
             * Forwards the result to the registered listener, if there is one.
             */
            @Override
            public void run() {
                // The listener is read when the task runs, not when it was posted. A listener set
                // or cleared in between is the one that counts, and with no listener the result is
                // dropped.
                SdkDeviceSecurityListener listener = SdkDeviceSecurityStarter.sSdkDeviceSecurityListener;
                if (listener != null) {
                    listener.onDeviceScanComplete(status);
                }
            }
        }

        /**
         * Internal task that we can post to a different thread and tells it to notify the SDK of an
         * onAdvancedDeviceScanComplete event.
         */
        public static final class AdvancedScanCompleteTask implements Runnable {

            public final SdkDeviceSecurityStatus status;

            public AdvancedScanCompleteTask(SdkDeviceSecurityStatus status) {
                this.status = status;
            }

            @Override
            public void run() {
                // Same late lookup as DeviceScanCompleteTask: the result is dropped if no listener
                // is set at run time.
                SdkDeviceSecurityListener listener = SdkDeviceSecurityStarter.sSdkDeviceSecurityListener;
                if (listener != null) {
                    listener.
                            onAdvancedDeviceScanComplete(status);
                }
            }
        }
    }

}
