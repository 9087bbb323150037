package com.peltara.manifestmanagercore.internal;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskScheduler;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.acron.scheduler.task.TaskExtra;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.appssecurity.security.SecurityService;
import com.peltara.commonplatform.Components;
import com.peltara.manifestmanagercore.ManifestCallback;
import com.peltara.manifestmanagercore.ManifestComponent;
import com.peltara.manifestmanagercore.ManifestScheduler;
import com.peltara.manifestmanagercore.ManifestSchedulerFactory;
import com.peltara.manifestsender.ManifestSender;
import com.peltara.manifestsender.ManifestSenderComponent;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.newsroom.telemetry.Telemetry;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationManifestParceler;
import com.peltara.newsroom.telemetry.reporter.filesystem.FilesystemManifestParceler;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryManifestParceler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * Runs manifest work as a scheduled task. Depending on a boolean extra, it either starts the
 * manifest sender directly or dispatches the three telemetry types to the service.
 */
public final class ManifestSchedulerImpl implements ManifestScheduler {

    public static final Logger LOGGER = LoggerFactory.getLogger(ManifestSchedulerImpl.class);
    /**
     * This is static, so the listener is registered with the sender at most once per process,
     * across all instances.
     */
    public static boolean listenerRegistered = false;
    public static ManifestMetronListener configPublisher = null;

    public final TaskSchedulerAccessor schedulerAccessor;
    public final TelemetryDispatcher dispatcher;
    public final TelemetryResultReceiver telemetryReceiver;
    public final ManifestCallback manifestCallback;
    public final ManifestSender manifestSender;

    public ManifestSchedulerImpl(Context context) {
        TelemetryDispatcher dispatcher = new TelemetryDispatcher(context);
        TaskSchedulerAccessor accessor = Components.from(AcronComponent.class).taskSchedulerAccessor();
        ManifestCallback callback = Components.from(ManifestComponent.class).manifestCallback();
        ManifestMetronListener manifestMetronListener = new ManifestMetronListener(
                new ConfigurationManifestParceler(),
                new FilesystemManifestParceler(),
                new LoadedLibraryManifestParceler(),
                Components.from(MetronSenderComponent.class).metronEventSender());

        TelemetryResultReceiver receiver = new TelemetryResultReceiver();
        ManifestSender manifestSender = Components.from(ManifestSenderComponent.class).manifestSender();

        this.dispatcher = dispatcher;
        this.schedulerAccessor = accessor;
        this.manifestCallback = callback;
        // configPublisher is static, so each new instance replaces the listener held for the whole
        // process.
        this.configPublisher = manifestMetronListener;
        this.telemetryReceiver = receiver;
        this.manifestSender = manifestSender;
    }

    @Override
    public final void cancel() {
        schedulerAccessor.get().safelyCancelPending(NativeCore.decode(1667635912));
    }

    @Override
    public final ExecutionResult onRunTask(ExecutionParams task) {
        LOGGER.info(NativeCore.decode(1578706692));

        // On the immediate path a running scan is cancelled rather than waited for. Success is
        // then reported without checking what the sender did.
        if (task.getExtras().getBoolean(NativeCore.decode(2004686829), false)) {
            if (!listenerRegistered) {
                manifestSender.registerListener(configPublisher);
                listenerRegistered = true;
            }
            if (SecurityService.getInstance().isScanRunning()) {
                LOGGER.info(NativeCore.decode(576344291));
                SecurityService.getInstance().cancelScanIfRunning();
            }

            manifestSender.startAll();
            manifestCallback.onManifestScheduleSuccess();
            return ExecutionResult.RESULT_SUCCESS;
        }

        // On the other path a running scan makes this run fail before anything is dispatched.
        if (SecurityService.getInstance().isScanRunning()) {
            LOGGER.info(NativeCore.decode(503185903));
            return ExecutionResult.RESULT_FAILURE;
        }

        TelemetryDispatcher dispatcher = this.dispatcher;
        TelemetryResultReceiver telemetryReceiver = this.telemetryReceiver;
        boolean filesystemDispatched, librariesDispatched, configurationDispatched;
        TelemetryDispatcher.LOGGER.info(NativeCore.decode(1530693109));
        // All three are dispatched even if an earlier one fails, and each result is kept
        // separately.
        filesystemDispatched = dispatcher.dispatchTelemetry(Telemetry.FILESYSTEM, telemetryReceiver);
        librariesDispatched  = dispatcher.dispatchTelemetry(Telemetry.LIBRARIES, telemetryReceiver);
        configurationDispatched = dispatcher.dispatchTelemetry(Telemetry.CONFIGURATION, telemetryReceiver);

        // A single enqueued type is enough to count the run as a success.
        if (filesystemDispatched || librariesDispatched || configurationDispatched) {
            manifestCallback.onManifestScheduleSuccess();
            LOGGER.info(NativeCore.decode(528299611));
            return ExecutionResult.RESULT_SUCCESS;
        }
        LOGGER.info(NativeCore.decode(1724420190));
        return ExecutionResult.RESULT_FAILURE;
    }

    @Override
    public final ExecutionResult onTaskConditionChanged(ExecutionParams task) {
        return null;
    }

    @Override
    public final void scheduleImmediate(boolean unsafe) {
        LOGGER.info(NativeCore.decode(25881076));
        TaskScheduler taskScheduler = schedulerAccessor.get();
        TaskExtra extras = new TaskExtra();
        extras.putBoolean(NativeCore.decode(954042785), unsafe);
        // This is a one-shot task. No period or backoff is set, only the boolean extra.
        taskScheduler.schedule(new TaskInfo.Builder(NativeCore.decode(1856421416), ManifestSchedulerFactory.class)
                .setExtras(extras)
                .build());
    }

    @Override
    public final void schedulePeriodic() {
        // 20 * 60 * 60 * 1000 = 72,000,000 ms, a 20-hour period. The backoff starts at 60,000 ms,
        // one minute.
        TaskInfo info = new TaskInfo.Builder("ManifestScheduler.SCHEDULED_TASK", ManifestSchedulerFactory.class)
                .setPeriodic(20 * 60 * 60 * 1000L)
                .setBackoffCriteria(60 * 1000L, 0)
                .build();
        LOGGER.info("schedulePeriodic: ManifestSchedulerImpl, interval="
                + info.getIntervalMillis());
        // Unlike scheduleImmediate, this goes through scheduleIfNotPending, so a pending entry is
        // not scheduled a second time.
        schedulerAccessor.get().scheduleIfNotPending(info);
    }
}
