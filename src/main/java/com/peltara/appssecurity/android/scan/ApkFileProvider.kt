/*
 * Each call opens a new AndroidApkFile on the scannable's APK path and sets the scannable's
 * application as its parent.
 */
package com.peltara.appssecurity.android.scan

import com.peltara.appssecurity.android.scan.file.AndroidApkFile

class ApkFileProvider(private val scannable: ScannableApkFile) : Function0<AndroidApkFile> {
     override fun invoke(): AndroidApkFile {
         return AndroidApkFile(scannable.apkPath).also { it.setParent(scannable.application) }
     }
}
