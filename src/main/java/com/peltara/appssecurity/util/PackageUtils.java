/*
 * Wraps the PackageManager lookups the security code needs: application and package info for this
 * app and for others, install source, version, signing and permission checks, and turning a scan
 * URI back into a scannable resource. A process-wide instance is built lazily from the commons
 * context, and setInstance can replace it. Most failing lookups log and return null, 0 or a fixed
 * string instead of throwing. The getAppReference overloads that take a package name are the
 * exception: they pass NameNotFoundException to the caller. Several calls branch on SDK level so
 * that API 33 and above use the flag-object overloads.
 */
package com.peltara.appssecurity.util;


import app.parcel.StringUtils2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PermissionInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.peltara.android.apk.manifest.ManifestException;
import com.peltara.android.sms.BasicSmsMessage;
import com.peltara.android.sms.SmsResource;
import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.util.NewUriUtils;
import com.peltara.androidcommons.util.NewUrlUtilsImpl;
import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.android.scan.file.AndroidApkFile;
import com.peltara.appssecurity.security.SecurityService;
import com.peltara.commonplatform.Components;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.file.BasicScannableFile;
import com.peltara.scan.file.IScannableFile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import app.strings.NativeCore;

public class PackageUtils {

    public static final String FL_GOOGLE_INSTALLER = "google_installer";
    public static final String FL_UNKNOWN_INSTALLER = "unknown_installer";

    public static final Logger logger = LoggerFactory.getLogger(PackageUtils.class);

    public final Context context;
    public final AndroidVersionUtils androidVersionUtils;
    public final NewUriUtils newUriUtils;
    /**
     * Used by getApkLastUpdateTime only when it is positive. It is set through
     * testSetApkLastUpdateTime.
     */
    public long apkLastUpdateTime = 0;
    public static PackageUtils instance = null;

    public PackageUtils(Context context2, AndroidVersionUtils androidVersionUtils2, NewUriUtils newUriUtils2) {
        this.context = context2;
        this.androidVersionUtils = androidVersionUtils2;
        this.newUriUtils = newUriUtils2;
    }

    /**
     * Synchronized so concurrent first callers share one instance. It is built with a fresh
     * AndroidVersionUtils and NewUrlUtilsImpl.
     */
    public static synchronized PackageUtils getInstance() {
        if (instance == null) {
            instance = new PackageUtils(
                Components.from(AndroidCommonsComponent.class).context(),
                new AndroidVersionUtils(),
                new NewUrlUtilsImpl());
        }
        return instance;
    }

    /**
     * Replaces the shared instance. Passing null makes the next getInstance build a new default
     * one.
     */
    public static synchronized void setInstance(PackageUtils instance2) {
        instance = instance2;
    }

    /**
     * Returns null when this app's own application info cannot be read. Otherwise it returns the
     * file at the package's sourceDir.
     */
    public File getApkFile() {
        ApplicationInfo info = getLookoutApplicationInfo();
        if (info == null) {
            return null;
        }
        return new File(info.sourceDir);
    }

    public long getApkLastUpdateTime() {
        // A positive override wins. Otherwise the result is the APK's last-modified time, or 0
        // when the application info is missing (logged) or the file does not exist.
        if (apkLastUpdateTime > 0) {
            return this.apkLastUpdateTime;
        }
        File apkFile = getApkFile();
        if (apkFile == null) {
            logger.error(NativeCore.decode(168099951));
            return 0;
        }
        if (apkFile.exists()) {
            return apkFile.lastModified();
        }
        return 0;
    }

    public ScannableApplication getAppReference(String packageName, PackageManager pm) throws NameNotFoundException {
        return getAppReference(getPackageInfo(packageName, pm), pm);
    }

