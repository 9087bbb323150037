/*
 * Scans one installed app, the inherited resource, by building a manifest for it from the package
 * manager and then running the cloud scanner and the on-device scanner on it. Split-testing flags
 * choose which of the two run. The cloud pass also needs a network and a registered device. The
 * local pass marks the shared SecurityState as LOCAL_SCANNING and gives the same resource to the
 * file scanner. The manifest is closed in a finally block, so an exception from either scanner
 * still releases it.
 */
package com.peltara.appssecurity.android.scan;

import android.content.pm.PackageManager;

import com.peltara.androidcommons.util.IOUtils;
import com.peltara.androidcommons.util.NetworkChecker;
import com.peltara.appssecurity.android.security.NetworkScanner;
import com.peltara.appssecurity.providers.SplitTestingProvider;
import com.peltara.appssecurity.security.AppsSecurityComponent;
import com.peltara.appssecurity.ui.dashboard.SecurityState;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.scan.IScanContext;
import com.peltara.scan.ScannerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * Scan coordinator for Android applications
 */
public final class AppScanCoordinator extends SingleResourceScanner {
    public static final Logger logger = LoggerFactory.getLogger(AppScanCoordinator.class);

    // The cloud-based app security scanner
    public final NetworkScanner networkScanner;
    // This is the app security scanner "local" to the device
    public final AppIntelScanner fileScanner;

    public final NetworkChecker networkChecker;

    public final ScannableManifestFactory manifestFactory;

    public final SplitTestingProvider splitTestingProvider;

    public final PackageManager packageManager;

    public AppScanCoordinator() {
        this.manifestFactory = new ScannableManifestFactory();

        // Initialize our file scanner
        fileScanner = new AppIntelScanner();
        networkScanner = new NetworkScanner();
        this.networkChecker = new NetworkChecker(Components.from(AndroidComponent.class).context());
        this.splitTestingProvider = Components.from(AppsSecurityComponent.class).splitTestingProvider();
        packageManager = Components.from(AndroidComponent.class).context().getPackageManager();
    }

    @Override
    public void scan(IScanContext context) throws ScannerException {
        // The manifest is built before the try, so if forApp throws there is nothing to close.
        ScannableManifest scannableManifest = manifestFactory.forApp(packageManager, resource);
        try {

        // When the device is offline or unregistered the cloud pass is skipped without logging,
        // and the local pass below still runs on its own.
        if (splitTestingProvider.shouldCloudScan())  {
            if (networkChecker.isNetworkAvailable() &&
                    !(Components.from(AppsSecurityComponent.class).settingsProvider().isUnregistered())) {
                logger.info(NativeCore.getString(1284347665));
                networkScanner.scan(context, scannableManifest);
            }
        }

        if (splitTestingProvider.shouldLocalScan()) {
            logger.info(NativeCore.getString(998021994));
            SecurityState.getInstance().setScanState(SecurityState.ScanState.LOCAL_SCANNING);
            // The file scanner takes its target from a field, so the field must be set before scan
            // is called.
            fileScanner.resource = resource;
            fileScanner.scan(context);
        }

        } finally {
        IOUtils.closeQuietly(scannableManifest);
        }
    }
}
