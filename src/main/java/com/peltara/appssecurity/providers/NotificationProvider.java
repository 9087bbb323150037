package com.peltara.appssecurity.providers;

import android.content.Context;

import com.peltara.security.threatnet.kb.Assessment;

/** Shows app security's notifications and warning screens. */
public interface NotificationProvider {

  void notifyAppIsSafe(Context context, String packageName, String label, boolean withNotification);

  void notifyAppNotSafe(Context context, String packageName, String assessment,
      Assessment riskAssessment);

  void showWarningScreen(Context context);

  void showAutorunWarningScreen(Context context);

  void notifyDeepScanStarted(Context context);

  void notifyDeepScanProgress(Context context, int progress);

  void notifyDeepScanComplete(Context context);

  void notifyAppScanStarted(Context context, String packageName);

  void notifyAutoScanComplete(Context context);

  void notifyThreatDetectedNotification(int autiotamperPrevention, int sdk);

  void notifyScanFailed(Context context, String packageName);

  void notifyAppScanAbortedNotFound(String packageName);

  void notifyAppRemoved(String packageName);
}
