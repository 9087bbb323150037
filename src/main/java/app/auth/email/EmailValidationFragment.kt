/*
 * Runs the email-validation step: it shows a title taken from the fragment arguments, an
 * instruction line with the email highlighted, and a button that ends the flow. A resend counter
 * from the view model drives the screen: collectResponse marks the step as verified when the
 * counter reaches 0 and redraws the instruction line with a tappable resend link. Tapping that
 * link runs sendEmail, which feeds each resend state into handleSendEmailStatus and then collects
 * the counter again. Every visible effect goes through the hosting activity, which must implement
 * EmailFragmentHost.
 */
package app.auth.email

import androidx.viewbinding.ViewBindings
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.auth2.AuthRepository
import app.databinding.ActionButton
import app.errors.BadGatewayException
import app.errors.ErrorMessageException
import app.errors.GatewayTimeoutException
import app.errors.NetworkException
import app.errors.RetryException as RetryRequiredException
import app.errors.ServiceUnavailableException
import state.CalibrationState
import app.timing.AnalyticsTracker
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity
import java.net.UnknownHostException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.strings.H_2
import app.auth.email.AppConfig as EmailValidationViewModel

class EmailValidationFragment : InjectableFragment() {

    /**
     * Assigned at the start of onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: EmailValidationViewModel

    fun getViewModel(): EmailValidationViewModel = viewModel

    private lateinit var binding: ActionButton
    private var sendEmailJob: Job? = null
    /**
     * Written only by collectResponse, where it is true exactly when the last counter value was 0;
     * sendEmail refuses to send while it is false.
     */
    private var verified = false

    /**
     * Evaluated on each access, so it follows the current activity; the cast throws
     * ClassCastException when that activity does not implement EmailFragmentHost.
     */
    private val host: EmailFragmentHost
        get() = requireActivity() as EmailFragmentHost

    /** The host's back stack, for the listeners that leave this step. */
    fun host() = FragmentBackStack(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        viewModel = ViewModelProvider(this)[EmailValidationViewModel::class.java]
        val view = inflater.inflate(R.layout.fragment_email_validation, container, false)

        // Returning Nothing lets each lookup below use it on the right of ?: and keep a non-null
        // view type.
        fun missingView(id: Int): Nothing =
            throw NullPointerException(H_2.d(1258568561) + view.resources.getResourceName(id))

        val button = ViewBindings.findChildViewById(view, R.id.action_button) as Button? ?: missingView(R.id.action_button)
        // The layout must also contain these views, although nothing here uses them.
        ViewBindings.findChildViewById(view, 2131362313) ?: missingView(2131362313)
        ViewBindings.findChildViewById(view, 2131362314) ?: missingView(2131362314)
        ViewBindings.findChildViewById(view, 2131362402) ?: missingView(2131362402)
        val emailView = ViewBindings.findChildViewById(view, R.id.email_view) as TextView? ?: missingView(R.id.email_view)
        val instructions = ViewBindings.findChildViewById(view, R.id.instructions) as TextView? ?: missingView(R.id.instructions)
        val titleView = ViewBindings.findChildViewById(view, R.id.title_view) as TextView? ?: missingView(R.id.title_view)
        ViewBindings.findChildViewById(view, 2131363081) ?: missingView(2131363081)
        ViewBindings.findChildViewById(view, 2131363082) ?: missingView(2131363082)
        ViewBindings.findChildViewById(view, 2131363083) ?: missingView(2131363083)
        ViewBindings.findChildViewById(view, 2131363137) ?: missingView(2131363137)
        // The root cast throws ClassCastException if the layout's root is not a NestedScrollView.
        binding = ActionButton(
            view as NestedScrollView,
            button,
            emailView,
            instructions,
            titleView,
        )

        host.setToolbarIcon(R.drawable.ic_timeclock)

        val arguments = requireArguments()
        // The argument is required; !! throws NullPointerException when the fragment is created
        // without it.
        val title = arguments.getString(H_2.d(1535869462))!!
        // The first draw shows the formatted stored email as plain text, with no link, until the
        // counter reports 0.
        setEmailText(null, true)

        binding.button.setOnClickListener { host.finishFlow() }
        binding.titleView.text = title

        // This job runs on the fragment's lifecycleScope, not the view's, so it survives a
        // destroyed view; cancelling it before relaunching keeps one observer when onCreateView
        // runs again.
        sendEmailJob?.cancel()
        sendEmailJob = lifecycleScope.launch { viewModel.observeSendState(this@EmailValidationFragment) }
        // These two run on the view's scope, so they stop with the view and are started again on
        // each onCreateView.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.observeResendErrors(this@EmailValidationFragment) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.observeResendCounter(this@EmailValidationFragment) }

        return binding.root
    }

