/*
 * Shows an invoice for an enrollment and collects the payer's details and country. The visa type,
 * subtotal, tax, tax percentage and total come either from a summary passed in through the static
 * summaryResponse or from the shared EnrollmentState. initCardPayment asks InvoiceViewModel for a
 * checkout, and once the flow yields a checkout id it launches the checkout through
 * paymentLauncher. A failure ends in an error dialog. PaymentCompletedCoroutine uses this
 * activity's public binding and viewModel to check the payment status afterwards.
 */
package com.miterel.biometricselfenrolment.presentation.invoicedetails

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.fenvoza.attachments.InvoiceDetailsAction
import app.checkout.model.CheckoutContract
import app.checkout.model.CheckoutRequest
import com.zentero.mobile.connect.provider.ProviderMode
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSummaryResponse
import com.miterel.biometricselfenrolment.data.remote.model.PaymentCheckoutResponse
import app.databinding.ActivityInvoiceDetailsBinding
import app.enrollment.ui3.ViewBindingFactory as EnrollmentViewBindingFactory
import app.errors.PendingPaymentException
import app.form.ClickListener
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import app.invoice.BaseInvoiceDetailsActivity
import app.invoice.InvoiceViewModel
import kotlinx.coroutines.launch
import state.CalibrationState
import numbers.parseNumber
import app.relay.CheckoutDialogRestorer
import app.relay.ConfigurableCallbackAdapter
import app.session3.EnrollmentState
import ui.setupToolbar
import ui.showErrorDialog
import ui.showExitDialog
import app.util3.CommonUtils
import visatype.ItemClickListener
import ui.VoucherUiAction
import wjyl.H_2

class InvoiceDetailsActivity : BaseInvoiceDetailsActivity() {

    /**
     * Lazy, so the layout is inflated on first access, which is setContentView in onCreate. It is
     * public because showProgress and PaymentCompletedCoroutine reach into it directly.
     */
    val binding: ActivityInvoiceDetailsBinding by lazy {
        ActivityInvoiceDetailsBinding.inflate(layoutInflater)
    }
    val viewModel: InvoiceViewModel by viewModels()

    companion object {

        // Static, process-wide holder for the summary. onCreate copies it into the view model with
        // !!, so it must be non-null whenever the summary flag extra is true. Nothing here clears
        // it, so it outlives the activity.
        @JvmField var summaryResponse: EnrollmentSummaryResponse? = null

        // Static helper so code outside the activity, such as PaymentCompletedCoroutine, can
        // reveal the loading overlay. It leaves contentLayout visible underneath.
        fun showProgress(activity: InvoiceDetailsActivity) {
            activity.binding.loadingLayout.root.visibility = View.VISIBLE
        }
    }

    /**
     * Registered as a field initializer, so registration happens before the activity is STARTED,
     * as the Activity Result API requires. CheckoutDialogRestorer receives the result.
     */
    private val paymentLauncher = registerForActivityResult(
        CheckoutContract(),
        CheckoutDialogRestorer(this)
    )

    // Checks the payment status once the payment process has completed.
    private val paymentCallback = object {
        fun onPaymentProcessCompleted() {
            lifecycleScope.launch { PaymentCompletedCoroutine(activity = this@InvoiceDetailsActivity).run() }
        }
    }

