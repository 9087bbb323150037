/*
 * Supplies the known-file heuristic with one hash for each scanned resource and decides which
 * resources it may check. canApply filters resources first, and extractSignaturesFrom then picks
 * the hash by the resource's runtime type; merging and copying are not supported.
 */
package com.peltara.appssecurity.android.security.heuristic

import app.strings.NativeCore
import com.peltara.android.apk.file.ApkFile
import com.peltara.appssecurity.android.scan.ScannableApkFile
import com.peltara.appssecurity.android.scan.ScannableApplication
import com.peltara.definition.v3.SignatureTable
import com.peltara.scan.IScanContext
import com.peltara.scan.IScannableResource
import com.peltara.scan.ScannableInputStream
import com.peltara.scan.ScannerException
import com.peltara.scan.heuristic.BasicKnownFileHeuristic
import com.peltara.scan.heuristic.SignatureHeuristic
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.File
import java.io.IOException
import java.util.Collections

class SignatureFileHeuristic(signatureTable: SignatureTable) : BasicKnownFileHeuristic(signatureTable) {

    /**
     * Each supported type yields a one-element list. Applications and ApkFile use their file hash,
     * and a stream uses its own hash. A ScannableApkFile uses the base APK checksum from its
     * hashCache, keyed by package name and APK path. Any other type throws ScannerException with
     * its class appended.
     */
    @Throws(ScannerException::class)
    override fun extractSignaturesFrom(resource: IScannableResource): List<ByteArray> {
        when (resource) {
            is ScannableApplication -> {
                return Collections.singletonList<ByteArray>(resource.fileHash)
            }
            is ScannableInputStream -> {
                return Collections.singletonList(resource.hash)
            }
            is ApkFile -> {
                return Collections.singletonList(resource.fileHash)
            }
            is ScannableApkFile -> {
                return Collections.singletonList<ByteArray>(resource.hashCache.getBaseApkChecksum(resource.application.packageName, resource.apkPath))
            }
            else -> throw ScannerException(NativeCore.decode(800856384) + resource.javaClass)
        }
    }

    /**
     * Always throws UnsupportedOperationException, so this heuristic cannot be combined with
     * another.
     */
    override fun merge(heuristic: BasicKnownFileHeuristic): BasicKnownFileHeuristic {
        throw UnsupportedOperationException()
    }

    /**
     * Returns null whatever the flag.
     */
    override fun copy(b: Boolean): SignatureHeuristic? = null

    /**
     * Applications qualify only if their source directory is readable and lacks the excluded
     * prefix, streams only if their content buffer has a hash, and ApkFile always. Every other
     * type yields false, and so does a stream whose buffer throws IOException on opening, which
     * falls through to the final return.
     */
    override fun canApply(resource: IScannableResource, scanContext: IScanContext): Boolean {
        when (resource) {
            is ScannableApplication -> {
                // The !! throws if the package info has no applicationInfo.
                val sourceDir = resource.packageInfo.applicationInfo!!.sourceDir
                val file = File(sourceDir)

                // Applies only to readable source directories outside the excluded prefix
                return !sourceDir.startsWith(NativeCore.decode(903131001)) && file.canRead()
            }
            is ScannableInputStream -> {
                try {
                    return resource.openContentBuffer().hasHash()
                } catch (e: IOException) {
                    logger.error(NativeCore.decode(1615050316))
                }
            }
            is ApkFile -> {
                return true
            }
            else -> return false
        }
        return false
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(SignatureFileHeuristic::class.java)
    }
}
