package com.peltara.appssecurity.android.scan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.PowerManager;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.CommonConstants;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.providers.SettingsProvider;
import com.peltara.appssecurity.security.AppsScanContext;
import com.peltara.appssecurity.security.AppsSecurityComponent;
import com.peltara.appssecurity.security.AssertionReactor;
import com.peltara.appssecurity.security.ScanScope;
import com.peltara.appssecurity.util.SecurityUtils;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.policymanager.PolicyFileException;
import com.peltara.scan.BasicAssertionReactorFactory;
import com.peltara.scan.BasicScanContext;
import com.peltara.scan.BasicScannableResource;
import com.peltara.scan.IAssertionListener;
import com.peltara.scan.IAssertionReactor;
import com.peltara.scan.IPolicyFactory;
import com.peltara.scan.IResourceMetadataFactory;
import com.peltara.scan.IScanListener;
import com.peltara.scan.IScanner;
import com.peltara.scan.IScannerFactory;
import com.peltara.scan.ScannerException;
import com.peltara.scan.SecurityPolicy;
import com.peltara.scan.file.IFileFactory;
import com.peltara.scan.file.IScannableFile;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.AssessmentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

import app.strings.NativeCore;

/**
 * Abstract scanning service. Contains utility methods for scanning and reacting to resources.
 * Component specific implementations can build off of this abstract class.
 */
public abstract class AbstractScanningService {
    public static final Logger LOGGER = LoggerFactory.getLogger(AbstractScanningService.class);
    public static final String WAKE_LOCK_PREFIX = "SecurityScan/";

    /**
     * Shared by every service instance and subclass. Each scan context created here gets this same
     * object as its policy execution lock.
     */
    public static final Object policyExecutionLock = new Object();
    /**
     * Shared by every service instance and subclass, so install-app scans and file scans never run
     * at the same time anywhere in the process.
     */
    public static final Object scanLock = new Object();

    protected AssessmentType mModuleType;
    protected Thread mScanThread;
    
    // Keeping track of status 
    public CommonConstants.ModuleStatus mModuleStatus = null;
    /**
     * One factory per service. Every scan context this service creates uses the same instance.
     */
    public final ScannerFactory scannerFactory = new ScannerFactory();

    /**
     * Field contains a reference to {@link AssertionReactor} created by
     * {@link AbstractScanningService#getReactors(android.content.Context, boolean)}.
     * This field is used as intermediate reactor state storage.
     */
    public AssertionReactor assertionReactor = null;

    public AbstractScanningService(AssessmentType moduleType) {
        mModuleType = moduleType;
    }

    /**
     * Getter for whether scan is happening
     */
    public synchronized boolean isScanRunning() {
        // ScanThread clears mScanThread under this same monitor when it finishes, so this stays
        // true until the thread's run has ended.
        return mScanThread != null && mScanThread.isAlive();
    }

    /**
     * Get a reactor capable of handling the output of the scans this service can conduct.
     *
     * @param context  a context that may be used by reactors
     * @return an assertion reactor
     */
    public abstract AssertionReactor getAssertionReactor(Context context);

    /**
     * Get a full scanner for the given scope.
     */
    public abstract FullScanner getFullScanner(Context context, ScanScope scope);

    /**
     * Get a policy factory capable of handling the scans this service can conduct.
     *
     * @return a policy factory
     */
    public abstract IPolicyFactory getPolicyFactory(SecurityPolicy policy);

    /**
     * Get a file factory capable of handling the scans this service can conduct.
     *
     * @return a file factory
     */
    public abstract IFileFactory getFileFactory(SecurityPolicy policy);

    /**
     * Get a resource metadata factory capable of handling the scans this service can conduct.
     *
     * @return a resource metadata factory
     */
    public abstract IResourceMetadataFactory getResourceMetadataFactory(SecurityPolicy policy);

    /**
     * Get the security policy to be used for the scans.
     *
     * @return a security policy
     */
    public abstract SecurityPolicy getSecurityPolicy() throws ScannerException, PolicyFileException;

    /**
     * Get the read lock guarding access to the scanner policy
     */
    public abstract Lock getPolicyAccessReadLock();

    /**
     * Runs an ApplicationScan against the passed in PackageInfo
     *
     * @param context     is a context
     * @param packageInfo is what we want to scan
     */
    public void executeApplicationScan(Context context, PackageInfo packageInfo) {
        executeApplicationScan(context, packageInfo, null);
    }

