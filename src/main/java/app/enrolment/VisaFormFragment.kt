package app.enrolment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormActivity
import app.R
import app.databinding.VisaFormBinding
import app.enrollment.ui3.SubmitQuestionnaireViewModel
import app.extensions.showVisaForm

class VisaFormFragment : BaseFragment() {
    private var _binding: VisaFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so shouldFillFormForSpouse is shared with other fragments of
     * that activity.
     */
    private val viewModel: SubmitQuestionnaireViewModel by activityViewModels()

    /**
     * Scoped to this fragment rather than the activity, so visaForm lives only as long as this
     * fragment does.
     */
    private val sharedViewModel: RelativesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VisaFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold a destroyed view hierarchy.
        _binding = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Header reads step 2 of totalPage, e.g. "2 of 3" with the format in step_number_of.
        val totalPage = 3

        (requireActivity() as HostVisaFormActivity).showVisaForm(totalPage)
        binding.header.stepText.text = getString(R.string.step_number_of, 2, totalPage)

        with(binding) {
            // Defaults are checked before any listener is attached below, so these calls do not
            // write to visaForm; the apply block sets the matching values directly.
            visaRejectionQuestion.radioGroup.check(visaRejectionQuestion.noButton.id)
            additionalQuestion.radioGroup.check(additionalQuestion.noButton.id)
            detailsQuestion.radioGroup.check(detailsQuestion.noButton.id)
            relativesQuestion.radioGroup.check(relativesQuestion.noButton.id)
            smugglingQuestion.radioGroup.check(smugglingQuestion.noButton.id)
            prisonQuestion.radioGroup.check(prisonQuestion.noButton.id)
            deportationQuestion.radioGroup.check(deportationQuestion.noButton.id)
            terrorismQuestion.radioGroup.check(terrorismQuestion.noButton.id)
            interpolQuestion.radioGroup.check(interpolQuestion.noButton.id)
            armedForcesQuestion.radioGroup.check(armedForcesQuestion.noButton.id)
            mediaPoliticsQuestion.radioGroup.check(mediaPoliticsQuestion.noButton.id)
            terroristOrganizationQuestion.radioGroup.check(terroristOrganizationQuestion.noButton.id)
            passportRestrictionQuestion.radioGroup.check(passportRestrictionQuestion.noButton.id)
            physicalDisabilityQuestion.radioGroup.check(physicalDisabilityQuestion.noButton.id)
            vaccinationsQuestion.radioGroup.check(vaccinationsQuestion.noButton.id)
        }
        // Must mirror the "no" defaults above, since no listener has fired yet to set these
        // fields.
        sharedViewModel.visaForm.apply {
            previousKsavisaRejection = false
            isArrestedOrConvictedForTerrorismBefore = false
            isArrestedOrConvictedFromInterpolBefore = false
            isBelongedToTerroristOrganizationBefore = false
            isConvictedInSmugglingMoneyLaundering = false
            isDeportedFromAnyCountryBefore = false
            haveAnyPhysicalDisability = false
            haveRelativesResidingInKsa = false
            isPassportHasRestrictionForOneTrip = false
            // These three fields come from enrollmentState rather than the radio defaults; a null
            // state value becomes false.
            previousPassportUnavailable = sharedViewModel.enrollmentState.passportVerified ?: false
            previouslyReceivedKsavisa = sharedViewModel.enrollmentState.faceVerified ?: false
            previouslyReceivedKsavisaForCurrentPassport =
                sharedViewModel.enrollmentState.passportVerified ?: false
            requiredVaccinationsBeenTaken = false
            sentencedToPrisonBefore = false
            servedInArmedOrSecurityForces = false
            workedInMediaOrPolitics = false
        }

