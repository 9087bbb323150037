/*
 * Keeps the visa form's data for its fragment. The form listeners write into the applicant records
 * held here. The passport info and nationality list come from shared enrollment state. It also
 * tracks which form step is on screen.
 */
package app.form

import androidx.lifecycle.MutableLiveData
import app.nationality.NationalityEntry
import app.session3.EnrollmentState
import app.strings.NativeCore
import app.ui2.BaseViewModel
import com.miterel.biometricselfenrolment.data.remote.model.ApplicantArrivalDetail
import com.miterel.biometricselfenrolment.data.remote.model.ApplicantOccupationDetail
import com.miterel.biometricselfenrolment.data.remote.model.ApplicantPassportData
import com.miterel.biometricselfenrolment.data.remote.model.ApplicantPersonalData
import com.miterel.biometricselfenrolment.data.remote.model.Nationality
import com.miterel.biometricselfenrolment.domain.model.PassportInfo

/**
 * ViewModel for [VisaFormFragment].
 * Holds passport/personal/occupation/arrival data state for the visa application.
 */
class FormViewModel(private val repository: EnrollmentState) : BaseViewModel() {

    /**
     * Read once when the view model is built, so later changes to the shared value are not seen
     * here.
     */
    val passportInfo: PassportInfo? = EnrollmentState.passportInfo
    /**
     * Read on every access; it throws if the shared nationality list has not been set yet.
     */
    val nationalities: List<Nationality>
        get() = EnrollmentState.nationality!!

    val nationalitiesLiveData = MutableLiveData<List<NationalityEntry>>()

    @JvmField
    val defaultNationality: Nationality? = Nationality(NativeCore.decode(1403589015), NativeCore.decode(364146028))

    @JvmField val passportData = ApplicantPassportData()
    @JvmField val personalData = ApplicantPersonalData()
    @JvmField val occupationDetail = ApplicantOccupationDetail()
    val arrivalDetail = ApplicantArrivalDetail()

    val initialState = NationalityEntry(null, null, null, null)

    init {
        // the list starts with a single empty entry
        nationalitiesLiveData.value = listOf(initialState)
    }

    /** The form step on screen (1 passport, 2 extras, 3 arrival). */
    var currentForm: Int = 1
        private set

    fun navigateToForm(form: Int) {
        currentForm = form
    }

    /**
     * False when no nationality's name equals the passport's nationality; like the list getter, it
     * throws if the list is unset.
     */
    val hasArabNationality: Boolean
        get() = nationalities.find { it.name == passportInfo?.nationality }?.isArab ?: false
}
