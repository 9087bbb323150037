/*
 * Runs one of three callbacks chosen by id, casting target and arg to the types that case expects.
 * Id 0 fills a non-cancelable confirmation dialog for the fingerprint capture screen. Id 1 writes
 * a nationality string into a view holder's edit text. Any other id stores a boolean answer on the
 * visa form.
 */
package app.flow

import app.enrolment.VisaFormFragment
import app.enrollment.family.NationalitiesAdapter
import com.miterel.biometricselfenrolment.presentation.biometricscapture.FingerPrintCaptureActivity
import dialogs.DialogBuilder

/**
 * If target or arg does not match the types the chosen id expects, a ClassCastException is thrown
 * at the first cast.
 */
class ActionHandler(@JvmField val target: Any?, @JvmField val id: Int): (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when(id) {
            0 -> {
                val activity = (target as FingerPrintCaptureActivity)
                val builder = arg as DialogBuilder
                builder.apply {
                    title = context.getString(2131951866)
                    subtitle = context.getString(2131952562)
                    // Confirming goes on to the summary (navigateNext) with the biometrics data
                    // already held in the session.
                    positiveButton(onClick = {
                        activity.navigateNext()
                    })
                    negativeText = context.getString(2131951865)
                    cancelable = false
                }
            }

            1 -> {
                val owner = target as NationalitiesAdapter.NationalityViewHolder
                val nationality = arg as String
                // editText!! throws if the detail layout has no edit text attached.
                owner.binding.detailLayout.editText!!.apply {
                    setText(nationality)
                }
            }

            else -> {
                // Every id other than 0 and 1 lands here, so an unexpected id is handled as the
                // vaccination answer.
                val fragment = (target as VisaFormFragment)
                val result = arg as Boolean
                fragment.sharedViewModel.visaForm.requiredVaccinationsBeenTaken = result
            }
        }
    }
}
