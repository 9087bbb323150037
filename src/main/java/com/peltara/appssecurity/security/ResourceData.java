package com.peltara.appssecurity.security;

import com.peltara.androidcommons.util.URIUtils;
import com.peltara.appssecurity.android.scan.ScanHeuristic;
import com.peltara.appssecurity.util.PackageUtils;
import com.peltara.appssecurity.util.SecurityUtils;
import com.peltara.scan.IScannableResource;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.AssessmentType;
import com.peltara.security.threatnet.kb.KnowledgeBase;
import com.peltara.security.threatnet.kb.ResponseKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What app security keeps about one scanned resource (an app or a file), by its URI: its hashes,
 * the assessments found for it, the user's response and the incident that reported it. Stored in
 * the security database; the fields without a column of their own travel in its JSON data.
 */
public class ResourceData {

  /** The user's response to a threat found on the resource. */
  public enum UserResponseStatus {
    UNCONFIRMED,
    CONFIRMED,
    IGNORED
  }

  static final String DATA_ASSESSMENTS = "assessments";
  static final String DATA_RESPONSE_STATUS = "response_status";
  static final String DATA_HEURISTIC_ID = "heuristic_id";
  static final String DATA_SCAN_HEURISTIC = "scan_heuristic";
  static final String DATA_POLICY_VERSION = "policy_version";
  static final String DATA_INSTALL_INTENT_OBSERVED = "install_intent_observed";
  static final String DATA_DETECTION_ACTION = "detection_action";

  public String fileHash;
  public String uri;
  public List<String> spkiHash;
  public Long incidentId;
  public Date createdAt;
  public String guid;
  public String displayName;
  public long policyVersion;
  public int heuristicId;
  public ScanHeuristic scanHeuristic;
  public UserResponseStatus responseStatus = UserResponseStatus.UNCONFIRMED;
  public Date installIntentObservedTimestamp;
  /** The action the server set for the threat (threat sync); null while none was set. */
  public Integer detectionAction;
  /** Ids of the assessments; resolved through the knowledge base on first read. */
  public Long[] assessmentsID = new Long[0];
  public List<Assessment> assessments;

  public ResourceData(String fileHash, String uri) {
    this(fileHash, uri, Collections.<String>emptyList(), null, null);
  }

  public ResourceData(String fileHash, String uri, List<String> spkiHash, Long incidentId,
      Date createdAt) {
    this.fileHash = fileHash;
    this.uri = uri;
    this.spkiHash = spkiHash == null ? Collections.<String>emptyList() : spkiHash;
    this.incidentId = incidentId;
    this.createdAt = createdAt == null ? new Date() : createdAt;
  }

  /** The assessments found for the resource, most important first; empty when it is clean. */
  public List<Assessment> getAssessments() {
    if (assessments == null) {
      List<Assessment> resolved = new ArrayList<Assessment>();
      for (Long id : assessmentsID) {
        Assessment assessment = id == null ? null : KnowledgeBase.getInstance().getAssessmentById(id);
        if (assessment != null) {
          resolved.add(assessment);
        }
      }
      assessments = resolved;
    }
    return assessments;
  }

  public void setAssessments(List<Assessment> assessments) {
    this.assessments = new ArrayList<Assessment>(assessments);
    Long[] ids = new Long[assessments.size()];
    for (int i = 0; i < ids.length; i++) {
      ids[i] = assessments.get(i).getId();
    }
    this.assessmentsID = ids;
  }

  public Long[] getAssessmentsID() {
    return assessmentsID;
  }

  public void setAssessmentsID(Long[] assessmentsID) {
    this.assessmentsID = assessmentsID;
    this.assessments = null;
  }

  public Assessment getFirstAssessment() {
    List<Assessment> list = getAssessments();
    return list.isEmpty() ? null : list.get(0);
  }

  public void removeAssessment(Assessment assessment) {
    List<Assessment> list = new ArrayList<Assessment>(getAssessments());
    list.remove(assessment);
    setAssessments(list);
  }

  public void clearAssessments() {
    setAssessments(Collections.<Assessment>emptyList());
  }

  /** The highest severity among the assessments of the type; NONE when there is none. */
  public Assessment.Severity getHighestSeverity(AssessmentType type) {
    Assessment.Severity highest = Assessment.Severity.NONE;
    for (Assessment assessment : getAssessments()) {
      if (type.equals(assessment.getType()) && assessment.getSeverity() != null
          && assessment.getSeverity().atLeast(highest)) {
        highest = assessment.getSeverity();
      }
    }
    return highest;
  }

  /**
   * The action the server set, else the response of the first assessment, as the id of its kind;
   * NONE's for a clean resource.
   */
  public int getDetectionAction() {
    if (detectionAction != null) {
      return detectionAction;
    }
    Assessment first = getFirstAssessment();
    return (first == null || first.getResponse() == null) ? ResponseKind.NONE.getID()
        : first.getResponse().getID();
  }

