/*
 * Starts, drives and tears down device-security root detection for the SDK. initialize records the
 * listener, creates a RootDetectionController, subscribes to the core-security observable and
 * registers startup task memberships. It then runs task setup, controller setup and the first
 * device scan on a maximum-priority background thread. Later core events arrive through update:
 * core-init success and policy readiness repeat controller setup and scanning, a config update can
 * trigger a rescan, and device disassociation calls shutdown. shutdown stops the detectors, clears
 * results and resets the flags so initialize can run again. Controller setup needs a loaded policy
 * and API level 24 or higher, and scans also need enrollment.
 */
package com.peltara.sdkdevicesecurity.internal;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.wrappers.BuildWrapper;
import com.peltara.commonplatform.Components;
import com.peltara.enrollment.EnrollmentComponent;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.sdkcoresecurity.CoreSecurityComponent;
import com.peltara.sdkcoresecurity.SdkCoreSecurityTaskManager;
import com.peltara.sdkcoresecurity.internal.CoreSecurityObservable;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStartupTaskRegistry;
import com.peltara.sdkcoresecurity.internal.SdkSecurityEnablementGroup;
import com.peltara.sdkdevicesecurity.SdkDeviceSecurityConfig;
import com.peltara.sdkdevicesecurity.SdkDeviceSecurityListener;
import com.peltara.sdkdevicesecurity.internal.config.SdkEnterpriseDeviceSecurityConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;

import app.strings.NativeCore;

public class SdkDeviceSecurityStarter implements Observer {
    /**
     * Created when the class loads. The listeners live in static fields, so every caller sees the
     * same ones.
     */
    public static SdkDeviceSecurityStarter INSTANCE = new SdkDeviceSecurityStarter();
    public static final Logger logger = LoggerFactory.getLogger(SdkDeviceSecurityStarter.class);
    /**
     * Set by initialize and cleared by shutdown; executeDeviceScan throws while this field is
     * null.
     */
    public static SdkDeviceSecurityListener sSdkDeviceSecurityListener;
    public static SdkDeviceSecurityThreatListener sSdkDeviceSecurityThreatListener;
    /**
     * mIsInitialized guards initialize against repeat setup, mIsControllerInitialized limits
     * listener registration to one run, and mIsInitialDeviceScanCompleted marks that the first
     * scan was started. shutdown resets all three flags.
     */
    protected boolean mIsInitialized = false;
    protected boolean mIsControllerInitialized = false;
    public RootDetectionController deviceSecurityController;
    protected boolean mIsInitialDeviceScanCompleted = false;
    public SdkDeviceSecurityConfig config;

    /**
     * deviceSecurityController must already exist; initialize creates it before calling this
     * method.
     */
    public final synchronized void startUsbStateMonitor() {
        CoreSecurityComponent coreSecurityComponent = Components.from(CoreSecurityComponent.class);
        if (coreSecurityComponent.sdkSecurityEnablementGroup().shouldEnableUsbStateReceiver()) {
            this.deviceSecurityController.enableUsbReceiver();
        }
    }

    /**
     * The policy and API checks come before the flag check, so an early return leaves the flag
     * false, and a later coreInitSuccess or policyReady event retries the setup.
     */
    public final synchronized void initializeController() {
        BuildWrapper buildWrapper = Components.from(AndroidCommonsComponent.class).buildWrapper();
        // Requires a loaded policy and Android 7.0 (API 24) or later.
        if (!Components.from(PolicyManagerComponent.class).policyManager().isPolicyLoaded() || buildWrapper.getSdkInt() < 24) {
            return;
        }
        if (this.mIsControllerInitialized) {
            return;
        }
        try {
            RootDetectionController rootDetectionController = this.deviceSecurityController;
            // The listener is kept in a static field of RootDetectionController so that shutdown
            // can unregister the same object.
            RootDetectionController.listener = new DeviceSecurityRootDetectionListener(rootDetectionController);
            rootDetectionController.rootDetection.registerListener(RootDetectionController.listener);
            rootDetectionController.rootDetection.initialize();
            // The flag is set only after registration and initialize both succeed; if either
            // throws, it stays false.
            this.mIsControllerInitialized = true;
            logger.info("{} Device-Security controller initialization complete", "[sdk-device-security]");
        } catch (Exception e) {
            logger.warn("[sdk-device-security]Failure to initialize Device-Security controller: ", e);
        }
    }

