/*
 * Handles the result of an enrollment attempt on behalf of the starter, and both outcomes clear
 * the starter's activation-in-progress flag. Success registers the push token and, once policy is
 * loaded, may start background work and then reports success. Failure maps the enrollment error to
 * an SDK error and reports it.
 */
package com.peltara.sdkcoresecurity.internal;

import com.peltara.commonplatform.Components;
import com.peltara.enrollment.EnrollmentException;
import com.peltara.enrollment.EnrollmentListener;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.sdkcoresecurity.SdkCoreException;
import com.peltara.sdkcoresecurity.SdkErrorType;

public final class PushTokenEnrollmentListener implements EnrollmentListener {
    public final SdkCoreSecurityStarter starter;
    public final boolean policyPending;
    public final String pushToken;

    public PushTokenEnrollmentListener(SdkCoreSecurityStarter starter,
                                boolean policyPending,
                                String pushToken) {
        this.starter = starter;
        this.policyPending = policyPending;
        this.pushToken = pushToken;
    }

    @Override
    public final void onSuccess(String result) {
        starter.activationInProgress = false;

        // If policy is not yet loaded, success is not reported here and background work is not
        // started, but the push token below is still registered.
        if (Components.from(PolicyManagerComponent.class).policyManager().isPolicyLoaded()) {
            if (policyPending) {
                starter.startBackgroundWork(Components.from(SdkCoreSecurityComponentImpl.class).appContext);
            }

            starter.notifyActivationSuccess(result);
        }
        starter.registerPushToken(pushToken);

    }

    @Override
    public final void onFailure(EnrollmentException e) {
        starter.activationInProgress = false;
        SdkErrorType errorType = EnrollmentErrorMapper.mapEnrollmentError(e.getErrorType());
        SdkCoreException sdkCoreException = new SdkCoreException(errorType, null);
        starter.notifyActivationFailure(sdkCoreException);
    }
}
