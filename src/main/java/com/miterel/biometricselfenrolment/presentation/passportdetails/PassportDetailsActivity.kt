/*
 * The screen lets an applicant check and correct passport details that earlier steps left in
 * EnrollmentState, then validates them. onCreate copies the embassy fields into that shared
 * passport info and saves it through the view model. It then sets up the date pickers, field
 * watchers and the gender and nationality dropdowns, and fills the fields from the stored values.
 * Continue rebuilds a PassportInfo from the fields, stores it back in EnrollmentState and starts
 * PassportInfoLoader. Each navigation event from the view model runs handleValidation, which feeds
 * validateApplicantInfo into PassportStateHandler, and loader visibility flows from the view
 * model's isLoading to showLoading.
 */
package com.miterel.biometricselfenrolment.presentation.passportdetails

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.domain.model.PassportInfo
import app.databinding.PassportDetailsBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.enrolment.submit.ScreenAction
import app.passportdetails.EnrollmentViewModel
import app.passportdetails.FirstDatePickerListener
import app.passportdetails.GeneratedComponentActivity
import app.passportdetails.InputTextWatcher
import app.passportdetails.ItemSelectValidator
import app.passportdetails.NationalitySelectListener
import app.passportdetails.PassportInfoLoader
import app.passportdetails.PassportStateHandler
import app.passportdetails.PaymentStateObserver
import app.passportdetails.SecondDatePickerListener
import app.session3.EnrollmentState
import state.CalibrationState
import app.strings.NativeCore
import app.format.GenderFormatter
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType

@ScreenStyle(ScreenStyleType.PUSH)
class PassportDetailsActivity : GeneratedComponentActivity() {
    companion object {
        const val NO_FLAGS = 0
        const val SCREEN_ID = 0
        /**
         * Intent extra keys under which finishWithResult returns an API error's code and message
         * to the calling screen.
         */
        const val EXTRA_ERROR_CODE = "error_code"
        const val EXTRA_ERROR_MESSAGE = "error_message"
    }


