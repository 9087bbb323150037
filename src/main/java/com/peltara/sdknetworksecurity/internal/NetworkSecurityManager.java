/*
 * Brings the network-security module up in two stages. initialize() does one-time setup: it takes
 * the NetworkSecurity instance, subscribes to core-security notifications, joins the shared
 * startup tasks and creates the probe listener, then hands the rest of start-up to a new thread.
 * startIfEnrolled() does the real start, but only on an enrolled device, and picks the enterprise
 * NetworkSecurity path or plain SafeWifi by SDK mode. update() handles core notifications:
 * coreInitSuccess retries the start, and deviceDisassociated stops SafeWifi and clears both flags
 * so the sequence can run again. The initialized and started flags are read and written under this
 * object's monitor.
 */
package com.peltara.sdknetworksecurity.internal;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.enrollment.EnrollmentComponent;
import com.peltara.enrollment.EnrollmentDatastore;
import com.peltara.networksecurity.NetworkSecurity;
import com.peltara.networksecurity.NetworkSecurityComponent;
import com.peltara.networksecurity.deviceconfig.ZalraRiaProvider;
import com.peltara.safewifi.SafeWifi;
import com.peltara.safewifi.SafeWifiComponent;
import com.peltara.sdkcoresecurity.CoreSecurityComponent;
import com.peltara.sdkcoresecurity.SdkCoreSecurityTaskManager;
import com.peltara.sdkcoresecurity.internal.CoreSecurityObservable;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStartupTaskRegistry;
import com.peltara.sdkcoresecurity.internal.SdkMode;
import com.peltara.sdknetworksecurity.SdkNetworkSecurity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;

/** Manages start up of Network-Security */
public final class NetworkSecurityManager implements Observer {
    public static final Logger logger =
            LoggerFactory.getLogger(NetworkSecurityManager.class);
    /**
     * Single shared instance; the flags below belong to it, so every caller sees the same start
     * state.
     */
    public static final NetworkSecurityManager INSTANCE = new NetworkSecurityManager();
    /**
     * Set at the end of initialize() and cleared on device disassociation; while true,
     * initialize() returns at once.
     */
    public boolean initialized = false;
    /**
     * True only after a start attempt finished without an exception; a failed attempt leaves it
     * false so a later call tries again.
     */
    public boolean started = false;
    public NetworkSecurity networkSecurity;
    public final MainThreadListeners listenerHolder = new MainThreadListeners();
    /**
     * Created in initialize(); startIfEnrolled() and update() both use it, so they depend on
     * initialize() having run first.
     */
    public SafeWifiProbeListener probeListener;

    public synchronized void initialize() {
        Components.from(CoreSecurityComponent.class).sdkMode();
        if (initialized) {
            return;
        }

        // Captured once here and reused by the enterprise path of startIfEnrolled().
        networkSecurity = Components.from(NetworkSecurityComponent.class).networkSecurity();

        // Observe core security notifications
        Components.from(CoreSecurityComponent.class).coreSecurityObservable().addObserver(this);

        // Register Network-Security as a member of the shared startup tasks
        SdkCoreSecurityStartupTaskRegistry registry =
                Components.from(CoreSecurityComponent.class)
                        .sdkCoreSecurityStartupTaskRegistry();

        // Declares that this module takes part in device check-in, device data telemetry and
        // policy file fetch; startIfEnrolled() asks the task manager to set up the same three task
        // types.
        registry.addMembership(
                new HashSet<>(Arrays.asList(
                        SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_DEVICE_CHECK_IN,
                        SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_DEVICE_DATA,
                        SdkCoreSecurityStartupTaskRegistry.TaskType.POLICY_FILE_FETCH)),
                SdkCoreSecurityStartupTaskRegistry.MemberType.SDK_NETWORK_SECURITY);

        // Listener that forwards probe results to the SDK listener
        probeListener = new SafeWifiProbeListener(this);

        initialized = true;

        logger.info("Network-Security initialization complete");

        // Finish start-up on a separate thread
        Thread t = new Thread(new ProbeStartTask(this));
        // The rest of start-up runs off the caller's thread, so initialize() returns without
        // waiting for it; the thread gets maximum priority and a fixed name.
        t.setPriority(Thread.MAX_PRIORITY);
        t.setName("lookout_sdk_network_init_thread");
        t.start();
    }

