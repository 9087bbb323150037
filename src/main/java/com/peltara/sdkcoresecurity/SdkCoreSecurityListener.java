package com.peltara.sdkcoresecurity;

/**
 * Told how the SDK's start and activation end.
 */
public interface SdkCoreSecurityListener {

    void onInitializationFailure(SdkCoreException paramSdkCoreException);

    void onInitializationSuccess(String paramString);
}
