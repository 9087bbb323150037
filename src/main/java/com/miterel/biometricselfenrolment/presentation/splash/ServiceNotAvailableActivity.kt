/*
 * Shows a fixed service-not-available layout; Starter.start, also reachable through the
 * companion's start, is the way in.
 */
package com.miterel.biometricselfenrolment.presentation.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.miterel.biometricselfenrolment.R
import app.injection.ServiceNotAvailableBaseActivity

class ServiceNotAvailableActivity : ServiceNotAvailableBaseActivity() {
    companion object {
        const val DEFAULT_INT = 0

        /** The callers' form of [Starter.start]. */
        fun start(activity: Activity) = Starter.start(activity)
    }
    object Starter {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ServiceNotAvailableActivity::class.java).apply {
                // CLEAR_TASK takes effect only together with NEW_TASK; the pair empties the task,
                // so back cannot return to screens opened before this one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
            // The calling activity is finished too, after the launch is requested.
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.enableEdgeToEdge()
        setContentView(R.layout.activity_service_not_available)
    }
}
