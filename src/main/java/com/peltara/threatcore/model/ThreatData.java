/*
 * Holds the common fields of a detected threat behind the IThreatData getters, for subclasses to
 * extend with their own category and details. The constructor fixes the identity, timing and
 * action fields once. Afterwards only the name and the two customized message strings can be
 * reassigned, and the extra-data map can still be changed through the reference its getter
 * returns. Dates are copied both on the way in and on the way out, so changing a Date passed in or
 * handed out does not alter the stored timestamps.
 */
package com.peltara.threatcore.model;

import com.peltara.threatcore.IThreatData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.strings.NativeCore;

/**
 * ThreatData class defines a generic threat data object.
 */
public abstract class ThreatData implements IThreatData {

  public final int actionType;
  public final Date closedAt;
  public final int detectionScope;
  public final Date detectedAt;
  /**
   * Raw HashMap; getExtraData returns this same instance, so entries put by any holder of the map
   * are seen by every other holder.
   */
  public final HashMap extraData = new HashMap<String, Object>();
  public final String localThreatGuid;
  public final String severity;
  public final String threatGuid;
  public final String uri;
  public final boolean userIgnored;
  public String name;
  public String customizedMessageTitle;
  public String customizedMessageBody;

  public ThreatData(
      String uri,
      Date detectedAt,
      boolean userIgnored,
      Date closedAt,
      String threatGuid,
      String localThreatGuid,
      int actionType,
      int detectionScope,
      String severity) {
    this.uri = uri;
    // detectedAt is required: a null argument throws NullPointerException at this clone.
    this.detectedAt = (Date) detectedAt.clone();
    this.userIgnored = userIgnored;
    this.closedAt = closedAt == null ? null : (Date) closedAt.clone();
    // One looked-up string is used for a missing threatGuid or localThreatGuid and also seeds both
    // customized message fields.
    String defaultValue = NativeCore.getString(698302023);
    this.threatGuid = threatGuid == null ? defaultValue : threatGuid;
    this.localThreatGuid = localThreatGuid == null ? defaultValue : localThreatGuid;
    this.actionType = actionType;
    this.detectionScope = detectionScope;
    this.severity = severity;
    this.customizedMessageTitle = defaultValue;
    this.customizedMessageBody = defaultValue;
  }

  @Override
  public int getActionType() {
    return this.actionType;
  }

  @Override
  public Date getClosedAt() {
    return this.closedAt == null ? null : (Date) this.closedAt.clone();
  }

  @Override
  public String getCustomizedMessageBody() {
    return this.customizedMessageBody;
  }

  @Override
  public String getCustomizedMessageTitle() {
    return this.customizedMessageTitle;
  }

  @Override
  public Date getDetectedAt() {
    return this.detectedAt == null ? null : (Date) this.detectedAt.clone();
  }

  @Override
  public DetectionScope getDetectionScope() {
    return DetectionScope.fromValue(this.detectionScope);
  }

  @Override
  public Map<String, Object> getExtraData() {
    return this.extraData;
  }

  @Override
  public String getLocalThreatGuid() {
    return this.localThreatGuid;
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public String getSeverity() {
    return this.severity;
  }

  @Override
  public String getThreatGuid() {
    return this.threatGuid;
  }

  @Override
  public String getUri() {
    return this.uri;
  }

  @Override
  public boolean isResolved() {
    // A threat counts as resolved exactly when a closing date was given to the constructor.
    return this.closedAt != null;
  }

  @Override
  public boolean isUserIgnored() {
    return this.userIgnored;
  }

  public void setCustomizedMessageBody(String messageBody) {
    this.customizedMessageBody = messageBody;
  }

  public void setCustomizedMessageTitle(String msgTitle) {
    this.customizedMessageTitle = msgTitle;
  }
}