    /**
     * Runs an ApplicationScan against the passed in PackageInfo
     *
     * @param context     is a context
     * @param packageInfo is what we want to scan
     * @param scanner     is the scanner to use during the scan
     */
    public void executeApplicationScan(Context context, PackageInfo packageInfo, IScanner scanner) {
        // Set only after lock() returns, so the finally block unlocks only a lock that is actually
        // held.
        boolean lockAcquired = false;
        try {
            // The policy is fetched before the read lock is taken, so a policy file failure leaves
            // nothing to release.
            SecurityPolicy policy = getSecurityPolicy();
            policy.getTimestamp();
            getPolicyAccessReadLock().lock();
            lockAcquired = true;

            AppsScanContext scanContext = createScanContext(context, ScanScope.INSTALL_APP_SCAN, policy);

            ArrayList<BasicScannableResource> appResources = new ArrayList<>();
            ScannableApplication scannableApp = new ScannableApplication(packageInfo, context.getPackageManager());
            // Scan order is the base application first, then each split APK. With a non-null
            // scanner, that one scanner handles every resource.
            ArrayList<ScannableApkFile> splitSourceResources = getSplitSourceResources(scannableApp);
            appResources.add(scannableApp);
            appResources.addAll(splitSourceResources);

            // Synchronized on lock to prevent application install scans and file scans
            // from running simultaneously
            synchronized (scanLock) {
                for (BasicScannableResource resource : appResources) {
                    // An exception other than ScannerException ends the loop, so any remaining
                    // split APKs are not scanned.
                    scanResource(scanner, scanContext, resource);
                }
            }
        } catch (PolicyFileException e) {
            LOGGER.error(NativeCore.getString(566366053), e.getMessage());
        } catch (Exception e) {
            LOGGER.error(NativeCore.getString(161749285), e);
        } finally {
            if (lockAcquired) {
                getPolicyAccessReadLock().unlock();
            }
        }
    }

    /**
     * Scans and reacts to resource
     *
     * @param scanner      - scanner to use, or null to use the scan context's scanner factory
     * @param scanContext  - scan context
     * @param resource     - resource to be scanned
     */
    public static void scanResource(IScanner scanner, AppsScanContext scanContext, BasicScannableResource resource) {
        // The finally block always reports the finish, clears the context's assertions so they do
        // not carry into the next resource scanned with the same context, and closes the resource.
        // Any non-ScannerException still propagates after this cleanup.
        try {
            scanContext.startingScanOf(resource, scanContext);
            if (scanner == null)
                scanner = scanContext.getScannerFactory().forResource(resource);
            scanner.scan(scanContext);
        } catch (ScannerException e) {
            LOGGER.error(NativeCore.getString(1387748509), e);
        } finally {
            scanContext.finishedScanOf(resource, scanContext);
            scanContext.resetAssertions();
            if (resource != null) {
                resource.close();
            }
        }
    }

    /**
     * Runs a file scan against {@link com.peltara.scan.file.IScannableFile} resource
     */
    public void executeFileScan(Context context, IScannableFile scannableFile, IAssertionReactor reactor, ScanScope scope) throws ScannerException {
        // A policy file failure is logged and the scan is skipped before any lock is taken. Other
        // exceptions propagate to the caller.
        SecurityPolicy policy;
        try {
            policy = getSecurityPolicy();
            policy.getTimestamp();
        } catch (PolicyFileException e) {
            LOGGER.error(NativeCore.getString(991049102), e.getMessage());
            return;
        }
        try {
            // Retrieve read lock on policy access
            getPolicyAccessReadLock().lock();

            if (scannableFile != null) {
                BasicScanContext scanContext = createScanContext(context, scope, policy);

                // This runs after createScanContext, so the caller's reactor replaces the default
                // reactor factory that was installed there.
                if (reactor != null) {
                    scanContext.setAssertionReactorFactory(new BasicAssertionReactorFactory(reactor));
                }
                synchronized (scanLock) {
                    try {
                        scanContext.startingScanOf(scannableFile, scanContext);
                        IScanner scanner = scanContext.getScannerFactory().forResource(scannableFile);
                        scanner.scan(scanContext);
                    } finally {
                        scanContext.finishedScanOf(scannableFile, scanContext);
                    }
                }
            }
        } finally {
            // The file is closed here whether or not the scan succeeded, so callers must not use
            // it after this call.
            if (scannableFile != null) {
                scannableFile.close();
            }
            getPolicyAccessReadLock().unlock();
        }
    }

