/*
 * Declares the control surface for root detection: initialize, paired start and stop calls for
 * each scan technique, schedule and cancel calls for the background scans, listener registration,
 * database clearing, and switching FSM-driven triggers off and on. RootDetectionFactory.create()
 * returns a shared RootDetectionLog as the implementation. Not every operation has a counterpart
 * here: quick detection has only a start call, and remote-manifest detection is reached through
 * stop, schedule and reschedule calls.
 */
package com.peltara.rootdetectioncore;

import androidx.annotation.NonNull;

/**
 * Root Detection back-end managements and jobs
 */

public interface RootDetection {
    /*
    * State management
    */
    void initialize();

    void startCommandRootDetection();

    void stopCommandRootDetection();

    void startTcpRootDetection();

    void stopTcpRootDetection();

    void startUdsRootDetection();

    void stopUdsRootDetection();

    void scheduleUdsRootDetection();

    void cancelScheduledUdsRootDetection();

    void startQuickRootDetection();

    void stopRemoteManifestRootDetection();

    void startOnDeviceManifestRootDetection();

    void stopOnDeviceManifestRootDetection();

    void startSelinuxRootDetection();

    void stopSelinuxRootDetection();

    void startObriNoScanRootDetection();

    void stopObriNoScanRootDetection();

    void startQuickObriNoScanRootDetection();

    void stopQuickObriNoScanRootDetection();

    void startSlashDevScanRootDetection();

    void stopSlashDevScanRootDetection();

    void startRalveTixRootDetection();

    void stopRalveTixRootDetection();

    void startMiteZaRootDetection();

    void stopMiteZaRootDetection();

    void stopProcMemScanRootDetection();

    void startProcMemScanRootDetection();

    void stopProcMountScanRootDetection();

    void stopProcAttrPrevScanRootDetection();

    void startProcAttrPrevScanRootDetection();

    void startIsolatedProcessDetection();

    void stopIsolatedProcessDetection();

    void startProcMountScanRootDetection();

    void startProcSmapsScanRootDetection();

    void stopProcSmapsScanRootDetection();

    void stopProcMountInfoScanPeerGroupRootDetection();

    void startProcMountInfoScanPeerGroupRootDetection();

    /**
     * The listener is annotated NonNull for both registerListener and unregisterListener.
     */
    void registerListener(@NonNull RootDetectionListener listener);

    void unregisterListener(@NonNull RootDetectionListener listener);

    void scheduleRemoteManifestRootDetection();

    void rescheduleRemoteManifestRootDetection();

    void scheduleSelinuxRootDetection();

    void cancelScheduledSelinuxRootDetection();

    void clearDb();

    void removeAlertResponseDetections();

    void disableFSMRootDetectionTriggers();

    void enableFSMRootDetectionTriggers();

    /**
     * Start Superuser Pty monitoring in the background on a specific interval
     */
    void startSuPtyScanRootDetection();

    /**
     * Stop the background Superuser Pty monitoring
     */
    void stopSuPtyScanRootDetection();

    void scheduleSuPtyScanRootDetection();

    void cancelScheduledSuPtyScanRootDetection();

    /**
     * This pair is separate from the start/stop and schedule/cancel pairs for the Superuser Pty
     * scan above.
     */
    void aggressivelyMonitorForSuPtyChanges();

    void stopAggressiveMonitoringForSuPtyChange();

    boolean shouldScanSelinuxEnforcementScore();
}
