package com.peltara.androidcommons.util

@Suppress("TooManyFunctions")

interface NewUriUtils {
    fun createUriWithSchema(uri: String): String

    //should use this to encode url when making http request
    //Remember to decode it when receiving data if you encode data multiple times (twice or more)
    fun encodeURLWithUTF8(url: String): String?
    fun getAppUriFromPackageName(packageName: String?): String?
    fun getBlacklistedAppUriFromPackageName(packageName: String): String
    fun getFileUriFromPath(path: String): String
    fun getManifestUriFromTimestamp(currentTimeMillis: Long): String
    /**
     * Returns the text after the scheme separator, or null for URIs other than app, file or sms
     * ones.
     */
    fun getPathOfUri(uri: String?): String?
    fun getPrettyFileNameFromURI(uri: String?): String?
    fun getSideloadedAppUriFromPackageName(packageName: String): String
    /**
     * True for app, sideloaded or denylisted app URIs.
     */
    fun isAppPackageURI(uri: String?): Boolean
    fun isAppURI(uri: String?): Boolean
    fun isBlacklistedAppURI(uri: String?): Boolean
    fun isBlankPage(url: String): Boolean
    fun isFileURI(uri: String?): Boolean
    fun isHttpUrl(url: String): Boolean
    fun isHttpsUrl(url: String): Boolean
    fun isSideloadedAppURI(uri: String?): Boolean
    fun isSmsURI(uri: String?): Boolean
    /**
     * Returns the part after the first scheme separator.
     */
    fun removeScheme(url: String): String
}
