package com.peltara.appssecurity.providers;

import com.peltara.appssecurity.security.ScanScope;
import com.peltara.appssecurity.security.warning.Incident;
import com.peltara.scan.IScannableResource;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.ResponseKind;
import com.peltara.security.threatnet.kb.ThreatClassification;

/** Told by app security of what its scans find and of the incidents that follow. */
public interface EventProvider {

  void onResourceScanned(IScannableResource resource);

  void onMonitorableThreatDetected(Incident incident, ScanScope scanScope, boolean isInBackground);

  void onWarnableThreatDetected(Incident incident, ScanScope scanScope, boolean isInBackground);

  void onFullScanFailed(int numResources, int numIncidents, int numIgnorableIncidents,
      ThreatClassification[] incidentTypes, int[] counts, ScanScope scanScope, Throwable e);

  void onFullScan(int numResources, int numIncidents, int numIgnorableIncidents,
      ThreatClassification[] incidentTypes, int[] counts, ScanScope scanScope);

  void onIncidentResolved(long remoteId, String packageName, ResponseKind response,
      IScannableResource resource, String eventUri, String scope, Assessment assessment);

  void onThreatDetectionRateLimitReached(IScannableResource resource);

  void onFileMoved(String origFileUri, String newFileUri);

  void onLookoutUpdated();

  void onScanThreadFinished();
}
