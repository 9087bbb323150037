/*
 * Collects hand-typed passport details: number, first and family name, date of birth, expiry,
 * nationality and gender, each held in an input wrapper from the view binding. onCreate wires two
 * date pickers, a shared text watcher, two dropdowns and the submit button, and hands the activity
 * itself to each listener so they can call back into it. updateSubmitState enables submit only
 * while all seven fields hold text. Errors reach the user either as a dialog through
 * handleErrorState and showAlertDialog, or as a cancelled result carrying a code and message
 * through handleApiError.
 */
package com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.miterel.biometricselfenrolment.R
import app.databinding.ManualPassportDetailsBinding
import app.form.DateSetListener
import app.passport.ui.DatePickerDateSetListener
import app.passport.ui.DatePickerDialogClickListener
import app.passport.ui.FirstDropdownItemClickListener
import manualdetails.PassportBaseActivity
import app.passport.ui.PassportDetailsViewModel
import app.passport.ui.PassportTextWatcher
import app.passport.ui.SecondDropdownItemClickListener
import app.passport.ui.ShowDatePickerClickListener
import app.ui2.PassportClickListener
import java.util.Calendar
import state.CalibrationState
import java.util.Date
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType

@ScreenStyle(ScreenStyleType.PUSH)
class ManualPassportDetailsActivity : PassportBaseActivity() {
    companion object {
        const val DEFAULT_FLAGS = 0
        const val FLAGS = 0
        /**
         * Keys under which handleApiError puts the error code and message on the result intent.
         */
        const val EXTRA_ERROR_CODE = "error_code"
        const val EXTRA_ERROR_MESSAGE = "error_message"
    }

    val viewModel: PassportDetailsViewModel by viewModels<PassportDetailsViewModel>()
    /**
     * Inflated on first use, which is the setContentView call in onCreate; every later view lookup
     * goes through that same instance.
     */
    val binding by lazy { ManualPassportDetailsBinding.inflate(layoutInflater) }

    override fun setupToolbar() {
        setupDefaultToolbar()
    }

    /**
     * Checks each wrapper's inner edit text in one pass, and all seven must be non-empty: with
     * only gender blank, the button stays disabled. Each wrapper must hold an edit text, or the !!
     * throws.
     */
    fun updateSubmitState() {
        val fields =
            listOf(
                binding.passportNumberInput,
                binding.firstNameInput,
                binding.familyNameInput,
                binding.dobInput,
                binding.expiryInput,
                binding.nationalityInput,
                binding.genderInput,
            )

        val allFilled =
            fields
                .all { w ->
                    !w.editText!!.text.isNullOrEmpty()
                }
        binding.submitButton.isEnabled = allFilled
    }

    /**
     * The app's dialog in this screen's form: title, message and the two buttons with their
     * actions; [overrideBannerClick] lets the dialog close outside its buttons, and
     * [enrollmentType] is the dialog's type.
     */
    fun showAlertDialog(
        titleMessage: Int? = null,
        error: String? = null,
        actionButtonMessage: Int? = null,
        onPrimaryAction: Function0<*>? = null,
        dismissButtonMessage: Int? = null,
        onSecondaryAction: Function0<*>? = null,
        overrideBannerClick: Boolean = false,
        helpCategory: Int? = null,
        helpSubCategory: Int? = null,
        enrollmentType: Int? = null,
    ) = showDialog(
        titleRes = titleMessage, message = error, positiveButtonText = actionButtonMessage, onPositiveClick = onPrimaryAction,
        negativeButtonText = dismissButtonMessage, onNegativeClick = onSecondaryAction, helpCategory = helpCategory,
        helpSubCategory = helpSubCategory, type = enrollmentType, cancelable = overrideBannerClick
    )

    /** Hands an API error's code and message back to the screen that opened this one. */
    fun handleApiError(error: Pair<String?, String?>) {
        // The result is RESULT_CANCELED; either half of the pair may be null and is then stored as
        // a null extra.
        setResult(RESULT_CANCELED, Intent().putExtra(EXTRA_ERROR_CODE, error.first).putExtra(EXTRA_ERROR_MESSAGE, error.second))
    }

    /** The screen's shared error handling: the failure's message in the app's dialog. */
    fun handleErrorState(state: CalibrationState.Completed) {
        // A null message falls back to the generic unexpected-error string, so the dialog always
        // has text.
        showError(state.message ?: getString(R.string.unexpected_error))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        applyScreenStyle(hasBackAction = true, addPaddingVertical = false, addPaddingHorizontal = false, scrollView = binding.appBar.toolbar)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val month = Calendar.getInstance().get(Calendar.MONTH)
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

        val dateListener =
            DateSetListener(
                this,
                1,
            )
        val datePickerDialog: DatePickerDialog =
            DatePickerDialog(
                this,
                dateListener,
                year,
                month,
                day,
            )
        // The birth-date picker can't go past the current moment, so no future date of birth can
        // be chosen.
        datePickerDialog.datePicker.maxDate = Date().time
        // TYPE_NULL keeps the soft keyboard away, so this field changes only through the picker
        // opened by its click listener.
        binding.dobInput.editText!!.inputType = InputType.TYPE_NULL
        binding.dobInput.editText!!.setOnClickListener(ShowDatePickerClickListener(this, datePickerDialog))

        // The current year, month and day are used as the default date
        val dateListener2 =
            DatePickerDateSetListener(
                this,
            )
        val datePickerDialog2: DatePickerDialog =
            DatePickerDialog(
                this,
                dateListener2,
                year,
                month,
                day,
            )
        // Mirrors the birth-date picker but bounds the other side: no expiry date before the
        // current moment can be chosen.
        datePickerDialog2.datePicker.minDate = Date().time
        binding.expiryInput.editText!!.inputType = InputType.TYPE_NULL
        binding.expiryInput.editText!!.setOnClickListener(DatePickerDialogClickListener(this, datePickerDialog2))

        // One watcher instance is shared by the five typed fields; nationality and gender get
        // their text from dropdown item listeners instead.
        val textWatcher = PassportTextWatcher(this)
        binding.passportNumberInput.editText!!.addTextChangedListener(textWatcher)
        binding.dobInput.editText!!.addTextChangedListener(textWatcher)
        binding.expiryInput.editText!!.addTextChangedListener(textWatcher)
        binding.firstNameInput.editText!!.addTextChangedListener(textWatcher)
        binding.familyNameInput.editText!!.addTextChangedListener(textWatcher)
        // Sets the button from the fields' current text before any edit is made.
        updateSubmitState()

        // Two options, taken from string resources in this order.
        val genderList = arrayOf(getString(R.string.male), getString(R.string.female))
        // The gender field's edit text must be an AutoCompleteTextView, or the casts below throw.
        val genderAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, genderList)
        (binding.genderInput.editText as AutoCompleteTextView).setAdapter(genderAdapter)
        (binding.genderInput.editText as AutoCompleteTextView).onItemClickListener = FirstDropdownItemClickListener(this)

        // The repository must return a list here, since a null makes the !! throw; names are shown
        // in the repository's order.
        val nationalityList = viewModel.nationalityRepository.getNationalities()!!
        val countriesName = nationalityList.map { it.name }.toTypedArray()
        val nationalityAdapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, countriesName)
        (binding.nationalityInput.editText as AutoCompleteTextView).setAdapter(nationalityAdapter)
        (binding.nationalityInput.editText as AutoCompleteTextView).onItemClickListener = SecondDropdownItemClickListener(this)
        binding.submitButton.setOnClickListener(PassportClickListener(this, 4))
    }
}