    private suspend fun sendEmail(emailText: String) {
        // Because of this guard, sending goes ahead only while collectResponse has last seen a
        // counter value of 0.
        if (!verified) return host.showMessage(getString(R.string.message_progress))
        val token = viewModel.email
        // Each collect suspends until its flow completes, so all resend states are handled before
        // the counter flow starts, and the email text is set only after both have finished.
        flow<CalibrationState> { viewModel.resendEmail(this, token) }
            .onStart { viewModel.onResendEmailStart(this) }
            .collect { handleSendEmailStatus(it) }
        flow<Int> { viewModel.emitResendCounter(this) }
            .collect { collectResponse(it) }
        binding.emailView.text = emailText
    }

    internal fun handleSendEmailStatus(status: CalibrationState) {
        // The progress indicator is visible only while the state is InProgress; every other state
        // hides it.
        host.setProgressVisibility(if (status is CalibrationState.InProgress) View.VISIBLE else View.GONE)
        if (status is CalibrationState.Completed) {
            // This is the fallback text for the ServiceUnavailable branch and for any error that
            // matches none of the types below.
            var message: String? = getString(R.string.error_internal)
            when (val exception = status.error) {
                is NetworkException -> {
                    // For a network error the host gets a null message rather than a text.
                    message = null
                    host.showMessage(message)
                }
                is GatewayTimeoutException -> host.showNetworkError()
                is ServiceUnavailableException -> {
                    ServiceNotAvailableActivity.start(requireActivity())
                    // Starts the service-unavailable screen and also shows the default
                    // internal-error text.
                    host.showMessage(message)
                }
                is UnknownHostException -> {
                    message = getString(R.string.message_unknown_host)
                    host.showMessage(message)
                }
                is ErrorMessageException -> {
                    // Dismissing this dialog ends the whole flow.
                    host.showDialog(getString(R.string.message_error), exception.errorMessage) { host.finishFlow() }
                }
                is RetryRequiredException -> host.showRetryAction { host.showContent() }
                else -> {
                    // BadGatewayException reaches this check only if it matches none of the
                    // branches above; any other unmatched error keeps the internal-error text.
                    if (exception is BadGatewayException) {
                        message = getString(R.string.error_portal_unavailable)
                    }
                    host.showMessage(message)
                }
            }
        } else if (status is CalibrationState.Starting) {
            // Starting moves to the next step; any other state only updates progress visibility.
            host.navigateNext()
        }
    }

    /**
     * Rebuilds the instruction line as the instruction followed by the display text. When plain is
     * true, the display text is the given email or the formatted stored one. Otherwise it is the
     * resend label, and that span is also made tappable.
     */
    private fun setEmailText(email: String?, plain: Boolean) : Triple<String, String, String> {
        val resendable = email ?: viewModel.formatEmail(viewModel.email)
        val formattedEmail = if (plain) resendable else getString(R.string.action_resend)
        val instruction = getString(R.string.action_instructions)
        val spannableString = SpannableString("$instruction${H_2.d(2008850737)}$formattedEmail")
        val highlightColor = resources.getColor(R.color.colorPrimary)
        val colorSpan = ForegroundColorSpan(highlightColor)
        val styleSpan = StyleSpan(Typeface.BOLD)
        // Example: a 20-character instruction and a 9-character display text give a coloured, bold
        // span covering characters 21 to 30, exclusive of the end.
        val startIndex = instruction.length + 1
        val endIndex = startIndex + formattedEmail.length
        spannableString.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(styleSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (!plain) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    host.analytics.trackEvent(H_2.d(228273488), null)
                    // Sending runs on the fragment's lifecycleScope, so it is not cancelled when
                    // only the view is destroyed.
                    lifecycleScope.launch { sendEmail(formattedEmail) }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Keeps the link text free of underlines; the colour and bold spans above
                    // still apply.
                    ds.isUnderlineText = false
                }
            }
            spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        with(binding.instructions) {
            // ClickableSpan receives taps only when the TextView has a LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
            setText(spannableString)
        }
        return Triple(formattedEmail, instruction, resendable)
    }

    internal fun collectResponse(intValue: Int) {
        // A counter of 30 leaves verified false and shows the formatted counter as plain text. A
        // counter of 0 sets verified and shows the tappable resend label, and the formatted
        // counter is ignored.
        verified = (intValue == 0)
        setEmailText(viewModel.formatResendCounter(intValue), !verified)
    }

    interface EmailFragmentHost {

        val analytics: AnalyticsTracker
        fun setToolbarIcon(icon: Int)
        fun setProgressVisibility(visibility: Int)
        fun showMessage(message: String?)
        fun showDialog(title: String?, message: String?, onDismissAction: (() -> Unit)?)
        fun showNetworkError()
        fun showRetryAction(retryAction: (() -> Unit)?)
        fun showContent()
        fun showEmailPair(email: Pair<String, String>)
        fun navigateNext()
        fun finishFlow()
    }

    companion object
}
