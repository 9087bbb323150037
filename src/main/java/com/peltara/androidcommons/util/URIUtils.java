/*
 * Acts as a static front over one shared NewUrlUtilsImpl: each method passes its argument
 * unchanged to the method of the same name and returns that result. It also declares public string
 * prefixes for the manifest, file, sms, package, sideload and denylist URI schemes. Static state
 * is limited to these constants and the shared delegate.
 */
package com.peltara.androidcommons.util;

public final class URIUtils {
    /**
     * Created once when the class initializes; every static method here goes through this same
     * object, so its results are whatever that object's methods return.
     */
    public static final NewUrlUtilsImpl urlUtils = new NewUrlUtilsImpl();
    public static final String MANIFEST_URI_PREFIX = "manifest://";
    public static final String FILE_URI_PREFIX = "file://";
    public static final String SMS_URI_PREFIX = "sms://";
    public static final String APP_URI_PREFIX = "package://";
    public static final String SIDELOADED_APP_URI_PREFIX = "sideload://";
    public static final String DENYLIST_APP_URI_PREFIX = "denylist://";

    public static String createUriWithSchema(String raw) {
        return urlUtils.createUriWithSchema(raw);
    }

    public static String getAppUriFromPackageName(String packageName) {
        return urlUtils.getAppUriFromPackageName(packageName);
    }

    public static String getBlacklistedAppUriFromPackageName(String packageName) {
        return urlUtils.getBlacklistedAppUriFromPackageName(packageName);
    }

    public static String getFileUriFromPath(String path) {
        return urlUtils.getFileUriFromPath(path);
    }

    public static String getManifestUriFromTimestamp(long timestamp) {
        return urlUtils.getManifestUriFromTimestamp(timestamp);
    }

    public static String getPathOfUri(String uri) {
        return urlUtils.getPathOfUri(uri);
    }

    public static String getPrettyFileNameFromURI(String uri) {
        return urlUtils.getPrettyFileNameFromURI(uri);
    }

    public static String getSideloadedAppUriFromPackageName(String packageName) {
        return urlUtils.getSideloadedAppUriFromPackageName(packageName);
    }

    public static boolean isAppPackageURI(String uri) {
        return urlUtils.isAppPackageURI(uri);
    }

    public static boolean isAppURI(String uri) {
        return urlUtils.isAppURI(uri);
    }

    public static boolean isBlacklistedAppURI(String uri) {
        return urlUtils.isBlacklistedAppURI(uri);
    }

    public static boolean isFileURI(String uri) {
        return urlUtils.isFileURI(uri);
    }

    public static boolean isSideloadedAppURI(String uri) {
        return urlUtils.isSideloadedAppURI(uri);
    }
    public static boolean isSmsURI(String uri) {
        return urlUtils.isSmsURI(uri);
    }
}
