/*
 * Runs the visa-type step of enrolment, which asks for an embassy, an optional e-number, the
 * properties defined by the chosen visa type, and whether a previous visa applies. Click, checkbox
 * and radio handlers re-run updateSubmitButton, which enables submit only when every required
 * answer passes the validator. Submitting copies the answers into the shared EnrollmentState and
 * the auth storage preferences, then collects the view model's eligibility flow into a
 * StatusCollector. setUpFormFields fills the fields from values saved in EnrollmentState and
 * starts listening for result events, which close the screen. The validator must be assigned
 * before any handler, loadEmbassies or submit runs.
 */
package com.miterel.biometricselfenrolment.presentation.visatype

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.domain.model.Embassy
import com.miterel.biometricselfenrolment.domain.model.TypeProperty
import com.miterel.biometricselfenrolment.domain.model.VisaTypePropertiesResult
import app.databinding.VisaTypeBinding
import kotlinx.coroutines.launch
import app.auth2.AuthRepository
import app.util.ActivityNavigator
import app.audit.EmbassyComparator
import app.session3.EnrollmentState
import strings.ActionHolder
import app.format.GenderFormatter
import visatype.FieldTextWatcher
import visatype.ManagedComponentActivity
import visatype.StateObserver
import visatype.StatusCollector
import visatype.VisaTypeTextWatcher
import visatype.VisaTypeViewModel
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType

@ScreenStyle(ScreenStyleType.PUSH)
class VisaTypeActivity : ManagedComponentActivity() {

    /**
     * Inflated on first access, which happens at setContentView, so every later view lookup uses
     * the same view tree.
     */
    val binding by lazy {
        VisaTypeBinding.inflate(layoutInflater)
    }
    /**
     * Scoped to this activity, so the same view model instance survives configuration changes.
     */
    val viewModel: VisaTypeViewModel by viewModels()

