package com.peltara.appssecurity.security;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.peltara.androidcommons.util.URIUtils;
import com.peltara.appssecurity.db.SecurityDB;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the package broadcasts that InstallReceiver and InstallReceiver2 forward: an added (or
 * replaced) package is scanned; a package removed for good has its threats resolved.
 */
public class InstallReceiverService extends JobIntentService {
    public static final Logger logger = LoggerFactory.getLogger(InstallReceiverService.class);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < 26) {
            return super.onStartCommand(intent, flags, startId);
        }
        // InstallReceiver starts this service directly, which JobIntentService ignores from API 26.
        new Thread(() -> {
            onHandleWork(intent);
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null) {
            return;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
                SecurityService.getInstance().executeApplicationScan(this, packageInfo);
            } catch (PackageManager.NameNotFoundException e) {
                logger.warn("added package {} is gone", packageName);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            SecurityDB.getInstance().resolveThreatByURI(URIUtils.getAppUriFromPackageName(packageName));
        }
    }
}
