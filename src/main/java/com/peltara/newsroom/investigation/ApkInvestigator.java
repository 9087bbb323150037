/*
 * Matches given APK profiles against the packages currently installed and runs the resulting
 * records through pluggable batch handlers on a background executor. It then stores, removes or
 * defers each profile through the sink, according to the status the handlers leave in the record's
 * state. investigate covers only the given profiles and also runs the secondary handlers.
 * investigateAll adds installed packages that have no profile and skips the secondary handlers.
 * Records left at status 4 get one delayed second pass on fresh state before the sink's scheme is
 * refreshed.
 */
package com.peltara.newsroom.investigation;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.BuildInfo;
import com.peltara.androidcommons.util.FileUtils;
import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.androidcommons.util.URIUtils;
import com.peltara.commonplatform.Components;
import com.peltara.newsroom.Callback;
import com.peltara.newsroom.NewsroomService;
import com.peltara.newsroom.investigation.apk.ApkBatchHandler;
import com.peltara.newsroom.investigation.apk.ApkProfile;
import com.peltara.newsroom.util.RejectionLoggingSubmitter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.strings.NativeCore;

public final class ApkInvestigator implements IInvestigator<ApkProfile> {
    public static final Logger LOGGER = LoggerFactory.getLogger(ApkInvestigator.class);

    public final PackageManager packageManager;
    public final BuildInfo buildInfo;
    /**
     * Wraps this investigator's two single-thread executors; every investigation task and the
     * deferred second pass go through it, and close() closes it.
     */
    public final RejectionLoggingSubmitter submitter;

    public final ArrayList<ApkBatchHandler> handlers;
    public final ArrayList<ApkBatchHandler> secondaryHandlers;

    /**
     * Cleared by close(); once false, investigate and investigateAll only log a warning and drop
     * the request.
     */
    public boolean running = true;

    public ApkInvestigator() {
        throw null;
    }

    public ApkInvestigator(PackageManager packageManager, ArrayList<ApkBatchHandler> handlers,
                    ArrayList<ApkBatchHandler> secondaryHandlers) {
        // Both executors have a single named thread, so the tasks given to each run one after
        // another off the caller's thread.
        ExecutorService execService =
                Executors.newSingleThreadExecutor(new NamedThreadFactory("ApkInvestigatorThread"));
        ScheduledExecutorService scheduledExecService = Executors.newSingleThreadScheduledExecutor(
                new NamedThreadFactory("ScheduledApkInvestigatorThread"));
        BuildInfo buildInfo =
                Components.from(AndroidCommonsComponent.class).buildInfo();

        submitter = new RejectionLoggingSubmitter(LOGGER, execService, scheduledExecService);
        this.packageManager = packageManager;
        this.handlers = handlers;
        this.secondaryHandlers = secondaryHandlers;
        this.buildInfo = buildInfo;
    }

    @Override
    public final void close() {
        // Set before the submitter is closed, so calls arriving afterwards take the early-return
        // path instead of submitting work.
        running = false;
        FileUtils.closeQuietly(submitter);
    }

    @Override
    public final void investigate(final HashMap<URI, ApkProfile> updates, final NewsroomService.ProfileSink<ApkProfile> sink) {
        if (!running) {
            // The pending URIs appear in the warning only in debug builds; other builds log a
            // fixed text in their place.
            LOGGER.warn(NativeCore.decode(2026138745),
                        buildInfo.isDebug() ? Arrays.toString(updates.keySet().toArray()) : NativeCore.decode(1613938973));
            return;
        }
        Runnable investTask = () -> investigateProfiles(updates, sink);
        submitter.submit(investTask);
    }

    @Override
    public final void investigateAll(final HashMap<URI, ApkProfile> updates, final NewsroomService.ProfileSink<ApkProfile> sink) {
        if (!running) {
            LOGGER.warn(NativeCore.decode(2058797462), Arrays.toString(updates.keySet().toArray()));
            return;
        }
        Runnable investTask = () -> investigateProfilesAndInstalled(updates, sink);
        submitter.submit(investTask);
    }

