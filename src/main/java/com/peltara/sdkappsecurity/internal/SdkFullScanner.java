/*
 * Runs an app security scan in SDK mode. It first checks the security database, resets the shared
 * SecurityState progress and posts a SecurityEvent on the main-thread bus. It then scans either
 * every non-preinstalled package or only those whose APK hash differs from stored resource data,
 * depending on the scan scope and the time stored in prefs. The chosen packages become a manifest,
 * which goes first to the network scanner when allowed and then always to the local scanner. Start
 * and finish callbacks on the scan context bracket both scans.
 */
package com.peltara.sdkappsecurity.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.peltara.androidcommons.otto.BusFactory;
import com.peltara.androidcommons.util.IOUtils;
import com.peltara.androidcommons.util.NetworkChecker;
import com.peltara.androidcommons.util.URIUtils;
import com.peltara.androidcommons.wrappers.HashUtilsWrapper;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.appssecurity.android.scan.FullScanner;
import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.android.scan.ScannableManifest;
import com.peltara.appssecurity.android.scan.ScannableManifestFactory;
import com.peltara.appssecurity.android.security.LocalScanner;
import com.peltara.appssecurity.android.security.NetworkScanner;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.db.SecurityDBSanityChecker;
import com.peltara.appssecurity.otto.event.SecurityEvent;
import com.peltara.appssecurity.security.AppsSecurityComponent;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.appssecurity.security.ScanScope;
import com.peltara.appssecurity.ui.dashboard.SecurityState;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.commonsecurity.CommonSecurityComponent;
import com.peltara.commonsecurity.runtime.RuntimeConfig;
import com.peltara.scan.IScanContext;
import com.peltara.scan.ScannerException;
import com.peltara.sdkcoresecurity.CoreSecurityComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.strings.NativeCore;

/**
 * Implementation of FullScanner for use within an SDK context
 */
public final class SdkFullScanner extends FullScanner {

    public static final Logger LOG = LoggerFactory.getLogger(SdkFullScanner.class);

    /**
     * Orders packages so that the most recently updated come first.
     */
    public static final class LastUpdateTimeComparator implements Comparator {
        /**
         * Sorts in descending order of lastUpdateTime: first=200 and second=100 returns -1, so
         * first sorts ahead. Equal times return 0, and first=100 with second=200 returns 1.
         */
        @Override
        public final int compare(Object first, Object second) {
            long secondUpdateTime = ((PackageInfo) second).lastUpdateTime;
            long firstUpdateTime = ((PackageInfo) first).lastUpdateTime;
            if (secondUpdateTime < firstUpdateTime) {
                return -1;
            } else {
                return secondUpdateTime == firstUpdateTime ? 0 : 1;
            }
        }
    }

    public final LocalScanner localScanner;
    public final NetworkScanner networkScanner;
    public final NetworkChecker networkChecker;
    public final RuntimeConfig runtimeConfig;
    public final ScannableManifestFactory manifestFactory;
    public final SharedPreferences prefs;
    public final ScanScope scanScope;
    /**
     * Fetched once in the constructor; getChangedApkPackageInfoList compares hashes against this
     * list rather than querying the database on each scan.
     */
    public final List<ResourceData> resourceDatas;
    public final HashUtilsWrapper hashUtils;
    public final SystemWrapper systemWrapper;
    public final SecurityDBSanityChecker dbSanityChecker;

