/*
 * Runs a full scan over the apps known to the package manager. It resets the shared SecurityState
 * to HASHING, starts progress and posts a SecurityEvent so observers refresh. It then builds one
 * manifest and passes it first to the cloud scanner and then to the local scanner. The cloud pass
 * needs the runtime cloud flag, the split-testing cloud flag, a network and a registered device.
 * The local pass needs only the split-testing local flag. The scan context hears of the start
 * before either pass and of the finish, in reverse order, in a finally block, and the manifest is
 * closed last.
 */
package com.peltara.appssecurity.android.security;

import android.content.Context;

import com.peltara.androidcommons.otto.BusFactory;
import com.peltara.androidcommons.util.IOUtils;
import com.peltara.androidcommons.util.NetworkChecker;
import com.peltara.appssecurity.android.scan.FullScanner;
import com.peltara.appssecurity.android.scan.ScannableManifest;
import com.peltara.appssecurity.android.scan.ScannableManifestFactory;
import com.peltara.appssecurity.db.SecurityDBSanityChecker;
import com.peltara.appssecurity.otto.event.SecurityEvent;
import com.peltara.appssecurity.providers.SplitTestingProvider;
import com.peltara.appssecurity.security.AppsSecurityComponent;
import com.peltara.appssecurity.security.AutorunDetector;
import com.peltara.appssecurity.security.KeywordFileScanner;
import com.peltara.appssecurity.ui.dashboard.SecurityState;
import com.peltara.commonplatform.Components;
import com.peltara.commonsecurity.CommonSecurityComponent;
import com.peltara.commonsecurity.runtime.RuntimeConfig;
import com.peltara.scan.IScanContext;
import com.peltara.scan.ScannerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * Entry point into the application's two individual scanners.
 * When the device is not registered the scanner
 * will not perform any network scans.  After the device is registered,
 * both scanners are run by this class.<br><br>
 *
 */
public final class FullSecurityScanner extends FullScanner {
    public final LocalScanner localScanner;
    public final NetworkScanner networkScanner;
    public final KeywordFileScanner appScanner;
    public static final Logger logger = LoggerFactory.getLogger(FullSecurityScanner.class);
    public final ScannableManifestFactory manifestFactory;
    public final RuntimeConfig runtimeConfig;
    public final SecurityDBSanityChecker database;
    public final AutorunDetector autorunDetector;
    public final SplitTestingProvider splitTestingProvider;
    public final NetworkChecker networkChecker;

    /**
     * The split-testing provider is passed in by the caller here, while the runtime config is
     * taken from Components.
     */
    public FullSecurityScanner(Context context, SplitTestingProvider splitTestingProvider) {
        super(context);
        appScanner = new KeywordFileScanner(context);
        localScanner = new LocalScanner();
        networkScanner = new NetworkScanner();
        manifestFactory = new ScannableManifestFactory();
        runtimeConfig = Components.from(CommonSecurityComponent.class).runtimeConfig();
        database = new SecurityDBSanityChecker();
        autorunDetector = new AutorunDetector(context);
        networkChecker = new NetworkChecker(context);
        this.splitTestingProvider = splitTestingProvider;
    }

    @Override
    public void scan(IScanContext ctx) throws ScannerException {
        // The app counter is zeroed before the state changes, so listeners reading SecurityState
        // see the new scan begin at zero.
        SecurityState.getInstance().setCurrentAppNumber(0);
        SecurityState.getInstance().setScanState(SecurityState.ScanState.HASHING);
        SecurityState.getInstance().startProgress();
        new BusFactory().getMainThreadBus().post(new SecurityEvent());

        // The manifest is created before the try, so a failure here skips both the finish
        // callbacks and the close.
        ScannableManifest scannableManifest = manifestFactory.forPackageManager(mPm);
        try {
            // These start calls are nested as "of" then "with", and the finally block undoes them
            // as "with" then "of". Listeners therefore get balanced begin and end calls even when
            // a pass throws.
            ctx.startingScanOf(scannableManifest, ctx);
            ctx.startingScanWith(this, scannableManifest, ctx);

            if (runtimeConfig.isCloudScanEnabled()) {
                if (splitTestingProvider.shouldCloudScan()) {
                    if (networkChecker.isNetworkAvailable() &&
                            !(Components.from(AppsSecurityComponent.class).settingsProvider().isUnregistered())) {
                        logger.info(NativeCore.getString(641962587));
                        networkScanner.scan(ctx, scannableManifest);
                    }
                }
            }

            if (splitTestingProvider.shouldLocalScan()) {
                logger.info(NativeCore.getString(987936439));
                // ScanProgressNotifier.onAppProgress publishes per-app progress only while the
                // state is LOCAL_SCANNING.
                SecurityState.getInstance().setScanState(SecurityState.ScanState.LOCAL_SCANNING);
                localScanner.scan(ctx, scannableManifest);
            }
        } finally {
            ctx.finishedScanWith(this, scannableManifest, ctx);
            ctx.finishedScanOf(scannableManifest, ctx);
            // The manifest is closed after the finish callbacks, so those callbacks can still use
            // it.
            IOUtils.closeQuietly(scannableManifest);
        }
    }
}
