package com.peltara.appssecurity.security;

/**
 * What a scan covers. Constants that share a name with the scan scope of the security events are
 * reported under that name; the others are reported as unknown.
 */
public enum ScanScope {
  ALL_INSTALLED_APPS_SCHEDULED_SCAN(true),
  INSTALL_APP_SCAN(false),
  SINGLE_FILE_SCAN(false),
  SDK_AUTOMATIC_SCAN(true),
  SDK_USER_INITIATED_SCAN(true),
  ALL_INSTALLED_APPS_OTA_SCAN(true),
  ALL_INSTALLED_APPS_MANUAL_SCAN(true),
  UPGRADE_APP_SCAN(false),
  INTERSTITIAL_SCAN(false),
  ALL_FILES_SCAN(false);

  private final boolean fullScan;

  ScanScope(boolean fullScan) {
    this.fullScan = fullScan;
  }

  /** Whether the scan covers all installed apps rather than a single app or file. */
  public boolean isFullScan() {
    return fullScan;
  }
}
