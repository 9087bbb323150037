/*
 * Hosts the contact form. onCreate reads the launch extras to learn whether the screen was opened
 * from the passport flow. It then starts a coroutine that gives the view model a request id,
 * passes that id to analytics and the session logger, and streams the lookup-loading states into a
 * UiStateCollector, which fills the form. Errors raised while loading lookups are turned into a
 * Completed state, so results and failures reach the UI by the same path. The collector calls back
 * into populateSubCategories and updateIssueFields once the view model's category and contact type
 * are set.
 */
package com.miterel.biometricselfenrolment.presentation.helpandsupport

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.auth2.AuthRepository
import com.miterel.biometricselfenrolment.domain.model.PassportInfo
import app.databinding.ContactUsFormBinding
import extensions.onLanguageChange
import extensions.setTextValue
import app.helpsupport.ContactUsFormBaseActivity
import app.helpsupport.ContactUsType
import app.helpsupport.ContactUsViewModel
import java.util.UUID
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import helpsupport.DropdownItemClickListener
import state.CalibrationState
import app.strings.NativeCore
import app.session3.EnrollmentState

class ContactUsFormActivity : ContactUsFormBaseActivity() {
    companion object {
        const val DEFAULT_ID = 0
    }

    val binding by lazy { ContactUsFormBinding.inflate(layoutInflater) }
    val viewModel: ContactUsViewModel by viewModels()

    lateinit var session: AuthRepository

    /**
     * Stays false when the activity is started without extras, and Bundle.getBoolean also yields
     * false for a missing key.
     */
    var fromPassportFlow = false
    var passportInfo: PassportInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        // Clears the shared login-failure flag each time the form is created.
        EnrollmentState.isLoginFailure = false

        intent.extras?.apply {
            fromPassportFlow = getBoolean(NativeCore.decode(2071274755))
            viewModel.fromPassportFlow = fromPassportFlow
            if (fromPassportFlow) {
                // Copied from the shared enrollment state only in the passport flow; otherwise it
                // stays null, and the collector reads it from here.
                passportInfo = EnrollmentState.passportInfo
            }
        }

        lifecycleScope.launch {
            val viewModel = viewModel
            // each form load gets a fresh request id
            viewModel.requestId = UUID.randomUUID().toString()
            // The same id goes to analytics and to the session logger, so their records for this
            // form load share it.
            viewModel.analytics.setProperty(NativeCore.decode(793861235), viewModel.requestId)
            viewModel.sessionLogger.setRequestId(viewModel.requestId)
            // Because fetchLookups() is called inside the flow builder, an exception thrown while
            // creating its flow, as well as one thrown during collection, reaches catch and
            // becomes a Completed state.
            flow { emitAll(viewModel.fetchLookups()) }
                .catch { emit(CalibrationState.Completed(it)) }
                .collect(UiStateCollector(this@ContactUsFormActivity))
        }
    }

    override fun onBackAction() {
        // Passport-flow users return to the previous screen; everyone else is sent on through
        // navigateTo.
        if (fromPassportFlow) {
            navigateBack()
        } else {
            navigateTo()
        }
    }

    /**
     * Rebuilds the subcategory dropdown from the view model; the !! throws if
     * getFurtherSubCategories returns null.
     */
    fun populateSubCategories() {
        val subCategories = viewModel.getFurtherSubCategories()
        val adapter = ArrayAdapter(
            this, android.R.layout.simple_list_item_1, subCategories!!.map { it.name })
        val view = binding.textFieldSubCategory.editText as AutoCompleteTextView
        // Clears the text left by an earlier choice, so a subcategory from the previous category
        // is not shown under the new one.
        view.text.clear()
        view.setAdapter(adapter)

        // fill subcategory passed with intent
        val viewModel = viewModel
        // This value is what we pass when coming here from somewhere else.
        val subCategoryItemId = intent.extras?.getInt(NativeCore.decode(1752949964))
        // If there are no extras this is null and nothing is preselected; if extras exist without
        // the key, getInt gives 0 and the lookup looks for id 0.
        subCategoryItemId?.let { id ->
            val subCategory = viewModel.getFurtherSubCategories()?.firstOrNull { it.id == id }
            // Assigned even when no id matches, so any earlier subcategory choice is replaced with
            // null.
            viewModel.subSubCategory = subCategory
            subCategory?.let { category ->
                binding.tvSubCategory.setTextValue(category.name)
                binding.textFieldSubCategory.onLanguageChange(category.name)
            }
        }

        view.onItemClickListener = DropdownItemClickListener(this, 1)

        // The field is made visible only after its adapter and listener are in place.
        binding.textFieldSubCategory.visibility = View.VISIBLE
    }

    fun updateIssueFields() {
        val category = viewModel.contactUsType
        // A null contact type fails this check, so the issue card and its note are hidden until
        // the ISSUE type is chosen.
        if (category?.id == ContactUsType.ISSUE.id) {
            binding.cardIssueDetails.visibility = View.VISIBLE
            binding.tvNoteOnIssueDetails.visibility = View.VISIBLE
        } else {
            binding.cardIssueDetails.visibility = View.GONE
            binding.tvNoteOnIssueDetails.visibility = View.GONE
        }
    }
}
