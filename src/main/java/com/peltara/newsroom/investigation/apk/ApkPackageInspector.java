/*
 * Adds the installed package's file size and app label to a record's profile builder, using the
 * PackageManager given at construction. Records with no package info, no application info or no
 * source directory are left untouched, so profiles for packages that are not installed gain
 * nothing here.
 */
package com.peltara.newsroom.investigation.apk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.commonplatform.Components;
import com.peltara.newsroom.investigation.InvestigationRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

import app.strings.NativeCore;

/**
 * Class used to add additional metadata to our package profiles during the investigation phase of our operation.
 */
public final class ApkPackageInspector extends ApkHandler {

    public static final Logger LOGGER = LoggerFactory.getLogger(ApkPackageInspector.class);

    public final PackageManager packageManager;

    public ApkPackageInspector(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public final void process(InvestigationRecord record) {
        if (record.packageInfo == null) {
            // Nothing to inspect without package info
            return;
        }
        final ApplicationInfo appInfo = record.packageInfo.applicationInfo;
        if (appInfo == null || appInfo.sourceDir == null) {
            // Nothing to inspect without a source directory
            return;
        }

        File file = new File(appInfo.sourceDir);
        // Size is set only when the source file exists, but the app name is set either way and may
        // be null.
        if (file.exists()) {
            final long size = file.length();
            record.state.profileBuilder.size(size);
        }
        record.state.profileBuilder.appName(getAppName(record));
    }

    private String getAppName(InvestigationRecord record) {
        String appName = null;
        // Only a NullPointerException from the label lookup is caught; it is logged with the URI
        // in sanitized form and the name stays null.
        try {
            appName = packageManager.getApplicationLabel(record.packageInfo.applicationInfo).toString();
        } catch (NullPointerException e) {
            final AndroidCommonsComponent androidCommonsComponent = Components.from(AndroidCommonsComponent.class);
            final String name = androidCommonsComponent.logUtils().getSanitizedURI(record.uri);
            LOGGER.warn(NativeCore.decode(1723817692) + name, e);
        }
        return appName;
    }

}
