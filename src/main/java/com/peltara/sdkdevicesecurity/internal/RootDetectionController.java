/*
 * Starts the device's root and tamper scans when the scheduler runs this task, choosing which work
 * to start from a task flag, the product tier and the account type. The constructor resolves
 * shared collaborators through Components and builds a non-forced and a forced SourceSelector.
 * execute may begin the anomaly scan session, schedule store tasks and periodic SELinux, UDS and
 * su-pty jobs, or queue root-file checks, and on every run it starts the flush task and a MiteZa
 * scan. A class-wide initialized flag gates a one-time batch of further scanners until setPaused
 * clears it. setActive and setPaused record state in static fields and publish a StateEvent
 * through the EventBus.
 */
package com.peltara.sdkdevicesecurity.internal;

import app.firmware2.AnomalyScanner;
import app.firmware2.EventDispatcher;

import app.context2.ContextSource;

import callback.Priority;

import classification.ThreatCategory;

import collection.CollectorGroup;

import app.component2.AccountType;
import component.AppComponent;
import component.DeviceStateMonitor;
import app.component2.Marker;
import app.component2.ProductTierChecker;

import detection.DetectionComponent;
import detection.DetectionManager;
import detection.SourceRegistry;

import detectors.DetectionReporter;
import app.detection.firmware.DetectionScanner;
import app.detection.firmware.ScanDependencies;

import app.net.wifi.ComponentToggler;
import app.net.wifi.NetworkStatus;
import app.net.wifi.PowerState;
import app.net.wifi.SdkVersion;
import device.StateMonitor;

import encoding.ResultEncoder;

import filecheck.FileCheckTask;

import files.DirectoryLister;

import app.firmware.CodeTable;
import app.firmware.FirmwareSignalRegistry;
import app.firmware.ReporterLog;
import firmware.ScanState;

import holder.ComponentHolder;

import kotlinx.coroutines.scheduling.TaskContext;

import app.json.Section;

import limits.CountLimit;

import localscan.FirmwareScanner;
import localscan.ScanContext;

import org.slf4j.LoggerFactory;

import monitor.MonitorChecker;
import monitor.MonitorReporter;
import monitor.MonitorScanner;

import miteza.MiteZaDetector;
import miteza.MiteZaReporter;

import platform.PlatformComponent;

import app.probe.BatteryOptimizationCollector;
import app.probe.FileCollector;
import app.probe.ProcessOutputCollector;
import app.probe.RootCollector;

import ralvetix.RalveTixConfig;
import ralvetix.RalveTixDetector;
import ralvetix.RalveTixReporter;
import ralvetix.RalveTixSettings;

import remote.DetectionConfig;

import reporting.ReportBuilder;

import resources.ResourceChecker;
import resources.ResourceReporter;
import resources.ResourceScanner;

import results.ResultStore;

import solleza.EventBus;
import solleza.ResultReporter;
import solleza.SourceSelector;
import solleza.StateEvent;
import solleza.StatusHolder;

import rootdetection.RootFileDetector;

import app.probe.model.ProbeMode;
import app.probe.model.SchedulerComponent;

import session.cache.JobSchedulerProvider;

import app.selinux.SelinuxScanTask;

import service.ServiceProvider;

import session2.ScanSession;

import signatures.RootSignature;
import signatures.SignatureRepository;
import signatures.SignatureStore;

import slashdev.SlashDevScanConfig;
import app.rootdetection.SlashDevScanDetector;
import slashdev.SlashDevScanReporter;

import supty.SuPtyScanTask;

import com.peltara.commonplatform.Components;

import system.SystemComponent;

import app.task.FlagMap;
import app.task.JobSettings;
import app.task.ScheduledTask;

import taskstore.TaskStoreHolder;

import uds.UdsDetector;
import uds.UdsReporter;
import uds.UdsScanTask;

import android.content.Context;
import android.os.PowerManager;

