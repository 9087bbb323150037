package app.hilt

import app.net.ApiClient
import app.net.ApiService
import app.ui2.BaseViewModel
import com.miterel.biometricselfenrolment.data.remote.model.CheckEmailEligibilityRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import state.CalibrationState

/**
 * The calibration e-mail screen's model: asks the server whether the device may be calibrated
 * for the e-mail address given, while [isSubmitting] tells that a calibration is under way.
 */
class CalibrationEmailViewModel(private val api: ApiService = ApiClient.create()) : BaseViewModel() {
    var isSubmitting = false

    /** InProgress, then Starting with the server's answer, or Completed with the failure. */
    fun submitEmail(email: String): Flow<CalibrationState> = flow {
        emit(CalibrationState.InProgress)
        emit(CalibrationState.Starting(api.checkCalibrationEligibility(CheckEmailEligibilityRequest(email))))
    }.catch { emit(CalibrationState.Completed(it)) }
}
