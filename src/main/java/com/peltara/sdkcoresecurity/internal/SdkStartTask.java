/*
 * Copies the start parameters into the shared SdkCoreSecurityComponentImpl and then either
 * launches enrollment or reports an auth failure, all while holding the starter's monitor. When
 * the auth check passes, it builds a PushTokenEnrollmentListener and an EnrollmentController and
 * stores both on the starter. It applies any retry and identifier settings from the config,
 * cancels a pending enrollment, and runs EnrollmentStartTask on a new thread. Otherwise it calls
 * starter.notifyActivationFailure with an AUTH_ERROR exception.
 */
package com.peltara.sdkcoresecurity.internal;

import android.app.Application;

import com.peltara.commonplatform.Components;
import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.sdkcoresecurity.SdkCoreException;
import com.peltara.sdkcoresecurity.SdkCoreSecurityConfig;
import com.peltara.sdkcoresecurity.SdkErrorType;

import java.util.Map;

/**
 * Task run when the core security is started: stores the start parameters
 * and launches the enrollment thread.
 */

public final class SdkStartTask implements Runnable {

    public final SdkCoreSecurityStarter starter;
    public final Application application;
    public final String clientId;
    public final String region;
    public final SdkCoreSecurityConfig config;
    public final boolean isFreshStart;
    public final boolean allowDeviceConflict;
    public final EnrollmentConfig.DeviceConflictPolicy conflictPolicy;
    public final boolean skipAuthCheck;

    public SdkStartTask(SdkCoreSecurityStarter sdkCoreSecurityStarter, Application application, String clientId,
                         String region, SdkCoreSecurityConfig config, boolean isFreshStart,
                         EnrollmentConfig.DeviceConflictPolicy conflictPolicy, boolean allowDeviceConflict,
                         boolean skipAuthCheck) {
        this.starter = sdkCoreSecurityStarter;
        this.application = application;
        this.clientId = clientId;
        this.region = region;
        this.config = config;
        this.isFreshStart = isFreshStart;
        this.conflictPolicy = conflictPolicy;
        this.allowDeviceConflict = allowDeviceConflict;
        this.skipAuthCheck = skipAuthCheck;
    }

    @Override
    public void run() {
        // The whole block synchronizes on the starter, so the component writes and the replacement
        // of starter.enrollmentListener and starter.enrollmentController do not interleave with
        // other code that locks the same starter.
        synchronized (starter) {
            // These four component fields are written before the auth check, so they are updated
            // even when the start ends in an auth failure.
            Components.from(SdkCoreSecurityComponentImpl.class).sdkToken = clientId;
            Components.from(SdkCoreSecurityComponentImpl.class).deviceConflictPolicy = conflictPolicy;
            Components.from(SdkCoreSecurityComponentImpl.class).skipAuthCheck = skipAuthCheck;
            Components.from(SdkCoreSecurityComponentImpl.class).allowDeviceConflict = allowDeviceConflict;
            SdkCoreSecurityStore store = SdkCoreSecurityStore.Companion.getInstance(application);
            // Enrollment proceeds when the session does not handle auth errors, or when the store
            // reports valid auth. Only when the session handles auth errors and the stored auth is
            // invalid does control fall through to the failure notification.
            if (!starter.getDeviceSession().shouldHandleAuthError() || store.isAuthValid()) {
                starter.enrollmentListener = new PushTokenEnrollmentListener(starter, isFreshStart, region);
                EnrollmentController controller = new EnrollmentController(starter.enrollmentListener);
                starter.enrollmentController = controller;
                if (config != null) {
                    controller.performRetries = config.getSdkRegistrationRetryConfig().getDoesPerformRetries();
                    // The retry count is capped at 100. A configured 250 gives maxRetryCount 100
                    // and logs the info line below, while 5 stays 5. Values at or below 100,
                    // including negative ones, pass through Math.min unchanged.
                    controller.maxRetryCount = Math.min(config.getSdkRegistrationRetryConfig().getMaximumRetryCount(), 100);
                    if (config.getSdkRegistrationRetryConfig().getMaximumRetryCount() > 100) {
                        EnrollmentController.logger.info("{} maximum number of retries is limited to : {}",
                                "[EnrollmentController]", controller.maxRetryCount);
                    }
                    Map<String, String> additionalIdentifiers = config.getAdditionalIdentifiers();
                    // The component's extraMetadata is replaced only by a non-empty map, so a null
                    // or empty map leaves any earlier value in place.
                    if (additionalIdentifiers != null && additionalIdentifiers.size() > 0) {
                        Components.from(SdkCoreSecurityComponentImpl.class).extraMetadata = additionalIdentifiers;
                    }
                }
                // drop any enrollment still pending before starting a new one
                controller.taskScheduler.get().safelyCancelPending(EnrollmentController.ENROLLMENT_TAG);
                // Enrollment runs on its own maximum-priority thread, and run() does not wait for
                // it. The lock on the starter is released as soon as the thread has started.
                Thread thread = new Thread(new EnrollmentStartTask(controller));
                thread.setPriority(Thread.MAX_PRIORITY);
                thread.setName("vendor_sdk_enroll_thread");
                thread.start();
                SdkCoreSecurityStarter.log.info("Core-Security start complete");
                return;
            }
            // Reached only on a failed auth check. No controller is created, so the starter keeps
            // whatever listener and controller it held before.
            starter.notifyActivationFailure(new SdkCoreException(SdkErrorType.AUTH_ERROR, null));
        }
    }
}
