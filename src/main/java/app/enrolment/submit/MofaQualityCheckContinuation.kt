/*
 * Runs the quality checker's checkMofaQuality inside a flow, emitting InProgress before the call
 * and Starting with its result after; null fingers throws.
 */
package app.enrolment.submit

import kotlinx.coroutines.flow.FlowCollector
import com.miterel.biometricselfenrolment.domain.model.FingerInfo
import state.CalibrationState

suspend fun FlowCollector<CalibrationState>.checkMofaQuality(viewModel: ConfirmationViewModel, fingers: List<FingerInfo>?) {
    emit(CalibrationState.InProgress)
    val fingerResponseList = viewModel.qualityChecker.checkMofaQuality(fingers!!)
    emit(CalibrationState.Starting(fingerResponseList))
}