import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.acron.scheduler.internal.NoOpHolder;
import com.peltara.rootdetectioncore.internal.pidscandetection.MiteZaNativeHelper;
import com.peltara.rootdetectioncore.internal.selinuxdetection.SelinuxRootDetectionManagerFactory;
import com.peltara.rootdetectioncore.internal.servicespropertyscandetection.RalveTixNativeHelper;
import com.peltara.rootdetectioncore.internal.slashdevscandetection.SlashDevScanNativeHelper;
import com.peltara.rootdetectioncore.internal.suptyscandetection.SuPtyScanRootDetectionManagerFactory;
import com.peltara.rootdetectioncore.internal.udsdetection.UdsRootDetectionManagerFactory;
import com.peltara.rootdetectioncore.internal.udsdetection.UdsSocketReader;
import com.peltara.sdkdevicesecurity.internal.receiver.UsbStateBroadcastReceiver;
import org.slf4j.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * execute is the TaskExecutor entry point, and RootDetectionControllerFactory is the only way to
 * build one shown here. Scanning waits until execute, since the constructor only gathers
 * collaborators.
 */
public final class RootDetectionController implements TaskExecutor {
    public static final Logger logger = LoggerFactory.getLogger(RootDetectionController.class.getName());

    public final JobSchedulerProvider configProvider;
    public final Marker licenseState;
    /**
     * Static, so all instances share it; it stays null until setActive first runs, and setActive
     * is its only writer here.
     */
    public static volatile Boolean sessionActive = null;
    /**
     * Static and null until setPaused stores its argument; the first-run branch of execute resets
     * it to null.
     */
    public static volatile Boolean pendingEnabled = null;
    /**
     * Starts FALSE so the first execute in the process runs the one-time scanner batch. execute
     * sets it TRUE under the class lock, and setPaused sets it back to FALSE, which makes the next
     * execute run the batch again.
     */
    public static volatile Boolean initialized = Boolean.FALSE;

    /**
     * Built with FALSE as its last argument; when the tier is enterprise and there is no internet
     * connection, execute adds three NEWSROOM firmware sources to its sources.
     */
    public final SourceSelector scanRequestQueue;

    /**
     * Built with TRUE as its last argument and shares the tier checker and account type with
     * scanRequestQueue; finalizeSourceRegistration is called on it only on a first run.
     */
    public final SourceSelector forcedScanQueue;

    /**
     * The constructor stores a ReporterLog here. Every use in execute casts it back to ReporterLog
     * to reach the individual scanners, so those casts rely on that assignment.
     */
    public final DetectionManager detectionComponents;

    /** The {@link NetworkStatus} context helper */
    public final NetworkStatus contextHelper;

    /** The product tier to filter for */
    public final AccountType productType;

    public final ComponentToggler prefsStore;

    public final StateMonitor stateMonitor;

    /** The {@link StatusHolder} to acquire the current state */
    public StatusHolder statusHolder;

    public final NoOpHolder taskQueue;

    /** The {@link ResultReporter} event reporter */
    public final ResultReporter reporter;

    /** The {@link EventBus} state change mechanism */
    public final EventBus eventPublisher;

    /** The application context */
    public final Context context;

    /** The receiver for USB state broadcasts */
    public UsbStateBroadcastReceiver usbStateReceiver;

    /** Factory that creates a new {@link RootDetectionController} */
    public static class RootDetectionControllerFactory implements TaskExecutorFactory {
        /**
         * The passed context is not used; the constructor resolves everything, including the app
         * context, through Components.
         */
        @Override
        public final TaskExecutor createTaskExecutor(Context context) {
            return new RootDetectionController();
        }
    }

    /**
     * If the ContextSource component is not an AppComponent, the cast throws ClassCastException
     * and no controller is built. All lookups and casts finish before any field is set. The two
     * selectors differ only in their last argument. licenseState and productType come from the
     * same config component but are read at different times in execute.
     */
    public RootDetectionController() {
        AppComponent contextComponent = (AppComponent) Components.from(ContextSource.class);
        JobSchedulerProvider jobSchedulerProvider =
                Components.from(SchedulerComponent.class).getJobSchedulerProvider();
        ReporterLog detectionManager =
                Components.from(DetectionComponent.class).getDetectionManager();
        ProductTierChecker tierChecker =
                Components.from(app.config3.Components.class).getTierChecker();
        AccountType accountType = Components.from(app.config3.Components.class).getAccountType();
        DeviceStateMonitor configChecker =
                Components.from(SystemComponent.class).getStateMonitor();
        Context appContext = contextComponent.appContext;
        ComponentToggler componentToggler = new ComponentToggler(appContext);
        NetworkStatus networkStatus = new NetworkStatus(appContext);
        NoOpHolder noOpHolder = new NoOpHolder();
        EventBus eventBus = new EventBus();
        ResultReporter resultReporter = new ResultReporter();
        SourceSelector requestSelector = new SourceSelector(tierChecker, accountType, Boolean.FALSE);
        SourceSelector forcedSelector = new SourceSelector(tierChecker, accountType, Boolean.TRUE);

        context = appContext;
        prefsStore = componentToggler;
        contextHelper = networkStatus;
        configProvider = jobSchedulerProvider;
        taskQueue = noOpHolder;
        detectionComponents = detectionManager;
        eventPublisher = eventBus;
        scanRequestQueue = requestSelector;
        forcedScanQueue = forcedSelector;
        licenseState = tierChecker;
        productType = accountType;
        reporter = resultReporter;
        stateMonitor = configChecker;
    }