    public ApplicationInfo getApplicationInfo(String packageName) {
        ApplicationInfo info;
        // Both failure paths return null, so callers cannot tell an uninstalled package from a
        // runtime failure. isAppInstalled treats both as "not installed".
        try {
            // In Android T and above, use the new getApplicationInfo(String packageName, ApplicationInfoFlags flags)
            // API which is available in API 33+.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                info = this.context.getPackageManager().getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(0));
            }
            // otherwise use the deprecated getApplicationInfo(String packageName, int flags) API.
            else {
                info = this.context.getPackageManager().getApplicationInfo(packageName, 0);
            }
            return info;
        } catch (NameNotFoundException e) {
            // Package is not installed
            return null;
        } catch (RuntimeException e2) {
            // The RuntimeException is logged without the exception object.
            logger.warn(NativeCore.decode(1701387867));
            return null;
        }
    }

    public String getInstalledSource(String installer) {
        // Three specific installer names map to one fixed result. Any other non-empty installer
        // becomes a fixed prefix joined to the installer name, and empty or null input gives null.
        if (StringUtils2.isNotEmpty(installer)) {
            if (installer.equals(NativeCore.decode(838676415))
                    || installer.equals(NativeCore.decode(257268274))
                    || installer.equals(NativeCore.decode(1450454505))) {
                return NativeCore.decode(1909061747);
            }
            return NativeCore.decode(226827266).concat(installer);
        }
        return null;
    }

    @SuppressLint({"NewApi"})
    public String getInstallerPackageName(String packageName) {
        // On Android R and above, this reads the initiating package from the install source info,
        // and a missing package returns a fixed string. Below R, the legacy
        // getInstallerPackageName call is used and none of its exceptions are caught here.
        if (this.androidVersionUtils.isRAndAbove()) {
            try {
                return getPackageManager().getInstallSourceInfo(packageName).getInitiatingPackageName();
            } catch (NameNotFoundException e) {
                return NativeCore.decode(1174664410);
            }
        } else {
            return getPackageManager().getInstallerPackageName(packageName);
        }
    }

    public final ApplicationInfo getLookoutApplicationInfo() {
        return getApplicationInfo(this.context.getPackageName());
    }

    public Signature getLookoutPackageSignature() {
        try {
            // Takes the first entry of the signatures that getPackageInfo(String) requested with
            // GET_SIGNATURES. A lookup failure for this app's own package is logged and yields
            // null.
            return getPackageInfo(this.context.getPackageName()).signatures[0];
        } catch (NameNotFoundException e) {
            logger.error(NativeCore.decode(2132378650), e);
            return null;
        }
    }

    /**
     * Any exception from the first call triggers a retry with GET_PERMISSIONS alone, so
     * the result may lack the signatures. A NameNotFoundException from the retry propagates.
     */
    public PackageInfo getPackageInfo(String packageName, PackageManager pm) throws NameNotFoundException {
        try {
            return pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS | PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        }
    }

    public PackageInfo getPackageInfo(String packageName) throws NameNotFoundException {
        return getPackageInfo(packageName, getPackageManager());
    }

    public PackageManager getPackageManager() {
        return this.context.getPackageManager();
    }

    /**
     * Only an AndroidApkFile has a package name read from its manifest. A manifest failure is
     * logged with the file's URI and falls through to the same fixed default string that other
     * file types get.
     */
    public String getPackageName(IScannableFile file) {
        if (file instanceof AndroidApkFile) {
            try {
                return ((AndroidApkFile) file).getPackageName();
            } catch (ManifestException e) {
                logger.error(NativeCore.decode(2013425273) + ((BasicScannableFile) file).getUri(), e);
            }
        }
        return NativeCore.decode(681192562);
    }

    public String getPackageVersion() {
        String versionName;
        try {
            PackageInfo packageInfo;
            // 33 is Android T. Both branches pass flag 128 (GET_META_DATA), and only versionName
            // is read from the result.
            if (Build.VERSION.SDK_INT >= 33) {
                packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.PackageInfoFlags.of(128));
            } else {
                packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 128);
            }
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            logger.error(NativeCore.decode(1858690997), e);
            // A missing package yields a fixed placeholder version string instead of null.
            versionName = NativeCore.decode(720048354);
        }
        return versionName;
    }

    public int getPackageVersionCode(Context context2) {
        try {
           // Reads the legacy int versionCode for the package of the given context, not of this
           // instance's context. It returns 0 when the package cannot be found.
           return context2.getPackageManager().getPackageInfo(context2.getPackageName(), 128).versionCode;
        } catch (NameNotFoundException e) {
            logger.error(NativeCore.decode(26097280), e);
            return 0;
        }
    }

    public IScannableResource getResourceByUri(String path) {
        try {
            // URIs are tested in order: file, then app package, then SMS. The path part of the URI
            // is passed on to the file or package lookup.
            if (this.newUriUtils.isFileURI(path)) {
                return SecurityService.getInstance().getScannableFileForPath(this.newUriUtils.getPathOfUri(path));
            }
            if (this.newUriUtils.isAppPackageURI(path)) {
                return getAppReference(this.newUriUtils.getPathOfUri(path));
            }
            if (this.newUriUtils.isSmsURI(path)) {
                // An SMS URI yields a resource that wraps a message built from two nulls, so it
                // carries only the URI.
                return new SmsResource(path, new BasicSmsMessage(null, null));
            }
            logger.error("Invalid URI: {}", LogUtils.getSanitizedUriOrPath(path));
            return null;
        } catch (IOException e) {
            logger.warn("Attempting to get resource that was removed from the device URI: {}, {}",
                    LogUtils.getSanitizedUriOrPath(path), e);
            return null;
        } catch (Exception e2) {
            logger.error("Couldn't get resource for URI: {}, {}", LogUtils.getSanitizedUriOrPath(path), e2);
            return null;
        }
    }

    public String getSignerSetHash(IScannableResource resource) {
        // An installed app supplies its own signature-set hash.
        if (resource instanceof ScannableApplication) {
            return ((ScannableApplication) resource).getSignatureSetHash();
        }
        String defaultHash = NativeCore.decode(634831835);
        if (resource instanceof AndroidApkFile) {
            Set<byte[]> verifiedSignatureHashes = ((AndroidApkFile) resource).getVerifiedSignatureHashes();
            // An APK's verified signature hashes are converted to a byte[][] and combined by
            // HashUtils, which is given the fixed default as a fallback. Any other resource type
            // gets the default directly.
            return HashUtils.getSignatureSetHash((byte[][]) verifiedSignatureHashes.toArray(new byte[0][0]), defaultHash);
        }
        return defaultHash;
    }

    public boolean isAppInstalled(String packageName) {
        return getApplicationInfo(packageName) != null;
    }

    public void testSetApkLastUpdateTime(long apkLastUpdateTime2) {
        this.apkLastUpdateTime = apkLastUpdateTime2;
    }

    public boolean validateSelfSignedPackage(List<Signature> trustedSelfSigningCertificates, Signature[] signatures) {
        // Exactly one signature is required: two signatures give false even if both are trusted.
        // The loop therefore checks a single entry, and a match in the list (via Signature.equals)
        // returns true.
        if (signatures.length != 1) {
            return false;
        }
        boolean trusted = false;
        for (int i = 0; i < signatures.length && !trusted; i++) {
            if (trustedSelfSigningCertificates.contains(signatures[i])) {
                trusted = true;
            }
        }
        return trusted;
    }

    /**
     * Returns true only when the permission exists and is declared by the expected package. A null
     * argument or an unknown permission gives false, and the unknown permission is logged.
     */
    public boolean verifyPermissionOwnership(PackageManager packageManager, String permissionPackageName, String permissionName) {
        if (permissionPackageName == null || permissionName == null) {
            return false;
        }
        PermissionInfo permissionInfo = null;
        try {
            permissionInfo = packageManager.getPermissionInfo(permissionName, 128);
        } catch (NameNotFoundException e) {
            logger.error(NativeCore.decode(17044443).concat(permissionName), e);
        }
        if (permissionInfo == null || !permissionPackageName.equals(permissionInfo.packageName)) {
            return false;
        }
        return true;
    }

    public boolean verifyVoiceCallFeature(Context context2) {
        // Casts the system service named by the decoded string to TelephonyManager. Phone type 0
        // is PHONE_TYPE_NONE, so any other type counts as voice-capable.
        return ((TelephonyManager) context2.getSystemService(NativeCore.decode(919904462))).getPhoneType() != 0;
    }

    public ScannableApplication getAppReference(PackageInfo info, PackageManager pm) {
        // Builds a new ScannableApplication on every call. Nothing is cached, so each reference
        // reflects the PackageInfo passed in.
        ScannableApplication app = new ScannableApplication(info, pm);
        return app;
    }

    public ScannableApplication getAppReference(String packageName) throws NameNotFoundException {
        return getAppReference(getPackageInfo(packageName));
    }

    public ScannableApplication getAppReference(PackageInfo info) {
        return getAppReference(info, getPackageManager());
    }
}
