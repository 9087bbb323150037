/*
 * Plugs apps-security scanning into the abstract scanning service through a lazily created
 * singleton that supplies file and metadata factories, reactors, a full scanner, a policy factory
 * and a security policy rebuilt from the policy manager on every request. Before a full security
 * scan, preScanStep looks for an autorun file on external storage, shows a warning when its hash
 * changed and the detector flags it, then runs a database sanity check. After scanning, callers
 * push counts through the notify methods, and getScanResults merges them with database counts into
 * an immutable ScanResults built by its Builder. The class lock guards only the singleton field;
 * each instance's own monitor guards the assertion reactor and policy building.
 */
package com.peltara.appssecurity.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.BuildInfo;
import com.peltara.androidcommons.util.HandlerUtils;
import com.peltara.appssecurity.android.scan.AbstractScanningService;
import com.peltara.appssecurity.android.scan.FullScanner;
import com.peltara.appssecurity.android.security.FullSecurityScanner;
import com.peltara.appssecurity.android.security.ScanAssertionReactor;
import com.peltara.appssecurity.android.security.ScanProgressNotifier;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.security.filesystem.ScannableFileFactory;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.commonsecurity.ClientResourceMetadataFactory;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.javacommons.util.StringUtils;
import com.peltara.policymanager.PolicyFileException;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.scan.IPolicyFactory;
import com.peltara.scan.IResourceMetadataFactory;
import com.peltara.scan.IScanner;
import com.peltara.scan.ScannerException;
import com.peltara.scan.SecurityPolicy;
import com.peltara.scan.file.IFileFactory;
import com.peltara.scan.file.IScannableFile;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.AssessmentType;
import com.peltara.security.threatnet.kb.ThreatClassification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import app.strings.NativeCore;

/**
 * Entry point for apps security scanning.
 */
public class SecurityService extends AbstractScanningService {

    public static final Logger logger = LoggerFactory.getLogger(SecurityService.class);
    /**
     * The three static accessors below read and write this under the SecurityService class lock,
     * so they agree on which instance is current.
     */
    public static SecurityService instance;

    /**
     * Per-classification counts from the latest scan, set by notifyScannedThreatCounts; null until
     * then, which getScanResults reads as zero for every classification.
     */
    public HashMap<ThreatClassification, Integer> scannedThreatCounts;
    /**
     * Per-classification counts of threats removed earlier, set together with scannedThreatCounts;
     * a null map or missing key counts as zero.
     */
    public HashMap<ThreatClassification, Integer> priorRemovedCounts;
    /**
     * Zero means no count was reported, and getScanResults then falls back to the number of
     * installed packages.
     */
    public int totalAppsScanned = 0;
    /**
     * Guarded by this instance's monitor; set by the two-argument executeFullScan or created
     * lazily by getAssertionReactor.
     */
    public AssertionReactor assertionReactor2 = null;
    public final BuildInfo buildInfo;
    public final Context context;
    public final PolicyManager policyManager;

    /**
     * Get or create the instance of the SecurityService.
     *
     * @return The instance
     */
    public static SecurityService getInstance() {
        // The null check and creation both happen inside the class lock, so concurrent first
        // callers all get the same instance; creation uses the no-argument constructor, which
        // resolves its collaborators from Components.
        synchronized (SecurityService.class) {
            if (instance == null) {
                instance = new SecurityService();
            }
            return instance;
        }
    }

    /**
     * Get the current instance without forcing creation of a new instance.
     *
     * @return The instance, may be null if we were never forced to create one
     */
    public static SecurityService getInstanceOnly() {
        // Returns null when no instance has been created or set yet, and never creates one.
        synchronized (SecurityService.class) {
            return instance;
        }
    }

    /**
     * Set the singleton instance.
     *
     * @param newInstance Value to replace current instance with
     */
    public static void setInstance(SecurityService newInstance) {
        // Later getInstance calls return newInstance; passing null makes the next getInstance
        // build a fresh instance.
        synchronized (SecurityService.class) {
            instance = newInstance;
        }
    }