    /**
     * The task flag decides between two branches; the enterprise check then refines each. The
     * flush task, the MiteZa scan and the first-run check follow on every path, and the method
     * returns ProbeMode.FIRST in all cases.
     */
    @Override
    public final ProbeMode execute(TaskContext jobParameters) {
        // The flag defaults to true when absent, so only an explicitly false flag takes the else
        // branch. The key is passed as it stands.
        if (((FlagMap) jobParameters.flags).getBoolean(onnotv.f_2.a(26254), true)) {
            // When the flag is true, enterprise tiers start nothing in this branch. Only
            // non-enterprise tiers begin the anomaly scan session.
            if (!((ProductTierChecker) this.licenseState).isEnterprise()) {
                ReporterLog deviceProfile = (ReporterLog) detectionComponents;
                AnomalyScanner anomalyScanner = deviceProfile.anomalyScanner;
                boolean running = anomalyScanner.running;
                ScanSession session = anomalyScanner.session;
                // The running check attaches the EventDispatcher only on the first start, so
                // repeated executes keep a single listener. beginScan still runs every time. The
                // same pattern is repeated in the offline and non-enterprise paths below.
                if (!running) {
                    session.setListener(new EventDispatcher(anomalyScanner));
                    anomalyScanner.running = true;
                }
                session.beginScan();
            }
        } else {
            if (((ProductTierChecker) this.licenseState).isEnterprise()) {
                ReporterLog deviceProfile = (ReporterLog) detectionComponents;
                TaskStoreHolder taskStoreHolder = deviceProfile.taskStoreHolder;
                // Holding the store lock keeps each contains-then-schedule pair from interleaving
                // with other code that locks the same holder. Each of the two tasks is scheduled
                // through this path only if the scheduler does not already contain it.
                synchronized (taskStoreHolder) {
                    ScheduledTask firstTask = TaskStoreHolder.createTask(onnotv.f_2.a(26255));
                    if (!taskStoreHolder.schedulerProvider.getScheduler().contains(firstTask)) {
                        taskStoreHolder.schedulerProvider.getScheduler().schedule(firstTask);
                    }
                    ScheduledTask secondTask = TaskStoreHolder.createTask(onnotv.f_2.a(26256));
                    if (!taskStoreHolder.schedulerProvider.getScheduler().contains(secondTask)) {
                        taskStoreHolder.schedulerProvider.getScheduler().schedule(secondTask);
                    }
                }
                // Only an enterprise device with no internet connection queues the three NEWSROOM
                // sources and begins the anomaly scan. Online enterprise runs skip the anomaly
                // scan here.
                if (!contextHelper.hasInternetConnection()) {
                    scanRequestQueue.sources.add(SourceRegistry.FirmwareSource.NEWSROOM_FILE);
                    scanRequestQueue.sources.add(SourceRegistry.FirmwareSource.NEWSROOM_CONFIGURATION);
                    scanRequestQueue.sources.add(SourceRegistry.FirmwareSource.NEWSROOM_LIBRARY);

                    ReporterLog anomalyProfile = (ReporterLog) detectionComponents;
                    AnomalyScanner anomalyScanner = anomalyProfile.anomalyScanner;
                    boolean running = anomalyScanner.running;
                    ScanSession session = anomalyScanner.session;
                    if (!running) {
                        session.setListener(new EventDispatcher(anomalyScanner));
                        anomalyScanner.running = true;
                    }
                    session.beginScan();
                }
            } else {
                // When the flag is false and the tier is not enterprise, the anomaly scan begins
                // unconditionally, with the same once-only listener attachment.
                ReporterLog deviceProfile = (ReporterLog) detectionComponents;
                AnomalyScanner anomalyScanner = deviceProfile.anomalyScanner;
                boolean running = anomalyScanner.running;
                ScanSession session = anomalyScanner.session;
                if (!running) {
                    session.setListener(new EventDispatcher(anomalyScanner));
                    anomalyScanner.running = true;
                }
                session.beginScan();
            }

            // The account type is read from the tier checker at this moment, not from productType.
            // Root-file checks run for ENTERPRISE and CONSUMER_SECURITY only.
            ProductTierChecker licenseChecker = (ProductTierChecker) this.licenseState;
            AccountType accountType = licenseChecker.accountType;
            if (accountType == AccountType.ENTERPRISE || accountType == AccountType.CONSUMER_SECURITY) {
                ReporterLog deviceProfile = (ReporterLog) detectionComponents;
                RootFileDetector rootFileDetector = deviceProfile.rootFileDetector;
                // The detector is marked active before its check queue is filled and the scan is
                // started.
                rootFileDetector.active.set(true);
                ArrayList checks = new ArrayList<>();
                SignatureRepository repository =
                        ((SignatureStore) rootFileDetector.signatureSource).repository;
                List<RootSignature> signatures;
                // An unloaded repository gives an empty list. A loaded one with a null section or
                // null entries also ends up empty. Either way the loop below falls back to
                // DEFAULT_SIGNATURES. For example, a loaded section with three entries yields
                // three signatures and three checks.
                if (!repository.isLoaded()) {
                    signatures = Collections.emptyList();
                } else {
                    ArrayList<RootSignature> loaded = new ArrayList<>();
                    Section section = repository.policy.rootFileSection;
                    if (section != null) {
                        ArrayList<Section.Entry> entries = section.entries;
                        if (entries != null) {
                            for (Section.Entry entry : entries) {
                                loaded.add(new RootSignature(entry));
                            }
                        }
                    }
                    signatures = loaded;
                }
                // fall back to the built-in signatures when none are configured
                for (RootSignature signature :
                        signatures == null || signatures.isEmpty()
                                ? RootFileDetector.DEFAULT_SIGNATURES
                                : signatures) {
                    String path = signature.path;
                    int mode = signature.mode;
                    ThreatCategory category = signature.category;
                    // Each signature becomes one FileCheckTask carrying its path, mode and
                    // category, plus the detector itself.
                    checks.add(new FileCheckTask(path, mode, rootFileDetector, category));
                }
                // The whole batch is enqueued before startScan, so the scan starts with every
                // check already queued.
                rootFileDetector.scanQueue.enqueueAll(checks);
                rootFileDetector.startScan();
            }

            // ENTERPRISE only. Each of the three jobs is built the same way: a builder bound to a
            // manager factory class and a key, given that task type's DELAY and periodic INTERVAL,
            // then submitted on the scheduler of that task's own provider. This happens on every
            // such execute, not only the first.
            if (((ProductTierChecker) this.licenseState).accountType == AccountType.ENTERPRISE) {
                ReporterLog selinuxProfile = (ReporterLog) detectionComponents;
                SelinuxScanTask selinuxScanTask = selinuxProfile.selinuxScanTask;
                JobSettings.Builder selinuxBuilder =
                        new JobSettings.Builder(
                                SelinuxRootDetectionManagerFactory.class, onnotv.f_2.a(26257));
                selinuxBuilder.setDelay(SelinuxScanTask.DELAY);
                selinuxBuilder.setPeriodic(SelinuxScanTask.INTERVAL, 0, true);
                ScheduledTask selinuxTask = selinuxBuilder.build();
                selinuxScanTask.schedulerProvider.getScheduler().submit(selinuxTask);

                ReporterLog udsProfile = (ReporterLog) detectionComponents;
                UdsScanTask udsScanTask = udsProfile.udsScanTask;
                JobSettings.Builder udsBuilder =
                        new JobSettings.Builder(
                                UdsRootDetectionManagerFactory.class, onnotv.f_2.a(26258));
                udsBuilder.setDelay(UdsScanTask.DELAY);
                udsBuilder.setPeriodic(UdsScanTask.INTERVAL, 0, true);
                ScheduledTask udsTask = udsBuilder.build();
                udsScanTask.schedulerProvider.getScheduler().submit(udsTask);

                ReporterLog suPtyProfile = (ReporterLog) detectionComponents;
                SuPtyScanTask suPtyScanTask = suPtyProfile.suPtyScanTask;
                JobSettings.Builder suPtyBuilder =
                        new JobSettings.Builder(
                                SuPtyScanRootDetectionManagerFactory.class, onnotv.f_2.a(26259));
                suPtyBuilder.setDelay(SuPtyScanTask.DELAY);
                suPtyBuilder.setPeriodic(SuPtyScanTask.INTERVAL, 0, true);
                ScheduledTask suPtyTask = suPtyBuilder.build();
                suPtyScanTask.schedulerProvider.getScheduler().submit(suPtyTask);
            }
        }

        // From here on the code runs on every execute, whichever branch ran. The flush task is
        // started, and a fresh MiteZa ScanRunnable is built from the detector's registry, reporter
        // and native helper and submitted to its executor.
        ReporterLog reporterLog = (ReporterLog) detectionComponents;
        reporterLog.flushTask.start();

        reporterLog = (ReporterLog) detectionComponents;
        MiteZaDetector miteZaDetector = reporterLog.miteZaDetector;
        MiteZaReporter miteZaReporter = miteZaDetector.reporter;
        MiteZaNativeHelper miteZaNativeHelper = miteZaDetector.nativeHelper;
        FirmwareSignalRegistry pidRegistry = miteZaDetector.registry;
        MiteZaDetector.ScanRunnable miteZaRunnable =
                new MiteZaDetector.ScanRunnable(pidRegistry, miteZaReporter, miteZaNativeHelper);
        miteZaDetector.executor.submit(miteZaRunnable);

        boolean firstRun;
        // The read and the write happen together under the class lock, so only one concurrent
        // execute sees firstRun as true. Because initialized is static, this holds across all
        // controller instances in the process.
        synchronized (RootDetectionController.class) {
            firstRun = !initialized;
            initialized = Boolean.TRUE;
        }
        if (firstRun) {
            // Registration on the forced selector is finalized only on a first run.
            forcedScanQueue.finalizeSourceRegistration();

            // This discards any value setPaused recorded, so a pause request is cleared once the
            // batch reruns.
            pendingEnabled = null;
            initialized = Boolean.TRUE;

            // Uses productType, captured at construction. Only non-enterprise accounts submit the
            // firmware scan with its collector group.
            if (productType != AccountType.ENTERPRISE) {
                ReporterLog deviceComponents = (ReporterLog) detectionComponents;
                FirmwareScanner firmwareScanner = deviceComponents.firmwareScanner;
                ScanState scanState = new ScanState();
                Context appContext = Components.from(PlatformComponent.class).context();
                DirectoryLister directoryLister = new DirectoryLister(0);
                Runtime runtime = Runtime.getRuntime();
                CountLimit countLimit = new CountLimit(10);
                SdkVersion sdkVersion = new SdkVersion();
                ResultEncoder resultEncoder = new ResultEncoder(4);
                SdkVersion powerSdkVersion = new SdkVersion();
                PowerManager powerManager =
                        Components.from(SystemComponent.class).getPowerManager();
                PowerState powerState = new PowerState(appContext, powerSdkVersion, powerManager);
                ComponentHolder componentHolder =
                        Components.from(PlatformComponent.class).getComponentHolder();
                // Collectors are added in a fixed order: file, root, then process output if the
                // configuration enables it, then battery optimization. All of them share one
                // ResultEncoder.
                CollectorGroup collectorGroup = new CollectorGroup();
                ArrayList collectors = new ArrayList<>();
                collectorGroup.collectors = collectors;
                collectors.add(new FileCollector(directoryLister, resultEncoder));
                collectors.add(new RootCollector(countLimit, resultEncoder));
                // the process collector is only added when the configuration enables it
                if (((AppComponent) componentHolder.component)
                        .configurationSource
                        .getConfiguration()
                        .processScan
                        .isEnabled()) {
                    collectors.add(new ProcessOutputCollector(runtime, sdkVersion, resultEncoder));
                }
                collectors.add(new BatteryOptimizationCollector(powerState, sdkVersion, resultEncoder));
                ReportBuilder reportBuilder = new ReportBuilder();
                ScanContext scanContext = firmwareScanner.scanContext;
                FirmwareScanner.ScanRunnable firmwareRunnable =
                        new FirmwareScanner.ScanRunnable(
                                scanContext, scanState, collectorGroup, reportBuilder);
                // The runnable gets the scanner's own scan context, plus the new state, collectors
                // and report builder, and runs on that scanner's executor.
                firmwareScanner.executor.submit(firmwareRunnable);
            }

            reporterLog = (ReporterLog) detectionComponents;
            // The cache cleaner, stats updater and poll task are started only in the first-run
            // batch, unlike the flush task above.
            reporterLog.cacheCleaner.start();

            reporterLog = (ReporterLog) detectionComponents;
            UdsDetector socketScanner = reporterLog.socketScanner;
            // Each first run gives the UDS scan a fresh socket reader alongside the detector's
            // reporter and registry.
            UdsSocketReader socketReader = new UdsSocketReader();
            UdsReporter udsReporter = socketScanner.reporter;
            FirmwareSignalRegistry udsRegistry = socketScanner.registry;
            UdsDetector.ScanRunnable udsRunnable =
                    new UdsDetector.ScanRunnable(udsReporter, udsRegistry, socketReader);
            socketScanner.executor.submit(udsRunnable);

            reporterLog = (ReporterLog) detectionComponents;
            reporterLog.statsUpdater.start();

            reporterLog = (ReporterLog) detectionComponents;
            SlashDevScanDetector slashDevScanner = reporterLog.slashDevScanner;
            CodeTable.DetectionType slashDevType = CodeTable.DetectionType.SLASH_DEV_SCAN_MAGISK;
            FirmwareSignalRegistry slashDevRegistry = slashDevScanner.registry;
            // Only rules whose type code maps to the slash-dev detection type are kept. For
            // example, rules typed slash-dev, prop and slash-dev give a config of two rules.
            ArrayList slashDevRules = new ArrayList<>();
            for (DetectionConfig.Rule rule :
                    ((SignatureStore) slashDevRegistry.signatureSource).getRules()) {
                if (CodeTable.DetectionType.fromCode(rule.type).equals(slashDevType)) {
                    slashDevRules.add(rule);
                }
            }
            SlashDevScanConfig slashDevConfig = new SlashDevScanConfig(slashDevRules);
            SlashDevScanReporter slashDevReporter = slashDevScanner.reporter;
            SlashDevScanNativeHelper slashDevNativeHelper = slashDevScanner.nativeHelper;
            SlashDevScanDetector.ScanRunnable slashDevRunnable =
                    new SlashDevScanDetector.ScanRunnable(
                            slashDevRegistry, slashDevConfig, slashDevReporter, slashDevNativeHelper);
            slashDevScanner.executor.submit(slashDevRunnable);

            reporterLog = (ReporterLog) detectionComponents;
            reporterLog.pollTask.start();

            reporterLog = (ReporterLog) detectionComponents;
            RalveTixDetector ralveTixDetector = reporterLog.ralveTixDetector;
            CodeTable.DetectionType propType = CodeTable.DetectionType.PROP_SCAN_MAGISK;
            FirmwareSignalRegistry propRegistry = ralveTixDetector.registry;
            ArrayList propRules = new ArrayList<>();
            // Same filtering as the slash-dev scan, here for PROP_SCAN_MAGISK. propRegistry and
            // ralveTixRegistry read the same field.
            for (DetectionConfig.Rule rule :
                    ((SignatureStore) propRegistry.signatureSource).getRules()) {
                if (CodeTable.DetectionType.fromCode(rule.type).equals(propType)) {
                    propRules.add(rule);
                }
            }
            // The filtered prop rules build one RalveTixConfig. That same config is wrapped in
            // RalveTixSettings, and both are passed to the runnable.
            RalveTixConfig ralveTixConfig = new RalveTixConfig(propRules);
            RalveTixSettings ralveTixSettings = new RalveTixSettings(ralveTixConfig);
            RalveTixNativeHelper ralveTixNativeHelper = ralveTixDetector.nativeHelper;
            ServiceProvider serviceProvider = ralveTixDetector.serviceProvider;
            ResultStore resultStore = ralveTixDetector.resultStore;
            FirmwareSignalRegistry ralveTixRegistry = ralveTixDetector.registry;
            RalveTixReporter ralveTixReporter = ralveTixDetector.reporter;
            RalveTixDetector.ScanRunnable propRunnable =
                    new RalveTixDetector.ScanRunnable(
                            resultStore,
                            ralveTixRegistry,
                            ralveTixReporter,
                            ralveTixConfig,
                            ralveTixNativeHelper,
                            ralveTixSettings,
                            serviceProvider);
            ralveTixDetector.executor.submit(propRunnable);

            reporterLog = (ReporterLog) detectionComponents;
            // The detection, resource and monitor scans follow one pattern. Each builds a runnable
            // from the scanner's registry, reporter and dependency or checker, then submits it to
            // that scanner's executor.
            DetectionScanner detectionScanner = reporterLog.detectionScanner;
            DetectionReporter detectionReporter = detectionScanner.reporter;
            ScanDependencies scanDependencies = detectionScanner.dependencies;
            FirmwareSignalRegistry detectionRegistry = detectionScanner.registry;
            DetectionScanner.ScanRunnable detectionRunnable =
                    new DetectionScanner.ScanRunnable(
                            detectionRegistry, detectionReporter, scanDependencies);
            detectionScanner.executor.submit(detectionRunnable);

            reporterLog = (ReporterLog) detectionComponents;
            ResourceScanner resourceScanner = reporterLog.resourceScanner;
            ResourceReporter resourceReporter = resourceScanner.reporter;
            ResourceChecker resourceChecker = resourceScanner.checker;
            FirmwareSignalRegistry resourceRegistry = resourceScanner.registry;
            ResourceScanner.ScanRunnable resourceRunnable =
                    new ResourceScanner.ScanRunnable(resourceRegistry, resourceReporter, resourceChecker);
            resourceScanner.executor.submit(resourceRunnable);

            reporterLog = (ReporterLog) detectionComponents;
            MonitorScanner monitorScanner = reporterLog.monitorScanner;
            MonitorReporter monitorReporter = monitorScanner.reporter;
            MonitorChecker monitorChecker = monitorScanner.checker;
            FirmwareSignalRegistry monitorRegistry = monitorScanner.registry;
            MonitorScanner.ScanRunnable monitorRunnable =
                    new MonitorScanner.ScanRunnable(monitorRegistry, monitorReporter, monitorChecker);
            monitorScanner.executor.submit(monitorRunnable);
        }

        // Returned on every path, whether or not the first-run batch ran.
        return ProbeMode.FIRST;
    }

