/*
 * Builds the screen for a three-step visa form. It inflates the layout, resolves every required
 * child view by numeric id and assembles them into section bindings held in `binding`. It then
 * fills the passport section from `FormViewModel.passportInfo` and wires each dropdown and radio
 * group to write the user's choice into the view model's `passportData` or `personalData`. The
 * continue area validates three passport fields, then swaps the passport section for the extras
 * section and advances the step header. The next button moves to step 3. Every `binding!!` access
 * assumes it runs between `onCreateView` and `onDestroyView`.
 */
package app.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ArrivalSectionBinding
import app.databinding.ExtrasSectionBinding
import app.databinding.FormBinding
import app.databinding.OccupationSectionBinding
import app.databinding.PassportSectionBinding
import app.databinding.RadioGroupBinding
import app.databinding.TextPairBinding
import app.enrollment.family.NationalitiesAdapter
import app.enrollment.ui3.HostVisaFormViewModel as EnrollViewModel
import logging.Logger
import app.work.ScanSettings as ActivitiesLauncher
import app.session3.EnrollmentState
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormActivity
import java.time.LocalDateTime
import app.strings.H_2

/**
 * Relies on `InjectableFragment` as its base and reads its own view only through the nullable
 * `binding`.
 */
class VisaFormFragment : InjectableFragment() {
    /**
     * Scoped to the hosting activity, so the same instance is shared with that activity and its
     * other fragments.
     */
    val sharedViewModel: EnrollViewModel by activityViewModels()
    /**
     * Set at the end of `onCreateView` and cleared in `onDestroyView`, so the fragment holds no
     * view references while it has no view.
     */
    var binding: FormBinding? = null
    /**
     * Scoped to this fragment, so form state survives configuration changes but not removal of the
     * fragment.
     */
    val visaViewModel: FormViewModel by viewModels()

