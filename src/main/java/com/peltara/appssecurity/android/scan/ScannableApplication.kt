/*
 * Presents an installed package as a scannable resource, identified by an app URI built from its
 * package name. Label, icon and description are loaded from the PackageManager on first use and
 * then kept in fields. Signature hashes and the base APK checksum come from a per-instance
 * SignatureHashCache. pendingScans counts the base APK plus each split; every updateScanProgress
 * call decrements it and collects assertions until the count reaches zero. The APK file is opened
 * lazily, shared, and released by close or by finalize.
 */
package com.peltara.appssecurity.android.scan

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.util.AndroidVersionUtils
import com.peltara.androidcommons.util.PackageUtils
import com.peltara.androidcommons.util.URIUtils
import com.peltara.appssecurity.android.scan.file.AndroidApkFile
import com.peltara.appssecurity.util.SecurityUtils
import com.peltara.commonplatform.Components
import com.peltara.javacommons.util.HashUtils
import com.peltara.scan.BasicScannableResource
import com.peltara.scan.IAssertion
import org.slf4j.LoggerFactory
import java.io.File
import app.strings.NativeCore

open class ScannableApplication : BasicScannableResource, ScannableApkSource {

    val packageInfo: PackageInfo
    private val packageManager: PackageManager
    private val logger = LoggerFactory.getLogger(ScannableApplication::class.java)
    private val packageUtils = PackageUtils(Components.from(AndroidCommonsComponent::class.java).context())
    private val versionUtils = AndroidVersionUtils()
    private val signatureCache: SignatureHashCache = SignatureHashCache()

    private var icon: Drawable? = null
    private var label: CharSequence? = null
    private var loadedDescription: CharSequence? = null
    private var apkFile: AndroidApkFile? = null

    /**
     * Scans still outstanding for this app; a value above 0 means scanning is in progress.
     */
    private var pendingScans:Int
    private val assertions: MutableList<IAssertion> = mutableListOf()

    constructor(packageInfo: PackageInfo, packageManager: PackageManager) : super(URIUtils.getAppUriFromPackageName(packageInfo.packageName)) {
        this.packageInfo = packageInfo
        this.packageManager = packageManager
        // For example, two split APKs give 3, and three updateScanProgress calls bring it to 0.
        pendingScans = getSplitSourceDirs().size + 1  // to account for base APK
    }

    open val packageName: String
        get() = packageInfo.packageName

    open val version: String
        get() {
            // A missing versionName becomes an empty string.
            return packageInfo.versionName ?: ""
        }

    open val signatureSetHash: String
        get() = getSignatureSetHash(NativeCore.d(983666635))

    /**
     * The cached set is turned into an array in its iteration order before it is passed to
     * HashUtils.
     */
    open fun getSignatureSetHash(algorithm: String?): String {
        val hashList = signatureHashes.toTypedArray()
        return HashUtils.getSignatureSetHash(hashList, algorithm)
    }

