package com.peltara.acquisition.presence;

import android.content.Context;

import com.peltara.acquisition.DelayedPublisher;
import com.peltara.acquisition.presence.db.PresenceStore;
import com.peltara.acquisition.publish.DeltaTracker;
import com.peltara.acquisition.publish.PublishCallback;
import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.bluffdale.messages.types.BinaryManifest;
import com.peltara.newsroom.deviceinfo.BinaryManifestDeviceInfoEnqueuer;
import com.peltara.newsroom.investigation.apk.ApkProfile;
import com.peltara.newsroom.investigation.net.ProtobufTypeConverter;
import com.peltara.newsroom.reporting.PaperDeliveryListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Receives ApkProfile deliveries and hands them to a DelayedPublisher, which calls
 * ManifestPublisher on its own threads.
 */
public class PresenceListener implements PaperDeliveryListener<ApkProfile> {
    public static final Logger LOG;
    public static final long INITIAL_DELAY_MILLIS;
    public static final long PERIOD_MILLIS;
    public static final long WINDOW_MILLIS;
    public final DelayedPublisher<Map<URI, ApkProfile>> publisher;

    public static final class ManifestPublisher implements PublishCallback<Map<URI, ApkProfile>> {

        public final DeltaTracker tracker;
        public final BinaryManifestDeviceInfoEnqueuer enqueuer;

        public ManifestPublisher(BinaryManifestDeviceInfoEnqueuer enqueuer, DeltaTracker tracker) {
            this.enqueuer = enqueuer;
            this.tracker = tracker;
        }

        @Override
        public final void publish(Map packageProfiles) {
            // The store is rewritten before the manifest is queued, so the stored state already
            // matches what is being sent.
            tracker.publishSnapshot(packageProfiles);
            // Only the profiles go into the manifest; the URI keys are not passed on.
            BinaryManifest binaryManifest = ProtobufTypeConverter.getPBBinaryManifest(packageProfiles.values());
            enqueuer.enqueueDeviceInfo(binaryManifest);
            enqueuer.processQueue();
        }

        @Override
        public final boolean hasChanged(Map currentSnapshot, Map previousSnapshot) {
            return tracker.hasChanged(currentSnapshot, previousSnapshot);
        }

        @Override
        public final void clear() {
            // drop the in-memory snapshot
            tracker.snapshot.clear();
        }
    }

    // Not meant to be used; always throws.
    public PresenceListener() {
        throw null;
    }

    @Override
    public String[] getRegisteredSchemes() {
        // The "package" scheme is the only one this listener registers for.
        return new String[]{"package"};
    }

    @Override
    public void onPublish(Map<URI, ApkProfile> packageProfiles) {
        // Delegate to the DelayedPublisher
        this.publisher.schedulePublish(packageProfiles);
    }

    public PresenceListener(Context context, BinaryManifestDeviceInfoEnqueuer enqueuer) {
        // Defaults are 5,000 ms initial delay and 30,000 ms period.
        this(context, enqueuer, INITIAL_DELAY_MILLIS, PERIOD_MILLIS);
    }

    public PresenceListener(Context context, BinaryManifestDeviceInfoEnqueuer enqueuer, long initialDelayMillis, long periodMillis) {
        // Every listener builds its own store named "Presence" plus two single-thread executors,
        // so each instance adds two threads.
        ManifestPublisher pub = new ManifestPublisher(enqueuer, new DeltaTracker(new PresenceStore(context, "Presence")));
        this.publisher =
                new DelayedPublisher<>(pub, Executors.newSingleThreadExecutor(
                                new NamedThreadFactory("SmoothPublisherThread")),
                        Executors
                                .newSingleThreadScheduledExecutor(
                                        new NamedThreadFactory("ScheduledSmoothPublisherThread")),
                        initialDelayMillis,
                        periodMillis,
                        WINDOW_MILLIS);
    }

    static {
        LOG = LoggerFactory.getLogger(PresenceListener.class);
        INITIAL_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5);
        PERIOD_MILLIS = TimeUnit.SECONDS.toMillis(30);
        // 10 minutes, or 600,000 ms, passed to DelayedPublisher as its last argument.
        WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(10);
    }
}
