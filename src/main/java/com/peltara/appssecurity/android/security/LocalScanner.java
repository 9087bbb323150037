/*
 * Scans on the device each app listed in a manifest. Each entry is matched to an installed app by
 * URI and sorted into one of two maps. Apps in the first map have their stored assessments
 * asserted into the scan context and are finished at once. Apps in the second map have their
 * record, with the current policy version, saved to SecurityDB. They then get progress reports and
 * are scanned one at a time, base APK first and then each split APK, with errors logged instead of
 * thrown. The manifest field carries state from scan(ctx, manifest) to scan(ctx).
 */
package com.peltara.appssecurity.android.security;

import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.appssecurity.android.scan.AbstractPolicyScanner;
import com.peltara.appssecurity.android.scan.ScannableApkSource;
import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.android.scan.ScannableManifest;
import com.peltara.appssecurity.android.scan.ScannableApkFile;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.scan.AssessmentCallback;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.appssecurity.security.appintel.AppIntelResourceFilter;
import com.peltara.appssecurity.ui.dashboard.SecurityState;
import com.peltara.appssecurity.util.PackageUtils;
import com.peltara.commonplatform.Components;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.policymanager.PolicyManagerProvider;
import com.peltara.scan.BasicScannableResource;
import com.peltara.scan.HasAssessment;
import com.peltara.scan.IScanContext;
import com.peltara.scan.ScannerException;
import com.peltara.scan.SignatureContext;
import com.peltara.security.threatnet.kb.Assessment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.strings.NativeCore;

/**
 * This class represents the "local" app security scanner
 */
public class LocalScanner extends AbstractPolicyScanner {
    public final SecurityDB securityDb;
    public final PolicyManagerProvider policyManagerProvider;
    /**
     * This field is set by the two-argument scan and is never cleared, so a later scan(ctx) reuses
     * the last manifest.
     */
    public ScannableManifest manifest;
    public static final Logger logger = LoggerFactory.getLogger(LocalScanner.class);

    public LocalScanner() {
        securityDb = SecurityDB.getInstance();
        policyManagerProvider = Components.from(PolicyManagerComponent.class).policyManagerProvider();
        new AndroidVersionUtils();
    }

    /**
     * Run local scanner (on device)
     */
    public final void scanResourceSafely(BasicScannableResource app, IScanContext ctx) {
        // Only Exception and its subclasses are caught, so Errors still propagate. The finally
        // block closes APK sources whether or not the scan succeeds.
        try {
            scanResource(app, ctx);
        }
        catch (ScannerException e) {
            logger.warn(NativeCore.getString(1644860356) + app, e);
        }
        catch (Exception e) {
            logger.error(NativeCore.getString(1703260798) + app, e);
        } finally {
            if (app instanceof ScannableApkSource)
                ((ScannableApkSource)app).close();
        }
    }

    public ScannableApplication getResourceByUri(ResourceData resource) {
        // A lookup that finds nothing returns null through the cast, and the scan loop skips and
        // logs that entry.
        return (ScannableApplication) PackageUtils.getInstance().getResourceByUri(resource.getUri());
    }

    public void scan(IScanContext ctx, ScannableManifest manifest) throws ScannerException {
        this.manifest = manifest;
        scan(ctx);
    }

