/*
 * Wraps an SdkNetworkSecurityListener so that probe results reported on any thread are delivered
 * again on the main thread. MainThreadListener posts a SuccessNotifier or a FailureNotifier to a
 * Handler bound to the main Looper, and each notifier later calls the wrapped listener from there.
 * The wrapped listener may be null, in which case the posted runnables do nothing.
 */
package com.peltara.sdknetworksecurity.internal;

import android.os.Handler;
import android.os.Looper;

import com.peltara.sdkcoresecurity.SdkCoreException;
import com.peltara.sdknetworksecurity.SdkNetworkSecurityListener;
import com.peltara.sdknetworksecurity.SdkNetworkSecurityStatus;

/**
 * Wraps a network security listener so that its callbacks are delivered on the main thread.
 */
public final class MainThreadListeners {

    /**
     * Carries one success status to the main thread, and reads the wrapped listener through outer
     * only when it runs.
     */
    public static final class SuccessNotifier implements Runnable {
        public final MainThreadListener outer;
        public final SdkNetworkSecurityStatus status;

        public SuccessNotifier(MainThreadListener outer, SdkNetworkSecurityStatus status) {
            this.outer = outer;
            this.status = status;
        }

        @Override
        public void run() {
            // A null wrapped listener is allowed; the post still happens and the status is simply
            // dropped.
            if (outer.listener != null) {
                outer.listener.onNetworkProbeSuccess(status);
            }
        }
    }

    public static final class FailureNotifier implements Runnable {
        public final MainThreadListener outer;
        public final SdkCoreException error;

        public FailureNotifier(MainThreadListener outer, SdkCoreException error) {
            this.outer = outer;
            this.error = error;
        }

        @Override
        public void run() {
            if (outer.listener != null) {
                outer.listener.onNetworkProbeFail(error);
            }
        }
    }

    public static final class MainThreadListener implements SdkNetworkSecurityListener {
        public final SdkNetworkSecurityListener listener;
        public final Handler handler;

        public MainThreadListener(SdkNetworkSecurityListener listener) {
            this.listener = listener;
            // The Handler is bound to the main Looper whatever thread builds the wrapper, so every
            // posted notifier runs on the main thread in the order it was posted.
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void onNetworkProbeFail(SdkCoreException error) {
            // Returns at once; the callback runs later, after any results posted earlier.
            this.handler.post(new FailureNotifier(this, error));
        }

        @Override
        public void onNetworkProbeSuccess(SdkNetworkSecurityStatus status) {
            this.handler.post(new SuccessNotifier(this, status));
        }
    }
}
