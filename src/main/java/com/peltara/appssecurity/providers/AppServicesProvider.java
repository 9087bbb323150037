package com.peltara.appssecurity.providers;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.peltara.appssecurity.android.scan.ScannableApplication;

/** The host app's services that the app scans call on: its package and its privacy scans. */
public interface AppServicesProvider {

    String getAppPackageName();

    String getPrivacyCapabilityString(Context context, ScannableApplication application);

    void performPrivacyScan(Context context, PackageInfo packageInfo) throws com.peltara.scan.ScannerException;

    void purgePrivacyPackage(String packageName);

    void initializeComponents();
}