    @SuppressLint("NewApi")
    override fun getSignatureHashes(): Set<ByteArray> {
        val logLocker = NativeCore.d(1526962641)
        val signatures = packageInfo.signatures
        if (signatures == null || signatures.size == 0) {
            // Building the message can itself throw, so the failure is only logged and does not
            // stop the hash lookup.
            try {
                logger.error(
                    "$logLocker$packageName${NativeCore.d(1752351460)}${signatures == null}${NativeCore.d(1660425885)}${
                        packageInfo.signingInfo?.let { it.signingCertificateHistory.size }
                            ?: -1
                    }"
                )
            } catch (e: Exception) {
                logger.error("${NativeCore.d(1013338751)}$packageName", e)
            }
        }
        // The cache computes the hashes on the first call only; later calls return a copy of that
        // first result.
        return signatureCache.computeSignatureHashes(packageName, signatures)
    }

    open val spkiHashes: List<String>
        get() = SecurityUtils.getSpkiHashesHex(
            packageManager,
            packageInfo.packageName
        )

    /**
     * @return absolute path to apk file
     */
    open val apkPath: String
        get() = packageInfo.applicationInfo!!.publicSourceDir

    /**
     * @return apk file size in bytes
     */
    open val apkSize: Long
        get() {
            val file = File(packageInfo.applicationInfo!!.publicSourceDir)
            // An unreadable APK reports size 0 instead of throwing.
            return if (file.canRead()) file.length() else 0
        }


    open fun getIcon(): Drawable? {
        // Loaded once and then reused for this instance.
        if (icon == null) {
            icon = packageInfo.applicationInfo!!.loadIcon(packageManager)
        }
        return icon
    }

    /**
     * @return versionCode (numerical)
     */
    open val versionCode: Int
        get() = packageInfo.versionCode

    override fun getName(): String {
        if (label == null) {
            label = packageInfo.applicationInfo!!.loadLabel(packageManager)
        }
        // A null label yields an empty string.
        return (label ?: "").toString()
    }

    open val description: String
        get() {
            if (loadedDescription == null) {
                loadedDescription = packageInfo.applicationInfo!!.loadDescription(packageManager)
            }
            // When the package has no description, a fallback string from NativeCore.d is used.
            return (loadedDescription ?: NativeCore.d(154213289)).toString()
        }

    /**
     * @return Obtains the checksum for the application.
     */
    open val fileHash: ByteArray?
        get() = signatureCache.getBaseApkChecksum(packageName, packageInfo.applicationInfo!!.publicSourceDir)

    /**
     * @return installed source derived from the installer package name
     */
    @get:TargetApi(5)
    open val installedSource: String?
        get() = packageUtils.getInstalledSource(packageUtils.getInstallerPackageName(packageName))

    override fun getUri(): String = URIUtils.getAppUriFromPackageName(packageName)

    /**
     * apkFile is cleared after closing, so a later openApkFile opens a fresh instance.
     */
    override fun close() {
        apkFile?.apply {
            close()
            apkFile = null
        }
        super.close()
    }

    /**
     * Closes the apk file if it is still open when this object is collected.
     */
    @Throws(Throwable::class)
    override fun finalize() {
        super.finalize()
        // Only an APK file that close has not already released triggers the warning and the close.
        if (apkFile != null) {
            logger.warn(NativeCore.d(1784787156))
            close()
        }
    }

    override fun hasAccessibleFile(): Boolean {
        val file = File(packageInfo.applicationInfo!!.publicSourceDir)
        return file.canRead()
    }

    /**
     * Method to lazy open an instance of [AndroidApkFile] from the
     * application apk path.
     */
    override fun openApkFile(): AndroidApkFile {
        // Every call returns the same instance until close clears it.
        if (apkFile == null) {
            apkFile = AndroidApkFile(apkPath)
            apkFile!!.setParent(this)
        }
        return apkFile!!
    }

    open fun ignoreSplitsScan(){
        // Marks scanning as finished without waiting for per-split updates.
        pendingScans = 0
    }

    open fun scanningBaseApkAndSplitsInProgress(): Boolean = pendingScans > 0

    @SuppressLint("NewApi")
    open fun getSplitSourceDirs(): Array<String> {
        // splitPublicSourceDirs is only read on Lollipop and above; null there or below gives an
        // empty array.
        val splitSourceDirs = if (versionUtils.isLollipopAndAbove()) {
            packageInfo.applicationInfo!!.splitPublicSourceDirs
        } else null
        return splitSourceDirs ?: emptyArray()
    }

    open fun updateScanProgress(assertions: List<IAssertion>) {
        // There is no lower bound: after ignoreSplitsScan, one more call gives -1, which still
        // counts as not in progress because the check is > 0.
        pendingScans--
        this.assertions.addAll(assertions)
    }

    /**
     * Returns the backing list itself, so later updateScanProgress calls show through it.
     */
    open fun getAssertions(): List<IAssertion> = assertions

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            // Equality uses the package name only, which matches hashCode below.
            other is ScannableApplication -> packageName == other.packageName
            else -> false
        }
    }

    override fun hashCode(): Int {
        return packageName.hashCode()
    }

    override fun toString(): String {
        return uri
    }
}
