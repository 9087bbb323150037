/*
 * Reads package details from Android's PackageManager, both for this app (its name, version,
 * signing certificates, APK file, data directory, launch intent) and for other packages (install
 * state, labels, metadata, installer, permission owners). Most lookups pass through
 * getApplicationInfo or getPackageInfo, which choose the API form for the running SDK level and
 * turn lookup failures into null, an empty value or a logged error. The signing checks run in a
 * chain: getSigningSignature supplies certificates, getSigningCertificateDigests hashes them into
 * hex strings with bytesToHex, and verifySha256Fingerprint compares those strings with expected
 * values. The apkLastUpdateTime field, when positive, overrides the APK file timestamp.
 */
package com.peltara.androidcommons.util;

import app.parcel.StringUtils2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PermissionInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.peltara.androidcommons.wrappers.BuildWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.activity.PackageInfoFlagsCompat;
import text.StringConcat;
import app.strings.NativeCore;

public class PackageUtils {
    public static final Logger logger = LoggerFactory.getLogger(PackageUtils.class);
    /**
     * Zero means unset; only testSetApkLastUpdateTime assigns it, and getApkLastUpdateTime returns
     * it whenever it is positive.
     */
    public long apkLastUpdateTime = 0;
    public final Context context;

    public final BuildWrapper buildWrapper;

    public final AndroidVersionUtils androidVersionUtils;

    public static final String FL_GOOGLE_INSTALLER = "google_installer";
    public static final String FL_UNKNOWN_INSTALLER = "unknown_installer";

    /**
     * Hashes each signing certificate from getSigningSignature with a decoded algorithm name and
     * hex-encodes it. Any failure is logged and yields an empty list, so callers cannot tell a
     * lookup failure apart from having no certificates.
     */
    public final List<String> getSigningCertificateDigests(){
        String algorithm = NativeCore.decode(1779078376);
        String logContext = NativeCore.decode(1684490368);
        try {
            Signature[] signatures = getSigningSignature();
            List<String> digests = new ArrayList<>();
            for (Signature signature: signatures) {
                // A fresh digest instance for each certificate keeps every hash independent of the
                // previous one.
                MessageDigest md = MessageDigest.getInstance(algorithm);
                md.update(signature.toByteArray());
                digests.add(bytesToHex(md.digest()));
            }
            return digests;
        }catch (NameNotFoundException e){
            logger.error(NativeCore.decode(1290226562), logContext, e.toString());
        } catch (NoSuchAlgorithmException e){
            logger.error(NativeCore.decode(1891856185), logContext, e.toString());

        }catch (Exception e){
            logger.error(NativeCore.decode(1702891289), logContext, e.toString());
        }
        return Collections.emptyList();
    }

    public PackageUtils(Context context) {
        this.context = context;
        this.buildWrapper = new BuildWrapper();
        this.androidVersionUtils = new AndroidVersionUtils();
    }

    /**
     * Get a list of all packages installed on this system
     *
     * @return list of PackageInfo
     */
    @SuppressLint({"NewApi", "QueryPermissionsNeeded"})
    public List<PackageInfo> getAllPackagesInfo() {
        PackageManager packageManager = context.getPackageManager();

        // From Android T the flags go through PackageInfoFlagsCompat; earlier releases take the
        // int flag overload.
        if (androidVersionUtils.isTAndAbove()) {
            return packageManager.getInstalledPackages(PackageInfoFlagsCompat.getPermissionsFlags());
        } else {
            return packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
        }
    }

    public boolean verifyPackageName(String expectedPackageName) {
        return context.getPackageName().equalsIgnoreCase(expectedPackageName);
    }

