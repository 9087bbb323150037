/*
 * Runs one periodic probe. When the device is enrolled and the NetworkSecurityManager has started,
 * it asks for a probe through network security in enterprise mode, or through safe wifi otherwise,
 * and then logs. If the device is not enrolled or the manager has not started, the run does
 * nothing and logs nothing.
 */
package com.peltara.sdknetworksecurity.internal;

import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.commonplatform.Components;
import com.peltara.enrollment.EnrollmentComponent;
import com.peltara.enrollment.EnrollmentDatastore;
import com.peltara.safewifi.SafeWifiComponent;
import com.peltara.sdkcoresecurity.CoreSecurityComponent;
import com.peltara.sdkcoresecurity.internal.SdkMode;

import app.strings.NativeCore;

/**
 * A task representing the work done on every probe time interval.
 */
public final class PeriodicProbeTask implements Runnable {
    public final NetworkSecurityManager monitor;

    public PeriodicProbeTask(NetworkSecurityManager monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        NetworkSecurityManager monitor = this.monitor;
        EnrollmentDatastore enrollmentDatastore = Components.from(EnrollmentComponent.class).enrollmentDatastore();
        // A null datastore counts as not enrolled, so nothing is probed or logged.
        if (enrollmentDatastore != null && enrollmentDatastore.isEnrolled()) {
            // Checked on each run, so a run after the manager stops does nothing.
            if (!monitor.started) {
                return;
            }
            try {
                SdkMode sdkMode = Components.from(CoreSecurityComponent.class).sdkMode();
                // Enterprise mode probes through network security, otherwise through safe wifi
                if (SdkMode.ENTERPRISE.equals(sdkMode)) {
                    monitor.networkSecurity.requestProbing(ProbingTrigger.PERIODIC_CHECK);
                } else {
                    Components.from(SafeWifiComponent.class).safeWifi().triggerProbe();
                }
            } catch (Exception e) {
                NetworkSecurityManager.logger.warn(NativeCore.getString(1467920911), e);
            }
            NetworkSecurityManager.logger.info(NativeCore.getString(1675753241));
        }
    }
}
