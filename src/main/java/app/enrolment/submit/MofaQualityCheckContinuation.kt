package app.enrolment.submit

import Ya.f_2
import com.miterel.biometricselfenrolment.domain.model.FingerInfo
import state.CalibrationState

/**
 * InProgress is passed before the check, so a null fingers list fails after it.
 */
suspend fun f_2<CalibrationState>.checkMofaQuality(viewModel: ConfirmationViewModel, fingers: List<FingerInfo>?) {
    c(CalibrationState.InProgress)
    val fingerResponseList = viewModel.qualityChecker.checkMofaQuality(fingers!!)
    c(CalibrationState.Starting(fingerResponseList))
}
