/*
 * Hardens application start-up: onCreate first adds a logging tree, then stops start-up with a
 * RuntimeException if root traces or an emulator build are detected, then starts the security SDK
 * and App Center, logs a launch event and installs a crash handler. Root detection is split across
 * several private helpers: rootTraceFound runs file, shell, property, mount, build-tag and native
 * checks, magiskMountFound inspects this process's mount table, and runCommand feeds shell output
 * to both property and mount parsing. The companion initializer must run before onCreate so that
 * GuardInit.needsInit() has been prepared.
 */
package com.miterel.biometricselfenrolment.presentation

import rootcheck.RootChecker
import rootcheck.RootPaths
import logging.Logger
import app.di.component.BaseApplication
import app.di.component.CrashHandler
import app.timing.AnalyticsTracker
import app.audit.SecurityChecksUseCase
import app.locale2.SecurityScanListener

import android.os.Build
import android.provider.Settings

import com.peltara.sdkcoresecurity.SdkCoreSecurity
import com.peltara.sdkcoresecurity.SdkCoreSecurityConfig
import com.peltara.sdkcoresecurity.SdkRegistrationRetryConfig
import com.peltara.sdksecurity.SdkSecurity
import com.peltara.sdksecurity.SdkSecurityConfig
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.scottyab.rootbeer.RootBeerNative
import com.scottyab.rootbeer.util.QLog

import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Arrays
import java.util.NoSuchElementException
import java.util.Scanner

@HiltAndroidApp
class App : BaseApplication() {

    /**
     * Hilt fills these fields during super.onCreate(), so they may only be read after that call
     * has returned.
     */
    @Inject
    lateinit var securityChecksUseCase: SecurityChecksUseCase

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * The init block runs when App's class is initialized, before any onCreate call, so GuardInit
     * is ready before needsInit() is checked.
     */
    companion object {
        init {
            app.strings.GuardInit.initIfNeeded()
        }

        /**
         * Used as the root library's log level: at 0, every "LOGGING_LEVEL > 0" and "> 4" guard
         * below is false, so no stack traces or matched lines are printed.
         */
        const val INITIAL_VALUE: Int = 0
    }

    override fun onCreate() {
        // When needsInit() is true, only the base start-up runs and every check and SDK setup
        // below is skipped.
        if (app.strings.GuardInit.needsInit()) {
            super.onCreate()
        } else {
            super.onCreate()
            val logger = app.locale2.SilentSecurityLogger()
            if (logger === Logger.rootTree) {
                throw IllegalArgumentException("Cannot plant Timber into itself.")
            }
            val forest = Logger.forest
            // The add and the array rebuild share one lock, so Logger.forestArray always matches
            // the forest list once it has been replaced.
            synchronized(forest) {
                forest.add(logger)
                Logger.forestArray = forest.toArray(arrayOfNulls<Logger.Tree>(forest.size))
            }

            val rootBeer = RootChecker(this)
            rootBeer.debugMessages = false
            QLog.LOGGING_LEVEL = INITIAL_VALUE
            // Root is checked before the emulator, so a rooted emulator fails with the root
            // exception; both throws happen before the crash handler at the end is installed.
            if (!(rootTraceFound(rootBeer) || magiskMountFound())) {
                Logger.error("Device is not rooted")
            } else {
                Logger.error("Device is rooted")
                throw RuntimeException("DR")
            }
            if (!isEmulator()) {
                Logger.error("Not using emulator on release")
            } else {
                Logger.error("Using emulator on release")
                throw RuntimeException("RE")
            }

            // The security SDK is only configured and started when isSecurityAvailable reports
            // support; otherwise start-up goes on without it.
            if(SdkSecurity.isSecurityAvailable(this)){
                SdkSecurity.setLogLevel(this, SdkCoreSecurity.SdkLogLevel.INFO)

                val securityScanListener = SecurityScanListener()

                val retryConfig = SdkRegistrationRetryConfig.builder()
                    .doesPerformRetries(true)
                    .maximumRetryCount(10)
                    .build()

                val config = SdkCoreSecurityConfig.builder()
                    .externalIdentifier(" EXTERNAL_IDENTIFIER ")
                    .sdkRegistrationRetryConfig(retryConfig)
                    .sdkRegion(SdkCoreSecurity.SdkRegion.US)
                    .build()

                val sdkSecurityConfig = SdkSecurityConfig.builder()
                    .sdkCoreSecurityConfig(config)
                    .build()

                SdkSecurity.initializeWithConfig(
                    this, "LOOKOUT_LICENSE_KEY_PLACEHOLDER", securityScanListener, sdkSecurityConfig)
            }

            val appCenter = AppCenter.getInstance()
            synchronized(appCenter) {
                AppCenter.start(
                    this, Analytics::class.java, Crashes::class.java
                )
            }

            try {
                // getInt throws SettingNotFoundException if the setting is absent; the broad catch
                // below also covers tracker failures, so neither one stops start-up.
                val dontKeepActivityOption = Settings.Global.getInt(
                    contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES
                ).toString()

                analyticsTracker.trackEvent(
                    "launch_app",
                    mapOf("dont_keep_activity_option" to dontKeepActivityOption)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Installed last, so exceptions thrown earlier in onCreate go to whichever default
            // handler was already set.
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))

        }
    }