    /**
     * Returns true only when the permission exists and is declared by exactly packageName,
     * compared case-sensitively. A null argument or an unknown permission gives false; the unknown
     * case is also logged.
     */
    public boolean verifyPermissionOwnership(PackageManager packageManager, String packageName, String permission) {
        boolean isVerified = false;
        if (packageName != null && permission != null) {
            PermissionInfo info = null;
            try {
                info = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
            } catch (NameNotFoundException e) {
                logger.error(NativeCore.decode(11538760) + permission, e);
            }
            isVerified = (info == null ? false : packageName.equals(info.packageName));
        }
        return isVerified;
    }

    @SuppressLint("PackageManagerGetSignatures")
    public PackageInfo getPackageInfo(String packageName, PackageManager packageManager)
            throws NameNotFoundException {
        PackageInfo packageInfo = null;
        try {
            // Signatures are requested first. Any exception causes one retry with permissions
            // only, and if that retry throws NameNotFoundException the exception reaches the
            // caller.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS | PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        }
        return packageInfo;
    }

    public PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    public boolean isAppInstalled(String packageName) {
        // Relies on getApplicationInfo returning null for both a missing package and a
        // PackageManager runtime failure, so either case reads as not installed.
        return getApplicationInfo(packageName, 0) != null;
    }

    @SuppressLint("NewApi")
    public ApplicationInfo getApplicationInfo(String packageName, int flags) {
        try {
            // Android T and later need the ApplicationInfoFlags wrapper; older releases take the
            // raw int flags.
            if (androidVersionUtils.isTAndAbove()) {
                return context.getPackageManager()
                        .getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags));
            } else {
                return context.getPackageManager().getApplicationInfo(packageName, flags);
            }
        } catch (NameNotFoundException e) {
            logger.warn("App not installed");
        } catch (RuntimeException e) {
            logger.warn("Package manager failure");
        }
        return null;
    }

    public String getApplicationName(String packageName, int flags) {
        ApplicationInfo info = getApplicationInfo(packageName, flags);
        if (info != null) {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationLabel(info).toString();
        } else {
            return null;
        }
    }

    public Bundle getApplicationMetadata(String packageName) {
        // metaData can itself be null when the manifest declares none, so a null result does not
        // prove the app is missing.
        ApplicationInfo info = PackageUtils.this.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

        if (info != null) {
            return info.metaData;
        }

        return null;
    }

    public int getTargetingVersion(String packageName) throws NameNotFoundException {
            ApplicationInfo info = getApplicationInfo(packageName, 0);
            // getApplicationInfo hides the lookup failure by returning null, so it is turned back
            // into a checked exception here.
            if (info == null) {
                throw new NameNotFoundException(packageName);
            }
            return info.targetSdkVersion;
    }

    public boolean verifyPackageNamePrefix(String expectedPackageNamePrefix) {
        boolean isVerified = false;
        // The guard matters because startsWith of an empty string is always true and would let
        // every package name pass.
        if (expectedPackageNamePrefix != null && !expectedPackageNamePrefix.isEmpty()) {
           isVerified = context.getPackageName().startsWith(expectedPackageNamePrefix);
        }
        return isVerified;
    }

    public boolean verifySha256Fingerprint(Set<String> expectedValues) {
        boolean isVerified = false;
        if (expectedValues != null && expectedValues.size() > 0) {
            List<String> currentFingerprints = getSigningCertificateDigests();
            // The label lets a match in the inner loop leave both loops at once; null entries and
            // entries whose length is not 95 are skipped without comparison.
            valid:
            for (String expectedValue : expectedValues) {
                if (expectedValue != null && expectedValue.length() == 95) {
                    for (String currentFingerprint : currentFingerprints) {
                        if (currentFingerprint.equalsIgnoreCase(expectedValue)) {
                            isVerified = true;
                            break valid;
                        }
                    }
                }
            }
        }
        return isVerified;
    }

    public boolean verifySha256Fingerprint(String expectedValue) {
        boolean isVerified = false;
        if (expectedValue != null && expectedValue.length() == 95) {
            List<String> currentFingerprints = getSigningCertificateDigests();
            // Repeats the length check already made by the enclosing condition, so it never
            // changes the result.
            if (expectedValue.length() == 95 ) {
                for (String currentFingerprint : currentFingerprints) {
                    if (currentFingerprint.equalsIgnoreCase(expectedValue)) {
                        isVerified = true;
                        break;
                    }
                }
            }
        }
        return isVerified;
    }

    @SuppressLint("NewApi")
    public String getPackageVersion(){
        // Stays "" only when our own package lookup fails; versionName itself may be null.
        String version = "";
        try {
            PackageInfo  pkgInfo;
            if (androidVersionUtils.isTAndAbove()) {
                pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageInfoFlagsCompat.getPermissionsFlags());
            } else {
                pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
            }
            version = pkgInfo.versionName;
        }catch(NameNotFoundException e){
            logger.error("Our packageName not found", e);
        }
        return version;
    }

    public String getInstalledSource(String packageName) {
        if (StringUtils2.isNotEmpty(packageName)) {
            // Three decoded package names share one decoded result. Any other non-empty name gets
            // a decoded prefix in front of it, and a null or empty name returns null.
            if (NativeCore.decode(1695230885).equals(packageName) ||
                    NativeCore.decode(621560091).equals(packageName) ||
                    NativeCore.decode(2128444065).equals(packageName)) {
                return NativeCore.decode(1071872670);
            } else {
                return StringConcat.concat(NativeCore.decode(688098019), packageName);
            }
        } else {
            return null;
        }
    }

    @SuppressLint("NewApi")
    public String getInstallerPackageName(final String packageName) {
        // From Android R the initiating installer comes from InstallSourceInfo, and an unknown
        // package yields "". Earlier releases use the older getInstallerPackageName call, whose
        // result is returned as is.
        if (androidVersionUtils.isRAndAbove()) {
            try {
                return getPackageManager().getInstallSourceInfo(packageName).getInitiatingPackageName();
            } catch (NameNotFoundException e) {
                return "";
            }
        } else {
            return getPackageManager().getInstallerPackageName(packageName);
        }
    }

    public Intent getLaunchIntent() {
        String packageName = context.getPackageName();
        Intent ret = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (ret == null) {
            // A package with no launcher activity has no launch intent, so this throws instead of
            // handing callers a null.
            throw new IllegalStateException(StringConcat.concat(NativeCore.decode(1053196072), packageName));
        }

        return ret;
    }

    public Signature getLookoutPackageSignature() {
        try {
            PackageInfo packageInfo = getPackageInfo(context.getPackageName());
            // Takes only the first entry of the signatures array that getPackageInfo returned.
            return packageInfo.signatures[0];
        }catch (NameNotFoundException e){
            logger.error(NativeCore.decode(1025574695), e);
            return null;
        }
    }

    /**
     * Get the last update time for this app
     **/
    public long getApkLastUpdateTime() {
        if (apkLastUpdateTime > 0 ) {
            return apkLastUpdateTime;
        }

        File apkFile = getApkFile();
        if (apkFile == null) {
            logger.error(NativeCore.decode(185741762));
            return 0;
        }

        // A file that no longer exists is reported as 0, the same value as an unresolvable APK
        // path.
        if (apkFile.exists()) {
            return apkFile.lastModified();
        }
        return 0;
    }

    public File getApkFile() {
        ApplicationInfo info = getLookoutApplicationInfo(0);
        if (info == null) {
            return null;
        }
        // sourceDir is the installed APK path recorded in this app's ApplicationInfo.
        return new File(info.sourceDir);
    }

    public final ApplicationInfo getLookoutApplicationInfo(int flags) {
        return getApplicationInfo(context.getPackageName(), flags);
    }

    /**
     * Convert the given raw byte array to a simple hex string
     * @param bytes byte array to convert
     * @return hex representation of bytes
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        String hexString;

        // Each byte becomes two hex characters, with a decoded separator between bytes. For
        // example, byte -1 becomes 0xFF & -1 = 255, giving "ff". Byte 10 gives "a", whose length
        // of 1 adds the decoded prefix first.
        for (int i = 0; i < bytes.length; i++) {
            if (i != 0) {
                hex.append(NativeCore.decode(122887941));
            }
            hexString = Integer.toHexString(0xFF & bytes[i]);
            if (0x1 == hexString.length()) {
                hex.append(NativeCore.decode(932008583));
            }
            hex.append(hexString);
        }

        return hex.toString();
    }

    /**
     * Get list of apk digest hashes from PackageManager
     *
     * This uses this app's own package name when calling PackageManager.getPackageInfo()
     *
     * @return list of string digests
     */
    public List<String> getApkCertificateDigests() {

        List<String> digests = new ArrayList<>();

        try {
            PackageInfo packageInfo = getPackageInfo(context.getPackageName());
            // The digest is created once and reused; digest() resets it, so each signature is
            // still hashed on its own.
            MessageDigest md = MessageDigest.getInstance(NativeCore.decode(1690739447));

            for(Signature signature : packageInfo.signatures) {
                md.update(signature.toByteArray());
                byte[] bytes = md.digest();
                // Unlike getSigningCertificateDigests, this encodes the hashes as single-line
                // Base64 (NO_WRAP) instead of hex.
                String apkFingerprint = Base64.encodeToString(bytes, Base64.NO_WRAP);
                digests.add(apkFingerprint);
            }
        } catch (NameNotFoundException | NoSuchAlgorithmException e) {
            logger.error(NativeCore.decode(1199440568), e);
        }

        return digests;
    }

    public String getPackageDir() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageInfo(context.getPackageName());
        } catch (NameNotFoundException e) {
            logger.error("failed to getPackageInfo with:", e);
        }

        // If our package lookup failed, falls back to the parent of the files directory as the
        // data directory.
        return packageInfo == null ?
                context.getFilesDir().getParentFile().getPath() :
                packageInfo.applicationInfo.dataDir;
    }

    public PackageInfo getPackageInfo(String packageName) throws NameNotFoundException {
        return getPackageInfo(packageName, getPackageManager());
    }

    public  boolean validateSelfSignedPackage(List<Signature> signatures, Signature... apkSignatures){
        // Passes only when exactly one APK signature is given and the list contains it. Zero or
        // several signatures fail even if one of them would match.
        return (apkSignatures.length == 1) && signatures.contains(apkSignatures[0]);
    }

    public boolean verifyVoiceCallFeature(Context context) {
        // Uses the context passed in, not the field. The result is true for any phone type other
        // than none.
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(NativeCore.decode(1822418953));
        int phoneCallType = telephonyManager.getPhoneType();
        return (phoneCallType != TelephonyManager.PHONE_TYPE_NONE);
    }

    public int getPackageVersionCode(Context applicationContext) {
        try {
            PackageInfo packageInfo =
                    applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            return packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            logger.error(NativeCore.decode(1210505090), e);
            return 0;
        }
    }

    public void testSetApkLastUpdateTime(long apkLastUpdateTime) {
        this.apkLastUpdateTime = apkLastUpdateTime;
    }

    @SuppressLint({"PackageManagerGetSignatures", "NewApi"})
    public Signature[] getSigningSignature() throws NameNotFoundException {
        // From Android P, signingInfo is used. Multiple signers return all current APK signers,
        // while a single signer returns its certificate history, which can hold more than one
        // certificate. Older releases read the signatures array.
        if (buildWrapper.getSdkInt() >= Build.VERSION_CODES.P) {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNING_CERTIFICATES);
            return packageInfo.signingInfo.hasMultipleSigners() ?
                    packageInfo.signingInfo.getApkContentsSigners() :
                    packageInfo.signingInfo.getSigningCertificateHistory();
        } else {
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;


        }
    }

}
