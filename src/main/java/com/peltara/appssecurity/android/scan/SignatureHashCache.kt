package com.peltara.appssecurity.android.scan

import android.content.pm.Signature
import com.peltara.androidcommons.util.ApkChecksumUtils
import com.peltara.appssecurity.util.LogUtils
import com.peltara.javacommons.util.HashUtils
import org.slf4j.LoggerFactory
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertPathBuilderException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import app.strings.NativeCore

/**
 * Per-instance cache for one package. Once a value is cached, later arguments are ignored.
 */
class SignatureHashCache {
    private val logger = LoggerFactory.getLogger(SignatureHashCache::class.java)
    private var signatureHashes: Set<ByteArray>? = null
    private var baseApkChecksum: ByteArray? = null

    /**
     * Obtains the checksum of the base APK of the given package, caching it.
     *
     * @return a copy of the checksum, or null if none is available.
     */
    fun getBaseApkChecksum(packageName: String, apkFilePath: String): ByteArray? {
        // A null checksum is not cached, so the lookup repeats on each call until one is found.
        if (baseApkChecksum == null) {
            baseApkChecksum = ApkChecksumUtils.getBaseApkChecksum(packageName)
        }
        // A clone is returned so callers cannot change the cached array.
        return if (baseApkChecksum != null) baseApkChecksum!!.clone() else null
    }

    /**
     * Returns the SHA-1 hashes of the signatures of the X509 certificates,
     * computed once and cached.
     */
    fun computeSignatureHashes(packageName: String, signatures: Array<Signature>?): Set<ByteArray> {
        if (signatureHashes == null) {
            if(signatures != null) {
                try {
                    // The linked set keeps signature order. ByteArray equality is by identity, so
                    // equal hashes are not merged.
                    val signaturesSet: MutableSet<ByteArray> = linkedSetOf<ByteArray>()
                    val factory = CertificateFactory.getInstance(NativeCore.d(999401432))
                    for (signature in signatures) {
                        val cert =
                            factory.generateCertificate(
                                ByteArrayInputStream(
                                    signature.toByteArray()
                                )
                            )
                        val x509Cert = cert as X509Certificate
                        // Hashes the certificate's signature bytes, not the whole encoded
                        // certificate.
                        val signatureHash: ByteArray = HashUtils.SHA1(x509Cert.signature)
                        signaturesSet.add(signatureHash)
                    }
                    signatureHashes = signaturesSet
                } catch (e: CertPathBuilderException) {
                    logger.error(
                        NativeCore.d(1327001612),
                        LogUtils.getSanitizedPackageName(packageName), e
                    )
                    // Each handled failure caches an empty set, so the computation is not retried.
                    signatureHashes = emptySet()
                } catch (e: SecurityException) {
                    logger.error(
                        NativeCore.d(1678771900),
                        LogUtils.getSanitizedPackageName(packageName), e
                    )
                    signatureHashes = emptySet()
                } catch (e: FileNotFoundException) {
                    logger.error(
                        NativeCore.d(920617180),
                        LogUtils.getSanitizedPackageName(packageName), e
                    )
                    signatureHashes = emptySet()
                } catch (e: NoSuchAlgorithmException) {
                    logger.error(
                        NativeCore.d(1159732671),
                        LogUtils.getSanitizedPackageName(packageName), e
                    )
                    signatureHashes = emptySet()
                } catch (e: IOException) {
                    logger.error(
                        NativeCore.d(1292988539),
                        LogUtils.getSanitizedPackageName(packageName), e
                    )
                    signatureHashes = emptySet()
                }
            }
            else {
                // Null signatures also cache an empty set.
                signatureHashes = emptySet()
            }
        }
        return signatureHashes!!.toSet()
    }
}
