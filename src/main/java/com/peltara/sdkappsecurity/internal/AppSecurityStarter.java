/*
 * Coordinates the app-security module through one shared instance: it builds the scanning context,
 * launches scans, install receivers and background threads, and tears them down again.
 * initialize() creates the AppSecurityContext held in scanner, subscribes to core-security
 * notifications and spawns AppSecurityInitTask. After that, update() and that task drive
 * startTasks, which may run a pre-registration quick scan and, once canStart() holds, start(). The
 * flags initialized, preRegistrationScanned and started stop steps from repeating, and stop()
 * clears them so the cycle can run again; every method that reads scanner needs initialize() to
 * have run first.
 */
package com.peltara.sdkappsecurity.internal;

import android.content.Context;
import android.content.IntentFilter;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.IOUtils;
import com.peltara.androidcommons.wrappers.BuildWrapper;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.security.InstallReceiver;
import com.peltara.appssecurity.security.InstallReceiverService;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.appssecurity.security.ScanScope;
import com.peltara.appssecurity.security.SecurityService;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.DeviceConfigComponent;
import com.peltara.enrollment.EnrollmentComponent;
import com.peltara.enrollment.EnrollmentDatastore;
import com.peltara.filesecurity.FileSecurityComponent;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.scan.IScannableResource;
import com.peltara.sdkappsecurity.SdkAppSecurity;
import com.peltara.sdkappsecurity.internal.providers.IncidentEventProvider;
import com.peltara.sdkcoresecurity.ActivityLifecycleCallbacksListener;
import com.peltara.sdkcoresecurity.ActivityLifecycleControllerComponent;
import com.peltara.sdkcoresecurity.CoreSecurityComponent;
import com.peltara.sdkcoresecurity.SdkCoreSecurityTaskManager;
import com.peltara.sdkcoresecurity.internal.CoreSecurityObservable;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStartupTaskRegistry;
import com.peltara.sdkcoresecurity.internal.SdkMode;
import com.peltara.sdkcoresecurity.internal.SdkSecurityEnablementGroup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Closeable;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;

import app.strings.H_2;

public final class AppSecurityStarter implements ActivityLifecycleCallbacksListener, Observer {
    public static final Logger LOG = LoggerFactory.getLogger(AppSecurityStarter.class);

    public static final AppSecurityStarter INSTANCE = new AppSecurityStarter();
    /**
     * Null until initialize() runs; the methods that use it dereference it without a null check.
     */
    public AppSecurityContext scanner;
    /**
     * Set at the end of initialize() and cleared by stop(), so a second initialize() call does
     * nothing until the module is stopped.
     */
    public boolean initialized = false;
    /**
     * True once a quick scan thread has been launched from runPreRegistrationScan; it records the
     * launch, not the scan's completion.
     */
    public boolean preRegistrationScanned = false;
    /**
     * Set only after start() finishes its scans without an exception; configUpdated notifications
     * rerun startTasks while it is false.
     */
    public boolean started = false;

    /**
     * Parameter 1 selects the automatic scope, which start() uses; any other value, such as the 2
     * passed by UserScanTask, selects the user-initiated scope. Before the full scan, it resolves
     * stored open threats whose resource can no longer be looked up.
     */
    public final synchronized void startAdvancedScan(int i) {
        LOG.info("{} App-Security start AdvancedScan", "[SdkAppSecurityStarter]");
        AppSecurityContext appSecurityContext = this.scanner;
        // Resolve stored threats whose resources no longer exist.
        for (ResourceData resourceData : SecurityDB.getInstance().getAllOpenThreats(AppSecurityContext.ASSESSMENT_TYPE, AppSecurityContext.MIN_SEVERITY)) {
            String uri = resourceData.getUri();
            // A null lookup resolves the threat by its URI; a resource that is found is closed
            // here if it is Closeable, since the loop does not use it further.
            IScannableResource resourceByUri = appSecurityContext.packageUtils.getResourceByUri(uri);
            if (resourceByUri == null) {
                SecurityDB.getInstance().resolveThreatByURI(uri);
            }
            if (resourceByUri instanceof Closeable) {
                IOUtils.closeQuietly((Closeable) resourceByUri);
            }
        }
        ScanScope scanScope = i == 1 ? ScanScope.SDK_AUTOMATIC_SCAN : ScanScope.SDK_USER_INITIATED_SCAN;
        // The full scan goes through the SecurityService instance, so one is created if none
        // exists yet.
        if (SecurityService.getInstanceOnly() == null) {
            SdkSecurityService.initialize();
        }
        SecurityService.getInstance().executeFullScan(appSecurityContext.context, scanScope);
    }

