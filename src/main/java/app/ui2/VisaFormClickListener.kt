/*
 * Handles clicks for several screens through one View.OnClickListener, choosing the action by the
 * integer type given at construction and casting obj to the class that action needs. Type 0 runs a
 * stored callback and type 1 gathers six upload ids and sends them in a coroutine. Type 2
 * validates the visa form section by section; once every check passes, it copies the input into
 * the view model and the shared submit request, then shows the next form. Any other type starts an
 * activity from an MdlReadActivity. Each type must be paired with the matching obj, since a
 * mismatched pair fails on the cast.
 */
package app.ui2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.nationality.NationalityEntry
import app.form.VisaFormFragment
import app.enrolment.VisaFormFragment as NextFormFragment
import logging.Logger
import app.session3.EnrollmentState as UserSession
import app.relay.AesGcmSivParametersAdapter as TextFieldUtils
import app.util3.CommonUtils
import app.fenvoza.attachments.AttachmentsFragment
import app.fenvoza.attachments.SendAttachmentsCoroutine
import com.google.android.material.textfield.TextInputLayout
import com.ralnevio.documentreader.api.MdlReadActivity
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.data.remote.model.ApplicantOtherNationality
import com.miterel.biometricselfenrolment.data.remote.model.ApplicantTravelHistory
import com.miterel.biometricselfenrolment.data.remote.model.Attachments
import com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormActivity
import java.util.regex.Pattern
import kotlinx.coroutines.launch

// Shared click listener; [type] selects which action runs on [obj].
class VisaFormClickListener(val obj: Any, val type: Int) : View.OnClickListener {