    /**
     * Receives its collaborators directly and tags the service with the SECURITY assessment type;
     * the no-argument constructor resolves the same three from Components.
     */
    public SecurityService(
            BuildInfo buildInfo,
            Context context,
            PolicyManager policyManager){
        super(AssessmentType.SECURITY);
        this.buildInfo = buildInfo;
        this.context = context;
        this.policyManager = policyManager;
    }

    public SecurityService() {
        this(Components.from(AndroidCommonsComponent.class).buildInfo(),
                Components.from(AndroidComponent.class).context(),
                Components.from(PolicyManagerComponent.class).policyManager());
    }

    /**
     * Run a full asynchronous security scan.
     */
    @SuppressWarnings("WeakerAccess") // the class entry point, thus public
    public void executeFullScan(final Context context, AssertionReactor assertionReactor) {
        // Stored under the instance lock so the following scan's getAssertionReactor returns this
        // reactor instead of creating a ScanAssertionReactor.
        synchronized (this) {
            this.assertionReactor2 = assertionReactor;
        }
        // This overload always runs with the scheduled all-installed-apps scope.
        executeFullScan(context, ScanScope.ALL_INSTALLED_APPS_SCHEDULED_SCAN);
    }

    /**
     * Run a full asynchronous security scan with the given scope.
     */
    public void executeFullScan(Context context, ScanScope scanScope) {
        // A new scanner is built for every call; getFullScanner does not use scanScope, so the
        // scope only reaches executeFullScanWith.
        executeFullScanWith(getFullScanner(context, scanScope), scanScope);
    }

    @Override
    public AssertionReactor getAssertionReactor(Context context) {
        synchronized (this) {
            // Created once and kept, so the context of the first caller is the one the reactor
            // holds; later calls get the same reactor whatever context they pass.
            if (assertionReactor2 == null) {
                assertionReactor2 = new ScanAssertionReactor(context);
            }
            return assertionReactor2;
        }
    }

    @Override
    public IFileFactory getFileFactory(SecurityPolicy policy) {
        // Builds its own metadata factory from the policy's Tika detector and scannable types, the
        // same way getResourceMetadataFactory does, and hands it with this service to the file
        // factory.
        ClientResourceMetadataFactory resourceMetadataFactory =
                new ClientResourceMetadataFactory(
                        policy.getTikaDetector(),
                        policy.getScannableTypes());
        return new ScannableFileFactory(resourceMetadataFactory, this);
    }

    @Override
    public FullScanner getFullScanner(Context context, ScanScope scanScope) {
        // Each call returns a new FullSecurityScanner; preScanStep only does its work for scanners
        // of this type.
        return new FullSecurityScanner(context, Components.from(AppsSecurityComponent.class).splitTestingProvider());
    }

    @Override
    public Lock getPolicyAccessReadLock() {
        // Policy readers share the policy manager's read lock, so policy access here follows the
        // manager's own locking.
        return policyManager.getReadLock();
    }

    @Override
    public IPolicyFactory getPolicyFactory(SecurityPolicy policy){
        return new AppConfig(policy);
    }

    @Override
    public List<Object> getReactors(Context context, boolean highPriority) {
        // The progress notifier is appended after the superclass reactors, whatever the value of
        // highPriority.
        List<Object> reactors = super.getReactors(context, highPriority);
        reactors.add(new ScanProgressNotifier(
                context,
                Components.from(AppsSecurityComponent.class).notificationProvider(),
                Components.from(AppsSecurityComponent.class).eventProvider()));
        return reactors;
    }

    @Override
    public IResourceMetadataFactory getResourceMetadataFactory(SecurityPolicy policy) {
        return new ClientResourceMetadataFactory(policy.getTikaDetector(), policy.getScannableTypes());
    }

