package terms

import app.enrolment.actions.ScanCalibrationInjectListener
import app.ui2.BaseActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The terms screen's generated base: once the context is available, ScanCalibrationInjectListener
 * injects the screen through the app's activity component.
 */
abstract class EnrollmentBaseActivity : BaseActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    @JvmField
    var injected = false

    init {
        addOnContextAvailableListener(ScanCalibrationInjectListener(this, 1))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
