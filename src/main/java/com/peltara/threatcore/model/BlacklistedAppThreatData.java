package com.peltara.threatcore.model;

import com.peltara.change.events.threat.Classification;

import java.util.Date;

/**
 * Threat data of an installed app that the policy blacklists. It holds what a sideloaded-app
 * threat holds; only its classification and category differ.
 */
public class BlacklistedAppThreatData extends SideloadedAppThreatData {

  public BlacklistedAppThreatData(
      String uri,
      String name,
      String packageName,
      String fileSystemPath,
      Date detectedAt,
      boolean userIgnored,
      Date closedAt,
      String threatGuid,
      String localThreatGuid,
      String details,
      int actionType,
      String severity,
      String appVersion,
      String appSigner) {
    super(uri, name, packageName, fileSystemPath, detectedAt, userIgnored, closedAt, threatGuid,
        localThreatGuid, details, actionType, severity, appVersion, appSigner);
  }

  @Override
  public Classification getClassification() {
    return Classification.BLACKLISTED_APP;
  }

  @Override
  public DBThreatCategory getThreatCategory() {
    return DBThreatCategory.BLACKLISTED_APP;
  }
}
