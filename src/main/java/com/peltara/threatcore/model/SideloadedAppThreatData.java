package com.peltara.threatcore.model;

import com.peltara.change.events.threat.Classification;

import java.util.Date;

/** Threat Data class defines a threat data object of a sideloaded application. */
public class SideloadedAppThreatData extends ThreatData {

  protected String mAppSigner;

  protected String mAppVersion;

  protected String mDetails;

  protected String mFileSystemPath;

  protected String mPackageName;

  public SideloadedAppThreatData(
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

    // The local threat GUID is passed through; if it is null, the base constructor stores its default string.
    // Sideloaded-app threats are always given the cloud-synchronized detection scope.
    super(
        uri,
        detectedAt,
        userIgnored,
        closedAt,
        threatGuid,
        localThreatGuid,
        actionType,
        DetectionScope.CLOUD_SYNCHRONIZED.getValue(),
        severity);

    this.mDetails = details;
    // The base constructor does not take a name, so it is set here, after super returns.
    this.name = name;
    this.mFileSystemPath = fileSystemPath;
    this.mPackageName = packageName;
    this.mAppVersion = appVersion;
    this.mAppSigner = appSigner;
  }

  public String getAppVersion() {
    return mAppVersion;
  }

  public Classification getClassification() {
    return Classification.SIDELOADED_APP;
  }

  public String getDetails() {
    return mDetails;
  }

  public String getFileSystemPath() {
    return mFileSystemPath;
  }

  public String getPackageName() {
    return mPackageName;
  }

  public String getSigner() {
    return mAppSigner;
  }

  @Override
  public DBThreatCategory getThreatCategory() {
    return DBThreatCategory.SIDELOADED_APP;
  }
}
