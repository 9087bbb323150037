/*
 * Looks up APK checksums for an installed package through AppDigestFetcher, using the context from
 * AndroidComponent. fetchAppDigests blocks until the fetch finishes and yields null when the
 * package lookup fails. getBaseApkChecksum and getSplitChecksums keep only digests of type 4, and
 * tell base entries from split entries by whether the digest name is null.
 */
package com.peltara.androidcommons.util

import android.content.pm.PackageManager
import android.util.Pair
import app.interop.Strings
import app.strings.NativeCore
import com.peltara.androidcommons.appdigest.AppDigest
import com.peltara.androidcommons.appdigest.AppDigestFetcher
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import org.slf4j.LoggerFactory
import java.util.concurrent.Executors

class ApkChecksumUtils {
    companion object {
        private val logger = LoggerFactory.getLogger(ApkChecksumUtils::class.java)

        /**
         * The fetch runs on a new single-thread executor and get() blocks the caller until the
         * digests arrive. A null AppDigestFetcher.apps becomes an empty list. Only
         * IllegalArgumentException and NameNotFoundException become null; other exceptions
         * propagate.
         */
        fun fetchAppDigests(packageName: String, fetchSplits: Boolean): Array<AppDigest>? {
            return try {
                Components.from(AndroidComponent::class.java)
                    .context()
                    .let {
                        AppDigestFetcher.fetch(
                            it,
                            packageName,
                            fetchSplits,
                            AppDigestFetcher.apps ?: emptyList(),
                            Executors.newSingleThreadExecutor()
                        ).get()
                    }
            } catch (e: IllegalArgumentException) {
                Strings.log(NativeCore.d(741794826), packageName, logger)
                null
            } catch (e: PackageManager.NameNotFoundException) {
                logger.error("$packageName${NativeCore.d(728687675)}")
                null
            }
        }

        /**
         * The fold keeps the last matching digest, so type 4 unnamed digests A then B yield B. The
         * result is null for a null package, a failed fetch or no match.
         */
        fun getBaseApkChecksum(packageName: String?): ByteArray? {
            return packageName?.let {
                fetchAppDigests(
                    it,
                    false
                )?.fold(null as ByteArray?) { baseApkChecksum, appDigest ->
                    when {
                        appDigest.type == 4 && appDigest.name == null -> appDigest.checksum
                        else -> baseApkChecksum
                    }
                }
            }
        }

        /**
         * A null package or a failed fetch leaves the list empty. Otherwise each named type 4
         * digest is appended in fetch order as a (name, checksum) pair.
         */
        fun getSplitChecksums(packageName: String?): List<Pair<String, ByteArray>> {
            val splitChecksums = mutableListOf<Pair<String, ByteArray>>()
            packageName?.let {
                fetchAppDigests(
                    it,
                    true
                )?.fold(splitChecksums) { acc, appDigest ->
                    if (appDigest.type == 4 && appDigest.name != null) {
                        acc.add(
                            Pair(
                                appDigest.name,
                                appDigest.checksum
                            )
                        )
                    }
                    acc
                }
            }
            return splitChecksums
        }
    }
}