    /**
     * Each early return leaves the whole method, not just the when branch, so a failed check ends
     * the click before any data is written or any screen is shown.
     */
    override fun onClick(view: View) {
        // type is a val fixed at construction, so one listener instance runs the same branch on
        // every click.
        when (type) {
            // obj must be an ActionHolder; when its action is null the safe call makes the click
            // do nothing.
            0 -> {
                (obj as ActionHolder).action?.invoke()
            }
            // obj must be an AttachmentsFragment: its sharedViewModel supplies the uploads and its
            // attachmentsViewModel holds the request that is sent.
            1 -> {
                val fragment = obj as AttachmentsFragment
                val uploads = fragment.sharedViewModel
                val attachmentsViewModel = fragment.attachmentsViewModel
                // Each slot takes the uuid of the upload at the same position, and a missing
                // upload gives null in that slot. For example, with only the first and third
                // uploads present this builds Attachments(id1, null, id3, null, null, null).
                val ids = Attachments(
                    uploads.firstUpload?.attachmentUuid,
                    uploads.secondUpload?.attachmentUuid,
                    uploads.thirdUpload?.attachmentUuid,
                    uploads.fourthUpload?.attachmentUuid,
                    uploads.fifthUpload?.attachmentUuid,
                    uploads.sixthUpload?.attachmentUuid,
                )

                // The ids are set on the request before the coroutine is launched, so the request
                // already holds them when send starts.
                attachmentsViewModel.request.attachments = ids

                // lifecycleScope ties the send to the fragment's lifecycle, so it is cancelled if
                // the fragment is destroyed. The click itself returns at once without waiting for
                // the send.
                fragment.lifecycleScope.launch { SendAttachmentsCoroutine.send(fragment) }
            }
            // obj must be a VisaFormFragment whose binding is set; binding!! throws if the binding
            // is null.
            2 -> {
                val fragment = obj as VisaFormFragment
                // Clear previous errors in every section before validating again.
                val passportBinding = fragment.binding!!.passportSection
                passportBinding.birthPlaceLayout.setError(null)
                passportBinding.secondNameArabicText.setError(null)
                passportBinding.middleNameArabicText.setError(null)
                passportBinding.secondNameEnglishText.setError(null)
                passportBinding.middleNameEnglishText.setError(null)
                passportBinding.passportNumberText.setError(null)
                passportBinding.placeOfIssueLayout.setError(null)
                passportBinding.passportExpiryTextField.setError(null)
                val personalBinding = fragment.binding!!.extrasSection
                personalBinding.mobileTextField.setError(null)
                personalBinding.emailTextField.setError(null)
                personalBinding.cityTextField.setError(null)
                personalBinding.addressTextField.setError(null)
                personalBinding.otherNationalityLayout.setError(null)
                personalBinding.otherNationalityDateLayout.setError(null)
                personalBinding.mobileTextField.setError(null)
                personalBinding.homePhoneTextField.setError(null)
                personalBinding.cityTextField.setError(null)
                personalBinding.addressTextField.setError(null)
                personalBinding.postBoxTextField.setError(null)
                personalBinding.postCodeTextField.setError(null)
                personalBinding.academicDegreeTextField.setError(null)
                val occupationBinding = fragment.binding!!.occupationSection
                occupationBinding.occupationText.setError(null)
                occupationBinding.previousWorkText.setError(null)
                occupationBinding.nameOfSectorText.setError(null)
                occupationBinding.workContact.setError(null)
                occupationBinding.currentEmployerText.setError(null)
                occupationBinding.additionalInfoText.setError(null)
                val arrivalBinding = fragment.binding!!.arrivalSection
                arrivalBinding.expectedStayDaysText.setError(null)
                arrivalBinding.expectedArrivalDateText.setError(null)
                arrivalBinding.expectedDepartureDateText.setError(null)
                arrivalBinding.travelPermitNumberText.setError(null)
                arrivalBinding.entryVisaNumberText.setError(null)
                val passportBinding2 = fragment.binding!!.passportSection
                // Required passport fields are checked first. A non-null result from validateField
                // counts as a failure and ends the click before any format check runs.
                val fields: Array<TextInputLayout> = arrayOf(
                    passportBinding2.birthPlaceLayout,
                    passportBinding2.placeOfIssueLayout,
                    passportBinding2.passportExpiryTextField)
                for (textInputLayout in fields) {
                    if (fragment.validateField(textInputLayout) != null) {
                        return
                    }
                }
                // The trimmed birth place must match regex1 as a whole, because matches() tests
                // the full text rather than searching for a substring.
                val birthPlaceEditText = passportBinding.birthPlaceLayout.editText
                val regex1 = app.strings.H_2.d(2090051446)
                if (birthPlaceEditText != null && !Pattern.compile(regex1)
                        .matcher(birthPlaceEditText.getText().trim())
                        .matches()) {
                    passportBinding.birthPlaceLayout.setError(
                        fragment.getString(R.string.invalid_string))
                    return
                }

                // The place of issue has its own pattern, regex2, with the same trim and
                // whole-text rule.
                val passportIssuePlaceEditText =
                    passportBinding.placeOfIssueLayout.editText
                val regex2 = app.strings.H_2.d(743741890)
                if (passportIssuePlaceEditText != null && !Pattern.compile(regex2)
                        .matcher(passportIssuePlaceEditText.getText().trim()).matches()) {
                    passportBinding.placeOfIssueLayout.setError(
                        fragment.getString(R.string.invalid_string))
                    return
                }

                // regex3 is shared by both Arabic name fields below.
                val regex3 = app.strings.H_2.d(42363459)
                // A hidden field is skipped, so an Arabic second name is tested only while the
                // form shows it. Pattern.matches compiles the pattern and tests the whole trimmed
                // text in one call.
                if (passportBinding.secondNameArabicText.getVisibility() == View.VISIBLE) {
                    val secondNameArabicEditText = passportBinding.secondNameArabicText.getEditText()
                    if (secondNameArabicEditText != null && !Pattern.matches(
                            regex3,
                            secondNameArabicEditText.getText().trim())) {
                        passportBinding.secondNameArabicText.setError(
                            fragment.getString(R.string.invalid_string))
                        return
                    }

                }
                if (passportBinding.middleNameArabicText.getVisibility() == View.VISIBLE) {
                    val middleNameArabicEditText =
                        passportBinding.middleNameArabicText.getEditText()
                    if (middleNameArabicEditText != null && !Pattern.matches(
                            regex3,
                            middleNameArabicEditText.getText().trim())) {
                        passportBinding.middleNameArabicText.setError(
                            fragment.getString(R.string.invalid_string))
                        return
                    }

                }

                // regex4 serves both English optional names, each tested only while visible, in
                // the same order as the Arabic pair.
                val regex4 = app.strings.H_2.d(1253068919)
                if (passportBinding.secondNameEnglishText.getVisibility() == View.VISIBLE) {
                    val secondNameEnglishEditText =
                        passportBinding.secondNameEnglishText.getEditText()
                    if (secondNameEnglishEditText != null && !Pattern.matches(regex4,
                            secondNameEnglishEditText.getText().trim())) {
                        passportBinding.secondNameEnglishText.setError(
                            fragment.getString(R.string.invalid_string))
                        return
                    }

                }
                if (passportBinding.middleNameEnglishText.getVisibility() == View.VISIBLE) {
                    val middleNameEnglishEditText =
                        passportBinding.middleNameEnglishText.getEditText()
                    if (middleNameEnglishEditText != null && !Pattern.matches(
                            regex4,
                            middleNameEnglishEditText.getText().trim())) {
                        passportBinding.middleNameEnglishText.setError(
                            fragment.getString(R.string.invalid_string))
                        return
                    }

                }
                // Mobile, email, city and address must pass validateField before their formats are
                // tested below. The email gets no pattern check in this method.
                val personalFields: Array<TextInputLayout> = arrayOf(
                    personalBinding.mobileTextField,
                    personalBinding.emailTextField,
                    personalBinding.cityTextField,
                    personalBinding.addressTextField)
                for (textInputLayout in personalFields) {
                    if (fragment.validateField(textInputLayout) != null) {
                        return
                    }
                }
                // The group read here is travelGroup. getCheckedRadioButtonId returns -1 when no
                // button is selected, so an unanswered question is reported through the host
                // activity's showError rather than on a field.
                val nationalityRadioGroup =
                    personalBinding.travelGroup.optionGroup
                if (nationalityRadioGroup.getCheckedRadioButtonId() == -1) {
                    (fragment.requireActivity() as HostVisaFormActivity)
                        .showError(app.strings.H_2.d(713241913))
                    return
                }

                // Choosing optionTwo requires at least one real entry in nationalitiesLiveData. A
                // null or empty list fails in this check, and a list holding only initialState
                // fails in the next one.
                if (nationalityRadioGroup.getCheckedRadioButtonId() ==
                    personalBinding.travelGroup.optionTwo.getId()
                ) {
                    val nationalitiesValue =
                        fragment.visaViewModel.nationalitiesLiveData.value
                    if (nationalitiesValue == null || nationalitiesValue.isEmpty()) {
                        (fragment.requireActivity() as HostVisaFormActivity)
                            .showError(app.strings.H_2.d(1901958287))
                        return
                    }
                    val viewModel2 = fragment.visaViewModel
                    // This !! relies on the null check just above.
                    val nationalitiesValue2 =
                        viewModel2.nationalitiesLiveData.value!!
                    // Only the initial entry present counts as no entry.
                    if (nationalitiesValue2.toList() == CommonUtils.singleton(
                            viewModel2.initialState)
                    ) {
                        (fragment.requireActivity() as HostVisaFormActivity)
                            .showError(app.strings.H_2.d(1901958287))
                        return
                    }

                }
                // The other-nationality question must be answered too, whichever option is picked.
                if (personalBinding.otherNationalityGroup.optionGroup.getCheckedRadioButtonId() == -1) {
                    (fragment.requireActivity() as HostVisaFormActivity)
                        .showError(app.strings.H_2.d(2141173216))
                    return
                }

                // When personalData records other nationalities, defaultNationality must be
                // non-null and must hold both a dateObtained and a non-empty isoCode. Each gap is
                // reported on its own layout as required.
                if (fragment.visaViewModel.personalData.hasOtherNationalities == true) {
                    if (fragment.visaViewModel.defaultNationality!!.dateObtained == null) {
                        personalBinding.otherNationalityDateLayout.setError(
                            fragment.getString(R.string.message_required))
                        return
                    }
                    if (fragment.visaViewModel.defaultNationality!!.isoCode.isEmpty()) {
                        personalBinding.otherNationalityLayout.setError(
                            fragment.getString(R.string.message_required))
                        return
                    }

                }
                val mobileEditText = personalBinding.mobileTextField.editText
                // regex5 is used for phone numbers. The mobile must match it, and the home phone
                // and the work contact below reuse it.
                val regex5 = app.strings.H_2.d(321982954)
                if (mobileEditText != null && !Pattern.compile(regex5)
                        .matcher(mobileEditText.getText().trim())
                        .matches()) {
                    personalBinding.mobileTextField.setError(
                        fragment.getString(R.string.invalid_string))
                    return
                }

                val homePhoneEditText = personalBinding.homePhoneTextField.editText
                // The home phone is optional: its format is tested only when the field has text,
                // so an empty field passes.
                if (homePhoneEditText?.getText().toString().length > 0) {
                    val homePhoneEditText2 = personalBinding.homePhoneTextField.editText
                    if (homePhoneEditText2 != null && !Pattern.compile(regex5)
                            .matcher(homePhoneEditText2.getText().trim())
                            .matches()) {
                        personalBinding.homePhoneTextField.setError(
                            fragment.getString(R.string.invalid_string))
                        return
                    }

                }
                val cityEditText = personalBinding.cityTextField.editText
                // regex6 applies to both city and address, which validateField has already
                // required.
                val regex6 = app.strings.H_2.d(1902410309)
                if (cityEditText != null && !Pattern.compile(regex6)
                        .matcher(cityEditText.getText().trim())
                        .matches()) {
                    personalBinding.cityTextField.setError(
                        fragment.getString(R.string.invalid_string))
                    return
                }

                val addressEditText = personalBinding.addressTextField.editText
                if (addressEditText != null && !Pattern.compile(regex6)
                        .matcher(addressEditText.getText().trim())
                        .matches()) {
                    personalBinding.addressTextField.setError(
                        fragment.getString(R.string.invalid_string))
                    return
                }

                val postBoxEditText2 = personalBinding.postBoxTextField.editText
                // regex7 is shared by the post box and the postal code. Both are optional and are
                // tested only when filled.
                val regex7 = app.strings.H_2.d(1505765827)
                if (postBoxEditText2?.getText().toString().length > 0) {
                    val postBoxEditText3 = personalBinding.postBoxTextField.editText
                    if (postBoxEditText3 != null && !Pattern.compile(regex7)
                            .matcher(postBoxEditText3.getText().trim())
                            .matches()) {
                        personalBinding.postBoxTextField.setError(
                            fragment.getString(R.string.invalid_string))
                        return
                    }

                }
                val postalCodeEditText = personalBinding.postCodeTextField.editText
                // The postal code follows the same rule: empty passes, and any text must match
                // regex7.
                if (postalCodeEditText?.getText().toString().length > 0) {
                    val postalCodeEditText2 = personalBinding.postCodeTextField.editText
                    if (postalCodeEditText2 != null && !Pattern.compile(regex7)
                            .matcher(postalCodeEditText2.getText().trim())
                            .matches()) {
                        personalBinding.postCodeTextField.setError(
                            fragment.getString(R.string.invalid_string))
                        return
                    }

                }
                val personalEditText = personalBinding.academicDegreeTextField.editText
                // The academic degree is optional and has its own pattern, regex8, which is
                // fetched only when the field has text.
                if (personalEditText?.getText().toString().length > 0) {
                    val personalEditText2 = personalBinding.academicDegreeTextField.editText
                    val regex8 = app.strings.H_2.d(210389252)
                    if (personalEditText2 != null && !Pattern.compile(regex8)
                            .matcher(personalEditText2.getText().trim())
                            .matches()) {
                        personalBinding.academicDegreeTextField.setError(
                            fragment.getString(R.string.invalid_string))
                        return
                    }

                }
                // Occupation, sector name and work contact are required. Previous work and current
                // employer are left out of this list and are tested later only when filled.
                val occupationFields: Array<TextInputLayout> = arrayOf(
                    occupationBinding.occupationText,
                    occupationBinding.nameOfSectorText,
                    occupationBinding.workContact)
                for (textInputLayout in occupationFields) {
                    if (fragment.validateField(textInputLayout) != null) {
                        return
                    }
                }
                // The occupation pattern is fetched inline; toString() turns the trimmed
                // CharSequence into a String for the matcher.
                val occupationEditText = occupationBinding.occupationText.editText
                if (occupationEditText != null && !Pattern.compile(
                        app.strings.H_2.d(2105593898)).matcher(occupationEditText.getText().trim().toString()).matches()) {
                    occupationBinding.occupationText.setError(
                        fragment.getString(R.string.invalid_string))
                    return
                }

                val nameOfSectorEditText = occupationBinding.nameOfSectorText.editText
                // regex9 applies to the sector name and to the two optional work fields that
                // follow.
                val regex9 = app.strings.H_2.d(149691210)
                if (nameOfSectorEditText != null && !Pattern.compile(regex9).matcher(
                        nameOfSectorEditText.getText().trim().toString()).matches()) {
                    occupationBinding.nameOfSectorText.setError(
                        fragment.getString(R.string.invalid_string))
                    return
                }

                val previousWorkEditText2 = occupationBinding.previousWorkText.editText
                if (previousWorkEditText2?.getText().toString().length > 0) {
                    val previousWorkEditText3 = occupationBinding.previousWorkText.editText
                    if (previousWorkEditText3 != null && !Pattern.compile(regex9).matcher(previousWorkEditText3.getText().trim()
                            .toString()).matches()) {
                        occupationBinding.previousWorkText.setError(
                            fragment.getString(R.string.invalid_string))
                        return
                    }

                }
                val currentEmployerEditText2 = occupationBinding.currentEmployerText.editText
                if (currentEmployerEditText2?.getText().toString().length > 0) {
                    val currentEmployerEditText3 = occupationBinding.currentEmployerText.editText
                    if (currentEmployerEditText3 != null && !Pattern.compile(regex9).matcher(currentEmployerEditText3.getText().trim()
                            .toString()).matches()) {
                        occupationBinding.currentEmployerText.setError(
                            fragment.getString(R.string.invalid_string))
                        return
                    }

                }
                // The work contact must match the same phone pattern as the mobile.
                val workContactNumberEditText = occupationBinding.workContact.editText
                if (workContactNumberEditText != null && !Pattern.compile(regex5
                        ).matcher(workContactNumberEditText.getText().trim().toString()).matches()) {
                    occupationBinding.workContact.setError(
                        fragment.getString(R.string.invalid_string))
                    return
                }

                // Arrival and departure dates must pass validateField. The stay-days field is
                // handled on its own because it must hold a number.
                val arrivalFields: Array<TextInputLayout> = arrayOf(
                    arrivalBinding.expectedArrivalDateText,
                    arrivalBinding.expectedDepartureDateText)
                for (textInputLayout in arrivalFields) {
                    if (fragment.validateField(textInputLayout) != null) {
                        return
                    }
                }
                val arrivalEditText = arrivalBinding.expectedStayDaysText.editText
                // An empty stay-days field is reported as required, not invalid. The !! assumes
                // the layout has an EditText.
                if (arrivalEditText!!.getText().toString().length == 0) {
                    arrivalBinding.expectedStayDaysText.setError(
                        fragment.getString(R.string.message_required))
                    return
                }

                val arrivalEditText3 = arrivalBinding.expectedStayDaysText.editText
                if (arrivalEditText3?.getText().toString().length > 0) {
                    val arrivalEditText4 = arrivalBinding.expectedStayDaysText.editText
                    if (arrivalEditText4 != null) {
                        // The text for parsing is read through TextFieldUtils.textOf on the
                        // layout, while the pattern check below reads the EditText directly.
                        val str = TextFieldUtils.textOf(
                            arrivalBinding.expectedStayDaysText)
                        // This parse protects the later Integer.parseInt that copies the value.
                        // Text such as 12a, or a number beyond Int range such as 9999999999, is
                        // marked invalid here instead.
                        try {
                            Integer.parseInt(str.trim())
                        } catch (e5: Exception) {
                            arrivalBinding.expectedStayDaysText.setError(
                                fragment.getString(R.string.invalid_string))
                            return
                        }

                        // A parsable number must also fit regex11. For example, +5 or -5, which
                        // parseInt accepts, passes only if regex11 accepts it too.
                        val regex11 = app.strings.H_2.d(1356881737)
                        if (!Pattern.compile(regex11).matcher(arrivalEditText4.getText().trim()).matches()) {
                            arrivalBinding.expectedStayDaysText.setError(
                                fragment.getString(R.string.invalid_string))
                            return
                        }

                    }
                }
                // regex12 is shared by the travel permit and entry visa numbers, and each is
                // tested only while visible. Which of the two gets stored is decided later by
                // entryTypeId.
                val regex12 = app.strings.H_2.d(1713261707)
                if (arrivalBinding.travelPermitNumberText.getVisibility() == View.VISIBLE) {
                    val travelPermitNumberEditText =
                        arrivalBinding.travelPermitNumberText.editText
                    if (travelPermitNumberEditText != null && !Pattern.compile(regex12)
                            .matcher(travelPermitNumberEditText.getText().trim())
                            .matches()) {
                        arrivalBinding.travelPermitNumberText.setError(
                            fragment.getString(R.string.invalid_string))
                        return
                    }

                }
                if (arrivalBinding.entryVisaNumberText.getVisibility() == View.VISIBLE) {
                    val entryVisaNumberEditText =
                        arrivalBinding.entryVisaNumberText.editText
                    if (entryVisaNumberEditText != null && !Pattern.compile(regex12)
                            .matcher(entryVisaNumberEditText.getText().trim())
                            .matches()) {
                        arrivalBinding.entryVisaNumberText.setError(
                            fragment.getString(R.string.invalid_string))
                        return
                    }

                }

                // Reached only after every check above has passed, so from here on the method
                // writes data and navigates.
                Logger.log(app.strings.H_2.d(1745698606))
                // All sections are valid: copy the input into the view model's data.
                val applicantPassportData = fragment.visaViewModel.passportData
                // In both branches, the Arabic first and family names come from passportInfo, and
                // an empty value is stored as null. With an Arab nationality, the second and
                // middle Arabic names come from the form; otherwise both are set to null.
                if (fragment.visaViewModel.hasArabNationality) {
                    val firstNameArabic3 = fragment.visaViewModel.passportInfo?.availableFirstNameArabic()
                    applicantPassportData.firstNameAr = if (firstNameArabic3 == null || firstNameArabic3.isEmpty()) {
                        null
                    } else {
                        fragment.visaViewModel.passportInfo?.availableFirstNameArabic()
                    }

                    val factNameArabic = fragment.visaViewModel.passportInfo?.availableFamilyNameArabic()
                    val factNameArabic2 = if (factNameArabic == null || factNameArabic.isEmpty()) {
                        null
                    } else {
                        fragment.visaViewModel.passportInfo?.availableFamilyNameArabic()
                    }
                    applicantPassportData.familyNameAr = factNameArabic2
                    // The form text is trimmed before it is stored as the Arabic second name.
                    val secondNameArabicCharSequence: CharSequence? = if (passportBinding.secondNameArabicText.getEditText() != null &&
                        passportBinding.secondNameArabicText.getEditText()!!.getText() != null) {
                        passportBinding.secondNameArabicText.getEditText()!!.getText().trim()
                    } else null
                    applicantPassportData.secondNameAr = secondNameArabicCharSequence.toString()

                    val middleNameArabicCharSequence: CharSequence? = if (passportBinding.middleNameArabicText.getEditText() != null &&
                        passportBinding.middleNameArabicText.getEditText()!!.getText() != null) {
                        passportBinding.middleNameArabicText.getEditText()!!.getText().trim()
                    } else null
                    applicantPassportData.middleNameAr = middleNameArabicCharSequence.toString()
                } else {
                    val firstNameArabic4 = fragment.visaViewModel.passportInfo?.availableFirstNameArabic()
                    val firstNameArabic5 = if (firstNameArabic4 == null || firstNameArabic4.isEmpty()) {
                        null
                    } else {
                        fragment.visaViewModel.passportInfo?.availableFirstNameArabic()
                    }
                    applicantPassportData.firstNameAr = firstNameArabic5
                    val factNameArabic3 = fragment.visaViewModel.passportInfo?.availableFamilyNameArabic()
                    val factNameArabic4 = if (factNameArabic3 == null || factNameArabic3.isEmpty()) {
                        null
                    } else {
                        fragment.visaViewModel.passportInfo?.availableFamilyNameArabic()
                    }

                    applicantPassportData.familyNameAr = factNameArabic4
                    applicantPassportData.secondNameAr = null
                    applicantPassportData.middleNameAr = null
                }
                // English first and family names come from passportInfo, not from the form. The !!
                // means passportInfo and both names must be non-null here or the click throws.
                applicantPassportData.firstNameEn = fragment.visaViewModel.passportInfo?.firstNames!!
                applicantPassportData.familyNameEn = fragment.visaViewModel.passportInfo?.familyName!!
                // The English second and middle names are taken from the form, trimmed, whether or
                // not those fields were visible.
                val secondNameEnglishCharSequence: CharSequence? = if (passportBinding.secondNameEnglishText.getEditText() != null &&
                    passportBinding.secondNameEnglishText.getEditText()!!.getText() != null) {
                    passportBinding.secondNameEnglishText.getEditText()!!.getText().trim()
                } else null
                applicantPassportData.secondNameEn = secondNameEnglishCharSequence.toString()
                val middleNameEnglishCharSequence: CharSequence? = if (passportBinding.middleNameEnglishText.getEditText() != null &&
                    passportBinding.middleNameEnglishText.getEditText()!!.getText() != null) {
                    passportBinding.middleNameEnglishText.getEditText()!!.getText().trim()
                } else null
                applicantPassportData.middleNameEn = middleNameEnglishCharSequence.toString()
                // Birth place and place of issue are stored trimmed, the same text that passed the
                // patterns above.
                applicantPassportData.birthPlace = passportBinding.birthPlaceLayout.getEditText()!!.getText().trim().toString()
                // The nationality is stored as the string form of passportInfo's nationality
                // value.
                applicantPassportData.nationality = fragment.visaViewModel.passportInfo?.nationality.toString()
                applicantPassportData.passportIssuePlace =
                    passportBinding.placeOfIssueLayout.getEditText()!!.getText().trim()
                        .toString()
                val applicantPersonalData = fragment.visaViewModel.personalData
                val academicDegreeCharSequence: CharSequence? = if (personalBinding.academicDegreeTextField.getEditText() != null &&
                    personalBinding.academicDegreeTextField.getEditText()!!.getText() != null) {
                    personalBinding.academicDegreeTextField.getEditText()!!.getText().trim()
                } else null

                applicantPersonalData.academicDegree = academicDegreeCharSequence.toString()
                applicantPersonalData.address = personalBinding.addressTextField.getEditText()!!.getText().trim().toString()
                // defaultText fills missing travel-history values and is also passed to
                // navigator.show at the end.
                val defaultText = app.strings.H_2.d(926282903)
                // Travel history is built only when personalData says the applicant travelled in
                // the past six months; otherwise the list is set to null. Each NationalityEntry
                // becomes one ApplicantTravelHistory of key, detail and number, and a null detail
                // or number is replaced by defaultText. For example, an entry whose number is null
                // gets defaultText as its end date.
                if(applicantPersonalData.traveledToOtherCountriesDuringThePastSixMonths == true) {
                    val nationalitiesValue = fragment.visaViewModel.nationalitiesLiveData.getValue()
                    val list: Iterable<NationalityEntry> = (nationalitiesValue ?: emptyList()).toList()

                    applicantPersonalData.applicantTravelHistoryList = list.map { nationalityEntry ->
                        val fdn = nationalityEntry.detail ?: defaultText
                        val endDate = nationalityEntry.number ?: defaultText
                        ApplicantTravelHistory(
                            nationalityEntry.key.toString(), fdn, endDate)
                    }
                } else {
                    applicantPersonalData.applicantTravelHistoryList = null
                }
                // With other nationalities, this builds a one-item list from defaultNationality's
                // date and iso code, both of which the checks above required; otherwise it stores
                // null.
                applicantPersonalData.applicantOtherNationalityList = if(
                    applicantPersonalData.hasOtherNationalities == true) {
                    val nationality = fragment.visaViewModel.defaultNationality!!
                    CommonUtils.singleton(
                        ApplicantOtherNationality(nationality.dateObtained,
                            nationality.isoCode)
                    )
                } else {
                    null
                }
                applicantPersonalData.city = personalBinding.cityTextField.getEditText()!!.getText().trim().toString()
                // The stored email comes from UserSession.userInfo, not from the email field, and
                // userInfo must be non-null here.
                applicantPersonalData.email = UserSession.userInfo!!.email
                val homePhoneEditText3 = personalBinding.homePhoneTextField.getEditText()
                // Home phone, post box and postal code are optional, so each may be stored from an
                // empty field. In each case the trimmed text is converted to a String.
                applicantPersonalData.homePhone = (if (homePhoneEditText3 != null &&
                    homePhoneEditText3.getText() != null) {
                    homePhoneEditText3.getText().trim()
                } else null).toString()
                applicantPersonalData.mobile = personalBinding.mobileTextField.editText!!.getText().trim().toString()
                val postBoxEditText4 = personalBinding.postBoxTextField.getEditText()
                applicantPersonalData.postBox = (if (postBoxEditText4 != null &&
                    postBoxEditText4.getText() != null) {
                    postBoxEditText4.getText().trim()
                } else null).toString()
                val postCodeEditText = personalBinding.postCodeTextField.getEditText()
                applicantPersonalData.postalCode = (if (postCodeEditText != null &&
                    postCodeEditText.getText() != null) {
                    postCodeEditText.getText().trim()
                } else null).toString()
                // Occupation data is copied only when the view model holds an occupationDetail.
                // When it does not, the occupation fields are validated but not stored.
                val occupationDetail = fragment.visaViewModel.occupationDetail
                if (occupationDetail != null) {
                    occupationDetail.occupation = occupationBinding.occupationText.editText!!.getText().trim().toString()
                    val previousWorkCharSequence: CharSequence? = if (occupationBinding.previousWorkText.getEditText() != null &&
                        occupationBinding.previousWorkText.getEditText()!!.getText() != null) {
                        occupationBinding.previousWorkText.getEditText()!!.getText().trim()
                    } else null
                    occupationDetail.previousWork = previousWorkCharSequence.toString()
                    val currentEmployerCharSequence: CharSequence? = if (occupationBinding.currentEmployerText.getEditText() != null &&
                        occupationBinding.currentEmployerText.getEditText()!!.getText() != null) {
                        occupationBinding.currentEmployerText.getEditText()!!.getText().trim()
                    } else null
                    occupationDetail.currentEmployer = currentEmployerCharSequence.toString()
                    val workContactNumberEditText2 = occupationBinding.workContact.getEditText()
                    val workContactNumberCharSequence: CharSequence? = if (workContactNumberEditText2 != null &&
                        workContactNumberEditText2.getText() != null) {
                        workContactNumberEditText2.getText().trim()
                    } else null
                    occupationDetail.workContactNumber = workContactNumberCharSequence.toString()
                    occupationDetail.nameOfSector = occupationBinding.nameOfSectorText.editText!!.getText().trim().toString()
                }
                // The expected entry date is stored as trimmed text, while the stay days are
                // stored as an Int.
                val applicantArrivalDetail = fragment.visaViewModel.arrivalDetail
                applicantArrivalDetail.expectedEntryDate = arrivalBinding.expectedArrivalDateText.editText!!.getText().trim().toString()
                // This parse succeeds because the same text passed parseInt during validation. For
                // example, the input " 30 " trims to 30.
                applicantArrivalDetail.expectedDaysInKingdom = Integer.parseInt(
                    arrivalBinding.expectedStayDaysText.editText!!.getText().toString().trim())
                // entryTypeId is compared as a string: a match stores the entry visa number, and
                // any other value stores the travel permit number.
                applicantArrivalDetail.travelIdentifier = if(
                        applicantArrivalDetail.entryTypeId.toString() == app.strings.H_2.d(1576335169)) {
                    arrivalBinding.entryVisaNumberText.editText!!.getText().trim().toString()
                } else {
                    arrivalBinding.travelPermitNumberText.editText!!.getText().trim().toString()
                }

                // The four data objects are set on the shared view model's request only after all
                // of them have been filled, so the next screen reads the values just written.
                val vm = fragment.visaViewModel
                val submitViewModel = fragment.sharedViewModel
                submitViewModel.request.applicantPassportData = vm.passportData
                submitViewModel.request.applicantPersonalData = vm.personalData
                submitViewModel.request.applicantArrivalDetail = vm.arrivalDetail
                submitViewModel.request.applicantOccupationDetail = vm.occupationDetail
                // Navigation goes through the host activity's navigator. The next fragment
                // receives an empty Bundle as its arguments.
                val activity = fragment.requireActivity() as HostVisaFormActivity
                val nextFragment = NextFormFragment()
                nextFragment.arguments = Bundle()
                activity.navigator.show(nextFragment, defaultText)
            }
            else -> {
                // Any type other than 0, 1 or 2 treats obj as an MdlReadActivity.
                val activity = obj as MdlReadActivity
                // The flag is set on the activity before the Intent, built from an action string,
                // is started.
                activity.pendingAnimation = true
                activity.startActivity(Intent(app.strings.H_2.d(1685950720)))
            }
        }
    }
}
