/*
 * Receives batches of installed-package profiles and turns them into priority entries for the
 * upload queue. onPublish hands each batch to a DelayedPublisher built with its own executors,
 * which in turn uses PriorityPublisher. That callback records the batch in a DeltaTracker, merges
 * the sha1s already queued with those found on the device, asks the caching priority client about
 * them, and applies the resulting entries to the UploadQueue. Fetch failures are logged and
 * dropped, which leaves the queue unchanged even though the snapshot has already been taken.
 */
package com.peltara.acquisition;

import okio.ByteString;
import android.content.Context;

import com.peltara.acquisition.presence.db.PresenceStore;
import com.peltara.acquisition.publish.DeltaTracker;
import com.peltara.acquisition.publish.PublishCallback;
import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.binacq_priority.Priorities;
import com.peltara.binacq_priority.Priority;
import com.peltara.bluffdale.messages.presence.AndroidPackageProfile;
import com.peltara.bluffdale.messages.types.BinaryManifest;
import com.peltara.newsroom.investigation.apk.ApkProfile;
import com.peltara.newsroom.reporting.PaperDeliveryListener;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.rate.RateLimitException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.utils.Hex;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import app.strings.H_2;

public final class PriorityService implements PaperDeliveryListener<ApkProfile>
{
    public static final Logger log = LoggerFactory.getLogger(PriorityService.class);
    public final DelayedPublisher<Map<URI, ApkProfile>> smoothPublisher;

    public PriorityService()
    {
        throw null;
    }

    @Override
    public String[] getRegisteredSchemes()
    {
        return new String[] {H_2.d(84933841)};
    }

    @Override
    public void onPublish(Map<URI, ApkProfile> items)
    {
        // Passes the batch to the delayed publisher rather than calling PriorityPublisher
        // directly.
        smoothPublisher.schedulePublish(items);
    }

    public PriorityService(
        Context context,
        CachingPriorityClient priorityClient,
        UploadQueue uploadQueue)
    {
        DeltaTracker fileCache = new DeltaTracker(new PresenceStore(context, "Binac"));
        smoothPublisher = new DelayedPublisher<>(new PriorityPublisher(priorityClient, uploadQueue, fileCache),
                Executors.newSingleThreadExecutor(new NamedThreadFactory("SmoothPublisherThread")),
                Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("ScheduledSmoothPublisherThread")),
                DelayedPublisher.DEFAULT_DELAY,
                DelayedPublisher.DEFAULT_DELAY,
                DelayedPublisher.MAX_DELAY);
    }

    public static final class PriorityPublisher implements PublishCallback<Map<URI, ApkProfile>>
    {
        public final CachingPriorityClient client;
        public final DeltaTracker fileCache;
        public final UploadQueue binaries;

        public PriorityPublisher(
                CachingPriorityClient client,
                UploadQueue binaries,
                DeltaTracker fileCache)
        {
            this.client = client;
            this.binaries = binaries;
            this.fileCache = fileCache;
        }

        @Override
        public boolean hasChanged(Map<URI, ApkProfile> uriApkProfileMap,
                Map<URI, ApkProfile> uriApkProfileMap2)
        {
            return fileCache.hasChanged(uriApkProfileMap, uriApkProfileMap2);
        }

        @Override
        public void clear()
        {
            fileCache.snapshot.clear();
        }

        @Override
        public void publish(Map<URI, ApkProfile> items)
        {
            // The snapshot is published before the network call, so a later fetch failure does not
            // roll it back.
            fileCache.publishSnapshot(items);

            Collection<ApkProfile> onDevice = items.values();

            TreeMap<String, BinarySource> withSha1s = new TreeMap<>();

            List<BinarySource> queued = new ArrayList<>();
            // Copies the queued sources while holding the queue's lock and works on the copy
            // afterwards, so the lock is not held during the network call.
            synchronized (binaries.lock)
            {
                for (PriorityEntry queuedEntry : binaries.entriesBySha1.values())
                {
                    queued.add(queuedEntry.binary);
                }
            }

            for (BinarySource source : queued)
            {
                withSha1s.put(source.getSha1(), source);
            }

            // Queued sources were inserted first, so a sha1 that is both queued and on the device
            // keeps its queued BinarySource. Profiles without a sha1 are skipped.
            for (ApkProfile profile : onDevice)
            {
                byte[] rawSha1 = profile.getSha1();
                if (rawSha1 == null)
                {
                    continue;
                }

                String sha1 = Hex.toHexString(rawSha1);
                if (!withSha1s.containsKey(sha1))
                {
                    withSha1s.put(sha1, InstalledBinary.fromApkProfile(profile));
                }
            }

            List<AndroidPackageProfile> toSend = new ArrayList<>(withSha1s.size());

            // TreeMap iteration sends the profiles in ascending sha1 hex order, each carrying only
            // the decoded sha1 bytes and the size.
            for (Map.Entry<String, BinarySource> entry : withSha1s.entrySet())
            {
                BinarySource source = entry.getValue();
                AndroidPackageProfile appProfile = new AndroidPackageProfile.Builder()
                        .sha1(ByteString.decodeHex(source.getSha1()))
                        .size(source.getSize())
                        .build();
                toSend.add(appProfile);
            }

            BinaryManifest manifest = new BinaryManifest.Builder()
                    .android_package_profiles(toSend)
                    .build();

            try
            {
                Priorities response = client.fetchPriorities(manifest);

                StringBuilder priorityLog = new StringBuilder(H_2.d(1745795597));

                for (Priority priority : response.priorities)
                {
                    priorityLog.append(H_2.d(1156967816)).append(priority.sha1.hex());
                }
                log.info(H_2.d(1406793364), priorityLog.toString());

                // Every sha1 in the manifest ends up in an entry. Those the caching client
                // filtered out, or the server left without a priority, get a null priority and
                // token.
                List<PriorityEntry> entries = buildEntries(response, withSha1s);
                binaries.applyUpdates(new ArrayList<>(entries));
            }
            catch (LookoutRestException | RateLimitException | IOException e)
            {
                log.warn(H_2.d(1038684857), e);
            }

        }

        /**
         * For each returned priority, removes the matching source from toRemove and pairs it with
         * the priority and token; a sha1 with no match yields a null binary. Whatever stays in the
         * map is added afterwards with a null priority and token. For example, the map {a, b, c}
         * with a priority for b gives b with its priority, then a and c with nulls. The map passed
         * in is changed.
         */
        public static ArrayList<PriorityEntry> buildEntries(Priorities priorities, TreeMap<String, BinarySource> toRemove) {
            ArrayList<PriorityEntry> entries = new ArrayList<>();

            for (Priority priority : priorities.priorities) {
                BinarySource s = toRemove.remove(priority.sha1.hex());
                entries.add(new PriorityEntry(s, priority.priority, priority.token));
            }

            for (BinarySource s : toRemove.values()) {
                entries.add(new PriorityEntry(s, null, null));
            }

            return entries;
        }
    }
}
