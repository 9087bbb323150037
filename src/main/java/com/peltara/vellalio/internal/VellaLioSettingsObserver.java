/*
 * Watches a fixed set of Android secure and global settings through a ContentObserver and, when
 * one of them changes, asks VellaLioExecutor to schedule a VellaLio task with the current params.
 * startObserving stores the params, joins the safe-browsing pause listener manager, registers the
 * setting URIs once and hooks activity lifecycle callbacks; stopObserving undoes each of these.
 * Pause and resolve events with reason CONFLICT also schedule the task and save a timestamp in
 * VellaLioPrefs, and a pause can additionally queue a delayed persisted task. The main-looper
 * handler means onChange runs on the UI thread.
 */
package com.peltara.vellalio.internal;

import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.peltara.acron.scheduler.TaskScheduler;
import com.peltara.acron.scheduler.task.TaskExtra;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.wrappers.SettingsWrapper;
import com.peltara.bluffdale.enums.SettingState;
import com.peltara.vellalio.VellaLioParams;
import com.peltara.safebrowsingcore.ListenerManager;
import com.peltara.safebrowsingcore.SafeBrowsingPausedReason;
import com.peltara.safebrowsingcore.SafeBrowsingPausedReasonFactory;
import com.peltara.safebrowsingcore.SafeBrowsingPausedReasonListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

/**
 * We observe the 'important' security settings, e.g. the lock pattern and whether USB debugging
 * is enabled ("adb_enabled"). Changes for these settings are passed to the VellaLio executor.
 */
