/*
 * Runs a quality check over the finger data held by the confirmation screen's view model and turns
 * each resulting calibration state into screen changes. check builds a cold flow whose body calls
 * checkMofaQuality, attaches CheckMofaQualityCoroutine as its catch handler, and collects the flow
 * into QualityResultCollector. The collector updates the loading indicator on every state. On
 * Completed it routes the error to a dialog, a new screen, a snackbar or an error view, and on
 * Starting it continues enrolment.
 */
package app.enrolment.submit

import android.content.Intent
import errors.BiometricCaptureException
import state.CalibrationState
import app.click.ViewBindingFactory
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import app.injection.ActivityCallbackAction
import app.errors.BadGatewayException
import app.errors.ErrorMessageException
import app.errors.GatewayTimeoutException
import app.errors.NetworkException
import app.errors.ServerErrorException
import app.errors.ServiceUnavailableException
import app.strings.NativeCore
import app.ui2.BaseActivity
import app.ui2.ScreenNavigator
import com.miterel.biometricselfenrolment.domain.model.FingerInfo
import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import java.net.UnknownHostException
import kotlin.coroutines.Continuation

class FingerprintQualityCheck(
	private val activity: ConfirmationActivity,
	private val showErrorUi: Boolean,
	@Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

	/**
	 * Lets an instance serve directly as a coroutine body; the given scope is not used.
	 */
	override suspend fun invoke(scope: CoroutineScope) = check()

	suspend fun check() {
		val viewModel: ConfirmationViewModel = activity.viewModel
		val fingers: List<FingerInfo> = viewModel.getFingerInfos()
		// The flow is cold, so the check starts only when collect runs below.
		val producer = flow<CalibrationState> { checkMofaQuality(viewModel, fingers) }
		val mofaQualityCoroutine = CheckMofaQualityCoroutine(viewModel, null)
		// catch only sees exceptions thrown upstream by the producer, not exceptions thrown inside
		// the collector's emit.
		val flowBuilder = producer.catch(mofaQualityCoroutine as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)
		val collector = QualityResultCollector(activity, showErrorUi)
		flowBuilder.collect(collector)
	}

	private class QualityResultCollector(private val activity: ConfirmationActivity, private val showErrorUi: Boolean) : FlowCollector<CalibrationState> {

		override suspend fun emit(value: CalibrationState) {
			// Loading is switched off for every state other than InProgress, so Completed and
			// Starting always hide the indicator first.
			val loading = value is CalibrationState.InProgress
			ConfirmationActivity.setLoading(activity, loading)
			val error: Throwable?
			if (value is CalibrationState.Completed) {
				error = value.error
				// This default message stays for a null error and for any error type not matched
				// below.
				var errorMsg: String? = activity.getString(2131952151)
				if (!showErrorUi){
					// The tracking call runs before the error is examined, so it also fires when a
					// branch below returns early.
					activity.getEventTracker().trackEvent(NativeCore.decrypt(1359460935), null)
				}
				if (error is UnknownHostException) {
					errorMsg = activity.getString(2131952686)
				} else {
					// Branches that return handle the error themselves and skip the message
					// display at the end of this block.
					if (error is GatewayTimeoutException) {
						activity.onGatewayTimeout()
						return
					}
					if (error is ServiceUnavailableException) {
						val intent = Intent(activity, ServiceNotAvailableActivity::class.java)
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
						activity.startActivity(intent)
						activity.finish()
						return
					} else if (error is ErrorMessageException) {
						val title = activity.getString(2131953328)
						val message = error.errorMessage
						val categoryId = HelpCategory.ENROLLMENT.id
						val subCategoryId = HelpSubCategory.ENROLLMENT_OTHER.id
						BaseActivity.showDialog(
							activity,
							null,
							null,
							title,
							message,
							null,
							ScreenNavigator(activity, 1),
							null,
							null,
							true,
							categoryId,
							subCategoryId,
							null,
							26323)
						return
					} else if (error is NetworkException) {
						// Network errors are reported without a message text
						errorMsg = null
					} else if (error is ServerErrorException) {
						val message = error.errorMessage
						val categoryId = HelpCategory.ENROLLMENT.id
						val subCategoryId = HelpSubCategory.ENROLLMENT_OTHER.id
						BaseActivity.showDialog(
							activity, 2131952603, null, null,
							message, null, ActivityCallbackAction(activity, 2), null,
							ScreenNavigator(activity, 1), false,
							categoryId, subCategoryId, null, 26198)
						return
					} else if (error is BiometricCaptureException) {
						activity.continueEnrolment(false)
						return
					} else if (error is BadGatewayException) {
						errorMsg = activity.getString(2131953430)
					}
				}
				// errorMsg may be null here after a NetworkException. When showErrorUi is false it
				// goes to the activity's error view, otherwise to a snackbar on the content
				// layout.
				if (!showErrorUi) {
					activity.showError(errorMsg)
				}else{
					val constraintlayout = activity.binding.layoutContent
					BaseActivity.showSnackbar(constraintlayout, errorMsg,
						ViewBindingFactory(activity, 1)
					)
				}
			} else if (value is CalibrationState.Starting) {
				// Starting continues enrolment with false, the same call made for a
				// BiometricCaptureException.
				activity.continueEnrolment(false)
			}
		}
	}
}
