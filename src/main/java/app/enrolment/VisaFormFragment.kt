/*
 * Shows step 2 of a 3-step visa questionnaire and mirrors each yes/no radio answer into
 * sharedViewModel.visaForm. It first selects optionOne in every group and writes matching false
 * defaults into the form. Only then does it attach the change listeners, so setting up the screen
 * fires no callbacks. Most groups are wired through bindRadioListener, which passes the ids, the
 * group's inputLayout and a setter to RadioVisibilityListener; two groups use inline listeners
 * instead. A checkbox feeds shouldFillFormForSpouse on the activity-scoped HostVisaFormViewModel,
 * and the button posts a success event on sharedViewModel.navigationEvent.
 */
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
import app.enrollment.ui3.HostVisaFormViewModel
import app.session3.EnrollmentState
import app.work.ScanSettings

class VisaFormFragment : BaseFragment() {
    /**
     * Holds the inflated binding only between onCreateView and onDestroyView and is null outside
     * that span.
     */
    private var _binding: VisaFormBinding? = null
    /**
     * Non-null accessor for _binding that throws a NullPointerException if read before
     * onCreateView or after onDestroyView, so every use must stay inside the view's lifetime.
     */
    val binding get() = _binding!!
    /**
     * Scoped to the host activity, so the shouldFillFormForSpouse value written here is the same
     * instance other fragments of that activity get from activityViewModels().
     */
    val viewModel: HostVisaFormViewModel by activityViewModels()

    /**
     * Created with viewModels(), so this instance belongs to this fragment and survives
     * configuration changes with it, but it is not the activity-level instance.
     */
    val sharedViewModel: RelativesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        _binding = VisaFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view tree can be collected while the fragment object
        // itself may stay alive, for example on the back stack.
        _binding = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Page count for the header, where step 2 renders as "step 2 of 3" through
        // R.string.step_number_of.
        val totalPage = 3

        // The cast throws ClassCastException unless the host is HostVisaFormActivity, so that
        // activity is a precondition for showing this screen.
        ScanSettings.showVisaForm(requireActivity() as HostVisaFormActivity, totalPage)
        binding.header.stepText.text = getString(R.string.step_number_of, 2, totalPage)

        with(binding) {
            // Runs before any listener below is attached, so these checks change only the UI and
            // call no callback; the model receives its matching defaults in the next block.
            previousKsavisaRejection.optionGroup.check(previousKsavisaRejection.optionOne.id)
            // additionalQuestion and detailsQuestion are only preset here; no listener in this
            // fragment reads them.
            additionalQuestion.optionGroup.check(additionalQuestion.optionOne.id)
            detailsQuestion.optionGroup.check(detailsQuestion.optionOne.id)
            relatives.optionGroup.check(relatives.optionOne.id)
            convictedInSmugglingMoneyLaundering.optionGroup.check(convictedInSmugglingMoneyLaundering.optionOne.id)
            sentencedToPrisonBefore.optionGroup.check(sentencedToPrisonBefore.optionOne.id)
            deportedFromAnyCountryBefore.optionGroup.check(deportedFromAnyCountryBefore.optionOne.id)
            arrestedOrConvictedForTerrorismBefore.optionGroup.check(arrestedOrConvictedForTerrorismBefore.optionOne.id)
            arrestedOrConvictedFromInterpolBefore.optionGroup.check(arrestedOrConvictedFromInterpolBefore.optionOne.id)
            servedInArmedOrSecurityForces.optionGroup.check(servedInArmedOrSecurityForces.optionOne.id)
            workedInMediaOrPolitics.optionGroup.check(workedInMediaOrPolitics.optionOne.id)
            belongedToTerroristOrganizationBefore.optionGroup.check(belongedToTerroristOrganizationBefore.optionOne.id)
            passportHasRestrictionForOneTrip.optionGroup.check(passportHasRestrictionForOneTrip.optionOne.id)
            haveAnyPhysicalDisability.optionGroup.check(haveAnyPhysicalDisability.optionOne.id)
            requiredVaccinationsBeenTaken.optionGroup.check(requiredVaccinationsBeenTaken.optionOne.id)
        }
        // Resets the answers to match the preselected optionOne state, so an untouched form reads
        // false for every question. Because this runs on each view creation, any earlier answers
        // in visaForm are overwritten.
        sharedViewModel.visaForm.apply {
            previousKsavisaRejection = false
            arrestedOrConvictedForTerrorismBefore = false
            arrestedOrConvictedFromInterpolBefore = false
            belongedToTerroristOrganizationBefore = false
            convictedInSmugglingMoneyLaundering = false
            deportedFromAnyCountryBefore = false
            haveAnyPhysicalDisability = false
            haveRelativesResidingInKsa = false
            passportHasRestrictionForOneTrip = false
            // These three fields come from EnrollmentState rather than from a radio group, and a
            // null value there becomes false. No listener on this screen changes them afterwards.
            previousPassportUnavailable = EnrollmentState.passportVerified ?: false
            previouslyReceivedKsavisa = EnrollmentState.faceVerified ?: false
            previouslyReceivedKsavisaForCurrentPassport =
                EnrollmentState.passportVerified ?: false
            requiredVaccinationsBeenTaken = false
            sentencedToPrisonBefore = false
            servedInArmedOrSecurityForces = false
            workedInMediaOrPolitics = false
        }