    // Returns true as soon as any root indicator is found.
    private fun rootTraceFound(rootBeer: RootChecker): Boolean {
        if (rootBeer.anyPathExists(ArrayList(Arrays.asList(*RootPaths.paths)))) return true
        if (rootBeer.anyPathExists(ArrayList<String>().also {
                it.addAll(
                    Arrays.asList(*RootPaths.binPaths)
                )
            })) return true
        if (RootChecker.isCommandAvailable("su")) return true

        // Each key maps to the value that indicates root; the getprop output lines are searched
        // for the key and for the value in brackets.
        val root = HashMap<String, String>()
        root["ro.debuggable"] = "1"
        root["ro.secure"] = "0"
        for (line in runCommand("getprop") ?: emptyArray()) {
            for (key in root.keys) {
                if (line.contains(key)) {
                    // For example, the line "[ro.secure]: [0]" contains "ro.secure" and "[0]", so
                    // it counts as rooted.
                    val searchValue = "[${root[key]}]"
                    if (line.contains(searchValue)) {
                        if (QLog.LOGGING_LEVEL > 4) {
                            QLog.v(line)
                        }
                        return true
                    }
                }
            }
        }

        for (line in runCommand("mount") ?: emptyArray()) {
            // Two mount layouts are handled: "dev on /system type ext4 (rw,...)", where args[1] is
            // "on", so the mount point is args[2] and the options are args[5], and "dev /system
            // ext4 rw,... 0 0", where they are args[1] and args[3].
            val args = line.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // Lines with fewer than six tokens would index out of range below, so they are
            // skipped.
            if (args.size < 6) {
                QLog.e("Error formatting mount line: $line")
                continue
            }
            var mountPoint = if (args[1] != "on") args[1] else args[2]
            val options = if (args[1] != "on") args[3] else args[5]
            for (pathToCheck in RootPaths.mountPaths) {
                if (mountPoint.equals(pathToCheck, ignoreCase = true)) {
                    // Parentheses are removed and the options are split on commas, so
                    // "(rw,seclabel)" yields "rw" and matches.
                    val optionsArray = options.replace("(", "")
                        .replace(")", "")
                        .split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    for (option in optionsArray) {
                        if (option.equals("rw", ignoreCase = true)) {
                            if (QLog.LOGGING_LEVEL > 4) {
                                QLog.v(line)
                            }
                            return true
                        }
                    }
                }
            }
        }

        val buildTags = Build.TAGS
        if (buildTags != null && buildTags.contains("test-keys")) return true
        if (isSuBinaryFound()) return true

        var nativeCheck = false
        // A separate instance is used to check whether the native library loaded; if it did not,
        // nativeCheck stays false and only the magisk command check can still return true.
        if (!RootBeerNative().wasNativeLibraryLoaded()) QLog.e("We could not load the native library to test for root")
        else {
            val pathsThatShouldNotBeWrtiable = RootPaths.prefixes().map { "${it}su" }
                .toTypedArray()
            val rootBeerNative = RootBeerNative()
            try {
                rootBeerNative.setLogDebugMessages(rootBeer.debugMessages)
                // A positive native result means at least one of the prefixed su paths was found;
                // an UnsatisfiedLinkError leaves nativeCheck false.
                nativeCheck = rootBeerNative.checkForRoot(pathsThatShouldNotBeWrtiable) > 0
            } catch (ignored: UnsatisfiedLinkError) {
            }
        }
        if (nativeCheck || RootChecker.isCommandAvailable("magisk")) return true
        return false
    }

