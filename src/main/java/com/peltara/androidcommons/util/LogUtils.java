package com.peltara.androidcommons.util;

import com.peltara.androidcommons.BuildInfo;

import java.io.File;
import java.net.URI;

/**
 * Turns names, paths and URLs into text for logs: whole in debug builds, masked in others.
 */
public class LogUtils {

    public static final String MASK = "***";

    public final BuildInfo buildInfo;

    public LogUtils(BuildInfo buildInfo) {
        this.buildInfo = buildInfo;
    }

    public String getSanitizedClass(Class<?> clazz) {
        if (clazz == null) {
            return String.valueOf((Object) null);
        }
        return buildInfo.isDebug() ? clazz.getName() : clazz.getSimpleName();
    }

    public String getSanitizedFile(File file) {
        return getSanitizedUriOrPath(file == null ? null : file.getPath());
    }

    public String getSanitizedPackageName(String packageName) {
        return sanitize(packageName);
    }

    public String getSanitizedURI(URI uri) {
        return getSanitizedUriOrPath(uri == null ? null : uri.toString());
    }

    /** Keeps the last path segment (the file name) and masks the folders. */
    public String getSanitizedUriOrPath(String uriOrPath) {
        if (uriOrPath == null || buildInfo.isDebug()) {
            return String.valueOf(uriOrPath);
        }
        int slash = uriOrPath.lastIndexOf('/');
        return slash < 0 ? MASK : MASK + uriOrPath.substring(slash);
    }

    public String getSanitizedNetworkName(String networkName) {
        return sanitize(networkName);
    }

    /** Keeps the scheme and host of a session URL and masks its path. */
    public String getRedactedSessionUrl(String url) {
        if (url == null || buildInfo.isDebug()) {
            return String.valueOf(url);
        }
        try {
            URI uri = URI.create(url);
            return uri.getHost() == null ? MASK : uri.getScheme() + "://" + uri.getHost() + "/" + MASK;
        } catch (IllegalArgumentException e) {
            return MASK;
        }
    }

    private String sanitize(String value) {
        if (value == null || buildInfo.isDebug()) {
            return String.valueOf(value);
        }
        return MASK;
    }
}