    /**
     * Handlers receive a fresh filtered list, but the records and their states are shared. A
     * handler that moves a record off status 1 or 4 therefore hides it from every later handler.
     * For example, if the first handler sets status 3, the next one never sees that record, and
     * dispatchProfiles submits its removal.
     */
    public static void dispatchToHandler(ArrayList<InvestigationRecord> batch, ApkBatchHandler handler) {
        // Only records in status 1 or 4 are handed to the handler
        LinkedList<InvestigationRecord> filtered = new LinkedList<>();
        for (InvestigationRecord record : batch) {
            int status = record.state.status;
            if (1 != status && 4 != status) {
                continue;
            }
            filtered.add(record);
        }
        handler.processBatch(filtered);
    }

    /**
     * The sink must be a NewsroomService.ProfileSink, since every use of it here, in finishBatch
     * and in dispatchProfiles casts it to that type.
     */
    public final void processPending(ArrayList<InvestigationRecord> batch, Callback sink, boolean isProfileMaybeInstalled) {
        // All primary handlers run before any secondary handler, and dispatch reads the statuses
        // only after both groups have finished.
        for (ApkBatchHandler batchHandler : handlers) {
            dispatchToHandler(batch, batchHandler);
        }

        if (isProfileMaybeInstalled){
            for (ApkBatchHandler batchHandler : secondaryHandlers) {
                dispatchToHandler(batch, batchHandler);
            }
        }

        // With partial set, status-4 records are not stored but returned here for the deferred
        // pass.
        final ArrayList<InvestigationRecord> nextBatch = dispatchProfiles(batch, sink, true);
        // The scheme is refreshed right away only when nothing was deferred; otherwise finishBatch
        // refreshes it after the second pass.
        if (!nextBatch.isEmpty()) {
            LOGGER.warn(NativeCore.decode(567466619), nextBatch.size());
            Runnable finalFinish = () -> {
                finishBatch(nextBatch, isProfileMaybeInstalled, sink);
            };
            // The delay of 2 is in the unit that the submitter's submitDelayed uses; the deferred
            // records keep their current state until finishBatch discards it.
            submitter.submitDelayed(2L, finalFinish);
        } else {
            ((NewsroomService.ProfileSink) sink).refreshScheme(NativeCore.decode(135106473));
        }
    }

    public final void investigateProfiles(final Map<URI, ApkProfile> profiles,
                                     final Callback sink) {
        final ArrayList<InvestigationRecord> batchButch = new ArrayList<>();

        HashMap<URI, PackageInfo> installed = collectInstalledPackages();

        for (Map.Entry<URI, ApkProfile> entry : profiles.entrySet()) {
            final URI uri = entry.getKey();
            final ApkProfile profile = entry.getValue();
            // Removing the match pairs each installed package with at most one profile; a profile
            // whose URI is not installed gets a null packageInfo, and leftover installed packages
            // are ignored here.
            final PackageInfo packageInfo = installed.remove(uri);

            // Every record starts at status 1 with an empty builder, so a record that no handler
            // touches is stored as an empty profile.
            InvestigationState state = new InvestigationState();
            batchButch.add(new InvestigationRecord(uri, profile, packageInfo, state));
        }

        // Dispatch the current batch to registered processors
        processPending(batchButch, sink, true);
    }

    public final void investigateProfilesAndInstalled(final Map<URI, ApkProfile> profiles,
                                                 final Callback sink) {
        final ArrayList<InvestigationRecord> batchButch = new ArrayList<>();

        // Collect the installed packages
        HashMap<URI, PackageInfo> installed = collectInstalledPackages();

        // Remove those profiles found in the collection, but do not add them back again.
        for (Map.Entry<URI, ApkProfile> entry : profiles.entrySet()) {
            final URI uri = entry.getKey();
            final ApkProfile profile = entry.getValue();
            final PackageInfo packageInfo = installed.remove(uri);

            InvestigationState state = new InvestigationState();
            batchButch.add(new InvestigationRecord(uri, profile, packageInfo, state));
        }

        // Add newly installed packages to the batches for processing.
        for (Map.Entry<URI, PackageInfo> entry : installed.entrySet()) {
            final URI uri = entry.getKey();
            final PackageInfo packageInfo = entry.getValue();
            // Installed packages with no profile get a null profile, so handlers must accept
            // records whose profile is null as well as records whose packageInfo is null.
            final ApkProfile profile = null;

            InvestigationState state = new InvestigationState();
            batchButch.add(new InvestigationRecord(uri, profile, packageInfo, state));
        }

        // Dispatch the current batch to registered processors
        processPending(batchButch, sink, false);

    }