    /**
     * Retrieve relevant information from the scan of all applications.
     */
    public ScanResults getScanResults() {
        ScanResults.Builder builder = new ScanResults.Builder();
        // A RuntimeException anywhere in this block is logged, and the counts collected up to that
        // point are still returned by build.
        try {
            Set<ThreatClassification> classificationCategories = ThreatClassification.getClassificationCategories();
            SecurityDB securityDB = SecurityDB.getInstance();
            AssessmentType assessmentType = AssessmentType.SECURITY;
            // Both database counts for every classification are queried with the SECURITY type and
            // MODERATE severity.
            Assessment.Severity severity = Assessment.Severity.MODERATE;
            for (ThreatClassification classification : classificationCategories) {
                int ignoredThreats = securityDB.getIgnoredThreatCount(assessmentType, classification, severity);
                int remainingThreats = securityDB.getThreatCount(assessmentType, classification, severity);
                int scannedNewThreats = 0;
                if (scannedThreatCounts != null && scannedThreatCounts.get(classification) != null) {
                    scannedNewThreats = scannedThreatCounts.get(classification);
                }
                int priorRemovedThreats = 0;
                if (priorRemovedCounts != null && priorRemovedCounts.get(classification) != null) {
                    priorRemovedThreats = priorRemovedCounts.get(classification);
                }

                // Removed stays zero unless the latest scan found new threats and found at least
                // as many as remain. Example: scanned 5, earlier removed 2, ignored 1, remaining 3
                // gives (5 + 2) - (1 + 3) = 3; scanned 2 with remaining 3 gives 0.
                int removedThreats = 0;
                // recently scanned new threats >= remaining threats?
                if (scannedNewThreats > 0 && scannedNewThreats >= remainingThreats) {
                    // scanned new threats + priorly removed threats - how many are currently in the db
                    removedThreats = (scannedNewThreats + priorRemovedThreats) - (ignoredThreats + remainingThreats);
                }
                builder.putIgnoredThreatsForClassification(classification, ignoredThreats);
                builder.putRemainingThreatsForClassification(classification, remainingThreats);
                builder.putRemovedThreatsForClassification(classification, removedThreats);
                // Each classification adds the larger of its scanned and remaining counts, so
                // scanned 5 and remaining 3 adds 5 to the total found.
                builder.addThreatsFound(Math.max(scannedNewThreats, remainingThreats));
            }
            // A reported count wins; otherwise the count of installed packages is used.
            if (totalAppsScanned > 0) {
                builder.withAppScannedCount(totalAppsScanned);
            } else {
                PackageManager packageManager = context.getPackageManager();
                // On API level 33 and above the PackageInfoFlags overload is used; older levels
                // use the int-flag overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    builder.withAppScannedCount(packageManager
                            .getInstalledPackages(PackageManager.PackageInfoFlags.of(0))
                            .size());
                } else {
                    //noinspection deprecation (tiramisu workaround)
                    builder.withAppScannedCount(packageManager.getInstalledPackages(0).size());
                }
            }
        } catch (RuntimeException e) {
            logger.error(NativeCore.d(350318427), e);
        }
        return builder.build();
    }

    public IScannableFile getScannableFileForPath(String resourcePath)
        throws ScannerException, IOException {
        // Only logs in debug builds when called on the main thread; the lookup still runs.
        if (buildInfo.isDebug() && HandlerUtils.isOnMainThread()) {
            logger.error("Do not call on the main thread");
        }

        try {
            // getSecurityPolicy rebuilds the policy on each call, and a ScannerException from it
            // propagates to the caller.
            IFileFactory fileFactory = getFileFactory(getSecurityPolicy());
            if (fileFactory == null) {
                logger.error("FileFactory not initialized before calling "
                    + "getScannableFileForPath().");
                return null;
            }

            return fileFactory.forPath(resourcePath);
        } catch (PolicyFileException policyFileException) {
            logger.error("getScannableFileForPath caught PolicyFileException: {}, return null",
                policyFileException.getMessage());
            return null;
        }
    }

    @Override
    public synchronized SecurityPolicy getSecurityPolicy() throws ScannerException, PolicyFileException {
        // Synchronized on the instance, so concurrent callers load and copy the policy one at a
        // time; a failed load ends in ScannerException.
        if (!policyManager.ensurePolicyIsLoaded()) {
            throw new ScannerException("[policy-manager] Failed to ensure policy loaded.");
        }
        // Each call returns a new ApkSecurityPolicy copied from the current in-memory policy;
        // fromInMemoryPolicy throws ScannerException when that policy is null.
        return ApkSecurityPolicy.fromInMemoryPolicy(policyManager.getInMemorySecurityPolicy());
    };

    /**
     * Method to gather the scanned counts to notify user about the scan results
     *
     * @param threatCounts threat counts per classification from the latest scan
     * @param priorCounts previously removed threat counts per classification
     */
    public void notifyScannedThreatCounts(HashMap<ThreatClassification, Integer> threatCounts, HashMap<ThreatClassification, Integer> priorCounts) {
        // Both maps are kept by reference, so later changes the caller makes to them show up in
        // getScanResults.
        this.scannedThreatCounts = threatCounts;
        this.priorRemovedCounts = priorCounts;
    }

    /**
     * Records the total count of apps scanned.
     *
     * @param count number of apps scanned
     */
    public void notifyTotalAppsScanned(int count) {
        // Any positive value replaces the installed-package fallback in getScanResults.
        this.totalAppsScanned = count;
    }

    @Override
    public void preScanStep(final IScanner scanner) {
        // Other scanner types skip both the autorun check and the database sanity check.
        if (scanner instanceof FullSecurityScanner) {
            FullSecurityScanner fullScanner = (FullSecurityScanner) scanner;
            AutorunDetector autorunDetector = fullScanner.autorunDetector;
            // listFiles returns null when the directory can't be listed, which counts as no file
            // found.
            File[] files = Environment.getExternalStorageDirectory().listFiles(new AutorunFileFilter());
            File file;
            if (files != null && files.length > 0) {
                // With more than one match an error is logged and only the first entry, in the
                // order listFiles returned, is checked.
                if (files.length > 1) {
                    LoggerFactory.getLogger(AutorunDetector.class).error(NativeCore.d(306551656));
                }
                file = files[0];
            } else {
                file = null;
            }
            if (file != null) {
                // The previously stored hash comes from the detector context's private shared
                // preferences; null means none was stored.
                String storedHash = autorunDetector.context
                        .getSharedPreferences(NativeCore.d(1832295922), Context.MODE_PRIVATE)
                        .getString(NativeCore.d(100492496), null);
                // The SHA-1 is hex-encoded before comparison, so the stored value must use the
                // same encoding; isSuspicious runs only when the stored hash is missing or
                // differs, thanks to short-circuit evaluation.
                try {
                    // warn only when the file's SHA-1 differs from the stored one and the file is flagged
                    if ((storedHash == null || !StringUtils.encodeBase16(HashUtils.SHA1(file)).equals(storedHash))
                            && AutorunDetector.isSuspicious(file)) {
                        Components.from(AppsSecurityComponent.class).notificationProvider()
                                .showAutorunWarningScreen(autorunDetector.context);
                    }
                } catch (IOException e) {
                    // A read failure is logged with the file path, no warning is shown, and the
                    // pre-scan step continues to the sanity check.
                    AutorunDetector.logger.error(NativeCore.d(1055930649) + file.getAbsolutePath(), e);
                } catch (NoSuchAlgorithmException e) {
                    AutorunDetector.logger.error(NativeCore.d(1783957635), e);
                }
            }
            // Runs for every FullSecurityScanner after the autorun check, including when no file
            // was found or hashing failed.
            fullScanner.database.runDBSanityCheck();
        }
    }

    public boolean shouldScan(org.apache.tika.mime.MediaType type) {
        // Checks the media type against the policy manager's scannable types.
        return policyManager.getScannableTypes().contains(type);
    }

    /**
     * Thin, read-only wrapper around the few values we are interested in getting from Apps Security
     */
    @SuppressWarnings("WeakerAccess") // the class entry point, thus public
    public static class ScanResults {

        public final int appScannedCount;
        public final int threatsFoundCount;
        public final Map<ThreatClassification, Integer> ignoredCounts;
        public final Map<ThreatClassification, Integer> remainingCounts;
        public final Map<ThreatClassification, Integer> removedCounts;
        /**
         * The three totals are fixed in the constructor from the map values and do not follow
         * later changes to the maps.
         */
        public final int totalIgnored;
        public final int totalRemoved;
        public final int totalRemainingThreats;

        public ScanResults(
                int appScannedCount,
                int threatsFoundCount,
                Map<ThreatClassification, Integer> ignoredCounts,
                Map<ThreatClassification, Integer> removedCounts,
                Map<ThreatClassification, Integer> remainingCounts) {
            // The maps are kept as given; Builder passes unmodifiable views of its own maps.
            // Parameter order puts removed before remaining, and build passes them in that order.
            this.appScannedCount = appScannedCount;
            this.threatsFoundCount = threatsFoundCount;
            this.ignoredCounts = ignoredCounts;
            this.removedCounts = removedCounts;
            this.remainingCounts = remainingCounts;
            int totalIgnored = 0;
            // Sums every value, for example ignored counts of 1 and 2 give a total of 3; a null
            // count in any map would fail when unboxed here.
            for (int amountThisClassification:ignoredCounts.values()) {
                totalIgnored += amountThisClassification;
            }
            this.totalIgnored = totalIgnored;
            int totalRemoved = 0;
            for (int amountThisClassification:removedCounts.values()) {
                totalRemoved += amountThisClassification;
            }
            this.totalRemoved = totalRemoved;
            int totalRemaining = 0;
            for (int amountThisClassification:remainingCounts.values()) {
                totalRemaining += amountThisClassification;
            }
            totalRemainingThreats = totalRemaining;
        }

        public int getAppScannedCount() {
            return appScannedCount;
        }

        public Map<ThreatClassification, Integer> getIgnoredMap() {
            return ignoredCounts;
        }

        public Map<ThreatClassification, Integer> getRemainingMap() {
            return remainingCounts;
        }

        public Map<ThreatClassification, Integer> getRemovedMap() {
            return removedCounts;
        }

        public int getThreatsFoundCount() {
            return threatsFoundCount;
        }
        public int getTotalIgnored() {
            return totalIgnored;
        }
        public int getTotalRemainingThreats() {
            return totalRemainingThreats;
        }
        public int getTotalRemoved() {
            return totalRemoved;
        }

        /**
         * Mutable collector used by getScanResults; counts stay zero and maps empty for anything
         * never set.
         */
        public static class Builder {
            public int threatsFound = 0;
            public int appScannedCount = 0;
            public final HashMap<ThreatClassification,Integer> ignoredCounts = new HashMap<>();
            public final HashMap<ThreatClassification,Integer> removedCounts = new HashMap<>();
            public final HashMap<ThreatClassification,Integer> remainingCounts = new HashMap<>();

            /**
             * Adds to the running total rather than replacing it, so each classification's
             * contribution accumulates.
             */
            public Builder addThreatsFound(int newlyFound) {
                threatsFound += newlyFound;
                return this;
            }

            /**
             * The maps are wrapped, not copied, so later puts on this builder would appear in the
             * built maps while the totals stay as computed at build time.
             */
            public ScanResults build() {
                return new ScanResults(
                        appScannedCount,
                        threatsFound,
                        Collections.unmodifiableMap(ignoredCounts),
                        Collections.unmodifiableMap(removedCounts),
                        Collections.unmodifiableMap(remainingCounts));
            }

            /**
             * A second put for the same category replaces the earlier count.
             */
            public Builder putIgnoredThreatsForClassification(
                    ThreatClassification category,
                    Integer count) {
                ignoredCounts.put(category, count);
                return this;
            }

            public Builder putRemainingThreatsForClassification(
                    ThreatClassification category,
                    Integer count) {
                remainingCounts.put(category, count);
                return this;
            }

            public Builder putRemovedThreatsForClassification(
                    ThreatClassification category,
                    Integer count) {
                removedCounts.put(category, count);
                return this;
            }

            /**
             * Replaces any earlier count instead of adding to it.
             */
            public Builder withAppScannedCount(int appsScanned) {
                appScannedCount = appsScanned;
                return this;
            }
        }

        public String toString() {
            // Interleaves fixed labels from NativeCore.d with the found, remaining, ignored,
            // removed and scanned-app counts.
            return new StringBuilder(NativeCore.d(1454766017))
                    .append(getThreatsFoundCount())
                    .append(NativeCore.d(1754153415))
                    .append(getTotalRemainingThreats())
                    .append(NativeCore.d(302866993))
                    .append(getTotalIgnored())
                    .append(NativeCore.d(1986797608))
                    .append(getTotalRemoved())
                    .append(NativeCore.d(1788557322))
                    .append(getAppScannedCount())
                    .toString();
        }

    }

}
