package com.peltara.newsroom.telemetry.reporter.configuration;

/**
 * This class is responsible for returning boolean values that enable configuration scanners.
 */
public interface ConfigPropertyMembership {

    /**
     * Checks whether the SELinux enforcement score should be scanned.
     * @return true if it should, false otherwise.
     */
    boolean shouldScanSelinuxEnforcementScore();

    /**
     * Checks whether the manifest should send the configuration properties of proc/mounts file
     * @return True if they should be sent, false otherwise.
     */
    boolean shouldSendProcMountInfo();

}
