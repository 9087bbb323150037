package com.peltara.sdkcoresecurity.internal.evsaza;

import com.peltara.sdkcoresecurity.SdkCoreException;

/**
 * Receives the outcome of registering the push token with the cloud.
 */
public interface SdkCoreSecurityPushTokenListener {

    void onPushTokenRegistrationFailure(SdkCoreException exception);

    void onPushTokenRegistrationSuccess();
}