    public final synchronized void startQuickScan() {
        LOG.info("{} App-Security start QuickScan", "[SdkAppSecurityStarter]");
        AppSecurityContext appSecurityContext = this.scanner;
        // The quick scan runs on its own thread at normal priority, so callers return as soon
        // as it is launched.
        Thread thread = new Thread(new AppScanTask(appSecurityContext));
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
    }

    /**
     * A failed launch leaves preRegistrationScanned false, so the next startTasks call tries
     * again; after a successful launch, later calls return at once.
     */
    public final synchronized void runPreRegistrationScan() {
        if (this.preRegistrationScanned) {
            return;
        }
        try {
            startQuickScan();
        } catch (Exception e) {
            LOG.warn("{} Failure in pre-registration apps scan: ", "[SdkAppSecurityStarter]", e);
            return;
        }
        this.preRegistrationScanned = true;
        LOG.info("{} App-Security pre-registration scan complete", "[SdkAppSecurityStarter]");
    }

    /**
     * True only when the device is enrolled, the device config has been downloaded (checked in
     * enterprise mode only), the policy is loaded and the API level is at least 24. For example,
     * an enrolled non-enterprise device with a loaded policy on API 23 returns false.
     */
    public static boolean canStart() {
        boolean isEnrolled = Components.from(EnrollmentComponent.class).enrollmentDatastore().isEnrolled();
        SdkMode sdkMode = Components.from(CoreSecurityComponent.class).sdkMode();
        // Enterprise mode additionally requires a downloaded device config.
        boolean hasConfig = SdkMode.ENTERPRISE.equals(sdkMode)
                ? Components.from(DeviceConfigComponent.class).deviceConfigStatusStore().hasDownloadedDeviceConfig()
                : true;
        BuildWrapper buildWrapper = Components.from(AndroidCommonsComponent.class).buildWrapper();
        boolean policyReady = Components.from(PolicyManagerComponent.class).policyManager().isPolicyLoaded() && buildWrapper.getSdkInt() >= 24;
        return isEnrolled && hasConfig && policyReady;
    }

    /**
     * Sets up install and removal detection in one of two ways, depending on whether background
     * activity is disabled, and enables InstallReceiverService in both cases; stop() reverses the
     * same choice.
     */
    public final synchronized void startInstallReceivers() {
        AppSecurityContext appSecurityContext = this.scanner;
        if (appSecurityContext.backgroundChecker.isBackgroundActivityDisabled()) {
            // The null check keeps the runtime receiver from being registered twice; the receiver
            // is kept in the context so stop() can unregister it.
            if (appSecurityContext.installReceiver == null) {
                InstallReceiver2 receiver = appSecurityContext.installReceiver = new InstallReceiver2();
                Context context = appSecurityContext.context;
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.PACKAGE_ADDED");
                filter.addAction("android.intent.action.PACKAGE_REMOVED");
                filter.addDataScheme("package");
                context.registerReceiver(receiver, filter);
            }
            IntentFilter registeredFilter = new IntentFilter();
            registeredFilter.addAction("android.intent.action.PACKAGE_ADDED");
            registeredFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            registeredFilter.addDataScheme("package");
        } else {
            // With background activity allowed, the InstallReceiver component is enabled instead
            // of a receiver being registered at runtime.
            appSecurityContext.componentUtils.setEnableComponent(InstallReceiver.class, true);
        }
        appSecurityContext.componentUtils.setEnableComponent(InstallReceiverService.class, true);
    }

    /**
     * Must create scanner before starting AppSecurityInitTask, which reads it, and before
     * registering as an observer, because update() leads to methods that use scanner.
     */
    public final synchronized void initialize() {
        if (this.initialized) {
            return;
        }
        Context context = Components.from(AndroidCommonsComponent.class).context();
        this.scanner = new AppSecurityContext(context);
        Context androidContext = Components.from(AndroidComponent.class).context();
        Components.from(CoreSecurityComponent.class).appsSecurityEventsProviderHolder()
                .set(new IncidentEventProvider(androidContext));
        SdkSecurityService.initialize();
        Components.from(CoreSecurityComponent.class).coreSecurityObservable().addObserver(this);
        SdkCoreSecurityStartupTaskRegistry registry = Components.from(CoreSecurityComponent.class).sdkCoreSecurityStartupTaskRegistry();
        SdkSecurityEnablementGroup sdkSecurityEnablementGroup = Components.from(CoreSecurityComponent.class).sdkSecurityEnablementGroup();
        // This task set matches the one startTasks builds, so the membership registered here
        // covers the tasks that are initialized later.
        HashSet<SdkCoreSecurityStartupTaskRegistry.TaskType> taskTypes = new HashSet<>();
        taskTypes.add(SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_DEVICE_CHECK_IN);
        taskTypes.add(SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_DEVICE_DATA);
        taskTypes.add(SdkCoreSecurityStartupTaskRegistry.TaskType.POLICY_FILE_FETCH);
        if (sdkSecurityEnablementGroup.shouldSendManifestTelemetry()) {
            taskTypes.add(SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_MANIFEST);
        }
        registry.addMembership(taskTypes, SdkCoreSecurityStartupTaskRegistry.MemberType.SDK_APP_SECURITY);
        // The flag is set before the init thread starts, so any later call returns early even
        // while that thread is still running.
        this.initialized = true;
        LOG.info("{} App-Security initialization complete", "[SdkAppSecurityStarter]");
        Thread thread = new Thread(new AppSecurityInitTask(this));
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.setName("lookout_sdk_app_init_thread");
        thread.start();
    }

