package app.util2

import app.hilt.HiltComponentListener
import app.ui2.BaseActivity
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The welcome screen's generated base: once the context is available, the app's activity
 * component injects the screen (when the application holds the component).
 */
abstract class BaseFlowActivity : BaseActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected && application is GeneratedComponentManager<*>) {
                injected = true
                (generatedComponent() as HiltComponentListener).injectWelcomeActivity(this as WelcomeActivity)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
