/*
 * Supplies a NotificationProvider whose callbacks all return at once without doing anything.
 * App-safety results, warning screens, deep-scan and app-scan progress, scan failures and app
 * removal produce no user-facing notification or screen, and no state is kept.
 */
package com.peltara.sdkcoresecurity.internal.providers;

import android.content.Context;

import com.peltara.appssecurity.providers.NotificationProvider;
import com.peltara.security.threatnet.kb.Assessment;

/**
 * NotificationProvider implementation whose callbacks do nothing.
 */

public final class NotificationProviderImpl implements NotificationProvider {

    @Override
    public void notifyAppIsSafe(Context context, String packageName, String label, boolean withNotification) {

    }

    @Override
    public void notifyAppNotSafe(Context context, String packageName, String assessment, Assessment riskAssessment) {

    }

    @Override
    public void showWarningScreen(Context context) {

    }

    @Override
    public void showAutorunWarningScreen(Context context){

    }

    @Override
    public void notifyDeepScanStarted(Context context) {

    }

    /**
     * The progress value is neither checked nor stored, so any int, including values outside a
     * percentage range, is accepted without effect.
     */
    @Override
    public void notifyDeepScanProgress(Context context, int progress) {

    }

    @Override
    public void notifyDeepScanComplete(Context context) {

    }

    @Override
    public void notifyAppScanStarted(Context context, String packageName) {

    }

    @Override
    public void notifyAutoScanComplete(Context context) {

    }

    /**
     * Both int arguments are ignored, like every other parameter in this class.
     */
    @Override
    public void notifyThreatDetectedNotification(int autiotamperPrevention, int sdk) {

    }

    @Override
    public void notifyScanFailed(Context context, String packageName) {

    }

    @Override
    public void notifyAppScanAbortedNotFound(String packageName) {

    }

    @Override
    public void notifyAppRemoved(String packageName) {

    }
}
