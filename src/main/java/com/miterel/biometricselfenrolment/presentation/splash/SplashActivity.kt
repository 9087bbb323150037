package com.miterel.biometricselfenrolment.presentation.splash

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.miterel.biometricselfenrolment.domain.model.ScheduledMaintenance
import common.BaseActivity
import app.injection.GeneratedBaseActivity
import app.injection.SplashViewModelHolder

class SplashActivity : GeneratedBaseActivity() {
    companion object {
        const val DEFAULT_INT = 0
    }

    private var scheduledMaintenance: ScheduledMaintenance? = null
    private val viewModel by viewModels<SplashViewModelHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is cleared before super.onCreate, so the base class setup already sees the app
        // as not ready.
        BaseActivity.isAppReady = false
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // This block would run only while the activity is resumed. It is empty.
        lifecycleScope.launchWhenResumed {
        }
    }
}