        binding.previousKsavisaRejection.caption.text = getString(R.string.ksa_visa_rejection)
        // Only optionTwo yields true; any other id, including -1 from a cleared group, stores
        // false.
        binding.previousKsavisaRejection.optionGroup.setOnCheckedChangeListener { _, checkedId ->
            val previousKsaVisa = checkedId == binding.previousKsavisaRejection.optionTwo.id
            sharedViewModel.visaForm.previousKsavisaRejection = previousKsaVisa
        }
        binding.relatives.caption.text = getString(R.string.residing_relatives)
        // This is the opposite test from the group above: any id other than optionOne stores true,
        // so -1 from a cleared group also stores true here.
        binding.relatives.optionGroup.setOnCheckedChangeListener { _, checkedId ->
            val haveRelativesResidingInKsa = checkedId != binding.relatives.optionOne.id
            sharedViewModel.visaForm.haveRelativesResidingInKsa = haveRelativesResidingInKsa
        }
        binding.convictedInSmugglingMoneyLaundering.caption.text = getString(R.string.convicted_smuggling_question)
        // The same pattern is used for every question below: optionTwo is passed as the yes id,
        // optionOne as the no id and inputLayout as the detail view. The lambda stores the Boolean
        // it receives into the matching visaForm field.
        bindRadioListener(
            binding.convictedInSmugglingMoneyLaundering.optionGroup,
            binding.convictedInSmugglingMoneyLaundering.optionTwo.id,
            binding.convictedInSmugglingMoneyLaundering.optionOne.id,
            binding.convictedInSmugglingMoneyLaundering.inputLayout
        ) { isChecked ->
            sharedViewModel.visaForm.convictedInSmugglingMoneyLaundering = isChecked
        }

        // Looks up the caption through the caption view's context rather than the fragment's; both
        // read the same string resource for the current configuration.
        binding.sentencedToPrisonBefore.caption.text =
            binding.sentencedToPrisonBefore.caption.context.getString(R.string.prison_sentence_question)
        bindRadioListener(
            binding.sentencedToPrisonBefore.optionGroup,
            binding.sentencedToPrisonBefore.optionTwo.id,
            binding.sentencedToPrisonBefore.optionOne.id,
            binding.sentencedToPrisonBefore.inputLayout
        ) { isChecked ->
            sharedViewModel.visaForm.sentencedToPrisonBefore = isChecked
        }
        binding.deportedFromAnyCountryBefore.caption.text =
            binding.deportedFromAnyCountryBefore.caption.context.getString(R.string.deport_from_country_question)
        bindRadioListener(
            binding.deportedFromAnyCountryBefore.optionGroup,
            binding.deportedFromAnyCountryBefore.optionTwo.id,
            binding.deportedFromAnyCountryBefore.optionOne.id,
            binding.deportedFromAnyCountryBefore.inputLayout
        ) { isChecked ->
            sharedViewModel.visaForm.deportedFromAnyCountryBefore = isChecked
        }