        binding.visaRejectionQuestion.questionText.text = getString(R.string.ksa_visa_rejection)
        binding.visaRejectionQuestion.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val previousKsaVisa = checkedId == binding.visaRejectionQuestion.yesButton.id
            sharedViewModel.visaForm.previousKsavisaRejection = previousKsaVisa
        }
        binding.relativesQuestion.questionText.text = getString(R.string.residing_relatives)
        binding.relativesQuestion.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val haveRelativesResidingInKsa = checkedId != binding.relativesQuestion.noButton.id
            sharedViewModel.visaForm.haveRelativesResidingInKsa = haveRelativesResidingInKsa
        }
        binding.smugglingQuestion.questionText.text = getString(R.string.convicted_smuggling_question)
        // The yes and no ids, the details view and the setter are handed to
        // RadioVisibilityListener; the setter receives the Boolean it passes.
        bindRadioListener(
            binding.smugglingQuestion.radioGroup,
            binding.smugglingQuestion.yesButton.id,
            binding.smugglingQuestion.noButton.id,
            binding.smugglingQuestion.detailsView
        ) { isChecked ->
            sharedViewModel.visaForm.isConvictedInSmugglingMoneyLaundering = isChecked
        }

        binding.prisonQuestion.questionText.text =
            binding.prisonQuestion.questionText.context.getString(R.string.prison_sentence_question)
        bindRadioListener(
            binding.prisonQuestion.radioGroup,
            binding.prisonQuestion.yesButton.id,
            binding.prisonQuestion.noButton.id,
            binding.prisonQuestion.detailsView
        ) { isChecked ->
            sharedViewModel.visaForm.sentencedToPrisonBefore = isChecked
        }
        binding.deportationQuestion.questionText.text =
            binding.deportationQuestion.questionText.context.getString(R.string.deport_from_country_question)
        bindRadioListener(
            binding.deportationQuestion.radioGroup,
            binding.deportationQuestion.yesButton.id,
            binding.deportationQuestion.noButton.id,
            binding.deportationQuestion.detailsView
        ) { isChecked ->
            sharedViewModel.visaForm.isDeportedFromAnyCountryBefore = isChecked
        }

        binding.terrorismQuestion.questionText.text =
            binding.terrorismQuestion.questionText.context.getString(R.string.arrested_terrorism_question)
        bindRadioListener(
            binding.terrorismQuestion.radioGroup,
            binding.terrorismQuestion.yesButton.id,
            binding.terrorismQuestion.noButton.id,
            binding.terrorismQuestion.detailsView
        ) { isChecked ->
            sharedViewModel.visaForm.isArrestedOrConvictedForTerrorismBefore = isChecked
        }
        binding.interpolQuestion.questionText.text =
            binding.interpolQuestion.questionText.context.getString(R.string.arrested_interpol_question)
        bindRadioListener(
            binding.interpolQuestion.radioGroup,
            binding.interpolQuestion.yesButton.id,
            binding.interpolQuestion.noButton.id,
            binding.interpolQuestion.detailsView
        ) { isChecked ->
            sharedViewModel.visaForm.isArrestedOrConvictedFromInterpolBefore = isChecked
        }
        binding.armedForcesQuestion.questionText.text =
            binding.armedForcesQuestion.questionText.context.getString(R.string.military_force_question)
        bindRadioListener(
            binding.armedForcesQuestion.radioGroup,
            binding.armedForcesQuestion.yesButton.id,
            binding.armedForcesQuestion.noButton.id,
            binding.armedForcesQuestion.detailsView
        ) { isChecked ->
            sharedViewModel.visaForm.servedInArmedOrSecurityForces = isChecked
        }
        binding.mediaPoliticsQuestion.questionText.text =
            binding.mediaPoliticsQuestion.questionText.context.getString(R.string.media_politics_question)
        bindRadioListener(
            binding.mediaPoliticsQuestion.radioGroup,
            binding.mediaPoliticsQuestion.yesButton.id,
            binding.mediaPoliticsQuestion.noButton.id,
            binding.mediaPoliticsQuestion.detailsView
        ) { isChecked ->
            sharedViewModel.visaForm.workedInMediaOrPolitics = isChecked
        }
        binding.terroristOrganizationQuestion.questionText.text =
            binding.terroristOrganizationQuestion.questionText.context.getString(R.string.terrorist_organization_question)
        bindRadioListener(
            binding.terroristOrganizationQuestion.radioGroup,
            binding.terroristOrganizationQuestion.yesButton.id,
            binding.terroristOrganizationQuestion.noButton.id,
            binding.terroristOrganizationQuestion.detailsView
        ) { isChecked ->
            sharedViewModel.visaForm.isBelongedToTerroristOrganizationBefore = isChecked
        }
        binding.passportRestrictionQuestion.questionText.text =
            binding.passportRestrictionQuestion.questionText.context.getString(R.string.visa_restriction_question)
        bindRadioListener(
            binding.passportRestrictionQuestion.radioGroup,
            binding.passportRestrictionQuestion.yesButton.id,
            binding.passportRestrictionQuestion.noButton.id,
            binding.passportRestrictionQuestion.detailsView
        ) { isChecked ->
            sharedViewModel.visaForm.isPassportHasRestrictionForOneTrip = isChecked
        }
        binding.physicalDisabilityQuestion.questionText.text =
            binding.physicalDisabilityQuestion.questionText.context.getString(R.string.physical_disability_question)
        bindRadioListener(
            binding.physicalDisabilityQuestion.radioGroup,
            binding.physicalDisabilityQuestion.yesButton.id,
            binding.physicalDisabilityQuestion.noButton.id,
            binding.physicalDisabilityQuestion.detailsView
        ) { isChecked ->
            sharedViewModel.visaForm.haveAnyPhysicalDisability = isChecked
        }
        binding.vaccinationsQuestion.questionText.text =
            binding.vaccinationsQuestion.questionText.context.getString(R.string.vaccinations_question)
        bindRadioListener(
            binding.vaccinationsQuestion.radioGroup,
            binding.vaccinationsQuestion.yesButton.id,
            binding.vaccinationsQuestion.noButton.id,
            binding.vaccinationsQuestion.detailsView
        ) { isChecked ->
            sharedViewModel.visaForm.requiredVaccinationsBeenTaken = isChecked
        }
        // Read once when the view is created; a later change to isPrimary does not update the
        // button.
        binding.buttonLayout.button.isEnabled = sharedViewModel.isPrimary

        // Writes to the activity-scoped view model, so the choice is visible outside this
        // fragment.
        binding.checkBoxLayout.checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.shouldFillFormForSpouse = isChecked
        }

        binding.buttonLayout.button.setOnClickListener {
            // Reset before navigating, so pressing the button always leaves
            // shouldFillFormForSpouse false whatever the checkbox showed.
            viewModel.shouldFillFormForSpouse = false
            // postValue delivers on the main thread later, so observers see the event after this
            // click handler returns.
            sharedViewModel.navigationEvent.postValue(Event(Result.Success(Unit)))
        }
    }

    private fun bindRadioListener(
        radioGroup: RadioGroup,
        yesId: Int,
        noId: Int,
        detailLayout: View,
        action: (Boolean) -> Unit
    ) {
        // A RadioGroup holds a single change listener, so this replaces any listener set earlier
        // on the same group.
        radioGroup.setOnCheckedChangeListener(
            RadioVisibilityListener(
                showOnChecked = yesId,
                targetView = detailLayout,
                onVisibleAction = action,
                hideOnChecked = noId
            )
        )
    }

}