    /**
     * Enrollment is checked before the started flag, so every call made while unenrolled logs an
     * error. If the initial or advanced scan throws, started stays false and a later startTasks
     * call may retry.
     */
    public final synchronized void start() {
        if (!Components.from(EnrollmentComponent.class).enrollmentDatastore().isEnrolled()) {
            LOG.error("{} Attempt to start App-Security module before enrollment is blocked", "[SdkAppSecurityStarter]");
            return;
        }
        if (this.started) {
            return;
        }
        if (Components.from(CoreSecurityComponent.class).sdkSecurityEnablementGroup().shouldEnableInstallDetectionServices()) {
            startInstallReceivers();
        }
        try {
            new InitialScanner().scan();
            startAdvancedScan(1);
        } catch (Exception e) {
            LOG.warn("{} Failure to start App-Security module: {}", "[SdkAppSecurityStarter]", e);
            return;
        }
        this.started = true;
        LOG.info("{} App-Security start complete", "[SdkAppSecurityStarter]");
    }

    public final void onActivityCreated() {
    }

    public final void onActivityPaused() {
    }

    public final void onActivityResumed() {
        // Each resumed activity triggers an immediate threat verification; AppSecurityInitTask
        // registers this listener and stop() removes it when file security is enabled.
        this.scanner.threatVerifier.scheduleImmediate();
    }

    /**
     * Runs from the init task and from several notifications, so it can run many times; the flags
     * checked in runPreRegistrationScan and start() keep the scans from repeating once they
     * succeed.
     */
    public final synchronized void startTasks() {
        SdkCoreSecurityTaskManager sdkCoreSecurityTaskManager = Components.from(CoreSecurityComponent.class).sdkCoreSecurityTaskManager();
        SdkSecurityEnablementGroup sdkSecurityEnablementGroup = Components.from(CoreSecurityComponent.class).sdkSecurityEnablementGroup();
        HashSet<SdkCoreSecurityStartupTaskRegistry.TaskType> taskTypes = new HashSet<>();
        taskTypes.add(SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_DEVICE_CHECK_IN);
        taskTypes.add(SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_DEVICE_DATA);
        taskTypes.add(SdkCoreSecurityStartupTaskRegistry.TaskType.POLICY_FILE_FETCH);
        if (sdkSecurityEnablementGroup.shouldSendManifestTelemetry()) {
            taskTypes.add(SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_MANIFEST);
        }
        sdkCoreSecurityTaskManager.initializeTasks(taskTypes);
        SdkMode sdkMode = Components.from(CoreSecurityComponent.class).sdkMode();
        // Outside enterprise and consumer-security modes, apps are scanned before registration.
        if (!SdkMode.ENTERPRISE.equals(sdkMode) && !SdkMode.CONSUMER_SECURITY.equals(sdkMode)) {
            BuildWrapper buildWrapper = Components.from(AndroidCommonsComponent.class).buildWrapper();
            if (Components.from(PolicyManagerComponent.class).policyManager().isPolicyLoaded()
                    && buildWrapper.getSdkInt() >= 24) {
                runPreRegistrationScan();
            }
        }
        // start() checks enrollment and the started flag again itself, so it returns early once
        // the module is running.
        if (canStart()) {
            start();
        }
    }