    public SdkFullScanner(Context ctx, ScanScope scanScope) {
        super(ctx);

        this.localScanner = new LocalScanner();
        this.networkScanner = new NetworkScanner();
        this.manifestFactory = new ScannableManifestFactory();
        this.networkChecker = new NetworkChecker(ctx);
        this.runtimeConfig = Components.from(CommonSecurityComponent.class).runtimeConfig();
        Components.from(CoreSecurityComponent.class).sdkMode();
        this.scanScope = scanScope;
        this.hashUtils = new HashUtilsWrapper();
        this.resourceDatas = SecurityDB.getInstance().getAllResourceDatas();
        this.systemWrapper = new SystemWrapper();
        // The last scan time is kept in these prefs.
        this.prefs = Components.from(AndroidComponent.class).context().getSharedPreferences("app_scan_prefs", Context.MODE_PRIVATE);
        this.dbSanityChecker = new SecurityDBSanityChecker();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void scan(IScanContext context) throws ScannerException {

        // The sanity check runs before any progress state is touched or packages are read.
        dbSanityChecker.runDBSanityCheck();

        // Resets the app counter and marks the HASHING phase, and the posted event lets
        // main-thread subscribers see the new state.
        SecurityState.getInstance().setCurrentAppNumber(0);
        SecurityState.getInstance().setScanState(SecurityState.ScanState.HASHING);
        SecurityState.getInstance().startProgress();
        new BusFactory().getMainThreadBus().post(new SecurityEvent());
        ArrayList<PackageInfo> packageInfoList;

        // A full package list is scanned once the interval (24 hours for user initiated scans,
        // 7 days otherwise) has elapsed; in between only changed packages are scanned.
        String lastScanTime = NativeCore.decode(1850676160);
        if (ScanScope.SDK_USER_INITIATED_SCAN.equals(scanScope)) {
            // A missing key reads as 0, so the elapsed time is huge and the first scan always
            // takes the full list. If the last stamp was 10 hours ago, 36,000,000 ms is not above
            // 86,400,000, so only changed packages are scanned.
            if ((systemWrapper.currentTimeMillis() - prefs.getLong(lastScanTime, 0)) > 86400000L) {
                packageInfoList = getAllNonPreinstalledApkPackageInfoList();
            } else {
                packageInfoList = getChangedApkPackageInfoList();
            }
        } else {
            // 604,800,000 ms is 7 days. A stamp 3 days old (259,200,000 ms) stays under it and
            // selects changed packages only.
            if ((systemWrapper.currentTimeMillis() - prefs.getLong(lastScanTime, 0)) > 604800000L) {
                packageInfoList = getAllNonPreinstalledApkPackageInfoList();
            } else {
                packageInfoList = getChangedApkPackageInfoList();
            }
        }

        // mPm is the PackageManager inherited from FullScanner, also used for package queries and
        // hashing below.
        ScannableManifest manifest = manifestFactory.forPackageInfoList(mPm, packageInfoList);

        try {
            // These starting callbacks are matched by finished callbacks in reverse order in the
            // finally block.
            context.startingScanOf(manifest, context);
            context.startingScanWith(this, manifest, context);

            // Stays false when the network branch is skipped, so the stored timestamp is then left
            // unchanged.
            boolean scanScheduleReached = false;

            // The network scan needs cloud scanning enabled, a network connection, a registered
            // install and at least one package. If any of these fails, the stamp is not refreshed,
            // so the next scan again takes the full list once the interval has passed.
            if (runtimeConfig.isCloudScanEnabled() &&
                    networkChecker.isNetworkAvailable() &&
                    !Components.from(AppsSecurityComponent.class)
                            .settingsProvider().isUnregistered() &&
                    packageInfoList.size() > 0) {

                networkScanner.scan(context, manifest);

                if (ScanScope.SDK_USER_INITIATED_SCAN.equals(scanScope)) {
                    // The interval is checked again with the current time after the network scan.
                    // The stamp is updated only when the interval had elapsed, so a changed-only
                    // scan does not push back the next full-list scan.
                    scanScheduleReached = systemWrapper.currentTimeMillis() - prefs.getLong(lastScanTime, 0)
                            > 86400000L;
                } else {
                    scanScheduleReached = systemWrapper.currentTimeMillis() - prefs.getLong(lastScanTime, 0)
                            > 604800000L;
                }
                if (scanScheduleReached) {
                    prefs.edit().putLong(lastScanTime, systemWrapper.currentTimeMillis()).apply();
                }
            }
            LOG.info(NativeCore.decode(238825116));
            SecurityState
                    .getInstance()
                    .setScanState(SecurityState.ScanState.LOCAL_SCANNING);
            // The local scan runs whether or not the network scan did.
            localScanner.scan(context, manifest);
        } finally {
            // In the finally block, the context is always told the scan ended and the manifest is
            // closed, even if a scanner throws ScannerException.
            context.finishedScanWith(this, manifest, context);
            context.finishedScanOf(manifest, context);
            IOUtils.closeQuietly(manifest);
        }
    }

    /**
     * Returns installed packages that are neither system apps nor updated system apps,
     * most recently updated first.
     */
    private ArrayList<PackageInfo> getAllNonPreinstalledApkPackageInfoList() {
        ArrayList<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
        // GET_PERMISSIONS makes the returned PackageInfo objects include the requested
        // permissions.
        for (PackageInfo info : mPm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            // Packages with either system flag set are skipped, so updates to preinstalled apps
            // are excluded too.
            if ((info.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                continue;
            }
            packageInfos.add(info);
        }
        Collections.sort(packageInfos, new LastUpdateTimeComparator());
        return packageInfos;
    }

    /**
     * Returns the non-preinstalled packages that have no stored resource data or whose
     * file hash differs from the stored one.
     */
    private ArrayList<PackageInfo> getChangedApkPackageInfoList() {
        ArrayList<PackageInfo> changedPackageInfos = new ArrayList<PackageInfo>();
        for (PackageInfo info : getAllNonPreinstalledApkPackageInfoList()) {
            // Stored resource data is keyed by app URI, so the package name is converted before
            // matching.
            String appUri = URIUtils.getAppUriFromPackageName(info.packageName);
            boolean unchanged = false;
            for (ResourceData data : resourceDatas) {
                // This is a linear search over all stored data for each package, and the first URI
                // match decides the result.
                if (!appUri.equals(data.getUri())) {
                    continue;
                }
                // The APK hash is computed only for packages that have a stored record.
                ScannableApplication application = new ScannableApplication(info, mPm);
                unchanged = data.getFileHash().equals(hashUtils.asString(application.getFileHash()));
                break;
            }
            // A package with no stored record keeps unchanged false and is therefore treated as
            // changed.
            if (!unchanged) {
                changedPackageInfos.add(info);
            }
        }
        return changedPackageInfos;
    }
}
