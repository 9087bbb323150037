/*
 * Handles clicks for three screens, choosing the branch by the integer action and casting the
 * untyped owner to that branch's type, so a mismatched owner throws only when the view is clicked.
 */
package app.fenvoza.attachments

import android.content.Intent
import android.view.View
import app.enrollment2.EnrollmentFlow
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatus
import com.miterel.biometricselfenrolment.presentation.email.EmailInfoActivity
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FaceMedicalReportActivity
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.IntroExceptionalFaceCaptureActivity
import com.miterel.biometricselfenrolment.presentation.info.InfoActivity
import state.ContactUsState

class CaseClickListener(
    private val owner: Any?,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action){
            0 -> {
                val fragment = owner as AttachmentsFragment

                // An empty slot four opens the picker at once, while a filled one asks for
                // confirmation first.
                if (fragment.sharedViewModel.statusFour == ContactUsState.Empty) {
                    fragment.launchPicker(4)
                } else {
                    fragment.showConfirmDialog(
                        FingerPanel(fragment, 0)
                    )
                }
            }
            1 -> {
                val activity = owner as FaceMedicalReportActivity
                // Throws if the activity holds no case status; the face case is recorded before
                // the capture intro starts.
                activity.applicantCaseStatus!!.applicantCaseStatus = ApplicantCaseStatus.FaceCase
                activity.startActivity(
                    Intent(activity,
                        IntroExceptionalFaceCaptureActivity::class.java
                    )
                )
            }
            else -> {
                val activity = owner as InfoActivity
                val flow: EnrollmentFlow = EnrollmentFlow.PendingEnrollmentsInquiryFlow
                val intent = Intent(activity, EmailInfoActivity::class.java)
                // The flow id goes into a companion field, not the intent, and is set before the
                // activity is started.
                EmailInfoActivity.enrollmentFlow = flow.id
                activity.startActivity(intent)
            }
        }

    }
}
