/*
 * Handles clicks for four actions selected by actionId, with target cast to the screen each branch
 * serves. Branch 0 and the default branch open the privacy policy PDF from TermsPrivacyActivity or
 * InfoActivity, using a URL from that screen's helper or settings object. Branch 1 picks or
 * confirms replacement of the third attachment slot. Branch 2 validates the visa form: it clears
 * field errors, prunes incomplete relatives from the shared view model, checks the relatives
 * answer, and requires at least 10 characters in each visible explanation field. It then copies
 * answers into the shared form, stores it on the request and shows AttachmentsFragment.
 */
package app.enrollment

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.enrolment.RelativeIncompleteCheck
import app.enrolment.VisaFormFragment
import app.enrollment.actions.AttachmentAction
import app.strings.NativeCore
import app.fenvoza.attachments.AttachmentsFragment
import com.google.android.material.textfield.TextInputLayout
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.data.remote.model.ApplicantRelativeResident
import com.miterel.biometricselfenrolment.domain.model.Relative
import com.miterel.biometricselfenrolment.presentation.info.InfoActivity
import com.miterel.biometricselfenrolment.presentation.pdfviewer.PDFViewerActivity
import com.miterel.biometricselfenrolment.presentation.termsprivacy.TermsPrivacyActivity
import com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormActivity
import app.ui2.showMessage
import state.ContactUsState

/**
 * actionId selects the branch in onClick and target must be of the type that branch casts to; any
 * id other than 0, 1 or 2 falls to the InfoActivity branch.
 */
