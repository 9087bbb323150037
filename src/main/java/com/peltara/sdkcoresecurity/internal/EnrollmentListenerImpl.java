package com.peltara.sdkcoresecurity.internal;

import com.peltara.enrollment.EnrollmentException;
import com.peltara.enrollment.EnrollmentListener;
import com.peltara.sdkcoresecurity.SdkCoreException;

/**
 * The starter's listener while the enrollment parameters are updated: the outcome goes to the
 * app's activation-code update listener, on the main thread, when one is set.
 */
public final class EnrollmentListenerImpl implements EnrollmentListener {

    @Override
    public void onSuccess(String deviceGuid) {
        SdkCoreSecurityActivationCodeUpdateListener listener =
                SdkCoreSecurityStarter.sSdkCoreSecurityActivationCodeUpdateListener;
        if (listener != null) {
            new MainThreadActivationCodeUpdateListener(listener).onUpdateSuccess();
        }
    }

    @Override
    public void onFailure(EnrollmentException e) {
        SdkCoreSecurityActivationCodeUpdateListener listener =
                SdkCoreSecurityStarter.sSdkCoreSecurityActivationCodeUpdateListener;
        if (listener != null) {
            new MainThreadActivationCodeUpdateListener(listener).onUpdateFailure(
                    new SdkCoreException(EnrollmentErrorMapper.mapEnrollmentError(e.getErrorType()), null));
        }
    }
}