    /**
     * Returns false and puts the `field_can_not_be_empty` error on the layout when its `EditText`
     * text is null or has length 0. Otherwise it returns null rather than true, so callers must
     * test `!= false` instead of `== true`. The `editText!!` throws if the layout wraps no
     * `EditText`.
     */
    fun validateField(inputLayout: TextInputLayout): Boolean? {
        // Retrieve the field's name
        val fieldName = inputLayout.hint
        // Logs the layout's hint as the field's name, so log lines can be matched to the field
        // being checked.
        Logger.log(H_2.d(850955658) + fieldName)
        val fieldValue = inputLayout.editText!!.text
        if (fieldValue == null || fieldValue.length == 0) {
            Logger.log(H_2.d(200981157) + inputLayout.editText!!.text)
            inputLayout.error =
                getString(R.string.field_can_not_be_empty) // Shows error
            return false
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The root layout is inflated with `attachToRoot` false, because the fragment framework
        // adds the returned view to `container` itself.
        val view = layoutInflater.inflate(2131558518, container, false)
        val missingViewMessage = H_2.d(388242961)

        // Finds a required child view or fails with the resource name of the missing id
        fun requireChild(parent: View, id: Int, reportedId: Int = id): View {
            val child: View? = ViewBindings.findChildViewById<View>(parent, id)
            if (child == null) {
                val resourceName = parent.resources.getResourceName(reportedId)
                throw NullPointerException(missingViewMessage + resourceName)
            }
            return child
        }

        // Lookups whose results are discarded still run their cast. They fail with
        // `ClassCastException` if the layout holds a view of another type, which keeps the layout
        // in step with what the section bindings expect.
        val arrivalRoot = requireChild(view, 2131361896)
        requireChild(arrivalRoot, 2131362181) as AutoCompleteTextView
        requireChild(arrivalRoot, 2131362183) as TextInputEditText
        requireChild(arrivalRoot, 2131362193) as TextInputEditText
        requireChild(arrivalRoot, 2131362194) as TextInputEditText
        requireChild(arrivalRoot, 2131362200) as TextInputEditText
        val arrivalLayout1 = requireChild(arrivalRoot, 2131362922) as TextInputLayout
        val arrivalLayout2 = requireChild(arrivalRoot, 2131362924) as TextInputLayout
        val arrivalLayout3 = requireChild(arrivalRoot, 2131362933) as TextInputLayout
        val arrivalLayout4 = requireChild(arrivalRoot, 2131362940) as TextInputLayout
        val arrivalLayout5 = requireChild(arrivalRoot, 2131362942) as TextInputLayout
        // The arrival section root must be a `ScrollView` and its five input layouts are passed in
        // the order the binding's constructor expects. A wrong order would silently swap which
        // field each binding property refers to.
        val arrivalSection = ArrivalSectionBinding(
            arrivalRoot as ScrollView,
            arrivalLayout1, arrivalLayout2, arrivalLayout3, arrivalLayout4, arrivalLayout5
        )

        // The next button and the continue layout live on the root view, outside every section, so
        // both stay reachable whichever section is visible.
        val nextButton = requireChild(view, 2131361964) as Button
        val continueLayout = requireChild(view, 2131362073) as ConstraintLayout
        requireChild(view, 2131362313) as Guideline
        requireChild(view, 2131362314) as Guideline

        val occupationRoot = requireChild(view, 2131362558)
        requireChild(occupationRoot, 2131362187) as TextInputEditText
        requireChild(occupationRoot, 2131362209) as TextInputEditText
        requireChild(occupationRoot, 2131362216) as TextInputEditText
        requireChild(occupationRoot, 2131362227) as TextInputEditText
        requireChild(occupationRoot, 2131362228) as TextInputEditText
        requireChild(occupationRoot, 2131362229) as AutoCompleteTextView
        val occupationLayout1 = requireChild(occupationRoot, 2131362928) as TextInputLayout
        val occupationLayout2 = requireChild(occupationRoot, 2131362953) as TextInputLayout
        val occupationLayout3 = requireChild(occupationRoot, 2131362964) as TextInputLayout
        val occupationLayout4 = requireChild(occupationRoot, 2131362974) as TextInputLayout
        val occupationLayout5 = requireChild(occupationRoot, 2131362975) as TextInputLayout
        val occupationLayout6 = requireChild(occupationRoot, 2131362976) as TextInputLayout
        requireChild(occupationRoot, 2131363169) as TextView
        // Like the arrival section, this root is cast to its container type, here
        // `ConstraintLayout`, and the six layouts follow in constructor order.
        val occupationSection = OccupationSectionBinding(
            occupationRoot as ConstraintLayout,
            occupationLayout1, occupationLayout2, occupationLayout3,
            occupationLayout4, occupationLayout5, occupationLayout6
        )

        val passportRoot = requireChild(view, 2131362607)
        requireChild(passportRoot, 2131362182) as TextInputEditText
        requireChild(passportRoot, 2131362202) as TextInputEditText
        requireChild(passportRoot, 2131362207) as AutoCompleteTextView
        requireChild(passportRoot, 2131362211) as AutoCompleteTextView
        requireChild(passportRoot, 2131362221) as TextInputEditText
        requireChild(passportRoot, 2131362222) as TextInputEditText
        requireChild(passportRoot, 2131362224) as TextInputEditText
        requireChild(passportRoot, 2131362225) as TextInputEditText
        val passportLayout1 = requireChild(passportRoot, 2131362923) as TextInputLayout
        val passportLayout2 = requireChild(passportRoot, 2131362943) as TextInputLayout
        val passportLayout3 = requireChild(passportRoot, 2131362957) as TextInputLayout
        val passportLayout4 = requireChild(passportRoot, 2131362961) as TextInputLayout
        val passportLayout5 = requireChild(passportRoot, 2131362969) as TextInputLayout
        val passportLayout6 = requireChild(passportRoot, 2131362970) as TextInputLayout
        val passportLayout7 = requireChild(passportRoot, 2131362971) as TextInputLayout
        val passportLayout8 = requireChild(passportRoot, 2131362972) as TextInputLayout
        val passportText1 = requireChild(passportRoot, 2131363067) as TextView
        val passportText2 = requireChild(passportRoot, 2131363068) as TextView
        requireChild(passportRoot, 2131363069) as TextView
        val passportText3 = requireChild(passportRoot, 2131363070) as TextView
        val passportText4 = requireChild(passportRoot, 2131363090) as TextView
        val passportText5 = requireChild(passportRoot, 2131363091) as TextView
        requireChild(passportRoot, 2131363092) as TextView
        val passportText6 = requireChild(passportRoot, 2131363093) as TextView
        requireChild(passportRoot, 2131363103) as TextView
        val passportText7 = requireChild(passportRoot, 2131363104) as TextView
        // The passport binding takes eight input layouts followed by seven text views. The three
        // text views looked up only for checking are left out of it.
        val passportSection = PassportSectionBinding(
            passportRoot as ScrollView,
            passportLayout1, passportLayout2, passportLayout3, passportLayout4,
            passportLayout5, passportLayout6, passportLayout7, passportLayout8,
            passportText1, passportText2, passportText3, passportText4, passportText5,
            passportText6, passportText7
        )

        requireChild(view, 2131362636) as RelativeLayout

        val extrasRoot = requireChild(view, 2131362642)
        requireChild(extrasRoot, 2131361901) as AutoCompleteTextView
        requireChild(extrasRoot, 2131361904) as AutoCompleteTextView
        requireChild(extrasRoot, 2131362176) as TextInputEditText
        requireChild(extrasRoot, 2131362177) as TextInputEditText
        requireChild(extrasRoot, 2131362184) as TextInputEditText
        requireChild(extrasRoot, 2131362204) as TextInputEditText
        requireChild(extrasRoot, 2131362205) as AutoCompleteTextView
        requireChild(extrasRoot, 2131362206) as TextInputEditText
        requireChild(extrasRoot, 2131362212) as TextInputEditText
        requireChild(extrasRoot, 2131362213) as TextInputEditText
        requireChild(extrasRoot, 2131362230) as TextInputEditText
        // The two radio groups are included layouts, so each is bound through
        // `RadioGroupBinding.bind` on the found view rather than cast.
        val firstRadioGroup = RadioGroupBinding.bind(requireChild(extrasRoot, 2131362752))
        val secondRadioGroup = RadioGroupBinding.bind(requireChild(extrasRoot, 2131362753))
        val countriesList = requireChild(extrasRoot, 2131362754) as RecyclerView
        val extrasLayout1 = requireChild(extrasRoot, 2131362917) as TextInputLayout
        val extrasLayout2 = requireChild(extrasRoot, 2131362918) as TextInputLayout
        val extrasLayout3 = requireChild(extrasRoot, 2131362925) as TextInputLayout
        val extrasLayout4 = requireChild(extrasRoot, 2131362927) as TextInputLayout
        val extrasLayout5 = requireChild(extrasRoot, 2131362945) as TextInputLayout
        val extrasLayout6 = requireChild(extrasRoot, 2131362946) as TextInputLayout
        val extrasLayout7 = requireChild(extrasRoot, 2131362949) as TextInputLayout
        val extrasLayout8 = requireChild(extrasRoot, 2131362954) as TextInputLayout
        val extrasLayout9 = requireChild(extrasRoot, 2131362958) as TextInputLayout
        val extrasLayout10 = requireChild(extrasRoot, 2131362959) as TextInputLayout
        val extrasLayout11 = requireChild(extrasRoot, 2131362977) as TextInputLayout
        val extrasText = requireChild(extrasRoot, 2131363054) as TextView
        requireChild(extrasRoot, 2131363055) as TextView
        // Looks up one view but names another id in the missing-view error. If this child is
        // absent, the message reports the resource name of that other id.
        requireChild(extrasRoot, 2131363169, 2131363055) as TextView
        val extrasSection = ExtrasSectionBinding(
            extrasRoot as ConstraintLayout,
            firstRadioGroup, secondRadioGroup, countriesList, extrasLayout1, extrasLayout2,
            extrasLayout3, extrasLayout4, extrasLayout5, extrasLayout6,
            extrasLayout7, extrasLayout8, extrasLayout9, extrasLayout10,
            extrasLayout11, extrasText
        )

        // The root scroll view is only checked for presence and type here. The section roots found
        // earlier are what get bound.
        requireChild(view, 2131362775) as ScrollView
        val stepHeader = TextPairBinding.bind(requireChild(view, 2131363177))

        // The root view must be a `ConstraintLayout`, and the returned view is the one the binding
        // owns, so `binding.root` and the fragment's view are the same object.
        binding = FormBinding(
            view as ConstraintLayout, arrivalSection, nextButton,
            continueLayout, occupationSection, passportSection, extrasSection, stepHeader
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view hierarchy is gone at this point, so dropping the binding stops the fragment
        // from holding dead views. Any listener that fired after this would throw on `binding!!`.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // `requireActivity()` is cast directly, so hosting this fragment in any activity other
        // than `HostVisaFormActivity` throws `ClassCastException` here.
        ActivitiesLauncher.showVisaForm(requireActivity() as HostVisaFormActivity, 3)
        // The total number of steps shown in the header. With `step_line_content` formatted as (1,
        // 3), step 1 of 3 is displayed, and the continue handler later reformats it as (2, 3).
        val maxSteps = 3
        binding!!.stepHeader.titleText.text =
            requireContext().getString(R.string.step_line_content, 1, maxSteps)
        // The subtitle is hidden on step 1 and shown again only when the form moves to step 2.
        binding!!.stepHeader.subtitleText.visibility = View.GONE

        binding!!.continueLayout.setOnClickListener {
            // All three validations run before the combined check, so every empty field gets its
            // error at once instead of only the first.
            val isValid1 = validateField(binding!!.passportSection.placeOfIssueLayout)
            val isValid2 = validateField(binding!!.passportSection.nationalityLayout)
            val isValid3 = validateField(binding!!.passportSection.passportTypeLayout)
            // Any result other than false counts as valid, which matches `validateField` returning
            // null for a filled field.
            if (isValid1 != false && isValid2 != false && isValid3 != false) {
                // The step is recorded in the view model before the sections are swapped. Only the
                // passport root is hidden and the extras root shown; other sections keep their
                // current visibility.
                visaViewModel.navigateToForm(2)
                binding!!.passportSection.root.visibility = View.GONE
                binding!!.extrasSection.root.visibility = View.VISIBLE

                binding!!.stepHeader.titleText.setText(getString(R.string.step_line_content, 2, maxSteps))
                binding!!.stepHeader.subtitleText.visibility = View.VISIBLE
            }
        }
        // Both Arabic name rows, including their labels, text views and input layouts, are shown
        // or hidden together depending on `hasArabNationality`.
        if (visaViewModel.hasArabNationality) {
            binding!!.passportSection.arabicFirstNameLabel.visibility = View.VISIBLE
            binding!!.passportSection.arabicFamilyNameLabel.visibility = View.VISIBLE
            binding!!.passportSection.arabicFirstNameText.visibility = View.VISIBLE
            binding!!.passportSection.arabicFamilyNameText.visibility = View.VISIBLE
            binding!!.passportSection.arabicFirstNameLayout.visibility = View.VISIBLE
            binding!!.passportSection.arabicFamilyNameLayout.visibility = View.VISIBLE
            // Used when `passportInfo` is null or its Arabic name is null or empty, so the row
            // never shows a blank value while visible.
            val defaultArabicName = H_2.d(1907652480)
            binding!!.passportSection.arabicFirstNameText.text =
                if (!visaViewModel.passportInfo?.availableFirstNameArabic().isNullOrEmpty()) {
                    visaViewModel.passportInfo?.availableFirstNameArabic()
                } else {
                    defaultArabicName
                }
            binding!!.passportSection.arabicFamilyNameText.text =
                if (!visaViewModel.passportInfo?.availableFamilyNameArabic().isNullOrEmpty()) {
                    visaViewModel.passportInfo?.availableFamilyNameArabic()
                } else {
                    defaultArabicName
                }
        } else {
            binding!!.passportSection.arabicFirstNameLayout.visibility = View.GONE
            binding!!.passportSection.arabicFamilyNameLayout.visibility = View.GONE
            binding!!.passportSection.arabicFirstNameLabel.visibility = View.GONE
            binding!!.passportSection.arabicFamilyNameLabel.visibility = View.GONE
            binding!!.passportSection.arabicFirstNameText.visibility = View.GONE
            binding!!.passportSection.arabicFamilyNameText.visibility = View.GONE

        }
        // Names and nationality go into read-only text views. Birth place and place of issue are
        // prefilled into editable fields, so the user can correct them and `validateField` will
        // see the prefilled text.
        binding!!.passportSection.firstNamesText.text = visaViewModel.passportInfo?.firstNames
        binding!!.passportSection.familyNameText.text = visaViewModel.passportInfo?.familyName
        binding!!.passportSection.birthPlaceLayout.editText!!.setText(visaViewModel.passportInfo?.birthPlace)
        binding!!.passportSection.nationalityText.text = visaViewModel.passportInfo?.nationality
        binding!!.passportSection.placeOfIssueLayout.editText!!.setText(visaViewModel.passportInfo?.placeOfIssue)
        // Set Nationalities
        val nationalities = visaViewModel.nationalities
        // The adapter shows only names, so the click handler has to map the chosen string back to
        // its nationality object.
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            nationalities.map { it.name })
        val nationalitySelect =
            binding!!.passportSection.nationalityLayout.editText!! as AutoCompleteTextView
        nationalitySelect.setAdapter(adapter)
        // Looks up the first nationality whose name equals the clicked item and stores its
        // `isoCode`. With duplicate names the first match wins, and if none match, `first` throws
        // `NoSuchElementException`.
        nationalitySelect.setOnItemClickListener { parent, view, position, id ->
            visaViewModel.passportData.formerNationality =
                nationalities.first { it.name == parent.getItemAtPosition(position) }.isoCode
        }

        // Set Passport Types

        val passportTypes = EnrollmentState.countryList ?: emptyList()
        // If `EnrollmentState.countryList` is null, the list is empty and the dropdown offers no
        // choices.
        val adapter2 = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1, passportTypes.map { it.name })
        val passportTypeSelect =
            binding!!.passportSection.passportTypeLayout.editText!! as AutoCompleteTextView
        passportTypeSelect.setAdapter(adapter2)
        // The code is stored as an `Int` via `toIntOrNull`. For example, `"12"` becomes 12, while
        // a code such as `"A1"` stores null.
        passportTypeSelect.setOnItemClickListener { parent, view, position, id ->
            visaViewModel.passportData.passportType =
                passportTypes.first { it.name == parent.getItemAtPosition(position) }.code.toIntOrNull()
        }


        // `userInfo!!` throws if `EnrollmentState` has no user info when this view is created.
        binding!!.extrasSection.emailText.text = EnrollmentState.userInfo!!.email

        val countries = visaViewModel.nationalities
        val adapter3 = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            countries.map { it.name })
        val countrySelect =
            binding!!.extrasSection.countryLayout.editText!! as AutoCompleteTextView
        countrySelect.setAdapter(adapter3)
        // The extras country dropdown reuses `visaViewModel.nationalities` and passes the whole
        // matched object to `setForeignCountry`, not just its code.
        countrySelect.setOnItemClickListener { parent, view, position, id ->
            visaViewModel.personalData.setForeignCountry(countries.first { it.name == parent.getItemAtPosition(position) })
        }