    /**
     * Arguments that are not NotificationType values are ignored. coreInitSuccess and policyReady
     * both rerun startTasks, and deviceDisassociated stops the module. configUpdated reruns
     * startTasks only while the module is not started, but it calls startBinaryAcquisition every
     * time, so acquisition follows the latest enablement flags.
     */
    public final synchronized void update(Observable observable, Object obj) {
        if (obj instanceof CoreSecurityObservable.NotificationType) {
            CoreSecurityObservable.NotificationType notificationType = (CoreSecurityObservable.NotificationType) obj;
            if (notificationType == CoreSecurityObservable.NotificationType.coreInitSuccess) {
                startTasks();
            } else if (notificationType == CoreSecurityObservable.NotificationType.policyReady) {
                startTasks();
            } else if (notificationType == CoreSecurityObservable.NotificationType.deviceDisassociated) {
                stop();
            } else if (notificationType == CoreSecurityObservable.NotificationType.configUpdated) {
                if (!this.started) {
                    startTasks();
                }
                startBinaryAcquisition();
            }
        }
    }

    /**
     * Undoes what initialize(), start() and the init task set up, checking the same enablement
     * flags so only the enabled parts are torn down. The flags are cleared first, which lets
     * initialize(), the pre-registration scan and start() run again later.
     */
    public final void stop() {
        this.initialized = false;
        this.preRegistrationScanned = false;
        this.started = false;
        if (Components.from(CoreSecurityComponent.class).sdkSecurityEnablementGroup().shouldEnableInstallDetectionServices()) {
            synchronized (this) {
                AppSecurityContext appSecurityContext = this.scanner;
                Context context = appSecurityContext.context;
                // Mirrors startInstallReceivers: a runtime receiver is unregistered when one was
                // registered; otherwise the manifest component is disabled.
                if (appSecurityContext.backgroundChecker.isBackgroundActivityDisabled() && appSecurityContext.installReceiver != null) {
                    try {
                        context.unregisterReceiver(appSecurityContext.installReceiver);
                    } catch (IllegalArgumentException e) {
                        AppSecurityContext.LOGGER.error(H_2.d(762974987), appSecurityContext.installReceiver);
                    }
                    appSecurityContext.installReceiver = null;
                } else {
                    appSecurityContext.componentUtils.setEnableComponent(InstallReceiver.class, false);
                }
                appSecurityContext.componentUtils.setEnableComponent(InstallReceiverService.class, false);
            }
        }
        this.scanner.threatVerifier.cancelPeriodic();
        if (Components.from(CoreSecurityComponent.class).sdkSecurityEnablementGroup().shouldEnableFileSecurity()) {
            Components.from(FileSecurityComponent.class).filesystemScanManager().stop();
            Components.from(ActivityLifecycleControllerComponent.class).unregisterActivityLifecycleCallbacksListener(this);
        }
        stopManifestCollection();
        // Teardown also runs the acquisition task, the same one startBinaryAcquisition runs when
        // acquisition is not enabled.
        runAcquisitionTask();
        // Clears every entry in this shared preferences file; apply() writes the change
        // asynchronously.
        Components.from(AndroidComponent.class).context().getSharedPreferences(H_2.d(679976838), Context.MODE_PRIVATE).edit().clear().apply();
        SdkAppSecurity.sSdkAppSecurityListener = null;
    }

    public final void stopManifestCollection() {
        if (Components.from(CoreSecurityComponent.class).sdkSecurityEnablementGroup().shouldEnableBinaryManifestCollection()) {
            synchronized (this) {
                AppSecurityContext appSecurityContext = this.scanner;
                // The listener is stopped on its own thread, matching how AppSecurityInitTask
                // starts it.
                new Thread(new ApkListenerStopTask(appSecurityContext)).start();
            }
        }
    }

    public final synchronized void runAcquisitionTask() {
        AppSecurityContext appSecurityContext = this.scanner;
        new Thread(new AcquisitionTask(appSecurityContext)).start();
    }

    /**
     * Only the scanner read is locked; the enrollment and flag checks run without the lock. An
     * enrolled device with acquisition enabled starts AcquisitionSetupRunnable. In every other
     * case, for example enrolled with acquisition disabled, the plain AcquisitionTask runs
     * instead.
     */
    public final void startBinaryAcquisition() {
        EnrollmentDatastore enrollmentDatastore = Components.from(EnrollmentComponent.class).enrollmentDatastore();
        SdkSecurityEnablementGroup sdkSecurityEnablementGroup = Components.from(CoreSecurityComponent.class).sdkSecurityEnablementGroup();
        if (!enrollmentDatastore.isEnrolled() || !sdkSecurityEnablementGroup.shouldEnableBinaryAcquisition()) {
            runAcquisitionTask();
            return;
        }
        synchronized (this) {
            AppSecurityContext appSecurityContext = this.scanner;
            new Thread(new AcquisitionSetupRunnable(appSecurityContext)).start();
        }
    }
}
