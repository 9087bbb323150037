/*
 * Builds and classifies URI strings by prefix checks against companion constants and NativeCore.d
 * lookups. Each is* predicate treats null as false. isAppPackageURI combines three of them, and
 * getPathOfUri relies on it to decide which URIs have a path to extract. The remaining helpers
 * prepend prefixes, encode, format, or strip the scheme.
 */
package com.peltara.androidcommons.util

import android.text.TextUtils
import app.text.Formatter2
import app.strings.NativeCore
import app.parcel.StringUtils2
import org.slf4j.LoggerFactory
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

class NewUrlUtilsImpl : NewUriUtils {

    /**
     * Input that starts with either looked-up prefix is returned unchanged; otherwise the second
     * prefix is prepended.
     */
    override fun createUriWithSchema(uri: String) =
        if (!uri.startsWith(NativeCore.d(2040674970)) && !uri.startsWith(NativeCore.d(314644281))) {
            NativeCore.d(314644281) + uri
        } else {
            uri
        }

    //should use this to encode url when making http request
    //Remember to decode it when receiving data if you encode data multiple times (twice or more)
    override fun encodeURLWithUTF8(url: String) = try {
        // Returns null only when the looked-up charset is unsupported, after logging the error.
        URLEncoder.encode(url, NativeCore.d(1025417156))
    } catch (e: UnsupportedEncodingException) {
        logger.error(NativeCore.d(495999315), e)
        null
    }

    override fun getAppUriFromPackageName(packageName: String?) =
        packageName?.let {
            "$APP_URI_PREFIX$it"
        }

    override fun getBlacklistedAppUriFromPackageName(packageName: String) =
        NativeCore.d(650620546) + packageName

    override fun getFileUriFromPath(path: String) = NativeCore.d(1241365456) + path

    /**
     * The timestamp is rendered into a looked-up pattern through Formatter2.
     */
    override fun getManifestUriFromTimestamp(currentTimeMillis: Long) =
        Formatter2.format(NativeCore.d(1486301671), currentTimeMillis)

    @Suppress("ReturnCount")
    override fun getPathOfUri(uri: String?): String? {
        // Only package, sideload, denylist, file and sms URIs have a path here; any other URI, or
        // null, gives null.
        if (!isAppPackageURI(uri) && !isFileURI(uri) && !isSmsURI(uri)) {
            return null
        }
        val index = uri?.indexOf(COLON_DOUBLE_SLASH) ?: -1
        return if (index != -1) uri?.substring(index + 3) else null
    }

    override fun getPrettyFileNameFromURI(uri: String?): String? {
        var prettyFileName = uri

        uri?.let { fullURI ->
            val lastSlashIndex = fullURI.lastIndexOf(File.separatorChar)
            if (lastSlashIndex > -1) {
                prettyFileName = fullURI.substring(lastSlashIndex + 1)
            }
        }
        return prettyFileName
    }

    override fun getSideloadedAppUriFromPackageName(packageName: String) =
        NativeCore.d(1269688697) + packageName

    override fun isAppPackageURI(uri: String?) =
        isAppURI(uri) || isSideloadedAppURI(uri) || isBlacklistedAppURI(uri)

    override fun isAppURI(uri: String?) =
        uri?.startsWith(APP_URI_PREFIX) == true

    override fun isBlacklistedAppURI(uri: String?) =
        uri?.startsWith(DENYLIST_APP_URI_PREFIX) == true

    override fun isBlankPage(url: String): Boolean {
        // Blank input gives false. Otherwise the trimmed URL must match the looked-up value,
        // ignoring case.
        if (StringUtils2.isBlank(url)) return false
        val formattedURI = url.trim().toString()
        if (NativeCore.d(784190043).equals(formattedURI, ignoreCase = true)) return true
        return false
    }

    override fun isFileURI(uri: String?) =
        uri?.startsWith(FILE_URI_PREFIX) == true

    override fun isHttpUrl(url: String) =
        if (TextUtils.isEmpty(url)) false else url.lowercase(Locale.ENGLISH)
            .startsWith(NativeCore.d(1700909954))

    override fun isHttpsUrl(url: String) =
        if (TextUtils.isEmpty(url)) false else url.lowercase(Locale.ENGLISH)
            .startsWith(NativeCore.d(665016686))

    override fun isSideloadedAppURI(uri: String?) =
        uri?.startsWith(SIDELOADED_APP_URI_PREFIX) == true

    override fun isSmsURI(uri: String?) =
        uri?.startsWith(SMS_URI_PREFIX) == true

    // This provides the non-scheme portion of the URL
    // ex) 'https://google.com' --> 'google.com'
    // ex) 'http://news.google.com/news/section?id=0' --> 'news.google.com/news/section?id=0'
    override fun removeScheme(url: String): String
            = if (TextUtils.isEmpty(url)) NativeCore.d(732651056) else {
        // Everything up to three characters past the first match of the looked-up separator is
        // dropped; a URL without a match is returned whole. Empty input returns a looked-up value.
        val indexOfColonDoubleSlash = url.indexOf(NativeCore.d(2131570565))
        if (indexOfColonDoubleSlash > -1) {
            url.substring(indexOfColonDoubleSlash + 3)
        } else
            url
    }

    companion object {
        const val HTTP_PREFIX = "http://"
        /**
         * The is* methods match these prefixes case-sensitively, unlike isHttpUrl and isHttpsUrl,
         * which lowercase first.
         */
        const val APP_URI_PREFIX = "package://"
        const val COLON_DOUBLE_SLASH = "://"
        const val DENYLIST_APP_URI_PREFIX = "denylist://"
        const val FILE_URI_PREFIX = "file://"
        const val MANIFEST_URI_PREFIX = "manifest://"
        const val SIDELOADED_APP_URI_PREFIX = "sideload://"
        const val SMS_URI_PREFIX = "sms://"
        const val HTTP = "http"
        const val HTTPS = "https"

        private val logger = LoggerFactory.getLogger(NewUrlUtilsImpl::class.java)
    }
}
