/*
 * Gathers install facts for one package: installer name, install and update times, APK paths,
 * flags and enabled state. It also records whether an odex file sits next to the base APK and
 * whether the APK passes ZipFileChecker.isValidZip. These go into one InstallationDetails, with
 * the last two constructor flags false.
 */
package com.peltara.newsroom.investigation.apk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.PackageUtils;
import com.peltara.commonplatform.Components;
import com.peltara.newsroom.util.ZipFileChecker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

import app.strings.H_2;

/**
 * Factory method to aid in creating InstallationDetails instances from the appropriate
 * PackageInfo objects.
 *
 */
public final class InstallationDetailsFactory {

    public final static Logger LOG = LoggerFactory.getLogger(InstallationDetailsFactory.class);

    public final PackageUtils packageUtils;
    public final ZipFileChecker logHelper;

    public InstallationDetailsFactory() {
        super();

        logHelper = new ZipFileChecker(Components.from(AndroidCommonsComponent.class).logUtils());
        packageUtils = Components.from(AndroidCommonsComponent.class).packageUtils();
    }

    /**
     * Construct installation details given a package info.
     *
     * @param packageInfo the package info
     * @return installation details
     */
    public InstallationDetails buildInstallationDetails(final PackageInfo packageInfo) {
        String installerPackageName;
        try {
            // An IllegalArgumentException from the lookup leaves the installer name null instead
            // of failing the build.
            installerPackageName = packageUtils.getInstallerPackageName(packageInfo.packageName);
        } catch (IllegalArgumentException e) {
            installerPackageName = null;
        }
        // applicationInfo must be non-null, and sourceDir must be too, since new File rejects a
        // null path.
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        long firstInstallTime = packageInfo.firstInstallTime;
        long lastUpdateTime = packageInfo.lastUpdateTime;
        String sourceDir = appInfo.sourceDir;
        String publicSourceDir = appInfo.publicSourceDir;
        boolean enabled = appInfo.enabled;
        int flags = appInfo.flags;

        // An odex file sits next to the APK under the APK's base name.
        File sourceFile = new File(sourceDir);
        boolean odex;
        // A missing APK is logged with a sanitized path and counts as having no odex.
        if (!sourceFile.exists()) {
            String sanitizedFile = logHelper.logUtils.getSanitizedFile(sourceFile);
            ZipFileChecker.LOG.warn(H_2.d(1270440815), sanitizedFile);
            odex = false;
        } else {
            // The sibling file is looked up in the same directory, named from the APK's base name
            // (base for base.apk) plus a fixed suffix.
            String siblingName = org.apache.commons.io.FilenameUtils.getBaseName(sourceFile.getName()) + H_2.d(2052684401);
            odex = new File(sourceFile.getParentFile(), siblingName).exists();
        }

        boolean classesDex = logHelper.isValidZip(appInfo.sourceDir);

        return new InstallationDetails(installerPackageName, firstInstallTime, lastUpdateTime,
                                sourceDir, publicSourceDir, flags, enabled, odex, classesDex, false, false);
    }
}