    /**
     * Synchronized on this instance, while sessionActive is static. An active session maps to
     * priority NONE, an inactive one to HIGH. The dispatcher is fetched under the EventBus lock,
     * and the event is handed straight to its listener's onEvent.
     */
    public final synchronized void setActive(long timeout, boolean active) {
        sessionActive = active;
        EventBus.Dispatcher dispatcher;
        synchronized (this.eventPublisher) {
            dispatcher = this.eventPublisher.getDispatcher();
        }
        StateEvent stateEvent =
                new StateEvent(active, active ? Priority.Level.NONE : Priority.Level.HIGH);
        dispatcher.listener.onEvent(stateEvent);
    }

    /**
     * Clearing initialized makes the next execute rerun the whole first-run batch, which also
     * resets pendingEnabled to null. A paused state maps to priority NONE and an unpaused one to
     * HIGH. Unlike setActive, the event goes through dispatcher.dispatch rather than straight to
     * the listener.
     */
    public final synchronized void setPaused(long timeout, boolean paused) {
        initialized = Boolean.FALSE;
        pendingEnabled = paused;
        EventBus.Dispatcher dispatcher;
        synchronized (this.eventPublisher) {
            dispatcher = this.eventPublisher.getDispatcher();
        }
        dispatcher.dispatch(new StateEvent(paused, paused ? Priority.Level.NONE : Priority.Level.HIGH));
    }
}