    /**
     * Back never finishes the screen directly; it always shows the exit dialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        // If the extras bundle is missing or the flag is false, hasSummary stays false and every
        // field below falls back to EnrollmentState.
        intent.extras?.let {

            val bundleBeinCheckout =
                it.getBoolean(H_2.d(531524698), false)

            if (bundleBeinCheckout) {
                viewModel.hasSummary = true
                // Throws NullPointerException if the flag is true but the static summaryResponse
                // was not assigned first.
                viewModel.summary = summaryResponse!!
            }
        }

        setupToolbar(
            isContentWiderThanScreen = true, useSquircleShape = false,
            openInProtectedMode = false, toolbarContainer = binding.toolbar.container
        )

        // Both extras must be present; with only one, neither input is filled. getStringExtra can
        // still return null, and toString then writes the text "null".
        if (intent.hasExtra(H_2.d(1578396771))
            && intent.hasExtra(H_2.d(733666099))
        ) {
            binding.sessionInput.setText(
                intent.getStringExtra(H_2.d(1578396771)).toString()
            )
            binding.referenceInput.setText(
                intent.getStringExtra(H_2.d(733666099)).toString()
            )
        }

        // Builds the hint from two string resources joined by literal pieces. The last-name hint
        // below repeats the same pattern with a different first resource.
        binding.firstNameLayout.hint =
            buildString {
                append(getString(2131951789)).append(
                    H_2.d(
                        1426756490
                    )
                )
                    .append(getString(2131953246))
                    .append(H_2.d(1827721615))
            }

        binding.lastNameLayout.hint = buildString {
            append(getString(2131951788)).append(
                H_2.d(
                    1426756490
                )
            )
                .append(getString(2131953246))
                .append(H_2.d(1827721615))
        }

        // With a summary, the visa type is looked up by uuid in EnrollmentState.selectedDocuments.
        // A null list or no matching id makes the !! throw. Without a summary,
        // EnrollmentState.visaType must already be set.
        binding.visaType.text = if (viewModel.hasSummary) {
            val md = viewModel.summary.summary.visaType.uuid
            val selectedDocuments = EnrollmentState.selectedDocuments!!
            val find = selectedDocuments.find {
                it.id == md
            }

            find!!.name
        } else {
            EnrollmentState.visaType!!.name
        }

        // The amount goes through parseNumber and then toString before formatting, so the shown
        // text is the parsed value's string form, not the raw field.
        binding.subTotal.text = CommonUtils.getInvoiceTitle(
            (if (viewModel.hasSummary) viewModel.summary.invoice.subTotal.parseNumber()
                .toString()
            else EnrollmentState.invoice!!.subTotal.parseNumber().toString()),
            this
        )

        binding.taxAmount.text = CommonUtils.getInvoiceTitle(
            if (viewModel.hasSummary) viewModel.summary.invoice.taxAmount.parseNumber()
                .toString()
            else EnrollmentState.invoice!!.taxAmount.parseNumber().toString(),
            this
        )

        // Unlike subtotal and tax, the total comes straight from viewModel.total(), so the choice
        // of source for it lives in the view model.
        binding.totalAmount.text = CommonUtils.getInvoiceTitle(
            viewModel.total(),
            this,
        )

        // The label is the tax_ string, a separator, the percentage taken from the same source as
        // the amounts, and a closing literal.
        binding.taxPercentLabel.text = buildString {
            append(getString(R.string.tax_)).append(H_2.d(1426756490))
                .append(
                    if (viewModel.hasSummary) viewModel.summary.invoice.taxPercentage.parseNumber()
                        .toString()
                    else EnrollmentState.invoice!!.taxPercentage.parseNumber().toString()
                )
                .append(H_2.d(1675022408))
        }

        // The dropdown lists countries in the order activeCountries returns them. The names are
        // copied into a mutable list for the adapter to hold.
        val activeCountries = viewModel.activeCountries()

        val countryNames = activeCountries.map { it.countryName }.toMutableList()
        val countryAdapter =
            android.widget.ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1,
                countryNames
            )

        binding.countrySelector.isEnabled = true

        binding.countryInput.setAdapter(countryAdapter)

        // With exactly one active country, its name is pre-filled. The adapter count equals the
        // list size here because no filtering has run yet.
        if (countryAdapter.count == 1) binding.countryInput.setText(activeCountries.first().countryName)

        binding.intlPhoneInput.setEmptyDefault(H_2.d(1775839472))
        binding.intlPhoneInput.setHint(H_2.d(817191640))

        binding.intlPhoneInput.c.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.intlPhoneInput.setOnValidityChange(ConfigurableCallbackAdapter(this, 5))

        binding.countryInput.setOnItemClickListener(ItemClickListener(this, 2))

        // The overlay is hidden and the content shown only after all fields and listeners above
        // are set up.
        binding.loadingLayout.root.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        binding.submitButton.setOnClickListener(ClickListener(this, 2))
    }


    /**
     * Stops with a message when no country is active. Otherwise it sends the trimmed form fields
     * to the view model's checkout flow and reacts to each state it emits.
     */
    fun initCardPayment() {
        if (viewModel.activeCountry == null) {
            showMessage(getString(2131952218))
            return
        }
        lifecycleScope.launch {
            viewModel.getCheckout(
                session = binding.sessionInput.text?.trim().toString(),
                reference = binding.referenceInput.text?.trim().toString(),
                countryId = viewModel.activeCountry!!.countryId,
                customerId = binding.customerIdInput.text.toString().trim(),
                firstName = binding.firstNameInput.text.toString().trim(),
                lastName = binding.lastNameInput.text.toString().trim(),
                email = binding.emailInput.text.toString().trim(),
                phone = binding.phoneInput.text.toString().trim(),
                countryPhone = binding.intlPhoneInput.number,
            ).collect { state ->
                when (state) {
                    is CalibrationState.InProgress -> {

                        // InProgress reveals the loading overlay through the companion helper.
                        showProgress(this@InvoiceDetailsActivity)
                    }
                    is CalibrationState.Starting -> {

                        binding.loadingLayout.root.visibility = View.GONE

                        // Starting carries the checkout response. Its id is stored in
                        // viewModel.checkoutId even when null, replacing any earlier id.
                        val response = state.data as PaymentCheckoutResponse?

                        viewModel.checkoutId = response?.id

                        // Checkout is launched only when both the response and its id are
                        // non-null; otherwise the overlay is simply hidden.
                        if (response != null) {
                            val id = response.id
                            if (id != null) {
                                paymentLauncher.launch(
                                    CheckoutRequest(
                                        id,
                                        setOf(H_2.d(1271246344), H_2.d(354978028)),
                                        ProviderMode.TEST
                                    )
                                )
                            }
                        }
                    }
                    is CalibrationState.Completed -> {
                        binding.loadingLayout.root.visibility = View.GONE
                        val throwable = state.error
                        // A PendingPaymentException shows the server's message, or the generic
                        // error text when there is none. Every other failure shows the
                        // enrollment-failed text with a different action callback.
                        if (throwable is PendingPaymentException) {

                            showErrorDialog(
                                positiveButtonText = 2131953453,
                                errorMessage = throwable.response?.message
                                    ?: getString(R.string.an_error_occurred),
                                negativeButtonText = 2131953214,
                                actionButtonClickCallback = VoucherUiAction(this@InvoiceDetailsActivity, 4),
                                isCancellable = true,
                                helpCategory = HelpCategory.ENROLLMENT.id,
                                helpSubCategory = HelpSubCategory.ENROLLMENT_OTHER.id
                            )
                        } else {

                            showErrorDialog(
                                positiveButtonText = 2131953453,
                                errorMessage = getString(R.string.enrollment_failed_banner_text),
                                negativeButtonText = 2131953214,
                                actionButtonClickCallback = EnrollmentViewBindingFactory(this@InvoiceDetailsActivity, 4),
                                isCancellable = true,
                                helpCategory = HelpCategory.ENROLLMENT.id,
                                helpSubCategory = HelpSubCategory.ENROLLMENT_OTHER.id
                            )
                        }
                    }
                }
            }
        }
    }

    /** Shows [message] in the app's one-button dialog. */
    fun showMessage(message: String) = showError(message)

    // Shows the phone error and switches the phone field background to match the validity.
    fun updatePhoneValidity(isValid: Boolean) {
        // INVISIBLE rather than GONE keeps the error's space reserved, so the layout doesn't shift
        // as validity toggles.
        binding.phoneError.visibility = if (isValid) View.INVISIBLE else View.VISIBLE
        // Picks one of two drawables by validity and loads it against the current theme.
        binding.phoneContainer.background = ResourcesCompat.getDrawable(
            resources,
            if (isValid) 2131231602 else 2131231603,
            theme
        )
    }

    /**
     * Not cancellable, so the user must act on a dialog button to dismiss it.
     * PaymentCompletedCoroutine calls this when the payment status is missing or not successful.
     */
    fun showRetryDialog() {
        showErrorDialog(
            positiveButtonText = R.string.button_retry,
            messageText = R.string.enrollment_failed_banner_text,
            actionButtonClickCallback = InvoiceDetailsAction(this, 1),
            isCancellable = false,
            helpCategory = HelpCategory.ENROLLMENT.id,
            helpSubCategory = HelpSubCategory.ENROLLMENT_OTHER.id
        )
    }
}