    /**
     * Creates a scan context
     *
     * @return the AppsScanContext
     */
    public final AppsScanContext createScanContext(Context context, ScanScope fullScan, SecurityPolicy policy) {
        AppsScanContext scanContext = new AppsScanContext();

        scanContext.setPolicyExecutionLock(policyExecutionLock);
        scanContext.setPolicyFactory(getPolicyFactory(policy));
        scanContext.setScannerFactory(getScannerFactory());
        scanContext.setFileFactory(getFileFactory(policy));
        scanContext.setResourceMetadataFactory(getResourceMetadataFactory(policy));
        scanContext.setProperty(NativeCore.getString(314842129), fullScan);
        scanContext.setProperty(NativeCore.getString(1977047968), Boolean.TRUE);

        // Add default reactors
        for (Object reactor : getReactors(context, fullScan.isFullScan())) {
            if (reactor instanceof IScanListener)
                scanContext.registerScanListener((IScanListener) reactor);
            if (reactor instanceof IAssertionListener)
                scanContext.registerAssertionListener((IAssertionListener) reactor);
            if (reactor instanceof IAssertionReactor) {
                scanContext.setAssertionReactorFactory(new BasicAssertionReactorFactory((IAssertionReactor) reactor));
            }
        }
        return scanContext;
    }

    /**
     * Executes full scan! Calls executeScan after setting up thread.
     *
     * @param scanner
     * @param scope
     */
    public synchronized void executeFullScanWith(IScanner scanner, ScanScope scope) {
        // Only one background scan per service at a time. A call made while a scan is running does
        // nothing.
        if (mScanThread != null && mScanThread.isAlive()) {
            return;
        }

        SettingsProvider settingsProvider = Components.from(AppsSecurityComponent.class).settingsProvider();
        // An unregistered auto scan with the weekly scan disabled returns without starting a
        // thread.
        if (settingsProvider.isUnregisteredAutoScan() && !settingsProvider.isUnregisteredAutoScanWeeklyScanEnabled()) {
            LOGGER.info("Autoscan weekly scan disabled");
            return;
        }

        String scanName = getClass().getName();
        mScanThread = new ScanThread(scanner, this, scanName, scope);
        mScanThread.setPriority(Thread.MIN_PRIORITY);
        mScanThread.start();
    }

    /**
     * Cancels scan if running
     */
    public synchronized void cancelScanIfRunning() {
        if (mScanThread != null) {
            // This only sets the interrupt flag. mScanThread is cleared by ScanThread when its run
            // ends, not here.
            mScanThread.interrupt();
            LOGGER.info(NativeCore.getString(496277158));
        }
    }

    /**
     * PreScanStep allows components to setup according to their specific requirements.
     *
     * @param scanner
     */
    public void preScanStep(IScanner scanner) {
    }

    /**
     * Executes the scan. Performs all of the expected prescan and postscan operations.
     *
     * @param scanner
     * @param orchestrator
     * @param scanName
     * @param scope
     */
    public void executeScan(IScanner scanner, AbstractScanningService orchestrator, String scanName, ScanScope scope) {
        Context context = Components.from(AndroidComponent.class).context();
        long scanStartTime = System.currentTimeMillis();

        boolean isLocked = false;
        PowerManager.WakeLock wakeLock = null;
        BasicScanContext scanContext = null;
        SecurityPolicy policy;

        try {
            policy = getSecurityPolicy();

            long elapsedTime = System.currentTimeMillis() - scanStartTime;
            policy.getTimestamp();

            // The wake lock tag carries the scope name, so each scope has its own tag.
            String wakeLockTag = NativeCore.getString(724580684) + scope.name();
            PowerManager pm = Components.from(AndroidCommonsComponent.class).powerManager();
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
            // The wake lock is taken before the policy read lock, and the finally block releases
            // them in reverse order.
            wakeLock.acquire();

            scanStartTime = System.currentTimeMillis();

            // Acquire read lock on policy
            getPolicyAccessReadLock().lock();
            elapsedTime = System.currentTimeMillis() - scanStartTime;
            // Set only after lock() returns, so the finally block never unlocks a lock it does not
            // hold.
            isLocked = true;

            // This must come before assertionReactor is used, because it refreshes that field
            // through getReactors.
            scanContext = createScanContext(context, scope, policy);

            preScanStep(scanner);

            // Reset counters on assertion reaction
            assertionReactor.resetCounters();

            scanContext.startingScan(scanContext);
            scanner.scan(scanContext);
            assertionReactor.finishScan(scope);
        } catch (PolicyFileException e) {
            LOGGER.error(NativeCore.getString(381235547), e.getMessage());
            if (assertionReactor == null) {
                assertionReactor = getAssertionReactor(context);
            }

            // Every failure path reports onScanError with the same scope, so the reactor learns of
            // the failure whatever the exception type.
            assertionReactor.securityDB.getIgnoredThreatCount(assertionReactor.assessmentType);
            assertionReactor.onScanError(scope, e);
        } catch (ScannerException e) {
            LOGGER.error(NativeCore.getString(13463474) + scanName + NativeCore.getString(1288637699), e);
            if (assertionReactor == null) {
                assertionReactor = getAssertionReactor(context);
            }

            assertionReactor.securityDB.getIgnoredThreatCount(assertionReactor.assessmentType);
            assertionReactor.onScanError(scope, e);
        } catch (Exception e) {
            LOGGER.error(NativeCore.getString(2038725443) + scanName + NativeCore.getString(1288637699), e);
            if (assertionReactor == null) {
                assertionReactor = getAssertionReactor(context);
            }

            assertionReactor.securityDB.getIgnoredThreatCount(assertionReactor.assessmentType);
            assertionReactor.onScanError(scope, e);
        } finally {
            // The context is null when the failure happened before it was created, so there is no
            // scan to report as finished.
            if (scanContext != null) {
                scanContext.finishedScan(scanContext);
            }

            // The policy read lock and the wake lock may not have been acquired
            // if an exception was thrown early
            if (isLocked) {
                getPolicyAccessReadLock().unlock();
                long elapsedTime = System.currentTimeMillis() - scanStartTime;
            }
            if(wakeLock != null) {
                wakeLock.release();
                long elapsedTime = System.currentTimeMillis() - scanStartTime;
            }
        }

        // This runs after the finally block on both success and failure, so the status is
        // recomputed and the completion notification is shown even when the scan failed.
        updateModuleStatus(context);
        // Display a notification that scan has been done
        Components.from(AppsSecurityComponent.class).notificationProvider().notifyAutoScanComplete(context);
        long elapsedTime = System.currentTimeMillis() - scanStartTime;
    }