    /**
     * Checks the embassy, e-number and previous-visa number and holds the embassy list; as a
     * lateinit property, reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var validator: GenderFormatter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        val isEnumberRequired = viewModel.isEnumberRequired()
        binding.eNumberSection.visibility = if (isEnumberRequired) View.VISIBLE else View.GONE

        val hasProperties = viewModel.hasProperties()
        binding.propertiesSection.visibility = if (hasProperties) View.VISIBLE else View.GONE

        setupToolbar(true, toolbar = binding.toolbarInclude.toolbar)

        // validateEmbassy returns null when the typed text matches no embassy, and then the click
        // does nothing; the submit coroutine is tied to lifecycleScope, so it is cancelled if the
        // activity is destroyed.
        binding.submitButton.setOnClickListener {
            val embassy = validator.validateEmbassy(binding.embassyInput.text.toString())
            if (embassy != null) {
                lifecycleScope.launch {
                    submitVisaType(embassy, binding.eNumberInput.text.toString())
                }
            }
        }
        val previousVisaNumberInputFieldTextWatcher = VisaTypeTextWatcher(this)
        binding.previousVisaNumberInput.addTextChangedListener(previousVisaNumberInputFieldTextWatcher)
        binding.eNumberInput.addTextChangedListener(FieldTextWatcher(this, 0))
        binding.helpButton.setOnClickListener { Toast.makeText(this, "Coming Soon!", Toast.LENGTH_SHORT).show() }

        // With the activity as lifecycle owner, updates arrive only while the screen is at least
        // started, and the observer is removed on destroy.
        viewModel.visaTypesLiveData.observe(this, StateObserver(this, 0))
    }

    override fun onBackAction() {
        navigateBack(this, null, 0)
    }

    suspend fun submitVisaType(embassy: Embassy, eNumber: String?) {
        // Both events are logged before any state is written, so they are sent even if a later
        // step throws.
        analytics.logEvent(ActionHolder.d(719136438), null)
        analytics.logEvent(ActionHolder.d(1141609584), null)
        val user = viewModel.userInfo
        val session = viewModel.session
        // The session's data source must be an AuthRepository; any other type makes this cast
        // throw ClassCastException.
        user.email = (session.dataSource as AuthRepository).storage.email()
        user.eNumber = (session.dataSource as AuthRepository).eNumber()
        EnrollmentState.userInfo = user

        val propertiesValues = binding.propertiesContainer
        // Requires a visa type to be chosen already; a null EnrollmentState.visaType throws here,
        // before any property is read.
        val visaTypeId = EnrollmentState.visaType!!.id
        val propertiesValuesList = mutableListOf<Pair<String, String>>()
        val selectPropName = getString(R.string.visa_type_property_select)
        val textPropName = getString(R.string.visa_type_property_text)

        // Each container child is identified by its tag: select and text layouts are read, and any
        // other child is skipped. The key is the inner field's tag, which setUpFormFields sets to
        // the property name. For example, a select property named "Purpose" with "Tourism" picked
        // gives the pair ("Purpose", "Tourism").
        for (i in 0 until propertiesValues.childCount) {
            val childView = propertiesValues.getChildAt(i)
            when (childView.tag.toString()) {
                selectPropName -> {
                    val autoCompleteTextView = childView.findViewById<AutoCompleteTextView>(R.id.textField)
                    propertiesValuesList.add(autoCompleteTextView.tag.toString() to autoCompleteTextView.text.toString())
                }
                textPropName -> {
                    val textField = childView.findViewById<TextInputEditText>(R.id.editTextInput)
                    propertiesValuesList.add(textField.tag.toString() to textField.text.toString())
                }
                else -> {}
            }
        }
        val visaTypePropertiesResult = VisaTypePropertiesResult(
            id = visaTypeId,
            properties = propertiesValuesList
        )
        EnrollmentState.embassy = embassy
        // The e-number is kept in preferences only when one was entered
        val eNumberKey = ActionHolder.d(504293474)
        // A null or empty e-number removes any stored value rather than saving an empty string.
        if (!eNumber.isNullOrEmpty()) {
            (session.dataSource as AuthRepository).storage.preferences.edit().putString(eNumberKey, eNumber).apply()
        } else {
            (session.dataSource as AuthRepository).storage.preferences.edit().remove(eNumberKey).apply()
        }
        val local = session.dataSource as AuthRepository
        EnrollmentState.visaTypeProperties = visaTypePropertiesResult
        // local.eNumber() is read again after the preferences change, and the result overwrites
        // the e-number on the saved user info.
        val savedUserInfo = EnrollmentState.userInfo
        if (savedUserInfo != null) {
            savedUserInfo.eNumber = local.eNumber()
            EnrollmentState.userInfo = savedUserInfo
        }

        // Reset on every submit so an earlier "yes" answer cannot carry over.
        EnrollmentState.faceVerified = false
        EnrollmentState.passportVerified = false

        // Outcomes: "yes" with the checkbox ticked sets both flags true; "yes" without it sets
        // only faceVerified; "no" or no choice leaves both false.
        if (binding.visaRadioGroup.checkedRadioButtonId == binding.yesRadio.id) {
            EnrollmentState.faceVerified = true
            if (binding.previousVisaCheckbox.isChecked) {
                EnrollmentState.passportVerified = true
            } else {
                EnrollmentState.passportVerified = false
            }
        }

        // collect suspends until the eligibility flow completes, and each emitted status goes to
        // StatusCollector.
        viewModel.checkEligibility(embassy.embassyCode.toString()).collect(StatusCollector(this@VisaTypeActivity))
    }

    /**
     * Fills the embassy drop-down, but only once a visa type is initialised.
     */
    fun loadEmbassies() {
        val embassies = if (viewModel.isVisaTypeInitialized()) {
            // Sorts with EmbassyComparator, then keeps only embassies whose country lists the
            // selected visa type's id among its visaTypeCountries uuids; a country with a null
            // list is dropped.
            EnrollmentState.pendingUploads?.sortedWith(EmbassyComparator<Embassy>())?.filter { e ->
                (e.embassyCountry.visaTypeCountries?.map { vtc -> vtc.uuid } ?: emptyList()).contains(
                    viewModel.selectedVisaType.id
                )
            }
        } else {
            null
        }
        // A null pending list, an uninitialised visa type or no matching embassy all show the load
        // error and return, leaving the field disabled and without an adapter.
        if (embassies.isNullOrEmpty()) {
            showError(getString(R.string.embassies_load_failed))
            return
        }
        validator.embassies = embassies
        val embassyNames = validator.embassies?.map { item ->
            item.toString()
        } ?: listOf(ActionHolder.d(1750322588))
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            embassyNames
        )
        binding.embassyLayout.isEnabled = true
        // Preselect the embassy marked with code -10000
        binding.embassyInput.setText(
            validator.embassies?.firstOrNull { emb -> emb.embassyCode == -10000 }?.toString()
                ?: ActionHolder.d(1750322588), false
        )
        binding.embassyInput.setAdapter(adapter)
        // With exactly one embassy it is selected automatically, validated, and the submit state
        // refreshed; passing false to setText stops the drop-down from filtering and popping up.
        if (adapter.count == 1) {
            validateEmbassyInput(embassyNames.first())
            binding.embassyInput.setText(embassyNames.first(), false)
            updateSubmitButton()
        }
        // Add OnItemClickListener
        binding.embassyInput.setOnItemClickListener { parent, view, position, id ->
            val selectedEmbassy = parent.getItemAtPosition(position) as String
            // Validate that the selection is a valid embassy
            validateEmbassyInput(selectedEmbassy)
            updateSubmitButton()
        }
    }

    /**
     * Builds the form from the chosen visa type and any answers EnrollmentState holds from an
     * earlier submit.
     */
    fun setUpFormFields() {
        val isEnumberRequired = viewModel.isEnumberRequired()
        binding.eNumberSection.isVisible = isEnumberRequired

        // Each result event shows an error on failure and then finishes the activity, through
        // VisaTypeResultCollector.
        lifecycleScope.launch {
            viewModel.resultEvents.collect(VisaTypeResultCollector(this@VisaTypeActivity))
        }

        val userInfo = EnrollmentState.userInfo
        // Prefills only when the e-number field is shown and a saved value exists.
        if (userInfo != null && viewModel.isEnumberRequired() && userInfo.eNumber.isNotEmpty()) {
            binding.eNumberInput.setText(userInfo.eNumber)
        }

        val visaTypeProperties = EnrollmentState.visaTypeProperties

        val hasProperties = viewModel.hasProperties()
        if (hasProperties) {
            // hasProperties is taken to mean the list is non-null; if it is null anyway, this
            // throws.
            val properties = EnrollmentState.visaType?.properties!!
            val margin = resources.getDimensionPixelSize(R.dimen.action_bottom_spacing)
            val fieldHeight = resources.getDimensionPixelSize(R.dimen.textfield_height)
            // Clears old fields first, so calling this again does not add duplicates.
            binding.propertiesContainer.removeAllViews()
            properties.forEach {
                // Every field gets its own params: full width, fixed height and the shared bottom
                // margin.
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    fieldHeight
                )
                layoutParams.bottomMargin = margin
                when (it.type) {
                    TypeProperty.TEXT -> {
                        val textFieldLayout =
                            layoutInflater.inflate(R.layout.visa_type_type_text, null, false)
                        val editText =
                            textFieldLayout.findViewById<EditText>(R.id.editTextInput)
                        editText.layoutParams = layoutParams
                        // The tag is the key submitVisaType reads back when it collects values.
                        editText.tag = it.name
                        val textField = textFieldLayout.findViewById<TextInputLayout>(R.id.outlinedTextField)
                        textField.hint = it.name
                        // Restores the value saved for this property name by an earlier submit.
                        val value = visaTypeProperties?.getPropertyValueById(it.name)
                        if (value != null) editText.setText(value)
                        binding.propertiesContainer.addView(textFieldLayout)
                    }
                    TypeProperty.SELECT -> {
                        val values = it.values
                        // A SELECT property without values adds no field, so submit sends nothing
                        // for it.
                        if (values != null) {
                            val selectLayout =
                                layoutInflater.inflate(R.layout.visa_type_type_select, null, false)
                            val autoCompleteTextView = selectLayout.findViewById<AutoCompleteTextView>(R.id.textField)
                            autoCompleteTextView.layoutParams = layoutParams
                            autoCompleteTextView.tag = it.name
                            autoCompleteTextView.setAdapter(
                                ArrayAdapter(
                                    this,
                                    R.layout.dropdown_menu_popup_item, values
                                )
                            )
                            autoCompleteTextView.onItemClickListener = AdapterView.OnItemClickListener {
                                parent, view, position, id ->
                                ActivityNavigator.onViewClicked(this, autoCompleteTextView)
                            }
                            val value = visaTypeProperties?.getPropertyValueById(it.name)
                            if (value != null) autoCompleteTextView.setText(value, false)
                            val textField = selectLayout.findViewById<TextInputLayout>(R.id.outlinedTextField)
                            textField.hint = it.name
                            binding.propertiesContainer.addView(selectLayout)
                        }
                    }
                }
            }

        }
    }

    /**
     * Both radio handlers show the previous-visa question; the details show only while the
     * "previous visa" checkbox is unticked, and the submit state is refreshed.
     */
    fun onPreviousVisaClickYes(view: View) {
        ActivityNavigator.onViewClicked(this, view)
        // "Yes" shows the question; details appear only while the checkbox is unchecked.
        binding.previousVisaQuestion.visibility = View.VISIBLE
        if (binding.previousVisaCheckbox.isChecked.not()) binding.previousVisaDetails.visibility = View.VISIBLE
        updateSubmitButton()
    }

    fun onPreviousVisaClickNo(view: View) {
        ActivityNavigator.onViewClicked(this, view)
        binding.previousVisaQuestion.visibility = View.VISIBLE
        if (binding.previousVisaCheckbox.isChecked.not()) binding.previousVisaDetails.visibility = View.VISIBLE
        updateSubmitButton()
    }

    /**
     * Ticking the checkbox hides the visa details, and unticking shows them again.
     */
    fun onPreviousVisaCheckboxClicked(view: View) {
        ActivityNavigator.onViewClicked(this, view)
        val checked = (view as CheckBox).isChecked
        if (checked) {
            binding.previousVisaDetails.visibility = View.GONE
        } else {
            binding.previousVisaDetails.visibility = View.VISIBLE
        }
        updateSubmitButton()
    }

    fun onCannotFindCheckboxClicked(view: View) {
        ActivityNavigator.onViewClicked(this, view)
        updateSubmitButton()
    }

    /**
     * A non-blank argument is validated in place of the field's current text; a null or blank one
     * falls back to the field. The layout error is cleared on a match and set otherwise.
     */
    fun validateEmbassyInput(input: String?) {
        var inputText = binding.embassyInput.text.toString()
        if (input.isNullOrBlank().not()) {
            inputText = input!!
        }
        val result = validator.validateEmbassy(inputText)
        if (result != null) {
            binding.embassyLayout.error = null
        } else {
            binding.embassyLayout.error = getString(R.string.enrollment_idcard_info_step_validation_embassy_error_message)
        }
    }

    /**
     * Submit is enabled only when all three hold. First, a visa type and a matching embassy exist
     * and one radio is checked. Second, the e-number is valid or not required. Third, with "yes",
     * a checkbox is ticked or the visa number validates. Example: "yes", both boxes unticked and a
     * number the validator rejects leaves the button disabled.
     */
    fun updateSubmitButton() {
        val hasVisaType = EnrollmentState.visaType != null
        val hasEmbassy = validator.validateEmbassy(binding.embassyInput.text.toString()) != null
        val noPreviousVisaNeeded = binding.noRadio.isChecked
        val previousVisaRegistered = binding.yesRadio.isChecked
        val previousVisaValid = if (previousVisaRegistered) {
            binding.previousVisaCheckbox.isChecked
                    || binding.cannotFindCheckbox.isChecked
                    || validator.validateVisaNumber(binding.previousVisaNumberInput.text.toString())
        } else {
            true
        }
        val baseFormIsValid = hasVisaType && hasEmbassy && (noPreviousVisaNeeded || previousVisaRegistered)
        val eNumberIsValid = if (viewModel.isEnumberRequired()) {
            validator.validateENumber(binding.eNumberInput.text.toString())
        } else { true }

        binding.submitButton.isEnabled = baseFormIsValid && eNumberIsValid && previousVisaValid
    }

    fun showEnumberError() {
        val errorMsg = getString(R.string.form_enumber_error_msg)
        binding.eNumberLayout.error = errorMsg
        binding.eNumberLayout.isErrorEnabled = true
        // INVISIBLE keeps the help text's space, so showing the error does not shift the layout.
        binding.eNumberHelp.visibility = View.INVISIBLE
    }

    /** The result the view model sends before the screen closes: a failure shows its message. */
    fun onResult(result: Pair<Boolean, String>) {
        if (!result.first) showError(result.second)
    }

    /** A changed e-number clears the tick shown for the last valid one. */
    fun onEnumberTextChanged() {
        binding.eNumberValidIcon.visibility = View.GONE
    }

    companion object {
        const val defaultCode = 0

        /** Java callers' form of [submitVisaType] (SetUpEnumberCoroutine). */
        @JvmStatic
        suspend fun submitVisaType(activity: VisaTypeActivity, embassy: Embassy, eNumber: String?) =
            activity.submitVisaType(embassy, eNumber)
    }
}
