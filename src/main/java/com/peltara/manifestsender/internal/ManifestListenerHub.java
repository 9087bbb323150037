package com.peltara.manifestsender.internal;

import android.os.Handler;
import android.os.Looper;

import com.peltara.manifestsender.ManifestSenderListener;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationProfile;
import com.peltara.newsroom.telemetry.reporter.filesystem.FileProfile;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryProfile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collection;
import java.util.HashSet;

/**
 * Fans manifest events out to the registered listeners on the main thread.
 */
public final class ManifestListenerHub {
    public static final Logger LOGGER = LoggerFactory.getLogger(ManifestListenerHub.class);
    /**
     * This is static, so every hub and every notifier share one listener set.
     */
    public static final HashSet<ManifestSenderListener> listeners = new HashSet<>();

    /**
     * The notifier holds the live set, not a copy, so changes made before a posted task runs are
     * seen by that task.
     */
    public final synchronized ListenerNotifier createNotifier() {
        return new ListenerNotifier(listeners);
    }

    /**
     * Implements the listener interface itself, so a publisher can call it like a single listener.
     */
    public final class ListenerNotifier implements ManifestSenderListener {

        public final HashSet<ManifestSenderListener> listeners;
        public final Handler handler;

        private ManifestSenderListener[] snapshot() {
            synchronized (listeners) {
                return listeners.toArray(new ManifestSenderListener[0]);
            }
        }

        public ListenerNotifier(HashSet<ManifestSenderListener> listeners) {
            // Every callback is posted to the main looper. Listeners therefore run on the main
            // thread after the caller returns, in posting order.
            this.handler = new Handler(Looper.getMainLooper());
            this.listeners = listeners;
        }

        @Override
        public final void configManifestPublish(final Collection<ConfigurationProfile> manifest) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    // HashSet iteration order is unspecified, so listeners are called in no
                    // particular order.
                    for (ManifestSenderListener listener : snapshot()) {
                        listener.configManifestPublish(manifest);
                    }
                }
            });
        }

        @Override
        public final void configManifestSent() {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    for (ManifestSenderListener listener : snapshot()) {
                        listener.configManifestSent();
                    }
                }
            });
        }

        @Override
        public final void filesystemManifestPublish(final Collection<FileProfile> manifest) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    for (ManifestSenderListener listener : snapshot()) {
                        listener.filesystemManifestPublish(manifest);
                    }
                }
            });
        }

        @Override
        public final void filesystemManifestSent() {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    for (ManifestSenderListener listener : snapshot()) {
                        listener.filesystemManifestSent();
                    }
                }
            });
        }

        @Override
        public final void librariesManifestPublish(final Collection<LoadedLibraryProfile> manifest) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    for (ManifestSenderListener listener : snapshot()) {
                        listener.librariesManifestPublish(manifest);
                    }
                }
            });
        }

        @Override
        public final void librariesManifestSent() {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    for (ManifestSenderListener listener : snapshot()) {
                        listener.librariesManifestSent();
                    }
                }
            });
        }
    }
}