    /**
     * Get a list of reactors for a scan. The assertion reactor is also kept in
     * {@link AbstractScanningService#assertionReactor}.
     *
     * @param context  a context that may be used by reactors
     * @param fullScan if true, then a full scan of all package components
     * @return a list of reactors
     */
    public List<Object> getReactors(Context context, boolean fullScan) {
        List<Object> reactors = new ArrayList<>();
        // This replaces the field on every call. createScanContext calls it each time a context is
        // built.
        assertionReactor = getAssertionReactor(context);
        reactors.add(assertionReactor);
        return reactors;
    }

    /**
     * Determine what module status should be
     *
     * @return  ModuleStatus
     */
    public CommonConstants.ModuleStatus getModuleStatus() {
        // Computed from the database only on first use. The monitor is the class, so every
        // instance shares it.
        if (mModuleStatus == null) {
            synchronized (AbstractScanningService.class) {
                if (mModuleStatus == null) {
                    this.updateModuleStatus(Components.from(AndroidComponent.class).context());
                }
            }
        }
        return mModuleStatus;
    }

    /*
     * Updates the mModuleStatus based on highest severity
     */
    public void updateModuleStatus(Context context) {
        SecurityDB db = SecurityDB.getInstance();
        mModuleStatus = SecurityUtils.getModuleStatus(db.getHighestSeverity(mModuleType));
    }

    /**
     * Increase module status based on severity
     *
     * @param context, severity
     */
    public void increaseModuleStatus(Context context, Assessment.Severity severity) {
        mModuleStatus = getModuleStatus();
        // If current module status is not red and the threat is at least moderate,
        // or the threat is at least high, derive the module status from the severity
        if ((mModuleStatus != CommonConstants.ModuleStatus.RED && severity.atLeast(Assessment.Severity.MODERATE))
                || severity.atLeast(Assessment.Severity.HIGH)) {
            mModuleStatus = SecurityUtils.getModuleStatus(severity);
        }
    }

    /**
     * Getter for {@link AbstractScanningService#scannerFactory}
     *
     * @return {@link AbstractScanningService#scannerFactory}
     */
    public IScannerFactory getScannerFactory() {
        return scannerFactory;
    }

    /**
     * Retrieve split APK resources if applicable
     *
     * @return A list of scannable split APKs
     */
    public static ArrayList<ScannableApkFile> getSplitSourceResources(ScannableApplication scannableApp) {
        ArrayList<ScannableApkFile> resources = new ArrayList<>();
        // One entry per split directory, in order. An application with no splits yields an empty
        // list.
        for (String contractSourceDir : scannableApp.getSplitSourceDirs()) {
            resources.add(new ScannableApkFile(scannableApp, contractSourceDir));
        }
        return resources;
    }
}
