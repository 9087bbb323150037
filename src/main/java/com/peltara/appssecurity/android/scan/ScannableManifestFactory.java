package com.peltara.appssecurity.android.scan;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.PackageInfoFlagsCompat;

import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannerException;
import com.peltara.scan.file.BasicScannableFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates scannable manifests.
 */
public class ScannableManifestFactory {

    /**
     * Create a scannable manifest for an app given as a BasicScannableFile or a
     * ScannableApplication. Returns null for any other resource.
     */
    public ScannableManifest forApp(PackageManager packageManager, IScannableResource applicationResource) throws ScannerException {
        ScannableManifest manifest = null;
        if (applicationResource instanceof BasicScannableFile) {
            manifest = new ScannableManifest(packageManager, (BasicScannableFile) applicationResource);
        } else if (applicationResource instanceof ScannableApplication) {
            manifest = new ScannableManifest(packageManager, (ScannableApplication) applicationResource);
        }
        return manifest;
    }

    /**
     * Create a scannable manifest for one app, based on a PackageInfo data structure.
     */
    public ScannableManifest forPackageInfo(PackageManager packageManager, PackageInfo packageInfo) throws ScannerException {
        // Wrapping one app in a list sends it through the same interrupt-checked constructor as a
        // full list.
        ArrayList<PackageInfo> packageInfoList = new ArrayList<PackageInfo>();
        packageInfoList.add(packageInfo);
        return forPackageInfoList(packageManager, packageInfoList);
    }

    /**
     * Create a scannable manifest for the following list of PackageInfo objects
     */
    public ScannableManifest forPackageInfoList(PackageManager packageManager, List<PackageInfo> packageInfoList) throws ScannerException {
        return new ScannableManifest(packageManager, packageInfoList);
    }

    /**
     * Create a scannable manifest for all packages installed on the device.
     *
     * @param packageManager used to list the installed packages
     */
    public ScannableManifest forPackageManager(PackageManager packageManager) throws ScannerException {
        // From API 33 (TIRAMISU) a different flags value is passed to getInstalledPackages. Older
        // versions request GET_PERMISSIONS.
        int apiVersion = Build.VERSION.SDK_INT;
        List<PackageInfo> appsList;

        if (apiVersion >= Build.VERSION_CODES.TIRAMISU) {
            appsList = packageManager.getInstalledPackages(PackageInfoFlagsCompat.getPermissionsFlags());
        } else {
            appsList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        }

        // Every installed package costs a DB lookup, plus a write for apps not yet known. An
        // interrupted thread stops the build with ScannerException.
        return forPackageInfoList(packageManager, appsList);
    }
}
