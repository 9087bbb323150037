/*
 * Turns the form's lookup-loading states into UI changes on ContactUsFormActivity. Every state
 * first switches between the progress bar and the content: InProgress shows the spinner, and any
 * other state shows the content. A Starting state that carries the lookups container wires each
 * dropdown to its adapter and click listener and preselects an issue category passed in the
 * extras. In the passport flow it also fills and locks fields from the shared enrollment state. A
 * Completed state leads either to the service-unavailable screen or to an error message. The
 * collector reads the activity's binding, view model, intent and flags directly, so it is only
 * usable after onCreate has set them.
 */
package com.miterel.biometricselfenrolment.presentation.helpandsupport

import base.ScreenClickListener
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.miterel.biometricselfenrolment.data.remote.model.HelpAndSupportLookupsContainer
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity
import app.errors.ServiceUnavailableException
import extensions.onLanguageChange
import extensions.setTextValue
import helpsupport.CategoryItemClickListener
import app.helpsupport.ContactUsType
import helpsupport.EmbassyItemClickListener
import helpsupport.FormClickListener
import helpsupport.IssueCategoryItemClickListener
import helpsupport.NationalityItemClickListener
import kotlinx.coroutines.flow.FlowCollector
import state.CalibrationState
import app.strings.NativeCore
import app.session3.EnrollmentState
import ui.ActivityNavigator

class UiStateCollector(private val activity: ContactUsFormActivity) : FlowCollector<CalibrationState> {

    override suspend fun emit(state: CalibrationState) {
        // This first switch runs for every state, so a Completed error still hides the spinner
        // before the error is handled.
        when (state) {
            is CalibrationState.InProgress -> {
                activity.binding.progressBar.visibility = View.VISIBLE
                activity.binding.contentLayout.visibility = View.GONE
            }
            else -> {
                activity.binding.progressBar.visibility = View.GONE
                activity.binding.contentLayout.visibility = View.VISIBLE
            }
        }
        when (state) {
            is CalibrationState.Starting -> {
                // The payload must be a container or null; on null the content stays visible but
                // no dropdown, listener or button is set up.
                val data = state.data as HelpAndSupportLookupsContainer? ?: return
                // The toolbar is configured only once lookups arrive, with its back button hidden.
                activity.setupToolbar(
                    useCustomBackStrategy = true,
                    showBackButton = false,
                    toolbar = activity.binding.toolbar.toolbar
                )
                val nationalities = data.nationalities
                // Nationalities come from the emitted container, while embassies and both category
                // lists are read from the view model.
                val nationalityAdapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, nationalities)
                // The click listener gets the same list the adapter shows, so a tapped position
                // indexes the matching nationality.
                activity.binding.tvCountry.apply {
                    setAdapter(nationalityAdapter)
                }.setOnItemClickListener(NationalityItemClickListener(activity, nationalities))

                val embassies = activity.viewModel.allEmbassies
                val embassyAdapter = ArrayAdapter(
                    activity, android.R.layout.simple_list_item_1, embassies.map { it.name }
                )
                with(activity.binding.embassy.editText as AutoCompleteTextView) {
                    setAdapter(embassyAdapter)
                    onItemClickListener = EmbassyItemClickListener(activity)
                }

                val categories = activity.viewModel.supportCategories
                // The !! throws if the view model has no support categories.
                val categoryAdapter = ArrayAdapter(
                    activity,
                    android.R.layout.simple_list_item_1,
                    categories!!.map { it.name })
                with(activity.binding.tfCategory.editText as AutoCompleteTextView) {
                    setAdapter(categoryAdapter)
                    onItemClickListener = CategoryItemClickListener(activity)
                }

                // issue categories
                val issues = activity.viewModel.issueCategories
                val issueAdapter = ArrayAdapter(
                    activity,
                    android.R.layout.simple_list_item_1,
                    issues!!.map { it.name })
                with(activity.binding.cat.editText as AutoCompleteTextView) {
                    setAdapter(issueAdapter)
                }

                // fill category passed with intent
                val viewModel = activity.viewModel
                // This value is what we pass when coming here from somewhere else.
                val categoryItemId = activity.intent.extras?.getInt(NativeCore.decode(666721467))
                categoryItemId?.let { id ->
                    val category = viewModel.issueCategories?.firstOrNull { it.id == id }
                    // Set even to null when no issue category matches, replacing any earlier
                    // choice.
                    viewModel.category = category
                    category?.let {
                        activity.binding.tvIssueCategory.setTextValue(category.name)
                        activity.binding.cat.onLanguageChange(category.name)
                        // The subcategory dropdown is filled only when a matching issue category
                        // was found.
                        activity.populateSubCategories()
                    }
                }

                (activity.binding.cat.editText as? AutoCompleteTextView)?.onItemClickListener =
                    IssueCategoryItemClickListener(activity)

                // Passport-flow setup: the contact type is forced to the support category whose id
                // equals ISSUE, and the !! throws if none does.
                if (activity.fromPassportFlow) {
                    val viewModel = activity.viewModel
                    viewModel.contactUsType =
                        activity.viewModel.supportCategories?.find { it.id == ContactUsType.ISSUE.id }!!
                    activity.viewModel.country = activity.passportInfo?.passportNationality
                    // The passportInfo reads use safe calls, so a null passportInfo passes null
                    // text to these fields.
                    activity.binding.tfEmail.editText?.setTextValue(activity.passportInfo?.firstNames)
                    activity.binding.tfMobile.editText?.setTextValue(activity.passportInfo?.familyName)
                    activity.binding.timeDate.editText?.setTextValue(EnrollmentState.nationalId)
                    activity.binding.timeLocation.editText?.setTextValue(activity.passportInfo?.passportNumber)
                    activity.binding.tvCountry.setTextValue(activity.passportInfo?.countryName)
                    val embassyViewModel = activity.viewModel
                    activity.binding.tvEmbassy.setTextValue(
                        EnrollmentState.embassy!!.toHelpAndSupportLookups().also {
                            embassyViewModel.resolvedEmbassy = it
                        }.name
                    )
                    activity.binding.tvCategory.setTextValue(activity.viewModel.contactUsType?.name)
                    activity.binding.cardIssueDetails.editText?.setTextValue(EnrollmentState.passportId)
                    // Called after contactUsType is set to ISSUE, so the issue card and note
                    // become visible.
                    activity.updateIssueFields()
                    activity.binding.tfCountry.onLanguageChange(activity.passportInfo?.countryName)
                    activity.binding.tfCategory.onLanguageChange(activity.viewModel.contactUsType?.name)
                    // disable editing passport flow prefilled issue fields
                    activity.binding.embassy.isEnabled = false
                    activity.binding.tfCategory.isEnabled = false
                }

                // The submit, issue-card end icon and resolve handlers are attached on every
                // Starting state that carries data.
                activity.binding.btnSubmit.setOnClickListener(ActivityNavigator(activity, 2))

                activity.binding.cardIssueDetails.setEndIconOnClickListener(FormClickListener(activity, 0))

                activity.binding.btnResolve.setOnClickListener(ScreenClickListener(activity, 5))
            }
            is CalibrationState.Completed -> {
                // A ServiceUnavailableException opens a separate screen; any other error is shown
                // as a message, and the !! throws if that message is null.
                if (state.error is ServiceUnavailableException) {
                    ServiceNotAvailableActivity.start(activity)
                } else {
                    activity.showError(state.message!!)
                }
            }
            else -> {}
        }
    }
}
