/*
 * Mirrors scan events into the shared SecurityState, posting a SecurityEvent on the main-thread
 * bus after each update and driving the deep-scan notifications. A reset marks a multi-app scan in
 * progress and starts progress. Start events from LocalScanner and per-app progress events during
 * LOCAL_SCANNING set the item name, counts and fraction done. The apps-counted event stops
 * progress, zeroes the counters and records the scan time. Progress is kept as a fraction from 0
 * to 1 and sent to notifications as a whole percentage.
 */
package com.peltara.appssecurity.android.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.peltara.androidcommons.otto.BusFactory;
import com.peltara.appssecurity.android.scan.AbstractScanListener;
import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.android.scan.ScannableApkFile;
import com.peltara.appssecurity.otto.event.SecurityEvent;
import com.peltara.appssecurity.providers.EventProvider;
import com.peltara.appssecurity.providers.NotificationProvider;
import com.peltara.appssecurity.security.SecurityService;
import com.peltara.appssecurity.ui.dashboard.SecurityState;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.IScanner;

import app.strings.NativeCore;

/**
 * Scan listener that updates the {@link SecurityState} object as the scan progresses.
 */
public final class ScanProgressNotifier extends AbstractScanListener {
    public final NotificationProvider notificationProvider;
    public final com.squareup.otto.Bus bus;

    public ScanProgressNotifier(Context context,
                         NotificationProvider notificationProvider,
                         EventProvider eventProvider) {
        super(context, context.getPackageManager(), eventProvider);
        this.notificationProvider = notificationProvider;
        bus = new BusFactory().getMainThreadBus();
    }

    @Override
    public void onProgressReset() {
        SecurityState securityState = SecurityState.getInstance();
        securityState.setMultipleScanInProgress(true);
        securityState.setScanningItemName(NativeCore.getString(2112602833));
        securityState.startProgress();
        notificationProvider.notifyDeepScanStarted(context);
        bus.post(new SecurityEvent());
    }

    @Override
    public void startingScanWith(IScanner scanner, IScannableResource resource, IScanContext ctx) {
        // Only events from LocalScanner cause updates. The counts are read back from
        // SecurityState, not from the event, so this handler mainly sets the item name and the
        // fraction.
        if (scanner instanceof LocalScanner) {
            int currentProgressCount = SecurityState.getInstance().getCurrentAppNumber();
            int totalAppCount = SecurityState.getInstance().getTotalNumApps();
            String name;

            // A split APK reports its parent app's name, so a base APK and its splits show the
            // same name.
            if (resource instanceof ScannableApplication) {
                name = ((ScannableApplication) resource).getName();
            } else if (resource instanceof ScannableApkFile) {
                ScannableApkFile apkFile = (ScannableApkFile) resource;
                name = apkFile.application.getName();
            } else {
                name = NativeCore.getString(917675881);
            }

            // Progress will be considered to be 0 when the application count is 0.
            float progress = 0;
            // For example, app 3 of 12 gives 0.25, shown in the notification as 25. A total of 0
            // leaves the fraction at 0 instead of an undefined ratio.
            if (totalAppCount != 0) {
                progress = (float) currentProgressCount / (float) totalAppCount;
            }

            SecurityState securityState = SecurityState.getInstance();
            securityState.setScanningItemName(name);
            securityState.setCurrentAppNumber(currentProgressCount);
            securityState.setTotalNumApps(totalAppCount);
            SecurityState.getInstance().setScanPercentage(progress);
            bus.post(new SecurityEvent());
            // The cast truncates, so 0.999 becomes 99 and the bar reaches 100 only at exactly 1.0.
            notificationProvider.notifyDeepScanProgress(context,
                    (int) (securityState.getScanPercentage() * 100));
        }
    }

    @Override
    public void onAppProgress(int totalApps, int currentApp, ApplicationInfo applicationInfo) {
        // Progress events are ignored outside LOCAL_SCANNING, for example during the HASHING state
        // that FullSecurityScanner sets.
        if (SecurityState.getInstance().getScanState() == SecurityState.ScanState.LOCAL_SCANNING) {
            float progress = 0;
            if (totalApps != 0) {
                progress = (float) currentApp / (float) totalApps;
            }
            // The displayed name is the app's label from the package manager, not its package
            // name.
            String packageName = applicationInfo.loadLabel(packageManager).toString();
            SecurityState securityState = SecurityState.getInstance();
            securityState.setScanningItemName(packageName);
            securityState.setCurrentAppNumber(currentApp);
            securityState.setTotalNumApps(totalApps);
            securityState.setScanPercentage(progress);
            bus.post(new SecurityEvent());
            notificationProvider.notifyDeepScanProgress(context,
                    (int) (securityState.getScanPercentage() * 100));
        }
    }

    @Override
    public void onAppsCounted(int totalApps) {
        // Acquires and releases the class lock before updating the state
        synchronized (ScanProgressNotifier.class) {}
        SecurityState securityState = SecurityState.getInstance();
        // The final total goes to SecurityService before the per-scan counters are zeroed below.
        SecurityService.getInstance().notifyTotalAppsScanned(totalApps);
        securityState.stopProgress();
        securityState.setMultipleScanInProgress(false);
        securityState.setScanningItemName(NativeCore.getString(1610835629));
        securityState.setScanPercentage(0);
        securityState.setCurrentAppNumber(0);
        // The completion time is stored as the current wall-clock time in milliseconds.
        securityState.setLastScanTime(System.currentTimeMillis());
        notificationProvider.notifyDeepScanComplete(context);
        bus.post(new SecurityEvent());
    }
}