    /**
     * Collects the installed packages available to this application
     *
     * @return map of the available installable packages.
     */
    @SuppressLint("QueryPermissionsNeeded")
    public final HashMap<URI, PackageInfo> collectInstalledPackages() {
        final HashMap<URI, PackageInfo> installed = new HashMap<>();
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            try {
                // The list call uses no flags, so each package is fetched again with
                // GET_SIGNATURES; one that disappears between the two calls throws
                // NameNotFoundException and is left out.
                final PackageInfo packageInfo = packageManager.getPackageInfo(info.packageName,
                        PackageManager.GET_SIGNATURES);
                final URI uri = URI.create(URIUtils.getAppUriFromPackageName(info.packageName));
                installed.put(uri, packageInfo);
            } catch (PackageManager.NameNotFoundException e) {
                // The package is skipped when its info can no longer be read
            }
        }
        return installed;
    }

    /**
     * Runs the handlers again on a fresh state for the deferred records and stores the resulting profiles.
     */
    public final void finishBatch(List<InvestigationRecord> batchButch, boolean isProfileMaybeInstalled, Callback sink) {

        // Reset the state
        final ArrayList<InvestigationRecord> resetPackages = new ArrayList<>();
        // A new InvestigationState puts each record back at status 1 with an empty builder,
        // dropping what the first pass built; the uri, profile and first-pass package info are
        // reused, not queried again.
        for (InvestigationRecord record : batchButch) {
            final InvestigationState state = new InvestigationState();
            resetPackages
                    .add(new InvestigationRecord(record.uri, record.profile, record.packageInfo, state));
        }

        for (ApkBatchHandler batchHandler : handlers) {
            dispatchToHandler(resetPackages, batchHandler);
        }

        // The flag carries over from processPending, so the second pass runs the same handler
        // groups as the first.
        if (isProfileMaybeInstalled){
            for (ApkBatchHandler batchHandler : secondaryHandlers) {
                dispatchToHandler(resetPackages, batchHandler);
            }
        }

        // Process the final batch
        dispatchProfiles(resetPackages, sink, false);

        // Refresh the scheme
        ((NewsroomService.ProfileSink) sink).refreshScheme(NativeCore.decode(66247157));
    }

    /**
     * Status 1 and 4 store the built profile; status 3 (a stored profile whose package is gone)
     * submits a RemoveTask for the URI on the service executor; any other status is ignored. A
     * serialization failure is logged and that record is not retried.
     */
    public static ArrayList<InvestigationRecord> dispatchProfiles(final ArrayList<InvestigationRecord> batchButch,
                                                            final Callback sink,
                                                            boolean partial) {

        // Only a partial dispatch ever adds to this list, so a call with partial false always
        // returns it empty.
        final ArrayList<InvestigationRecord> remaining = new ArrayList<>();
        for (InvestigationRecord record : batchButch) {
            // The switch is on status minus one: case 0 is status 1, case 2 is status 3 and case 3
            // is status 4; status 2 and every other value do nothing.
            switch (record.state.status-1) {
                case 0: {
                    try {
                        ((NewsroomService.ProfileSink) sink).storeProfile(record.uri, record.state.profileBuilder.build());
                    } catch (IProfileSerializer.SerializationException e) {
                        LOGGER.error(NativeCore.decode(1297647362), record.uri, e);
                    }
                    break;
                }
                case 2: {
                    // The removal goes through the service's own submitter, not this
                    // investigator's.
                    NewsroomService service = ((NewsroomService.ProfileSink) sink).newsroomService;
                    service.submitter.submit(service.new RemoveTask(record.uri));
                    break;
                }
                case 3: {
                    // Status-4 records are held back when partial is set; the non-partial call
                    // from finishBatch stores them just like status 1.
                    if (partial) {
                        remaining.add(record);
                    } else {
                        try {
                            ((NewsroomService.ProfileSink) sink).storeProfile(record.uri, record.state.profileBuilder.build());
                        } catch (IProfileSerializer.SerializationException e) {
                            LOGGER.error(NativeCore.decode(1297647362), record.uri, e);
                        }
                    }
                    break;
                }
                default: break;
            }
        }
        return remaining;
    }
}
