package com.peltara.sdkappsecurity;

/**
 * Receives the results of the app scans and the malicious apps and files found or removed.
 */
public interface SdkAppSecurityListener {

    void onAppScanComplete(SdkAppSecurityStatus status);

    void onAdvancedAppScanComplete(SdkAppSecurityStatus status);

    void onMaliciousAppDetected(SdkAppSecurityStatus.App app);

    void onMaliciousAppRemoved(SdkAppSecurityStatus.App app);

    void onMaliciousFileDetected(SdkAppSecurityStatus.File file);

    void onMaliciousFileRemoved(SdkAppSecurityStatus.File file);
}
