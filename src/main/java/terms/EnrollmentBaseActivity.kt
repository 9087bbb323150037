package terms

import app.enrollment.EnrollmentInjector
import app.ui2.BaseActivity
import com.miterel.biometricselfenrolment.presentation.termsprivacy.TermsPrivacyActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The terms screen's generated base: once the context is available, the app's activity component
 * injects the screen (when the application holds the component).
 */
abstract class EnrollmentBaseActivity : BaseActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    @JvmField
    var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected && application is GeneratedComponentManager<*>) {
                injected = true
                (generatedComponent() as EnrollmentInjector).injectTermsPrivacyActivity(this as TermsPrivacyActivity)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