  public void setDetectionAction(int detectionAction) {
    this.detectionAction = detectionAction;
  }

  /** A threat to follow up: one with an assessment. */
  public boolean isTrackable() {
    return getFirstAssessment() != null;
  }

  public boolean isIgnored() {
    return responseStatus == UserResponseStatus.IGNORED;
  }

  /** Whether the record still stands for the resource: the same URI and the same content hash. */
  public boolean matches(IScannableResource resource) {
    return resource != null && uri != null && uri.equals(resource.getUri()) && fileHash != null
        && fileHash.equals(SecurityUtils.getHashAsStringFromScannableResource(resource));
  }

  /** The resource that the URI names on this device, or null when it is gone. */
  public IScannableResource getScannableResource() throws android.content.pm.PackageManager.NameNotFoundException {
    return PackageUtils.getInstance().getResourceByUri(uri);
  }

  /** The path part of the URI: the package name of an app, the path of a file. */
  public String getName() {
    return URIUtils.getPathOfUri(uri);
  }

  /** The fields without a column of their own, as JSON. */
  public String getData() {
    JSONObject data = new JSONObject();
    try {
      JSONArray ids = new JSONArray();
      for (Long id : assessmentsID) {
        ids.put(id);
      }
      data.put(DATA_ASSESSMENTS, ids);
      data.put(DATA_RESPONSE_STATUS, responseStatus.name());
      data.put(DATA_HEURISTIC_ID, heuristicId);
      data.put(DATA_POLICY_VERSION, policyVersion);
      if (scanHeuristic != null) {
        data.put(DATA_SCAN_HEURISTIC, scanHeuristic.name());
      }
      if (installIntentObservedTimestamp != null) {
        data.put(DATA_INSTALL_INTENT_OBSERVED, installIntentObservedTimestamp.getTime());
      }
      if (detectionAction != null) {
        data.put(DATA_DETECTION_ACTION, detectionAction.intValue());
      }
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    return data.toString();
  }

  /** Takes the fields that the JSON holds; the others keep their values. */
  public void setData(JSONObject data) {
    JSONArray ids = data.optJSONArray(DATA_ASSESSMENTS);
    if (ids != null) {
      Long[] read = new Long[ids.length()];
      for (int i = 0; i < read.length; i++) {
        read[i] = ids.optLong(i);
      }
      setAssessmentsID(read);
    }
    if (data.has(DATA_DETECTION_ACTION)) {
      detectionAction = data.optInt(DATA_DETECTION_ACTION);
    }
    if (data.has(DATA_RESPONSE_STATUS)) {
      responseStatus = UserResponseStatus.valueOf(data.optString(DATA_RESPONSE_STATUS));
    }
    heuristicId = data.optInt(DATA_HEURISTIC_ID, heuristicId);
    policyVersion = data.optLong(DATA_POLICY_VERSION, policyVersion);
    if (data.has(DATA_SCAN_HEURISTIC)) {
      scanHeuristic = ScanHeuristic.valueOf(data.optString(DATA_SCAN_HEURISTIC));
    }
    if (data.has(DATA_INSTALL_INTENT_OBSERVED)) {
      installIntentObservedTimestamp = new Date(data.optLong(DATA_INSTALL_INTENT_OBSERVED));
    }
  }

  public String getFileHash() {
    return fileHash;
  }

  public void setFileHash(String fileHash) {
    this.fileHash = fileHash;
  }

  public String getUri() {
    return uri;
  }

  public List<String> getSpkiHash() {
    return spkiHash;
  }

  public void setSpkiHash(List<String> spkiHash) {
    this.spkiHash = spkiHash;
  }

  public Long getIncidentId() {
    return incidentId;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public long getPolicyVersion() {
    return policyVersion;
  }

  public void setPolicyVersion(long policyVersion) {
    this.policyVersion = policyVersion;
  }

  public int getHeuristicId() {
    return heuristicId;
  }

  public void setHeuristicId(int heuristicId) {
    this.heuristicId = heuristicId;
  }

  public ScanHeuristic getScanHeuristic() {
    return scanHeuristic;
  }

  public void setScanHeuristic(ScanHeuristic scanHeuristic) {
    this.scanHeuristic = scanHeuristic;
  }

  public UserResponseStatus getResponseStatus() {
    return responseStatus;
  }

  public void setResponseStatus(UserResponseStatus responseStatus) {
    this.responseStatus = responseStatus;
  }

  public Date getInstallIntentObservedTimestamp() {
    return installIntentObservedTimestamp;
  }

  @Override
  public String toString() {
    return uri + " " + fileHash + " " + responseStatus;
  }
}