class SwitchClickListener(
    @JvmField val target: Any,
    @JvmField val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                val activity = target as TermsPrivacyActivity
                // The URL is read from the helper at click time and the title is the privacy
                // policy string resource; both go under decoded extra keys that PDFViewerActivity
                // reads.
                val pdfUrl = activity.helper.url()
                val title = activity.getString(R.string.privacy_policy)
                Intent(activity, PDFViewerActivity::class.java).apply {
                    putExtra(NativeCore.decode(472291224), pdfUrl)
                    putExtra(NativeCore.decode(1122786074), title)
                }.also {
                    activity.startActivity(it)
                }
            }
            1 -> {
                val fragment = target as AttachmentsFragment
                // Same pattern as the second slot in ActionClickListener but for slot 3: an Empty
                // status launches the picker at once, otherwise the user confirms through
                // AttachmentAction with id 1.
                if (fragment.sharedViewModel.statusThree == ContactUsState.Empty) {
                    fragment.launchPicker(3)
                } else {
                    fragment.showConfirmDialog(AttachmentAction(fragment, 1))
                }
            }
            2 -> {
                val fragment = target as VisaFormFragment
                // Stays null while the relatives checks pass; false means a message was already
                // shown and the rest of the submission is skipped.
                var relativesValid: Boolean? = null
                // Errors from a previous attempt are cleared first so only problems found on this
                // click remain shown.
                fragment.binding.previousKsavisaRejection.inputLayout.error = null
                fragment.binding.convictedInSmugglingMoneyLaundering.inputLayout.error = null
                fragment.binding.sentencedToPrisonBefore.inputLayout.error = null
                fragment.binding.deportedFromAnyCountryBefore.inputLayout.error = null
                fragment.binding.arrestedOrConvictedForTerrorismBefore.inputLayout.error = null
                fragment.binding.arrestedOrConvictedFromInterpolBefore.inputLayout.error = null
                fragment.binding.servedInArmedOrSecurityForces.inputLayout.error = null
                fragment.binding.workedInMediaOrPolitics.inputLayout.error = null
                fragment.binding.belongedToTerroristOrganizationBefore.inputLayout.error =
                    null
                fragment.binding.passportHasRestrictionForOneTrip.inputLayout.error = null
                fragment.binding.haveAnyPhysicalDisability.inputLayout.error = null
                fragment.binding.requiredVaccinationsBeenTaken.inputLayout.error = null
                // The double bang assumes the relatives holder already contains a list; a null
                // value throws here.
                val relatives =
                    fragment.sharedViewModel.relatives.value!!.toMutableList()
                // Relatives for which RelativeIncompleteCheck returns true are removed through the
                // iterator, which avoids a ConcurrentModificationException while looping; for
                // example, three relatives with one incomplete leave two.
                val iterator = relatives.iterator()
                while (iterator.hasNext()) {
                    if (RelativeIncompleteCheck().invoke(iterator.next() as Relative)) {
                        iterator.remove()
                    }
                }
                // Writing the pruned list back means the shared view model, and anything reading
                // it later, sees only the relatives that passed the check.
                fragment.sharedViewModel.relatives.value = relatives
                // When optionTwo is checked for relatives, an empty list or a lone relative
                // missing its name, relationship or relationship id shows a message and blocks
                // submission.
                if (fragment.binding.relatives.optionGroup.checkedRadioButtonId == fragment.binding.relatives.optionTwo.id) {
                    val relatives1 = fragment.sharedViewModel.relatives.value.orEmpty().toList()
                    if (relatives1.isEmpty()) {
                        (fragment.requireActivity() as HostVisaFormActivity).showMessage(null,
                            NativeCore.decode(
                                1239138578
                            ), null, true
                        )
                        relativesValid = false
                    } else if (relatives1.size == 1 && (relatives1[0].fullName == null || relatives1[0].relationship == null || relatives1[0].relationshipId == null)) {
                        (fragment.requireActivity() as HostVisaFormActivity).showMessage(null,
                            NativeCore.decode(
                                208627417
                            ), null, true
                        )
                        relativesValid = false
                    }
                }
                // Only when no relatives message was shown does validation go on to the
                // explanation fields.
                if (relativesValid == null) {
                    // setOf keeps insertion order, so fields are checked top to bottom, and the
                    // return inside forEach is a non-local return from onClick: the first visible
                    // field with fewer than 10 characters gets the error and nothing is saved. For
                    // example, a visible field holding "no" (length 2) stops the click there,
                    // while hidden fields are skipped whatever they hold.
                    setOf<TextInputLayout>(
                        fragment.binding.previousKsavisaRejection.inputLayout,
                        fragment.binding.convictedInSmugglingMoneyLaundering.inputLayout,
                        fragment.binding.sentencedToPrisonBefore.inputLayout,
                        fragment.binding.deportedFromAnyCountryBefore.inputLayout,
                        fragment.binding.arrestedOrConvictedForTerrorismBefore.inputLayout,
                        fragment.binding.arrestedOrConvictedFromInterpolBefore.inputLayout,
                        fragment.binding.servedInArmedOrSecurityForces.inputLayout,
                        fragment.binding.workedInMediaOrPolitics.inputLayout,
                        fragment.binding.belongedToTerroristOrganizationBefore.inputLayout,
                        fragment.binding.passportHasRestrictionForOneTrip.inputLayout,
                        fragment.binding.haveAnyPhysicalDisability.inputLayout,
                        fragment.binding.requiredVaccinationsBeenTaken.inputLayout
                    ).forEach { textInputLayout ->
                        if (textInputLayout.visibility == View.VISIBLE) {
                            // editText is forced non-null, so each layout must wrap an EditText.
                            val text = textInputLayout.editText!!.text.toString()
                            // The threshold is a character count of the raw text, so spaces count
                            // toward the 10.
                            if (text.length < 10) {
                                textInputLayout.error =
                                    textInputLayout.context.getString(R.string.title_enter_message)
                                return
                            }
                        }
                    }
                    // Each answer is copied only when optionTwo is checked in its group; with any
                    // other choice the form keeps whatever value it already had for that answer.
                    if (fragment.binding.previousKsavisaRejection.optionGroup.checkedRadioButtonId == fragment.binding.previousKsavisaRejection.optionTwo.id) {
                        fragment.sharedViewModel.visaForm.previousKsavisaRejectionAnswer =
                            fragment.binding.previousKsavisaRejection.inputLayout.editText!!.text.toString()
                    }
                    if (fragment.binding.relatives.optionGroup.checkedRadioButtonId == fragment.binding.relatives.optionTwo.id) {
                        val applicantVisaForm =
                            fragment.sharedViewModel.visaForm
                        // Each relative becomes an ApplicantRelativeResident; fullName and
                        // relationshipId are forced non-null, and relationshipId is parsed with
                        // Integer.parseInt, which throws NumberFormatException for text that is
                        // not a whole number.
                        applicantVisaForm.applicantRelativeResidentList =
                            fragment.sharedViewModel.relatives.value!!.toList().map { relative ->
                                ApplicantRelativeResident(
                                    relative.fullName!!,
                                    Integer.parseInt(relative.relationshipId!!)
                                )
                            }
                    }
                    if (fragment.binding.convictedInSmugglingMoneyLaundering.optionGroup.checkedRadioButtonId == fragment.binding.convictedInSmugglingMoneyLaundering.optionTwo.id) {
                        fragment.sharedViewModel.visaForm.convictedInSmugglingMoneyLaunderingAnswer =
                            fragment.binding.convictedInSmugglingMoneyLaundering.inputLayout.editText!!.text.toString()
                    }
                    if (fragment.binding.sentencedToPrisonBefore.optionGroup.checkedRadioButtonId == fragment.binding.sentencedToPrisonBefore.optionTwo.id) {
                        fragment.sharedViewModel.visaForm.sentencedToPrisonBeforeAnswer =
                            fragment.binding.sentencedToPrisonBefore.inputLayout.editText!!.text.toString()
                    }
                    if (fragment.binding.deportedFromAnyCountryBefore.optionGroup.checkedRadioButtonId == fragment.binding.deportedFromAnyCountryBefore.optionTwo.id) {
                        fragment.sharedViewModel.visaForm.deportedFromAnyCountryBeforeAnswer =
                            fragment.binding.deportedFromAnyCountryBefore.inputLayout.editText!!.text.toString()
                    }
                    if (fragment.binding.arrestedOrConvictedForTerrorismBefore.optionGroup.checkedRadioButtonId == fragment.binding.arrestedOrConvictedForTerrorismBefore.optionTwo.id) {
                        fragment.sharedViewModel.visaForm.arrestedOrConvictedForTerrorismBeforeAnswer =
                            fragment.binding.arrestedOrConvictedForTerrorismBefore.inputLayout.editText!!.text.toString()
                    }
                    if (fragment.binding.arrestedOrConvictedFromInterpolBefore.optionGroup.checkedRadioButtonId == fragment.binding.arrestedOrConvictedFromInterpolBefore.optionTwo.id) {
                        fragment.sharedViewModel.visaForm.arrestedOrConvictedFromInterpolBeforeAnswer =
                            fragment.binding.arrestedOrConvictedFromInterpolBefore.inputLayout.editText!!.text.toString()
                    }
                    if (fragment.binding.servedInArmedOrSecurityForces.optionGroup.checkedRadioButtonId == fragment.binding.servedInArmedOrSecurityForces.optionTwo.id) {
                        fragment.sharedViewModel.visaForm.servedInArmedOrSecurityForcesAnswer =
                            fragment.binding.servedInArmedOrSecurityForces.inputLayout.editText!!.text.toString()
                    }
                    if (fragment.binding.workedInMediaOrPolitics.optionGroup.checkedRadioButtonId == fragment.binding.workedInMediaOrPolitics.optionTwo.id) {
                        fragment.sharedViewModel.visaForm.workedInMediaOrPoliticsAnswer =
                            fragment.binding.workedInMediaOrPolitics.inputLayout.editText!!.text.toString()
                    }
                    if (fragment.binding.belongedToTerroristOrganizationBefore.optionGroup.checkedRadioButtonId == fragment.binding.belongedToTerroristOrganizationBefore.optionTwo.id) {
                        fragment.sharedViewModel.visaForm.belongedToTerroristOrganizationBeforeAnswer =
                            fragment.binding.belongedToTerroristOrganizationBefore.inputLayout.editText!!.text.toString()
                    }
                    if (fragment.binding.passportHasRestrictionForOneTrip.optionGroup.checkedRadioButtonId == fragment.binding.passportHasRestrictionForOneTrip.optionTwo.id) {
                        fragment.sharedViewModel.visaForm.passportHasRestrictionForOneTripAnswer =
                            fragment.binding.passportHasRestrictionForOneTrip.inputLayout.editText!!.text.toString()
                    }
                    if (fragment.binding.haveAnyPhysicalDisability.optionGroup.checkedRadioButtonId == fragment.binding.haveAnyPhysicalDisability.optionTwo.id) {
                        fragment.sharedViewModel.visaForm.haveAnyPhysicalDisabilityAnswer =
                            fragment.binding.haveAnyPhysicalDisability.inputLayout.editText!!.text.toString()
                    }
                    if (fragment.binding.requiredVaccinationsBeenTaken.optionGroup.checkedRadioButtonId == fragment.binding.requiredVaccinationsBeenTaken.optionTwo.id) {
                        fragment.sharedViewModel.visaForm.requiredVaccinationsBeenTakenAnswer =
                            fragment.binding.requiredVaccinationsBeenTaken.inputLayout.editText!!.text.toString()
                    }
                    val sharedViewModel = fragment.sharedViewModel
                    // The shared form, with the answers just copied, is attached to the request
                    // held by the fragment's own view model.
                    fragment.viewModel.request.applicantVisaForm =
                        sharedViewModel.visaForm
                    val activity =
                        fragment.requireActivity() as HostVisaFormActivity
                    // A fresh AttachmentsFragment with an empty arguments Bundle is shown through
                    // the host activity's navigator under a decoded tag, so this step runs only
                    // after every check above has passed.
                    AttachmentsFragment().apply {
                        arguments = Bundle()
                    }.let {
                        activity.navigator.show(it, NativeCore.decode(1572461544))
                    }
                }
            }
            else -> {
                // Default branch: the privacy policy PDF opened from InfoActivity, with the URL
                // taken from settings instead of helper.
                val activity = target as InfoActivity
                val pdfUrl = activity.settings.url()
                val title = activity.getString(R.string.privacy_policy)
                Intent(activity, PDFViewerActivity::class.java).apply {
                    putExtra(NativeCore.decode(472291224), pdfUrl)
                    putExtra(NativeCore.decode(1122786074), title)
                }.also {
                    activity.startActivity(it)
                }
            }
        }
    }
}
