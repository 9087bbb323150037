package com.peltara.sdkcoresecurity.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.androidcommons.util.ApplicationUtils;
import com.peltara.commonplatform.Components;
import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.enrollment.EnrollmentException;
import com.peltara.enrollment.EnrollmentListener;
import com.peltara.sdkcoresecurity.SdkRegistrationRetryConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the SDK's enrollment with the cloud for the starter. The config is built from what the
 * start stored on the component. A failed enrollment is run again through Acron, under the tag it
 * failed with, while retries are on and fewer than maxRetryCount retries have run; otherwise the
 * failure goes to the listener.
 */
public final class EnrollmentController {
    public static final String ENROLLMENT_TAG = "EnrollmentController.enrollment";
    public static final Logger logger = LoggerFactory.getLogger(EnrollmentController.class);

    public final EnrollmentListener listener;
    public final TaskSchedulerAccessor taskScheduler;
    public boolean performRetries = SdkRegistrationRetryConfig.SHOULD_RETRY_DEFAULT;
    public int maxRetryCount = SdkRegistrationRetryConfig.MAXIMUM_RETRY_COUNT;
    public int retries;

    public EnrollmentController(EnrollmentListener listener) {
        this.listener = listener;
        this.taskScheduler = Components.from(AcronComponent.class).taskSchedulerAccessor();
    }

    /** The enrollment config of the SDK's current start, reporting to the given listener. */
    public static EnrollmentConfig createEnrollmentConfig(EnrollmentListener listener) {
        SdkCoreSecurityComponentImpl component = Components.from(SdkCoreSecurityComponentImpl.class);
        Context context = component.appContext;
        String appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = null;
        }
        return EnrollmentConfig.builder()
                .enrollmentType(component.currentEnrollmentType)
                .apiKey(component.sdkToken)
                .appName(String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo())))
                .appVersion(appVersion == null ? "" : appVersion)
                .sdkVersion(component.buildConfigWrapper().getVersionName())
                .deviceConflictPolicy(component.deviceConflictPolicy == null
                        ? EnrollmentConfig.DeviceConflictPolicy.DEFAULT_DEVICE_CONFLICT_POLICY
                        : component.deviceConflictPolicy)
                .externalIdentifier(component.externalIdentifier)
                .additionalIdentifiers(component.extraMetadata)
                .enrollmentListener(listener)
                .workProfile(new ApplicationUtils(context).isWorkProfile())
                .build();
    }

    public static void onEnrollmentSuccess(String deviceGuid) {
        logger.info("[EnrollmentController] enrollment complete");
        EnrollmentListener starterListener = SdkCoreSecurityStarter.enrollmentListener;
        if (starterListener != null) {
            starterListener.onSuccess(deviceGuid);
        }
    }

    /**
     * Schedules one more run of the enrollment the tag names, or reports the failure once retries
     * are off or used up.
     */
    public void onEnrollmentFailure(EnrollmentException exception, String tag) {
        if (performRetries && retries < maxRetryCount) {
            retries++;
            logger.info("{} enrollment failed, retry {} of {}", tag, retries, maxRetryCount);
            taskScheduler.get().schedule(new TaskInfo.Builder(tag, RetryFactory.class)
                    .setRequiredNetworkType(TaskInfo.NETWORK_TYPE_ANY)
                    .build());
        } else {
            logger.warn("{} enrollment failed", tag, exception);
            listener.onFailure(exception);
        }
    }

    /** Acron's executor for a retry: runs the start or the update of the starter's controller. */
    public static final class RetryFactory implements TaskExecutorFactory {
        @Override
        public TaskExecutor createTaskExecutor(Context context) {
            return new TaskExecutor() {
                @Override
                public ExecutionResult onRunTask(ExecutionParams params) {
                    EnrollmentController controller = SdkCoreSecurityStarter.enrollmentController;
                    if (controller != null) {
                        if (ENROLLMENT_TAG.equals(params.getTag())) {
                            new EnrollmentStartTask(controller).run();
                        } else {
                            new EnrollmentUpdateTask(controller).run();
                        }
                    }
                    return ExecutionResult.RESULT_SUCCESS;
                }

                @Override
                public ExecutionResult onTaskConditionChanged(ExecutionParams params) {
                    return null;
                }
            };
        }
    }
}
