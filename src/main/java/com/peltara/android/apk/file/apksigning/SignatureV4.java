package com.peltara.android.apk.file.apksigning;

/**
 * An APK signature scheme v4 signature: kept apart from the APK, in its .idsig file, and attached
 * to an APK file with ApkFile.withSignatureV4.
 */
public final class SignatureV4 {
}
