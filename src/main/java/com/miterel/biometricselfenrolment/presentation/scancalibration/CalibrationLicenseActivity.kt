/*
 * Hosts a license screen: onCreate builds a LicenseView from this activity, its LicenseCallbacks
 * and the Default UI type, and makes it the whole content. Every overridden lifecycle and touch
 * method reports to NetworkHooks first and then calls the superclass method, so the hook sees each
 * event before the platform handles it.
 */
package com.miterel.biometricselfenrolment.presentation.scancalibration

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import app.calibration.LicenseCallbacks
import com.telvenor.aaprintscannerlic.LicenseView
import com.appdynamics.eumagent.runtime.NetworkHooks

class CalibrationLicenseActivity : Activity() {

    /**
     * Built when the activity is constructed, before onCreate runs, so this one instance is ready
     * to hand to the LicenseView.
     */
    private val licenseCallback = LicenseCallbacks(this)


    companion object {
        const val defaultValue = 0
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NetworkHooks.onTouchEvent(event)
        // Returns the superclass result, so normal touch dispatch is unchanged.
        return super.dispatchTouchEvent(event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        NetworkHooks.onConfigurationChanged(this)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * On create activity implementation
     *
     * @param savedInstanceState Activity saved instance state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override passes its own integer code to onLifecycleEvent; keep these
        // codes as they are.
        NetworkHooks.onLifecycleEvent(this, 0)
        super.onCreate(savedInstanceState)

        setContentView(
            LicenseView(
                this,
                licenseCallback,
                LicenseView.UiType.Default
            )
        )
    }

    override fun onDestroy() {
        NetworkHooks.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        NetworkHooks.onLifecycleEvent(this, 3)
        super.onPause()
    }

    override fun onRestart() {
        NetworkHooks.onLifecycleEvent(this, 5)
        super.onRestart()
    }

    override fun onResume() {
        NetworkHooks.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        NetworkHooks.onLifecycleEvent(this, 1)
        super.onStart()
    }

    override fun onStop() {
        NetworkHooks.onLifecycleEvent(this, 4)
        super.onStop()
    }
}