    /**
     * Reverses initialize in this order: it turns off the USB receiver when that receiver is
     * enabled, stops each detector, and clears the detection database and both trackers. It then
     * unregisters the listener, resets the static scan state, and clears the flags and the
     * device-security listener so a later initialize sets everything up again.
     */
    public final void shutdown() {
        synchronized (this) {
            if (Components.from(CoreSecurityComponent.class).sdkSecurityEnablementGroup().shouldEnableUsbStateReceiver()) {
                this.deviceSecurityController.disableUsbReceiver();
            }
        }
        if (this.deviceSecurityController != null) {
            RootDetectionController rootDetectionController = this.deviceSecurityController;
            rootDetectionController.rootDetection.stopProcSmapsScanRootDetection();
            rootDetectionController.rootDetection.stopMiteZaRootDetection();
            rootDetectionController.rootDetection.stopSlashDevScanRootDetection();
            rootDetectionController.rootDetection.stopObriNoScanRootDetection();
            rootDetectionController.rootDetection.stopSelinuxRootDetection();
            rootDetectionController.rootDetection.stopUdsRootDetection();
            rootDetectionController.rootDetection.stopQuickObriNoScanRootDetection();
            rootDetectionController.rootDetection.stopOnDeviceManifestRootDetection();
            rootDetectionController.rootDetection.stopRemoteManifestRootDetection();
            rootDetectionController.rootDetection.disableFSMRootDetectionTriggers();
            rootDetectionController.rootDetection.stopSuPtyScanRootDetection();
            rootDetectionController.rootDetection.stopRalveTixRootDetection();
            rootDetectionController.rootDetection.stopProcMemScanRootDetection();
            rootDetectionController.rootDetection.stopProcAttrPrevScanRootDetection();
            rootDetectionController.rootDetection.stopProcMountScanRootDetection();
            rootDetectionController.rootDetection.stopProcMountInfoScanPeerGroupRootDetection();
            rootDetectionController.rootDetection.clearDb();
            // With both trackers reset, the next scan starts with every enabled category
            // undetected.
            rootDetectionController.advancedScanTracker.resetResults();
            rootDetectionController.scanTracker.resetResults();
            rootDetectionController.rootDetection.unregisterListener(RootDetectionController.listener);
            RootDetectionController.listener = null;
            // These fields are static on RootDetectionController, so they are reset here
            // explicitly; a new controller instance would not reset them.
            RootDetectionController.deviceScanComplete = false;
            RootDetectionController.scanInProgress.set(false);
        }
        this.mIsInitialized = false;
        this.mIsControllerInitialized = false;
        this.mIsInitialDeviceScanCompleted = false;
        // Only the device-security listener is cleared; sSdkDeviceSecurityThreatListener keeps its
        // value.
        sSdkDeviceSecurityListener = null;
    }