        // Entries for the marital status dropdown come from `EnrollmentState.embassyCountries`. If
        // that is null, the list is empty.
        val maritalStatuses =
            EnrollmentState.embassyCountries ?: emptyList()
        val adapter4 = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1, maritalStatuses.map { it.name }
        )
        val maritalStatusSelect =
            binding!!.extrasSection.maritalStatusLayout.editText!! as AutoCompleteTextView
        maritalStatusSelect.setAdapter(adapter4)
        maritalStatusSelect.setOnItemClickListener { parent, view, position, id ->
            visaViewModel.personalData.setMaritalStatus(maritalStatuses.first { it.name == parent.getItemAtPosition(position) })
        }

        binding!!.extrasSection.travelGroup.caption.text =
            requireContext().getString(R.string.group_apis_housing)
        binding!!.extrasSection.countriesList.visibility = View.GONE
        // `value!!` throws if the LiveData holds no value yet. The copy gives the adapter its own
        // mutable list, separate from the LiveData's value.
        val visitedCountries = visaViewModel.nationalitiesLiveData.value!!.toMutableList()
        val recyclerViewAdapter = NationalitiesAdapter(
            visitedCountries,
            visaViewModel,
            visaViewModel.nationalities
        )
        binding!!.extrasSection.countriesList.adapter = recyclerViewAdapter
        binding!!.extrasSection.countriesList.layoutManager = LinearLayoutManager(requireActivity())
        // The observer is tied to this fragment's view lifecycle.
        visaViewModel.nationalitiesLiveData.observe(viewLifecycleOwner, ObserverAdapter(recyclerViewAdapter, 0))

        // Divider and list start hidden to match the "no" option that is checked just below.
        binding!!.extrasSection.travelGroup.divider.visibility = View.GONE
        binding!!.extrasSection.countriesList.visibility = View.GONE
        val okRadio = binding!!.extrasSection.travelGroup.optionTwo
        val nOkRadio = binding!!.extrasSection.travelGroup.optionOne
        // The group is checked and the model set to false before the listener is attached. This
        // way the initial check does not trigger the listener, and the UI and `personalData` start
        // in agreement.
        binding!!.extrasSection.travelGroup.optionGroup.check(nOkRadio.id)
        visaViewModel.personalData.setTraveledToOtherCountriesDuringThePastSixMonths(false)
        // `optionTwo` means yes: it shows the visited-countries list and records true. `optionOne`
        // hides the list and records false, and any other id is ignored.
        binding!!.extrasSection.travelGroup.optionGroup.setOnCheckedChangeListener { _, id ->
            when (id) {
                okRadio.id -> {
                    binding!!.extrasSection.travelGroup.divider.visibility = View.VISIBLE
                    binding!!.extrasSection.countriesList.visibility = View.VISIBLE
                    visaViewModel.personalData.setTraveledToOtherCountriesDuringThePastSixMonths(true)
                }

                nOkRadio.id -> {
                    binding!!.extrasSection.travelGroup.divider.visibility = View.GONE
                    binding!!.extrasSection.countriesList.visibility = View.GONE
                    visaViewModel.personalData.setTraveledToOtherCountriesDuringThePastSixMonths(false)
                }

                else -> {}
            }
        }
        binding!!.extrasSection.otherNationalityGroup.caption.text =
            requireContext().getString(R.string.group_have_other_nationality)
        // The other-nationality dropdown and its date field start hidden, matching the "no" option
        // checked further down.
        binding!!.extrasSection.otherNationalityGroup.divider.visibility = View.GONE
        binding!!.extrasSection.otherNationalityLayout.visibility = View.GONE
        binding!!.extrasSection.otherNationalityDateLayout.visibility = View.GONE
        val additionalNationalities = visaViewModel.nationalities
        val adapter5 = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            additionalNationalities.map { it.name })
        val additionalNationalityDropDown =
            binding!!.extrasSection.otherNationalityLayout.editText!! as AutoCompleteTextView
        additionalNationalityDropDown.setAdapter(adapter5)
        // The selection is passed to `setAdditionalNationality` as the matched object, using the
        // same first-name-match rule as the other dropdowns.
        additionalNationalityDropDown.setOnItemClickListener { parent, view, position, id ->
            visaViewModel.personalData.setAdditionalNationality(
                additionalNationalities.first { it.name == parent.getItemAtPosition(position) })
        }

        // Tapping the date field fills it with the current local date-time in `LocalDateTime`'s
        // ISO-8601 text form, with no time zone. It does not open a picker.
        binding!!.extrasSection.otherNationalityDateLayout.editText!!.setOnClickListener {
            (it as EditText).setText(LocalDateTime.now().toString())
        }

        // another nationality
        val okRadio2 = binding!!.extrasSection.otherNationalityGroup.optionTwo
        val nOkRadio2 = binding!!.extrasSection.otherNationalityGroup.optionOne
        // As with the travel group, the "no" option is checked and the model set to false before
        // the listener is attached, so both start consistent.
        binding!!.extrasSection.otherNationalityGroup.optionGroup.check(nOkRadio2.id)
        visaViewModel.personalData.setHasOtherNationalities(false)
        // `optionTwo` shows the additional nationality and date fields and records true.
        // `optionOne` hides them and records false.
        binding!!.extrasSection.otherNationalityGroup.optionGroup.setOnCheckedChangeListener { _, id ->
            when (id) {
                okRadio2.id -> {
                    binding!!.extrasSection.otherNationalityLayout.visibility = View.VISIBLE
                    binding!!.extrasSection.otherNationalityDateLayout.visibility = View.VISIBLE
                    visaViewModel.personalData.setHasOtherNationalities(true)
                }

                nOkRadio2.id -> {
                    binding!!.extrasSection.otherNationalityLayout.visibility = View.GONE
                    binding!!.extrasSection.otherNationalityDateLayout.visibility = View.GONE
                    visaViewModel.personalData.setHasOtherNationalities(false)
                }

                else -> {}
            }
        }

        // The residence dropdown in the occupation section is filled from
        // `EnrollmentState.cityList`, or left empty when that is null.
        val placesOfResidence = EnrollmentState.cityList ?: emptyList()
        val adapter6 = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1, placesOfResidence.map { it.name }
        )
        val placeOfResidenceSelect =
            binding!!.occupationSection.residenceLayout.editText!! as AutoCompleteTextView
        placeOfResidenceSelect.setAdapter(adapter6)
        placeOfResidenceSelect.setOnItemClickListener { parent, view, position, id ->
            visaViewModel.personalData.setPlaceOfResidence(placesOfResidence.first { it.name == parent.getItemAtPosition(position) })
        }
        // Both ID fields in the arrival section stay hidden. Nothing in this fragment shows them
        // again.
        binding!!.arrivalSection.idNumberLayout.visibility = View.GONE
        binding!!.arrivalSection.nationalIdLayout.visibility = View.GONE
        // If `EnrollmentState.birthCountries` is null, the arrival dropdown has no entries.
        val birthCountries = EnrollmentState.birthCountries ?: emptyList()
        val adapter7 = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            birthCountries.map { it.name })
        val birthCountrySelect =
            binding!!.arrivalSection.countryLayout.editText!! as AutoCompleteTextView
        birthCountrySelect.setAdapter(adapter7)
        // The list is the login's entry types (LoginHandler), so a pick is the arrival's entry type.
        birthCountrySelect.onItemClickListener = ItemClickListener(0, this, birthCountries)

        // Tapping the attachment field only writes the fixed text "File Manager" into it. No file
        // chooser is started here.
        binding!!.arrivalSection.attachmentLayout.editText!!.setOnClickListener {
            (it as EditText).setText("File Manager")
        }

        // Form Incrementation button
        binding!!.nextButton.setOnClickListener {
            // Moves the view model to step 3 and hides the arrival section. Unlike the continue
            // handler, it runs no validation and does not update the step header.
            visaViewModel.navigateToForm(3)
            binding!!.arrivalSection.root.visibility = View.GONE
        }

    }
}
