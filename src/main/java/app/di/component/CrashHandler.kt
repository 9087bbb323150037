/*
 * Handles an uncaught exception by reporting it, relaunching the welcome screen in a fresh task,
 * and then terminating the current process.
 */
package app.di.component

import android.content.Intent
import android.os.Process
import app.strings.ClassRegistry.NativeCore
import app.timing.AnalyticsTracker
import com.miterel.biometricselfenrolment.presentation.App
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity
import kotlin.jvm.internal.Intrinsics

class CrashHandler(val app: App) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // The reporter is a lateinit property and must be set before reporting
        if (app.analyticsTracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException(NativeCore.d(1854008285))
        }
        AnalyticsTracker.reportError(null, throwable)
        val intent = Intent(app, WelcomeActivity::class.java)
        // NEW_TASK is required to start an activity from the application context. CLEAR_TASK drops
        // the existing back stack so the welcome screen is all that remains.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        app.startActivity(intent)
        val pid: Int = Process.myPid()
        Process.killProcess(pid)
        System.exit(1)
        // Reached only if System.exit returns, and it keeps the method from completing normally.
        throw RuntimeException(NativeCore.d(937847260))
    }
}