    /**
     * Starts a rescan only after initialize has run and the first scan has been started; otherwise
     * it logs the reason and returns. The scan runs on a new thread so that the caller is not
     * blocked by it.
     */
    public void executeDeviceScan() {
        if (sSdkDeviceSecurityListener == null) {
            // This null check runs before all the other checks, so a call after shutdown throws
            // instead of logging.
            throw new IllegalArgumentException(NativeCore.decode(114255869));
        }
        boolean skipDeviceScan = shouldSkipDeviceScan();
        String tag = NativeCore.decode(1569467939);
        if (skipDeviceScan) {
            logger.info(NativeCore.decode(1836767080), tag);
        } else if (!this.mIsInitialized) {
            logger.info(NativeCore.decode(348955544), tag);
        } else if (!this.mIsInitialDeviceScanCompleted) {
            logger.info(NativeCore.decode(1214667043), tag);
        } else {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // The argument is true here and false in executeInitialDeviceScan, which
                    // separates later rescans from the first scan.
                    SdkDeviceSecurityStarter.this.deviceSecurityController.startScan(true);
                }
            }).start();
        }
    }

    /**
     * The flag is set only if startScan returns without throwing, so after a failure a later
     * coreInitSuccess event can retry the first scan.
     */
    public synchronized void executeInitialDeviceScan() {
        if (shouldSkipDeviceScan()) {
            return;
        }
        if (this.mIsInitialDeviceScanCompleted) {
            return;
        }
        try {
            DeviceSecurityCallbacks callbacks = new DeviceSecurityCallbacks();
            synchronized (callbacks) {
                // Pending callbacks are flushed before the first scan starts.
                callbacks.getInstance().flushPending();
            }
            this.deviceSecurityController.startScan(false);
            this.mIsInitialDeviceScanCompleted = true;
            logger.info("{} Device-Security advanced device scan start complete", "[sdk-device-security]");
        } catch (Exception e) {
            logger.warn("[sdk-device-security] Failure to start Device-Security module: ", e);
        }
    }

    /**
     * The listener is stored even on repeat calls, so a second call replaces it while the rest of
     * the setup runs only once until shutdown resets mIsInitialized.
     */
    public synchronized void initialize(SdkDeviceSecurityConfig sdkDeviceSecurityConfig, SdkDeviceSecurityListener sdkDeviceSecurityListener) {
        if (sdkDeviceSecurityListener == null) {
            throw new IllegalArgumentException("Unable to initialize Device-Security because 'SdkDeviceSecurityListener' is null");
        }
        sSdkDeviceSecurityListener = sdkDeviceSecurityListener;
        if (this.mIsInitialized) {
            return;
        } else {
            this.config = sdkDeviceSecurityConfig;
            this.deviceSecurityController = new RootDetectionController();
            // From here on, core-security notifications reach update.
            Components.from(CoreSecurityComponent.class).coreSecurityObservable().addObserver(this);
            SdkCoreSecurityStartupTaskRegistry sdkCoreSecurityStartupTaskRegistry = Components.from(CoreSecurityComponent.class).sdkCoreSecurityStartupTaskRegistry();
            SdkSecurityEnablementGroup sdkSecurityEnablementGroup = Components.from(CoreSecurityComponent.class).sdkSecurityEnablementGroup();
            HashSet<SdkCoreSecurityStartupTaskRegistry.TaskType> hashSet = new HashSet<>();
            hashSet.add(SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_DEVICE_CHECK_IN);
            hashSet.add(SdkCoreSecurityStartupTaskRegistry.TaskType.POLICY_FILE_FETCH);
            hashSet.add(SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_DEVICE_DATA);
            // TELEMETRY_RISKY_CONFIG joins the three fixed task types only when that telemetry is
            // enabled. The background thread builds the same set again for initializeTasks.
            if (sdkSecurityEnablementGroup.shouldSendVellaLioTelemetry()) {
                hashSet.add(SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_RISKY_CONFIG);
            }
            sdkCoreSecurityStartupTaskRegistry.addMembership(hashSet, SdkCoreSecurityStartupTaskRegistry.MemberType.SDK_DEVICE_SECURITY);
            // Needs deviceSecurityController, which was created just above.
            startUsbStateMonitor();
            this.mIsInitialized = true;
            logger.info("{} Device-Security initialization complete", "[sdk-device-security]");
            // initializeController and executeInitialDeviceScan take the instance lock, so the
            // thread waits for initialize to return before either one runs.
            Thread thread = new Thread(new Runnable() {
                @Override
                public final void run() {
                    SdkCoreSecurityTaskManager taskManager = Components.from(CoreSecurityComponent.class).sdkCoreSecurityTaskManager();
                    SdkSecurityEnablementGroup enablementGroup = Components.from(CoreSecurityComponent.class).sdkSecurityEnablementGroup();
                    HashSet<SdkCoreSecurityStartupTaskRegistry.TaskType> taskTypes = new HashSet<>();
                    taskTypes.add(SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_DEVICE_CHECK_IN);
                    taskTypes.add(SdkCoreSecurityStartupTaskRegistry.TaskType.POLICY_FILE_FETCH);
                    taskTypes.add(SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_DEVICE_DATA);
                    if (enablementGroup.shouldSendVellaLioTelemetry()) {
                        taskTypes.add(SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_RISKY_CONFIG);
                    }
                    taskManager.initializeTasks(taskTypes);
                    SdkDeviceSecurityStarter.this.initializeController();
                    SdkDeviceSecurityStarter.this.executeInitialDeviceScan();
                }
            });
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.setName("lookout_sdk_device_init_thread");
            thread.start();
        }
    }

    /**
     * Returns true unless the device is enrolled, the policy is loaded and the API level is at
     * least 24. For example, an enrolled device with a loaded policy on API 23 returns true, so
     * its scan is skipped.
     */
    public boolean shouldSkipDeviceScan() {
        return !(Components.from(EnrollmentComponent.class).enrollmentDatastore().isEnrolled() && Components.from(PolicyManagerComponent.class).policyManager().isPolicyLoaded() && Components.from(AndroidCommonsComponent.class).buildWrapper().getSdkInt() >= 24);
    }

    @Override
    public synchronized void update(Observable observable, Object obj) {
        // Payloads of other types are ignored.
        if (obj instanceof CoreSecurityObservable.NotificationType) {
            CoreSecurityObservable.NotificationType notificationType = (CoreSecurityObservable.NotificationType) obj;
            if (notificationType == CoreSecurityObservable.NotificationType.coreInitSuccess) {
                initializeController();
                executeInitialDeviceScan();
            } else if (notificationType == CoreSecurityObservable.NotificationType.policyReady) {
                initializeController();
                // executeDeviceScan throws IllegalArgumentException when no listener is set, so
                // the rescan is skipped once shutdown has cleared the listener.
                if (sSdkDeviceSecurityListener != null) {
                    executeDeviceScan();
                }
            } else if (notificationType != CoreSecurityObservable.NotificationType.configUpdated) {
                if (notificationType == CoreSecurityObservable.NotificationType.deviceDisassociated) {
                    shutdown();
                }
            } else {
                SdkDeviceSecurityConfig sdkDeviceSecurityConfig = this.config;
                // A config update rescans only for an enterprise config that has scanOnConfig set
                // while a listener is present.
                if (sdkDeviceSecurityConfig != null && (sdkDeviceSecurityConfig instanceof SdkEnterpriseDeviceSecurityConfig) && ((SdkEnterpriseDeviceSecurityConfig) sdkDeviceSecurityConfig).scanOnConfig() && sSdkDeviceSecurityListener != null) {
                    executeDeviceScan();
                }
            }
        }
    }

    public synchronized void initialize(SdkDeviceSecurityConfig sdkDeviceSecurityConfig, SdkDeviceSecurityListener sdkDeviceSecurityListener, SdkDeviceSecurityThreatListener sdkDeviceSecurityThreatListener) {
        // The threat listener is stored before the delegate runs, so it is replaced even when the
        // device-security listener is null and the delegate throws.
        sSdkDeviceSecurityThreatListener = sdkDeviceSecurityThreatListener;
        initialize(sdkDeviceSecurityConfig, sdkDeviceSecurityListener);
    }
}
