package com.peltara.sdkcoresecurity.internal;

import com.peltara.sdkcoresecurity.SdkCoreException;

/**
 * Receives the outcome of updating the enrollment parameters (the activation code).
 */
public interface SdkCoreSecurityActivationCodeUpdateListener {

    void onUpdateFailure(SdkCoreException error);

    void onUpdateSuccess();
}
