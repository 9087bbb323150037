package com.peltara.appssecurity.util;

import app.parcel.StringUtils2;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.BuildInfo;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.commonplatform.Components;
import com.peltara.scan.IScannableResource;

import java.io.File;
import java.net.URI;

import app.strings.NativeCore;

public class LogUtils {
    public static final String OBFUSCATED_STRING = "***";
    public static final String SANITIZED_RESOURCE_DATA = "* resource data details removed *";
    public static final String SANITIZED_SCANNABLE_RESOURCE = "* Scannable resource details removed *";

    public static BuildInfo buildInfo;
    public static com.peltara.androidcommons.util.LogUtils sanitizer;

    /**
     * Synchronized so concurrent first callers fetch the build info only once. The sanitizer
     * blocks call this while already holding the same monitor, which is fine because Java monitors
     * are reentrant.
     */
    public static synchronized BuildInfo getBuildInfo() {
        if (buildInfo == null) {
            buildInfo = Components.from(AndroidCommonsComponent.class).buildInfo();
        }
        return buildInfo;
    }

    public static String getObfuscatedPackageName(String packageName) {
        // Input that StringUtils2.isEmpty rejects returns a fixed string before the loop, so
        // indexOf and substring never see it.
        if (StringUtils2.isEmpty(packageName)) {
            return NativeCore.decode(1495771157);
        }
        StringBuilder builder = new StringBuilder();
        int numDots = 0;
        int lastDot = 0;
        // Every other segment of the package name is masked
        while (lastDot != -1) {
            // The search starts one past the previous dot, so on the first pass a character at
            // index 0 belongs to the first segment. Example "com.example.app": pass 1 finds the
            // dot at 3 and masks "com"; pass 2 finds 11 and keeps ".example"; pass 3 finds -1 and
            // masks "app". The result is mask + ".example" + mask.
            int nextDot = packageName.indexOf('.', lastDot + 1);
            if (numDots % 2 == 0) {
                builder.append(NativeCore.decode(2018499546));
            } else {
                // Kept segments include their leading dot because the substring starts at lastDot.
                // When no dot follows, the substring runs to the end of the string.
                int amount = nextDot;
                if (nextDot == -1) {
                    amount = packageName.length();
                }
                builder.append(packageName.substring(lastDot, amount));
            }
            lastDot = nextDot;
            numDots++;
        }
        return builder.toString();
    }

    public static String getSanitizedClass(Class<?> clazz) {
        com.peltara.androidcommons.util.LogUtils logUtils;
        // Only the lazy creation and the read of the shared reference happen under the lock. The
        // sanitizer call itself runs outside it, so slow sanitizing does not block other threads.
        synchronized (LogUtils.class) {
            if (sanitizer == null) {
                sanitizer = new com.peltara.androidcommons.util.LogUtils(getBuildInfo());
            }
            logUtils = sanitizer;
        }
        return logUtils.getSanitizedClass(clazz);
    }

    public static String getSanitizedFile(File file) {
        com.peltara.androidcommons.util.LogUtils logUtils;
        synchronized (LogUtils.class) {
            if (sanitizer == null) {
                sanitizer = new com.peltara.androidcommons.util.LogUtils(getBuildInfo());
            }
            logUtils = sanitizer;
        }
        return logUtils.getSanitizedFile(file);
    }

    public static String getSanitizedIScannableResource(IScannableResource resource) {
        if (resource == null) {
            return NativeCore.decode(1728754399);
        }
        // Full resource details appear only in debug builds. A null resource gets its own fixed
        // string before the build is checked.
        if (getBuildInfo().isDebug()) {
            return resource.toString();
        }
        return NativeCore.decode(120161272);
    }

    public static String getSanitizedPackageName(String packageName) {
        com.peltara.androidcommons.util.LogUtils logUtils;
        synchronized (LogUtils.class) {
            if (sanitizer == null) {
                sanitizer = new com.peltara.androidcommons.util.LogUtils(getBuildInfo());
            }
            logUtils = sanitizer;
        }
        return logUtils.getSanitizedPackageName(packageName);
    }

    public static String getSanitizedResourceData(ResourceData resourceData) {
        if (resourceData == null) {
            return NativeCore.decode(1521798515);
        }
        // Same rule as for scannable resources: toString is used only in debug builds, and a null
        // input is handled first.
        if (getBuildInfo().isDebug()) {
            return resourceData.toString();
        }
        return NativeCore.decode(1339688040);
    }

    public static String getSanitizedURI(URI uri) {
        com.peltara.androidcommons.util.LogUtils logUtils;
        synchronized (LogUtils.class) {
            if (sanitizer == null) {
                sanitizer = new com.peltara.androidcommons.util.LogUtils(getBuildInfo());
            }
            logUtils = sanitizer;
        }
        return logUtils.getSanitizedURI(uri);
    }

    public static String getSanitizedUriOrPath(String uriOrPath) {
        com.peltara.androidcommons.util.LogUtils logUtils;
        synchronized (LogUtils.class) {
            if (sanitizer == null) {
                sanitizer = new com.peltara.androidcommons.util.LogUtils(getBuildInfo());
            }
            logUtils = sanitizer;
        }
        return logUtils.getSanitizedUriOrPath(uriOrPath);
    }
}