    /** Starts Network-Security once the device is enrolled */
    public void startIfEnrolled() {
        EnrollmentComponent enrollmentComponent = Components.from(EnrollmentComponent.class);
        EnrollmentDatastore enrollmentDatastore =
                enrollmentComponent.enrollmentDatastore();

        // A missing datastore or an unenrolled device ends here with no log and no state change,
        // so a later call, such as the one update() makes on coreInitSuccess, can still start the
        // module.
        if (enrollmentDatastore == null || !enrollmentDatastore.isEnrolled()) {
            return;
        }

        // Make sure the startup tasks are set up before starting
        final SdkCoreSecurityTaskManager sdkCoreSecurityTaskManager = Components
                .from(CoreSecurityComponent.class).sdkCoreSecurityTaskManager();
        // Runs outside the lock and before the started check, so every call that passes the
        // enrollment check invokes it.
        sdkCoreSecurityTaskManager.initializeTasks(new HashSet<>(Arrays.asList(
                SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_DEVICE_CHECK_IN,
                SdkCoreSecurityStartupTaskRegistry.TaskType.TELEMETRY_DEVICE_DATA,
                SdkCoreSecurityStartupTaskRegistry.TaskType.POLICY_FILE_FETCH)));
        synchronized (NetworkSecurityManager.this) {
            // Enrollment is read again under the lock because it may have changed while the tasks
            // were being set up; unlike the first check, this one logs an error.
            if (!Components.from(EnrollmentComponent.class)
                    .enrollmentDatastore().isEnrolled()) {
                logger.error("Attempt to start Network-Security module before enrollment is blocked");
                return;
            }

            if (started) {
                return;
            }

            try {
                SdkMode sdkMode = Components.from(CoreSecurityComponent.class).sdkMode();
                // Enterprise mode initialises NetworkSecurity with the provider, an event handler
                // that forwards to probeListener, and the task scheduler, then requests one probe
                // tagged as a periodic check; any other mode drives SafeWifi directly.
                if (SdkMode.ENTERPRISE.equals(sdkMode)) {
                    ZalraRiaProvider zalraRiaProvider =
                            Components.from(NetworkSecurityComponent.class).zalraRiaProvider();

                    TaskSchedulerAccessor taskSchedulerAccessor =
                            Components.from(AcronComponent.class).taskSchedulerAccessor();
                    Context context = Components.from(AndroidComponent.class).context();
                    networkSecurity.init(zalraRiaProvider,
                            new NetworkSecurityEventHandler(context,
                                    probeListener), taskSchedulerAccessor);
                    networkSecurity.requestProbing(ProbingTrigger.PERIODIC_CHECK);
                } else {
                    SafeWifi safeWifi = Components.from(SafeWifiComponent.class).safeWifi();
                    safeWifi.registerListener(probeListener);
                    safeWifi.start();
                }
            } catch (Exception e) {
                logger.warn("Failure setting up Network-Security module: ", e);
                return;
            }
            started = true;
            logger.info("Network-Security start complete");
        }
    }

    @Override
    public synchronized void update(Observable o, Object arg) {
        if (arg instanceof CoreSecurityObservable.NotificationType) {
            CoreSecurityObservable.NotificationType notificationType =
                    (CoreSecurityObservable.NotificationType) arg;
            if (notificationType ==
                    CoreSecurityObservable.NotificationType.coreInitSuccess) {
                startIfEnrolled();
            } else if (notificationType ==
                    CoreSecurityObservable.NotificationType.deviceDisassociated) {
                // Disassociation stops SafeWifi and clears both flags so initialize() and
                // startIfEnrolled() run in full again. It also clears the static listener that
                // SafeWifiProbeListener reads on each callback.
                SafeWifi safeWifi = Components.from(SafeWifiComponent.class).safeWifi();
                safeWifi.unregisterListener(probeListener);
                safeWifi.stop();
                initialized = false;
                started = false;
                SdkNetworkSecurity.sSdkNetworkSecurityListener = null;
            }
        }
    }
}
