package app.hilt

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.di.component.AppComponent
import app.di.component.BaseApplication
import com.miterel.biometricselfenrolment.data.remote.model.CheckEmailEligibilityRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import state.CalibrationState

/**
 * The calibration e-mail screen's model: asks the server whether the device may be calibrated
 * for the e-mail address given, while [isSubmitting] tells that a calibration is under way. Its
 * requests go through the app's API (the component's, with the session's headers).
 */
class CalibrationEmailViewModel(application: Application) : AndroidViewModel(application) {
    private val api = ((application as BaseApplication).generatedComponent() as AppComponent).apiServiceProvider.get()
    var isSubmitting = false

    /** InProgress, then Starting with the server's answer, or Completed with the failure. */
    fun submitEmail(email: String): Flow<CalibrationState> = flow {
        emit(CalibrationState.InProgress)
        emit(CalibrationState.Starting(api.checkCalibrationEligibility(CheckEmailEligibilityRequest(email))))
    }.catch { emit(CalibrationState.Completed(it)) }
}