    /**
     * Returns null if the command fails to start, if it has no output stream or if its output is
     * empty, because next() then throws NoSuchElementException; callers treat null as no lines.
     */
    private fun runCommand(cmd: String): Array<String>? {
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec(cmd)
            val inputStream = process.inputStream
            if (inputStream == null) return null
            return Scanner(inputStream).use { scanner ->
                scanner.useDelimiter("\\A").next().split("\n".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            }
        } catch (ex: IOException) {
            if (QLog.LOGGING_LEVEL > 0) {
                ex.printStackTrace()
            }
        } catch (ex: NoSuchElementException) {
            if (QLog.LOGGING_LEVEL > 0) {
                ex.printStackTrace()
            }
        } finally {
            // The process is destroyed on every path, including after a successful read.
            process?.destroy()
        }
        return null
    }

    private fun isSuBinaryFound(): Boolean {
        var proc: Process? = null
        var foundLine: Boolean
        try {
            // Any first line printed by "which su" counts as finding the binary; an empty output
            // gives readLine() == null and so false.
            proc = Runtime.getRuntime().exec(arrayOf("which", "su"))
            val `in` = BufferedReader(InputStreamReader(proc.inputStream))
            foundLine = `in`.readLine() != null
        } catch (e: Throwable) {
            /* Need to catch throwable, we don't know what happens if
          the shell command is not found */
            foundLine = false
        }
        // Called after the try/catch, so a process that started but then failed is still
        // destroyed.
        proc?.destroy()
        return foundLine
    }

    private fun magiskMountFound(): Boolean {
        val magiskStateFiles = listOf("/mountinfo/", "/mountstats/")
        for (stateFile in magiskStateFiles) {
            // This checks for "/mountinfo/magisk" and then "/mountstats/magisk"; the first one
            // that exists decides the result, so the second is not checked once the first is
            // found.
            if (File(stateFile, "magisk").exists()) {
                val status =
                    File(String.format("/proc/%d/mounts", android.os.Process.myPid()))
                return try {
                    val inputStream = FileInputStream(status)
                    val buffer = BufferedReader(InputStreamReader(inputStream))
                    try {
                        while (true) {
                            val info = buffer.readLine() ?: break
                            if (info.contains("/sbin/.magisk/") ||
                                info.contains("/sbin/.core/mirror") ||
                                info.contains("/sbin/.core/img") ||
                                info.contains("/sbin/.core/db-0/magisk.db")
                            ) {
                                return true
                            }
                        }
                    } finally {
                        // The reader is closed before the stream so that both are closed, whether
                        // a match returned early or the loop reached end of file.
                        buffer.close()
                        inputStream.close()
                    }
                    false
                } catch (e: IOException) {
                    Logger.d(e)
                    false
                }
            }
        }
        return false
    }

    /**
     * Returns true on the first Build field that matches; for example, a PRODUCT of
     * "sdk_gphone_x86" matches the "sdk" check even though none of the longer product names match.
     */
    private fun isEmulator(): Boolean {
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            return true
        }
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")) {
            return true
        }
        if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")) {
            return true
        }
        if (Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
        ) {
            return true
        }
        if (Build.MANUFACTURER.contains("Genymotion")) {
            return true
        }
        if (Build.PRODUCT.contains("sdk_google")
            || Build.PRODUCT.contains("google_sdk")
            || Build.PRODUCT.contains("sdk")
            || Build.PRODUCT.contains("sdk_x86")
            || Build.PRODUCT.contains("vbox86p")
            || Build.PRODUCT.contains("emulator")
            || Build.PRODUCT.contains("simulator")
        ) {
            return true
        }
        return false
    }

}
