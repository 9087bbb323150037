package app.enrolment

import androidx.lifecycle.MutableLiveData
import app.session3.EnrollmentState
import app.ui2.BaseViewModel
import com.miterel.biometricselfenrolment.data.remote.model.ApplicantVisaForm
import com.miterel.biometricselfenrolment.domain.model.Relative

/**
 * State of [VisaFormFragment]: the questionnaire answers, the relatives residing in the country
 * and the event that moves the form on.
 */
class RelativesViewModel(val enrollmentState: EnrollmentState) : BaseViewModel() {

    /** The answers; [SwitchClickListener][app.enrollment.SwitchClickListener] hands it to the submission. */
    val visaForm = ApplicantVisaForm()

    /** The relatives list starts with a single empty entry, as the nationalities list does. */
    val relatives = MutableLiveData<List<Relative>>(listOf(Relative()))

    /** Set by the terms check box; enables the next button. */
    var termsAccepted = false

    /** Whether the next button starts enabled. */
    var isPrimary = true

    val navigationEvent = MutableLiveData<Event<Result<Unit>>>()
}