        binding.arrestedOrConvictedForTerrorismBefore.caption.text =
            binding.arrestedOrConvictedForTerrorismBefore.caption.context.getString(R.string.arrested_terrorism_question)
        bindRadioListener(
            binding.arrestedOrConvictedForTerrorismBefore.optionGroup,
            binding.arrestedOrConvictedForTerrorismBefore.optionTwo.id,
            binding.arrestedOrConvictedForTerrorismBefore.optionOne.id,
            binding.arrestedOrConvictedForTerrorismBefore.inputLayout
        ) { isChecked ->
            sharedViewModel.visaForm.arrestedOrConvictedForTerrorismBefore = isChecked
        }
        binding.arrestedOrConvictedFromInterpolBefore.caption.text =
            binding.arrestedOrConvictedFromInterpolBefore.caption.context.getString(R.string.arrested_interpol_question)
        bindRadioListener(
            binding.arrestedOrConvictedFromInterpolBefore.optionGroup,
            binding.arrestedOrConvictedFromInterpolBefore.optionTwo.id,
            binding.arrestedOrConvictedFromInterpolBefore.optionOne.id,
            binding.arrestedOrConvictedFromInterpolBefore.inputLayout
        ) { isChecked ->
            sharedViewModel.visaForm.arrestedOrConvictedFromInterpolBefore = isChecked
        }
        binding.servedInArmedOrSecurityForces.caption.text =
            binding.servedInArmedOrSecurityForces.caption.context.getString(R.string.military_force_question)
        bindRadioListener(
            binding.servedInArmedOrSecurityForces.optionGroup,
            binding.servedInArmedOrSecurityForces.optionTwo.id,
            binding.servedInArmedOrSecurityForces.optionOne.id,
            binding.servedInArmedOrSecurityForces.inputLayout
        ) { isChecked ->
            sharedViewModel.visaForm.servedInArmedOrSecurityForces = isChecked
        }
        binding.workedInMediaOrPolitics.caption.text =
            binding.workedInMediaOrPolitics.caption.context.getString(R.string.media_politics_question)
        bindRadioListener(
            binding.workedInMediaOrPolitics.optionGroup,
            binding.workedInMediaOrPolitics.optionTwo.id,
            binding.workedInMediaOrPolitics.optionOne.id,
            binding.workedInMediaOrPolitics.inputLayout
        ) { isChecked ->
            sharedViewModel.visaForm.workedInMediaOrPolitics = isChecked
        }
        binding.belongedToTerroristOrganizationBefore.caption.text =
            binding.belongedToTerroristOrganizationBefore.caption.context.getString(R.string.terrorist_organization_question)
        bindRadioListener(
            binding.belongedToTerroristOrganizationBefore.optionGroup,
            binding.belongedToTerroristOrganizationBefore.optionTwo.id,
            binding.belongedToTerroristOrganizationBefore.optionOne.id,
            binding.belongedToTerroristOrganizationBefore.inputLayout
        ) { isChecked ->
            sharedViewModel.visaForm.belongedToTerroristOrganizationBefore = isChecked
        }
        binding.passportHasRestrictionForOneTrip.caption.text =
            binding.passportHasRestrictionForOneTrip.caption.context.getString(R.string.visa_restriction_question)
        bindRadioListener(
            binding.passportHasRestrictionForOneTrip.optionGroup,
            binding.passportHasRestrictionForOneTrip.optionTwo.id,
            binding.passportHasRestrictionForOneTrip.optionOne.id,
            binding.passportHasRestrictionForOneTrip.inputLayout
        ) { isChecked ->
            sharedViewModel.visaForm.passportHasRestrictionForOneTrip = isChecked
        }
        binding.haveAnyPhysicalDisability.caption.text =
            binding.haveAnyPhysicalDisability.caption.context.getString(R.string.physical_disability_question)
        bindRadioListener(
            binding.haveAnyPhysicalDisability.optionGroup,
            binding.haveAnyPhysicalDisability.optionTwo.id,
            binding.haveAnyPhysicalDisability.optionOne.id,
            binding.haveAnyPhysicalDisability.inputLayout
        ) { isChecked ->
            sharedViewModel.visaForm.haveAnyPhysicalDisability = isChecked
        }
        binding.requiredVaccinationsBeenTaken.caption.text =
            binding.requiredVaccinationsBeenTaken.caption.context.getString(R.string.vaccinations_question)
        bindRadioListener(
            binding.requiredVaccinationsBeenTaken.optionGroup,
            binding.requiredVaccinationsBeenTaken.optionTwo.id,
            binding.requiredVaccinationsBeenTaken.optionOne.id,
            binding.requiredVaccinationsBeenTaken.inputLayout
        ) { isChecked ->
            sharedViewModel.visaForm.requiredVaccinationsBeenTaken = isChecked
        }
        // This is read once while the view is built, so a later change to isPrimary does not
        // re-enable or disable the button.
        binding.buttonLayout.button.isEnabled = sharedViewModel.isPrimary

        // Writes through on every toggle so the activity-scoped value tracks the checkbox even if
        // the user leaves without pressing the button.
        binding.checkBoxLayout.checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.shouldFillFormForSpouse = isChecked
        }

        binding.buttonLayout.button.setOnClickListener {
            // Set before navigating, so pressing the button leaves
            // shouldFillFormForSpouse matching what the checkbox shows.
            viewModel.shouldFillFormForSpouse = binding.checkBoxLayout.checkBox.isChecked
            // postValue delivers on the main thread later; if several posts arrive before
            // delivery, observers see only the last one.
            sharedViewModel.navigationEvent.postValue(Event(Result.Success(Unit)))
        }
    }

    /**
     * Replaces any listener already on radioGroup with a single RadioVisibilityListener. Named
     * arguments map yesId to showOnId, noId to hideOnId, detailLayout to view and action to
     * callback.
     */
    private fun bindRadioListener(
        radioGroup: RadioGroup,
        yesId: Int,
        noId: Int,
        detailLayout: View,
        action: (Boolean) -> Unit
    ) {
        radioGroup.setOnCheckedChangeListener(
            RadioVisibilityListener(
                showOnId = yesId,
                view = detailLayout,
                callback = action,
                hideOnId = noId
            )
        )
    }

}
