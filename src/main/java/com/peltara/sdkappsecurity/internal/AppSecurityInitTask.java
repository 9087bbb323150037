/*
 * Finishes app-security startup on the background thread that initialize() starts, for the starter
 * it is given. When the device is enrolled and file security is enabled, it starts filesystem
 * scanning, registers the starter for activity lifecycle callbacks and schedules periodic threat
 * verification. When the device is enrolled and binary manifest collection is enabled, it launches
 * the APK listener on a separate thread. It then always calls startTasks and
 * startBinaryAcquisition, which apply their own enrollment and policy checks.
 */
package com.peltara.sdkappsecurity.internal;

import com.peltara.commonplatform.Components;
import com.peltara.enrollment.EnrollmentComponent;
import com.peltara.enrollment.EnrollmentDatastore;
import com.peltara.filesecurity.FileSecurityComponent;
import com.peltara.sdkcoresecurity.ActivityLifecycleControllerComponent;
import com.peltara.sdkcoresecurity.CoreSecurityComponent;
import com.peltara.sdkcoresecurity.internal.SdkSecurityEnablementGroup;

public final class AppSecurityInitTask implements Runnable {
    public final AppSecurityStarter starter;

    public AppSecurityInitTask(AppSecurityStarter appSecurityStarter) {
        this.starter = appSecurityStarter;
    }

    public final void run() {
        AppSecurityStarter appSecurityStarter = this.starter;
        EnrollmentDatastore enrollmentDatastore = Components.from(EnrollmentComponent.class).enrollmentDatastore();
        SdkSecurityEnablementGroup sdkSecurityEnablementGroup = Components.from(CoreSecurityComponent.class).sdkSecurityEnablementGroup();
        if (enrollmentDatastore.isEnrolled() && sdkSecurityEnablementGroup.shouldEnableFileSecurity()) {
            Components.from(FileSecurityComponent.class).filesystemScanManager().start();
            // Registration makes onActivityResumed schedule an immediate threat verification each
            // time an activity resumes.
            Components.from(ActivityLifecycleControllerComponent.class).registerActivityLifecycleCallbacksListener(appSecurityStarter);
            appSecurityStarter.scanner.threatVerifier.schedulePeriodic();
        }
        AppSecurityStarter manifestStarter = this.starter;
        EnrollmentDatastore manifestDatastore = Components.from(EnrollmentComponent.class).enrollmentDatastore();
        SdkSecurityEnablementGroup manifestGroup = Components.from(CoreSecurityComponent.class).sdkSecurityEnablementGroup();
        if (manifestDatastore.isEnrolled() && manifestGroup.shouldEnableBinaryManifestCollection()) {
            // Reading scanner under the starter's lock keeps this read in step with the starter's
            // synchronized methods.
            synchronized (manifestStarter) {
                AppSecurityContext appSecurityContext = manifestStarter.scanner;
                new Thread(new ApkListenerStartTask(appSecurityContext)).start();
            }
        }
        this.starter.startTasks();
        this.starter.startBinaryAcquisition();
    }
}
