package com.peltara.rootdetectioncore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.TaskScheduler;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.commonplatform.Components;
import com.peltara.rootdetectioncore.RootDetection;
import com.peltara.rootdetectioncore.RootDetectionListener;
import com.peltara.rootdetectioncore.internal.commanddetection.CommandDetector;
import com.peltara.rootdetectioncore.internal.db.RootDetectionRepository;
import com.peltara.rootdetectioncore.internal.fsmdetection.FsmMonitorListener;
import com.peltara.rootdetectioncore.internal.manifestdetection.ondevice.ManifestDetectionManager;
import com.peltara.rootdetectioncore.internal.manifestdetection.remote.RemoteManifestRootDetectionExecutor;
import com.peltara.rootdetectioncore.internal.pidscandetection.MiteZaMagiskDetector;
import com.peltara.rootdetectioncore.internal.procattrprevscandetection.ProcAttrPrevScanDetector;
import com.peltara.rootdetectioncore.internal.procauditscandetection.ObriNoScanDetector;
import com.peltara.rootdetectioncore.internal.processdetection.IsolatedProcessRootDetectionConnection;
import com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanScheduler;
import com.peltara.rootdetectioncore.internal.procmountdetection.ProcMountDetector2;
import com.peltara.rootdetectioncore.internal.procmountinfodetection.ProcMountInfoDetector;
import com.peltara.rootdetectioncore.internal.procsmapsdetection.ProcSmapsScanInvestigator;
import com.peltara.rootdetectioncore.internal.quickdetection.QuickDetector;
import com.peltara.rootdetectioncore.internal.selinuxdetection.CachedRalveTixDetectorProvider;
import com.peltara.rootdetectioncore.internal.selinuxdetection.SelinuxRootDetectionManagerFactory;
import com.peltara.rootdetectioncore.internal.servicespropertyscandetection.RalveTixDetectorFactory;
import com.peltara.rootdetectioncore.internal.slashdevscandetection.SlashDevScanManager;
import com.peltara.rootdetectioncore.internal.suptyscandetection.SuPtyScanManagerProvider;
import com.peltara.rootdetectioncore.internal.suptyscandetection.SuPtyScanRootDetectionManagerFactory;
import com.peltara.rootdetectioncore.internal.suptyscandetection.SuPtyScanTaskExecutor;
import com.peltara.rootdetectioncore.internal.tcpdetection.TcpDetectorProvider;
import com.peltara.rootdetectioncore.internal.udsdetection.UdsDetector;
import com.peltara.rootdetectioncore.internal.udsdetection.UdsRootDetectionManagerFactory;
import com.peltara.security.threatnet.kb.ResponseKind;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;

/**
 * The process-wide {@link RootDetection} that RootDetectionFactory hands out. Each start call
 * queues one detection on that detection's own worker, each stop call clears what it published,
 * and the schedule calls register periodic tasks with the task scheduler. Listeners registered
 * here receive every status that any detection publishes.
 */
public final class RootDetectionLog implements RootDetection {

    public static final Logger log = LoggerFactory.getLogger(RootDetectionLog.class);

    public static final String UDS_TASK = "UdsRootDetection-scheduled";
    public static final String SELINUX_TASK = "SelinuxRootDetection-scheduled";
    public static final String REMOTE_MANIFEST_TASK = "RemoteManifestRootDetection-scheduled";
    public static final long PERIOD_MILLIS = TimeUnit.HOURS.toMillis(1);

    public final Context context;
    public RootDetectionRules rules;
    public QuickDetector quickDetector;
    public CommandDetector commandDetector;
    public UdsDetector udsDetector;
    public ObriNoScanDetector obriNoScanDetector;
    public ObriNoScanDetector quickObriNoScanDetector;
    public MiteZaMagiskDetector miteZaDetector;
    public SlashDevScanManager slashDevScanManager;
    public ProcMemScanScheduler procMemScanScheduler;
    public ProcAttrPrevScanDetector procAttrPrevScanDetector;
    public ProcMountDetector2 procMountDetector;
    public ProcMountInfoDetector procMountInfoDetector;
    public ProcSmapsScanInvestigator procSmapsScanInvestigator;
    public ManifestDetectionManager manifestDetectionManager;
    public FsmMonitorListener fsmMonitorListener;
    public IsolatedProcessRootDetectionConnection isolatedProcessConnection;

