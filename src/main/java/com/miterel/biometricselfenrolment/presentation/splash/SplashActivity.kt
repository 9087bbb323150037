package com.miterel.biometricselfenrolment.presentation.splash

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import com.miterel.biometricselfenrolment.domain.model.ScheduledMaintenance
import app.ui2.BaseActivity
import app.injection.CheckUpdatesContinuation
import app.injection.GeneratedBaseActivity
import app.injection.SplashViewModelHolder

class SplashActivity : GeneratedBaseActivity() {
    companion object {
        const val DEFAULT_INT = 0
    }

    @JvmField
    var scheduledMaintenance: ScheduledMaintenance? = null
    @JvmField
    val viewModel = viewModels<SplashViewModelHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is cleared before super.onCreate, so the base class setup already sees the app
        // as not ready.
        BaseActivity.isAppReady = false
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The update check runs while the activity is resumed; UpdateStatusCollector acts on it.
        lifecycleScope.launchWhenResumed(checkUpdates())
    }

    @Suppress("UNCHECKED_CAST")
    private fun checkUpdates() = CheckUpdatesContinuation(this, null) as suspend CoroutineScope.() -> Unit

    /** A check that timed out is run again. */
    fun handleTimeout() {
        lifecycleScope.launchWhenResumed(checkUpdates())
    }
}

/** Flow.catch for the Java coroutine of checkUpdates, where catch is a keyword. */
fun <T> catchErrors(flow: Flow<T>, action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = flow.catch(action)