    /**
     * Built on first access, which is setContentView in onCreate, so every later binding use works
     * on the view tree that is on screen.
     */
    val binding by lazy {
        PassportDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to this activity through viewModels(), so it outlives configuration changes, while
     * the views and listeners are rebuilt in onCreate.
     */
    val viewModel: EnrollmentViewModel by viewModels()

    /**
     * Back closes the screen through finishScreen, the same path as the close button.
     */
    override fun onBackAction() {
        finishScreen()
    }

    /**
     * Stays null until onCreate finds passport info in EnrollmentState, which is why its click
     * listener calls show through ?.
     */
    var expiryDatePicker: DatePickerDialog? = null

    /**
     * Used to read year, month and day from stored dates, check passport numbers, reformat dates
     * and map gender between codes and display text.
     */
    @Inject
    lateinit var formatter: GenderFormatter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        // Every navigation event starts a fresh validation, whatever the event's value.
        // handleValidation suspends, so events are handled one at a time, and collection stops
        // when lifecycleScope is cancelled with the activity.
        lifecycleScope.launch {
            viewModel.navigationEvents.collect { handleValidation(ScreenAction(this@PassportDetailsActivity, 6)) }
        }

        viewModel.isLoading.observe(this) { showLoading(it) }
        viewModel.paymentState.observe(this, PaymentStateObserver(this))

        // The observers are registered above, so this false reaches showLoading and the loader
        // starts hidden.
        viewModel.isLoading.value = false
        // All setup below runs only if passport info is present. Without it, the screen shows its
        // bare layout with no toolbar, listeners or field values.
        EnrollmentState.passportInfo?.let { passportInfo ->
            passportInfo.embassyId = EnrollmentState.embassy!!.embassyCode
            passportInfo.embassyName = EnrollmentState.embassy!!.embassyName
            passportInfo.embassyCountry = EnrollmentState.embassy!!.embassyCountry
            viewModel.savePassportInfo(passportInfo)
            setupToolbar(toolbar = binding.toolbarLayout.toolbar)

            // The birth date picker is configured here and shown from the birth date field
            val birthDatePicker = DatePickerDialog(
                this, FirstDatePickerListener(this),
                formatter.getDateField(Calendar.YEAR, passportInfo.birthDate),
                formatter.getDateField(Calendar.MONTH, passportInfo.birthDate),
                formatter.getDateField(Calendar.DAY_OF_MONTH, passportInfo.birthDate)
            ).also {
                // Birth dates cannot be picked after the current moment.
                it.datePicker.maxDate = Date().time
            }

            expiryDatePicker = DatePickerDialog(
                this, SecondDatePickerListener(this),
                formatter.getDateField(Calendar.YEAR, passportInfo.expirationDate),
                formatter.getDateField(Calendar.MONTH, passportInfo.expirationDate),
                formatter.getDateField(Calendar.DAY_OF_MONTH, passportInfo.expirationDate)
            ).also {
                // Expiry dates cannot be picked before the current moment.
                it.datePicker.minDate = Date().time
            }

            // TYPE_NULL keeps the soft keyboard closed, so the date fields change only through
            // their pickers.
            binding.birthDateInput.inputType = InputType.TYPE_NULL
            binding.birthDateInput.setOnClickListener { birthDatePicker.show() }

            binding.expiryDateInput.inputType = InputType.TYPE_NULL
            binding.expiryDateInput.setOnClickListener { expiryDatePicker?.show() }

            binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
            // The shared passport info is replaced with the one built from the fields, and only
            // then is the loader launched in lifecycleScope, which cancels it with the activity.
            binding.continueButton.setOnClickListener {
                EnrollmentState.passportInfo = buildPassportInfo()
                lifecycleScope.launch { PassportInfoLoader(this@PassportDetailsActivity).load() }
            }

            // One watcher serves all six text fields. validateInputs runs here while the fields
            // are still empty, so the continue button starts disabled and shows the
            // passport-number-required error.
            val inputTextWatcher = InputTextWatcher(this)
            binding.passportNumberInput.addTextChangedListener(inputTextWatcher)
            binding.birthDateInput.addTextChangedListener(inputTextWatcher)
            binding.expiryDateInput.addTextChangedListener(inputTextWatcher)
            binding.firstNamesInput.addTextChangedListener(inputTextWatcher)
            binding.familyNameInput.addTextChangedListener(inputTextWatcher)
            binding.nationalityInput.addTextChangedListener(inputTextWatcher)
            validateInputs()

            // The placeholder is the first gender entry and is also the fallback text for the
            // nationality field.
            val placeholder = NativeCore.decode(793101047)
            val genderList = ArrayList<String?>()
            genderList.add(placeholder)
            genderList.add(getString(R.string.male))
            genderList.add(getString(R.string.female))
            val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, genderList)
            binding.genderInput.setAdapter(adapter)
            binding.genderInput.onItemClickListener = ItemSelectValidator(this)

            binding.closeButton.setOnClickListener { finishScreen() }

            // At most one name field is opened for typing. Family name opens when it is blank or
            // equals defaultText; otherwise first names open under the same test; when both hold
            // real values, both are locked. Example: family name set and first names blank, so
            // only firstNamesInput becomes editable.
            val defaultText = NativeCore.decode(1962401928)
            if (passportInfo.familyName.isBlank() ||
                passportInfo.familyName == defaultText
            ) {
                binding.familyNameInput.isFocusableInTouchMode = true
                binding.familyNameInput.inputType = InputType.TYPE_CLASS_TEXT
            } else {
                if (passportInfo.firstNames.isBlank() ||
                    passportInfo.firstNames == defaultText
                ) {
                    binding.firstNamesInput.isFocusableInTouchMode = true
                    binding.firstNamesInput.inputType = InputType.TYPE_CLASS_TEXT
                } else {
                    binding.firstNamesInput.focusable = View.NOT_FOCUSABLE
                    binding.firstNamesInput.inputType = InputType.TYPE_NULL

                    binding.familyNameInput.focusable = View.NOT_FOCUSABLE
                    binding.familyNameInput.inputType = InputType.TYPE_NULL
                }
            }

            binding.passportNumberInput.setText(passportInfo.passportNumber)

            // The display name comes from viewModel.nationalities() and the allowed codes from the
            // repository. A stored code missing from the repository list shows the placeholder,
            // and a null repository list makes the !! throw.
            val nationalityName = viewModel.nationalities().find {
                it.isoCode == passportInfo.passportNationality
            }?.name ?: placeholder
            val isoCodes = viewModel.nationalityRepository.getNationalities()!!.map {
                it.isoCode
            }.toTypedArray()
            binding.nationalityInput.setText(
                if (isoCodes.contains(EnrollmentState.passportInfo!!.passportNationality)) {
                    nationalityName
                } else {
                    placeholder
                }
            )
            binding.birthDateInput.setText(passportInfo.birthDate)
            // Blank names are shown as defaultText, which counts as non-empty in validateInputs,
            // so a blank name alone does not keep continue disabled.
            binding.firstNamesInput.setText(if (passportInfo.firstNames.isBlank()) defaultText else passportInfo.firstNames)
            binding.familyNameInput.setText(if (passportInfo.familyName.isNotBlank()) passportInfo.familyName else defaultText)
            // The false filter argument sets the text without opening the dropdown's suggestion
            // list.
            binding.genderInput.setText(formatter.genderDisplayName(this, passportInfo.gender), false)
            binding.expiryDateInput.setText(passportInfo.expirationDate)

            // Seeded with the stored code, so buildPassportInfo returns that code unless a
            // dropdown selection changes it.
            viewModel.selectedNationality = EnrollmentState.passportInfo!!.passportNationality
            val nationalityAdapter = ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1,
                viewModel.nationalities()
            )
            binding.nationalityInput.setAdapter(nationalityAdapter)
            binding.nationalityInput.onItemClickListener = NationalitySelectListener(this)
        }
    }

    /**
     * Any exception from validateApplicantInfo is caught by `catch`, which hides the loader and
     * shows the error; the handler never receives a value for that action.
     */
    suspend fun handleValidation(action: ScreenAction) {
        // The call to validateApplicantInfo sits inside the flow builder, so catch also covers an
        // exception thrown while creating the flow, not only while emitting from it.
        flow {
            emitAll(viewModel.validateApplicantInfo())
        }.catch {
            setLoading(false)
            showError(it.message ?: getString(R.string.unexpected_error))
        }.collect(
            PassportStateHandler(this@PassportDetailsActivity, action)
        )
    }

    fun showLoading(show: Boolean) {
        binding.loadingLayout.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows or hides the loader through the view model's [EnrollmentViewModel.isLoading]. */
    fun setLoading(loading: Boolean) {
        viewModel.isLoading.value = loading
    }

    /** Hands an API error's code and message back to the screen that opened this one. */
    fun finishWithResult(error: Pair<String?, String?>) {
        // Only sets the result; the caller receives it when this activity finishes.
        setResult(RESULT_CANCELED, Intent().putExtra(EXTRA_ERROR_CODE, error.first).putExtra(EXTRA_ERROR_MESSAGE, error.second))
    }

    /** The screen's shared error handling: the failure's message in the app's dialog. */
    fun handleError(state: CalibrationState.Completed) {
        showError(state.message ?: getString(R.string.unexpected_error))
    }

    /**
     * The app's dialog in this screen's form: a title as a resource ([title]) or text
     * ([titleText]), the positive and negative callbacks, and [allowCancel] for a dialog that
     * closes outside its buttons.
     */
    fun showDialog(
        title: Int? = null,
        titleText: String? = null,
        message: String? = null,
        positiveButtonText: Int? = null,
        positiveButtonCallback: Function0<*>? = null,
        negativeButtonCallback: Function0<*>? = null,
        allowCancel: Boolean = false,
        helpCategory: Int? = null,
        helpSubCategory: Int? = null,
    ) = showDialog(
        titleRes = title, title = titleText, message = message, positiveButtonText = positiveButtonText,
        onPositiveClick = positiveButtonCallback, onNegativeClick = negativeButtonCallback,
        helpCategory = helpCategory, helpSubCategory = helpSubCategory, cancelable = allowCancel
    )

    /**
     * The passport number error depends on the text. Empty text shows the required message, text
     * that fails isValidPassportNumber shows the invalid message, and valid text clears the error.
     * Continue needs a valid passport number and non-empty first names, family name, both dates
     * and gender; nationality is not checked.
     */
    fun validateInputs() {
        val passportNo = binding.passportNumberInput.text.toString()
        if (passportNo.isNotEmpty() && formatter.isValidPassportNumber(passportNo)) {
            binding.passportNumberLayout.error = null
        } else if (passportNo.isEmpty()) {
            binding.passportNumberLayout.error = getString(R.string.passport_number_required)
        } else {
            binding.passportNumberLayout.error = getString(R.string.passport_number_invalid)
        }
        val currentPassportNo = binding.passportNumberInput.text.toString()
        binding.continueButton.isEnabled =
            currentPassportNo.isNotEmpty() &&
            formatter.isValidPassportNumber(currentPassportNo) &&
            !binding.passportNumberInput.text.isNullOrEmpty() &&
            !binding.firstNamesInput.text.isNullOrEmpty() &&
            !binding.familyNameInput.text.isNullOrEmpty() &&
            !binding.birthDateInput.text.isNullOrEmpty() &&
            !binding.expiryDateInput.text.isNullOrEmpty() &&
            !binding.genderInput.text.isNullOrEmpty()
    }

    /**
     * Both dates are reformatted with datePattern. The nationality code comes from
     * viewModel.selectedNationality, while the name is the field's text. Second name, middle name
     * and country name are carried over from the stored info, or defaultValue if there is none.
     * Gender display text is mapped back to a code through resources. The constructor arguments
     * are positional, so their order must match PassportInfo.
     */
    fun buildPassportInfo(): PassportInfo {
        val passportNumber = binding.passportNumberInput.text.toString()
        val nationalityName = binding.nationalityInput.text.toString()
        val datePattern = NativeCore.decode(105646854)
        val birthDate = formatter.formatDate(binding.birthDateInput.text.toString(), datePattern)
        val expirationDate = formatter.formatDate(binding.expiryDateInput.text.toString(), datePattern)
        val nationalityCode = viewModel.selectedNationality
        val defaultValue = NativeCore.decode(607250813)
        val secondName = EnrollmentState.passportInfo?.secondName ?: defaultValue
        val firstNames = binding.firstNamesInput.text.toString()
        val familyName = binding.familyNameInput.text.toString()
        val middleName = EnrollmentState.passportInfo?.middleName ?: defaultValue
        val gender = formatter.genderCode(resources, binding.genderInput.text.toString())
        val countryName = EnrollmentState.passportInfo?.countryName ?: defaultValue
        return PassportInfo(
            passportNumber,
            nationalityCode,
            nationalityName,
            countryName,
            birthDate,
            expirationDate,
            secondName,
            firstNames,
            familyName,
            middleName,
            gender = gender
        )
    }
}