    public RootDetectionLog(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Builds the detections. The start calls build them too when initialize was not called first.
     */
    @Override
    public synchronized void initialize() {
        if (rules != null) {
            return;
        }
        rules = new RootDetectionRules();
        quickDetector = new QuickDetector();
        commandDetector = new CommandDetector();
        udsDetector = new UdsDetector(context, rules);
        obriNoScanDetector = new ObriNoScanDetector(context, rules, false);
        quickObriNoScanDetector = new ObriNoScanDetector(context, rules, true);
        miteZaDetector = new MiteZaMagiskDetector(context, rules);
        slashDevScanManager = new SlashDevScanManager(context, rules);
        procMemScanScheduler = new ProcMemScanScheduler(context);
        procAttrPrevScanDetector = new ProcAttrPrevScanDetector(context);
        procMountDetector = new ProcMountDetector2(context);
        procMountInfoDetector = new ProcMountInfoDetector(context);
        procSmapsScanInvestigator = new ProcSmapsScanInvestigator(context);
        log.info("root detection initialized");
    }

    public final TaskScheduler scheduler() {
        return Components.from(AcronComponent.class).taskSchedulerAccessor().get();
    }

    public final TaskInfo periodicTask(String tag, Class<?> factory) {
        return new TaskInfo.Builder(tag, factory).setPeriodic(PERIOD_MILLIS).setPersisted(true).build();
    }

    @Override
    public void startCommandRootDetection() {
        initialize();
        commandDetector.scheduleDetection();
    }

    /**
     * A command detection runs once per start, so there is nothing left to stop.
     */
    @Override
    public void stopCommandRootDetection() {
    }

    @Override
    public void startTcpRootDetection() {
        new TcpDetectorProvider(context).getDetector().scan();
    }

    @Override
    public void stopTcpRootDetection() {
        new TcpDetectorProvider(context).getDetector().flush();
    }

    @Override
    public void startUdsRootDetection() {
        initialize();
        udsDetector.runDetection();
    }

    @Override
    public void stopUdsRootDetection() {
        initialize();
        udsDetector.scheduleDetection();
    }

    @Override
    public void scheduleUdsRootDetection() {
        scheduler().scheduleIfNotPending(periodicTask(UDS_TASK, UdsRootDetectionManagerFactory.class));
    }

    @Override
    public void cancelScheduledUdsRootDetection() {
        scheduler().safelyCancelPending(UDS_TASK);
    }

    @Override
    public void startQuickRootDetection() {
        initialize();
        quickDetector.executor.submit(new QuickDetector.ScanTask(quickDetector.state));
    }

    @Override
    public void stopRemoteManifestRootDetection() {
        scheduler().safelyCancelPending(REMOTE_MANIFEST_TASK);
    }

    @Override
    public void scheduleRemoteManifestRootDetection() {
        scheduler().scheduleIfNotPending(RemoteManifestRootDetectionExecutor.buildTaskInfo(REMOTE_MANIFEST_TASK));
    }

    @Override
    public void rescheduleRemoteManifestRootDetection() {
        scheduler().safelyCancelPending(REMOTE_MANIFEST_TASK);
        scheduler().schedule(RemoteManifestRootDetectionExecutor.buildTaskInfo(REMOTE_MANIFEST_TASK));
    }

    /**
     * The manifests published from here on are matched against the known hashes.
     */
    @Override
    public synchronized void startOnDeviceManifestRootDetection() {
        if (manifestDetectionManager == null || manifestDetectionManager.executor.isShutdown()) {
            manifestDetectionManager = new ManifestDetectionManager(context);
        }
        manifestDetectionManager.initialized = true;
    }

    @Override
    public synchronized void stopOnDeviceManifestRootDetection() {
        if (manifestDetectionManager != null) {
            manifestDetectionManager.shutdown();
            manifestDetectionManager.initialized = false;
        }
    }

    @Override
    public void startSelinuxRootDetection() {
        new CachedRalveTixDetectorProvider(context).getDetector().startScan();
    }

    @Override
    public void stopSelinuxRootDetection() {
        new CachedRalveTixDetectorProvider(context).getDetector().stop();
    }

    @Override
    public void scheduleSelinuxRootDetection() {
        scheduler().scheduleIfNotPending(periodicTask(SELINUX_TASK, SelinuxRootDetectionManagerFactory.class));
    }

    @Override
    public void cancelScheduledSelinuxRootDetection() {
        scheduler().safelyCancelPending(SELINUX_TASK);
    }

    @Override
    public void startObriNoScanRootDetection() {
        initialize();
        obriNoScanDetector.scheduleScan();
    }

    @Override
    public void stopObriNoScanRootDetection() {
        initialize();
        obriNoScanDetector.scheduleAsyncScan();
    }

    @Override
    public void startQuickObriNoScanRootDetection() {
        initialize();
        quickObriNoScanDetector.scheduleScan();
    }

    @Override
    public void stopQuickObriNoScanRootDetection() {
        initialize();
        quickObriNoScanDetector.scheduleAsyncScan();
    }

    @Override
    public void startSlashDevScanRootDetection() {
        initialize();
        slashDevScanManager.scheduleScan();
    }

    @Override
    public void stopSlashDevScanRootDetection() {
        initialize();
        slashDevScanManager.publishNoDetection();
    }

    @Override
    public void startRalveTixRootDetection() {
        new RalveTixDetectorFactory(context).createDetector().scheduleScan();
    }

    /**
     * A services property scan runs once per start, so there is nothing left to stop.
     */
    @Override
    public void stopRalveTixRootDetection() {
    }

    @Override
    public void startMiteZaRootDetection() {
        initialize();
        miteZaDetector.scheduleScan();
    }

    @Override
    public void stopMiteZaRootDetection() {
        initialize();
        MiteZaMagiskDetector.Companion.publishClearStatus(miteZaDetector);
    }

    /**
     * A memory scan runs once per start, so there is nothing left to stop.
     */
    @Override
    public void stopProcMemScanRootDetection() {
    }

    @Override
    public void startProcMemScanRootDetection() {
        initialize();
        procMemScanScheduler.scheduleScans();
    }

    /**
     * A mount scan runs once per start, so there is nothing left to stop.
     */
    @Override
    public void stopProcMountScanRootDetection() {
    }

    @Override
    public void stopProcAttrPrevScanRootDetection() {
        initialize();
        ProcAttrPrevScanDetector.Companion.publishClearStatus(procAttrPrevScanDetector);
    }

    @Override
    public void startProcAttrPrevScanRootDetection() {
        initialize();
        procAttrPrevScanDetector.scheduleScan();
    }

    @Override
    public synchronized void startIsolatedProcessDetection() {
        initialize();
        if (isolatedProcessConnection == null) {
            isolatedProcessConnection = new IsolatedProcessRootDetectionConnection(context, rules);
        }
        isolatedProcessConnection.executor.submit(new IsolatedProcessRootDetectionConnection.ConnectRunnable(context,
                isolatedProcessConnection, rules, isolatedProcessConnection.logger, isolatedProcessConnection.detection));
    }

    @Override
    public synchronized void stopIsolatedProcessDetection() {
        if (isolatedProcessConnection != null) {
            isolatedProcessConnection.executor.submit(new IsolatedProcessRootDetectionConnection.UnbindRunnable(context,
                    isolatedProcessConnection, isolatedProcessConnection.detection, isolatedProcessConnection.logger));
        }
    }

    @Override
    public void startProcMountScanRootDetection() {
        initialize();
        procMountDetector.scheduleScan();
    }

    @Override
    public void startProcSmapsScanRootDetection() {
        initialize();
        procSmapsScanInvestigator.submitScan();
    }

    /**
     * A smaps scan runs once per start, so there is nothing left to stop.
     */
    @Override
    public void stopProcSmapsScanRootDetection() {
    }

    /**
     * A mount info scan runs once per start, so there is nothing left to stop.
     */
    @Override
    public void stopProcMountInfoScanPeerGroupRootDetection() {
    }

    @Override
    public void startProcMountInfoScanPeerGroupRootDetection() {
        initialize();
        procMountInfoDetector.submitScan();
    }

    @Override
    public void registerListener(@NonNull RootDetectionListener listener) {
        synchronized (ListenerRegistry.listeners) {
            ListenerRegistry.listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(@NonNull RootDetectionListener listener) {
        synchronized (ListenerRegistry.listeners) {
            ListenerRegistry.listeners.remove(listener);
        }
    }

    /**
     * Room refuses this on the main thread.
     */
    @Override
    public void clearDb() {
        RootDetectionRepository.getInstance(context).database.clearAllTables();
    }

    @Override
    public void removeAlertResponseDetections() {
        RootDetectionRepository.getInstance(context).database.dao().deleteByResponseKind(ResponseKind.ALERT);
    }

    @Override
    public synchronized void disableFSMRootDetectionTriggers() {
        if (fsmMonitorListener != null) {
            fsmMonitorListener.taskEnabled.set(false);
        }
    }

    @Override
    public synchronized void enableFSMRootDetectionTriggers() {
        if (fsmMonitorListener == null) {
            fsmMonitorListener = new FsmMonitorListener(context);
        }
        fsmMonitorListener.taskEnabled.set(true);
        fsmMonitorListener.refreshMediaServerWatch();
    }

    @Override
    public void startSuPtyScanRootDetection() {
        new SuPtyScanManagerProvider(context).getManager().triggerScan();
    }

    @Override
    public void stopSuPtyScanRootDetection() {
        new SuPtyScanManagerProvider(context).getManager().reportNoDetection();
    }

    @Override
    public void scheduleSuPtyScanRootDetection() {
        ((SuPtyScanTaskExecutor) new SuPtyScanRootDetectionManagerFactory(context).createTaskExecutor(context)).scheduleScans();
    }

    /**
     * The su pty scans run on a fixed-rate timer that lives as long as the process.
     */
    @Override
    public void cancelScheduledSuPtyScanRootDetection() {
    }

    @Override
    public void aggressivelyMonitorForSuPtyChanges() {
        scheduleSuPtyScanRootDetection();
    }

    @Override
    public void stopAggressiveMonitoringForSuPtyChange() {
    }

    /**
     * The SELinux enforcement score is scanned when the getenforce rule is enabled.
     */
    @Override
    public boolean shouldScanSelinuxEnforcementScore() {
        initialize();
        RootDetectionRule rule = rules.findRule(RootDetectionRule.DetectionType.SELINUX_GETENFORCE);
        return rule != null && rule.getEnabled();
    }
}