    @Override
    public void scan(IScanContext ctx) throws ScannerException {
        // Calling scan(ctx) without first setting a manifest only logs a warning and scans
        // nothing.
        if (manifest == null) {
            logger.warn(NativeCore.getString(569203419));
            return;
        }

        List<ResourceData> packageList = manifest.getResourcesData();

        // These HashMaps are keyed by application, so their iteration order is unspecified and a
        // later entry equal to an earlier key replaces its resource.
        Map<ScannableApplication, ResourceData> appsWithoutSplitsScan = new HashMap<>();
        Map<ScannableApplication, ResourceData> appsWithSplitsScan = new HashMap<>();

        ScannableApplication app;

        for (ResourceData resource : packageList) {
            app = getResourceByUri(resource);
            if (app == null) {
                logger.warn(NativeCore.getString(1887689476), resource.getUri());
                continue;
            }
            String fileHash = resource.getFileHash();

            // With no hash in the manifest, the hash is taken from the app itself. With one, the
            // hash stored in SecurityDB for the app's URI replaces it whenever a record exists.
            if (fileHash == null) {
                fileHash = HashUtils.asString(app.getFileHash());
            } else  {
                ResourceData dbResource = securityDb.getResourceDataByURI(app.getUri());
                if (dbResource != null)
                    fileHash = dbResource.getFileHash();
            }

            // A true result from shouldSkip sends the app to the replay map and turns off its
            // split scan. Otherwise the base APK and all splits are scanned.
            boolean isSplitScanRequired = !AppIntelResourceFilter.shouldSkip(resource, fileHash);

            // The resolved hash is written back here so that the second loop reads it from the
            // resource.
            resource.setFileHash(fileHash);

            if (isSplitScanRequired) {
                appsWithSplitsScan.put(app, resource);
            } else {
                app.ignoreSplitsScan();
                appsWithoutSplitsScan.put(app, resource);
            }
        }

        for (Map.Entry<ScannableApplication, ResourceData> entry : appsWithoutSplitsScan.entrySet()) {
            ScannableApplication application = entry.getKey();
            ResourceData resource = entry.getValue();

            // Apps with no stored assessment are finished with no assertions. resetAssertions
            // clears the context before the next app.
            if (resource.getFirstAssessment() != null) {
                for (Assessment resourceAssessment : resource.getAssessments()) {
                    long assessmentId = resourceAssessment.getId();
                    resource.getHeuristicId();
                    HasAssessment heuristic = new HasAssessment(assessmentId, new AssessmentCallback());
                    heuristic.setAssertionContext(new SignatureContext(new byte[0]));
                    ctx.assertThat(application, heuristic);
                }
            }
            ctx.finishedScanOf(application, ctx);
            ctx.resetAssertions();
        }

        int appNum = 0;
        int totalApps = appsWithSplitsScan.size();

        for (Map.Entry<ScannableApplication, ResourceData> entry : appsWithSplitsScan.entrySet()) {
            // The interrupt flag is checked before each app, so an interrupt stops the scan
            // between apps, never in the middle of one.
            if (Thread.currentThread().isInterrupted())
                throw new ScannerException(new InterruptedException(NativeCore.getString(1161080829)));

            // One zero-progress report goes out before the first app. With 3 apps the reports are
            // 0/3, then 1/3, 2/3 and 3/3, each sent just before that app is scanned.
            if (appNum == 0) ctx.progress(this, ctx, null, 0, totalApps);
            appNum++;
            ResourceData resource = entry.getValue();
            String fileHash = resource.getFileHash();
            resource.setPolicyVersion(policyManagerProvider.getSecurityV3PolicyVersion());
            resource.setFileHash(fileHash);

            // The record is saved before the scan, so an app whose scan then fails still has its
            // hash and policy version stored.
            securityDb.replaceResourceData(resource);

            SecurityState.getInstance().setCurrentAppNumber(appNum);
            ctx.progress(this, ctx, entry.getKey(), appNum, totalApps);
            scanResourceSafely(entry.getKey(), ctx);
            ScannableApplication scannableApplication = entry.getKey();
            // Each split directory becomes its own ScannableApkFile tied to the parent app and is
            // scanned after the base APK.
            for (String splitSourceDir : scannableApplication.getSplitSourceDirs()) {
                scanResourceSafely(new ScannableApkFile(scannableApplication, splitSourceDir), ctx);
            }
        }
        // This total is the size of the whole manifest list, including replayed and unmatched
        // entries, unlike the totalApps used in progress reports.
        SecurityState.getInstance().setTotalNumApps(packageList.size());
    }

}
