package com.peltara.appssecurity.android.scan

import com.peltara.appssecurity.android.scan.file.AndroidApkFile
import com.peltara.scan.file.BasicScannableFile
import java.io.File

/**
 * A ScannableApkFile object describes an APK in the Scan layer
 *
 * ScannableApkFile contains a reference to a [ScannableApplication] and a reference to the path to
 * the APK on disk. Closing the ScannableApkFile will close the on-disk APK file.
 */
class ScannableApkFile(@JvmField val application: ScannableApplication,
                       val apkPath: String)
    : BasicScannableFile(apkPath), ScannableApkSource {

    val hashCache = SignatureHashCache()
    /**
     * The APK is opened on first use, and every later openApkFile call returns that same
     * AndroidApkFile.
     */
    private val apkFile: Lazy<AndroidApkFile> = lazy(ApkFileProvider(this))

    override fun getName(): String {
        return application.packageName
    }

    override fun getSignatureHashes(): Set<ByteArray> {
        // Hashes are derived from the installed package's signing signatures and cached per
        // package name.
        return hashCache.computeSignatureHashes(application.packageName, application.packageInfo.signatures)
    }

    override fun hasAccessibleFile(): Boolean {
        return File(apkPath).canRead()
    }

    override fun openApkFile(): AndroidApkFile {
        return apkFile.value
    }

    override fun close() {
        if (apkFile.isInitialized()) {
            apkFile.value.close()
        }
        super.close()
    }
}