public final class VellaLioSettingsObserver extends ContentObserver
        implements SafeBrowsingPausedReasonListener {
    public static final Logger logger = LoggerFactory.getLogger(VellaLioSettingsObserver.class);

    public final Application application;
    public final ContentResolver contentResolver;
    public final VellaLioExecutor configUpdater;
    public final AndroidVersionUtils versionUtils;
    public final SettingsWrapper settingsWrapper;
    public final ListenerManager<SafeBrowsingPausedReasonListener> listenerManager;
    public final VellaLioPrefs storage;
    /**
     * Starts as the builder defaults (period 0, local detection off) and is replaced on each
     * startObserving call; every scheduled task uses the value current at that moment.
     */
    public VellaLioParams params;
    /**
     * Prevents the URIs and lifecycle callbacks from being registered twice; stopObserving clears
     * it again.
     */
    public boolean registered;
    public SettingsLifecycleCallbacks lifecycleCallbacks;

    /**
     * LinkedHashSet keeps insertion order for registration and gives fast lookups in onChange; the
     * same key list serves both the secure and the global URIs.
     */
    public static final LinkedHashSet<String> observedSettings =
            new LinkedHashSet<>(
                    Arrays.asList(
                            Settings.Secure.INSTALL_NON_MARKET_APPS,
                            Settings.Secure.LOCK_PATTERN_ENABLED,
                            Settings.Secure.LOCK_PATTERN_TACTILE_FEEDBACK_ENABLED,
                            Settings.Secure.LOCK_PATTERN_VISIBLE,
                            Settings.Global.ADB_ENABLED,
                            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                            Settings.Secure.ENABLED_INPUT_METHODS));

    /** Always throws; use {@link #VellaLioSettingsObserver(Application)} instead. */
    public VellaLioSettingsObserver() {
        super(null);
        throw null;
    }

    /**
     * Creates an observer bound to the given application.
     *
     * @param application the android Application instance.
     */
    public VellaLioSettingsObserver(Application application) {
        super(new Handler(Looper.getMainLooper()));
        this.application = application;
        this.contentResolver = application.getContentResolver();
        this.configUpdater = new VellaLioExecutor(application);
        this.versionUtils = new AndroidVersionUtils();
        this.settingsWrapper = new SettingsWrapper();
        this.listenerManager = SafeBrowsingPausedReasonFactory.Companion.getListenerManagerInstance();
        this.storage = new VellaLioPrefs();
        this.params = VellaLioParams.builder().build();
        registered = false;
    }

    /**
     * Start observing Android settings with content provider
     *
     * @param params VellaLio factory params
     */
    public void startObserving(VellaLioParams params) {
        this.params = params;

        // Runs before the registered check, so a repeated call still updates params and registers
        // with the manager again.
        listenerManager.register(this);

        if (registered) {
            logger.info("[VellaLio] Config change listener is registered");
            return;
        }

        Set<String> observedSettingsKeys = observedSettings;
        // On Oreo and above, the non-market installs key is removed from a copy, which leaves the
        // shared static set unchanged.
        if (versionUtils.isOreoAndAbove()) {
            observedSettingsKeys = new LinkedHashSet<>(observedSettings);
            observedSettingsKeys.remove(Settings.Secure.INSTALL_NON_MARKET_APPS);
        }

        for (String sk : observedSettingsKeys) {
            Uri u = settingsWrapper.secureGetUriFor(sk);
            // notifyForDescendants is false, so only the exact URI of each key triggers onChange.
            contentResolver.registerContentObserver(u, false, this);
        }

        // API 17 and above also register the global-table URIs, so each key is watched in both the
        // secure and the global table.
        if (versionUtils.isVersionAndAbove(17)) {
            observedSettingsKeys = observedSettings;
            if (versionUtils.isOreoAndAbove()) {
                observedSettingsKeys = new LinkedHashSet<>(observedSettings);
                observedSettingsKeys.remove(Settings.Secure.INSTALL_NON_MARKET_APPS);
            }
            for (String sk : observedSettingsKeys) {
                Uri u = settingsWrapper.globalGetUriFor(sk);
                contentResolver.registerContentObserver(u, false, this);
            }
        }
        registered = true;

        lifecycleCallbacks = new SettingsLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        logger.info("[VellaLio] Config change listener is registered");
    }

    /**
     * A single unregister call removes this observer from every URI it was registered on, so no
     * per-key loop is needed.
     */
    public void stopObserving() {
        registered = false;
        if (lifecycleCallbacks != null)
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        contentResolver.unregisterContentObserver(this);
        listenerManager.unregister(this);
        logger.info(NativeCore.getString(556280712));
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Returning true lets changes made by this process notify the observer as well.
        return true;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Only the last path segment, the setting key, is compared; a URI for any other setting is
        // ignored.
        if (uri != null) {
            Set<String> observedSettingsKeys = observedSettings;
            if (versionUtils.isOreoAndAbove()) {
                observedSettingsKeys = new LinkedHashSet<>(observedSettings);
                observedSettingsKeys.remove(NativeCore.getString(541092615));
            }

            if (observedSettingsKeys.contains(uri.getLastPathSegment())) {
                logger.info(NativeCore.getString(1062399361), uri);
                configUpdater.scheduleVellaLioTask(params);
            }
        }
    }

    @Override
    public void onChange(boolean selfChange) {}

    @Override
    public void onPause(SafeBrowsingPausedReason reason) {
        logger.info(NativeCore.getString(1579875036), reason);
        // Only the CONFLICT reason triggers work; other reasons are only logged.
        if (reason.equals(SafeBrowsingPausedReason.CONFLICT)) {
            storage.saveTimestamp();
            configUpdater.scheduleVellaLioTask(params);

            // Schedule a persisted task that runs once the pause threshold has passed
            TaskScheduler scheduler = configUpdater.taskSchedulerAccessor.get();
            long pauseThresholdInSeconds =
                    configUpdater.pausedReasonHolder.pausedReasonModel.pauseThresholdInSeconds();
            // A zero threshold queues no delayed follow-up; the immediate task above has still
            // been scheduled.
            if (pauseThresholdInSeconds == 0L) {
                return;
            }
            // Persisted, with a minimum delay equal to the threshold converted to milliseconds;
            // for example, 600 seconds becomes a latency of 600000 ms.
            TaskInfo.Builder builder =
                    new TaskInfo.Builder(
                                    NativeCore.getString(176863401), VellaLioStarterFactory.class)
                            .setPersisted(true)
                            .setMinLatency(TimeUnit.SECONDS.toMillis(pauseThresholdInSeconds));
            TaskExtra extra = new TaskExtra();
            extra.putBoolean(NativeCore.getString(912883834), false);
            TaskInfo.Builder builderWithExtras = builder.setExtras(extra);
            scheduler.schedule(configUpdater.taskInfoBuilder.build(builderWithExtras));
            configUpdater.log.info(NativeCore.getString(1256992197));
        }
    }

    @Override
    public void onResolve(SafeBrowsingPausedReason reason) {
        logger.info(NativeCore.getString(432078473), reason);
        // Save a new timestamp when the stored state differs from the current one
        if (reason.equals(SafeBrowsingPausedReason.CONFLICT)) {
            // Compares the stored state with the executor's current VPN state, using
            // STATE_DISABLED when nothing is stored; the timestamp is refreshed only when the two
            // differ.
            final SharedPreferences prefs = storage.prefs;
            String storedState =
                    prefs.getString(NativeCore.getString(1056830190), SettingState.STATE_DISABLED.toString());
            if (!storedState.equals(configUpdater.getVpnState().toString())) {
                storage.saveTimestamp();
            }
            // Scheduled on every CONFLICT resolve, whether or not the timestamp changed.
            configUpdater.scheduleVellaLioTask(params);
        }
    }
}
