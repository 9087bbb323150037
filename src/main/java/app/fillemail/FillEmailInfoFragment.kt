/*
 * Collects an email address, checks it locally and sends it through FillEmailInfoViewModel,
 * reacting to each state the send flow emits. The hosting activity must implement FillEmailHost,
 * and the fragment routes progress, messages, dialogs, keyboard handling and navigation through
 * it. A submit can start from the button, from the container or from the keyboard Done action via
 * EmailEditorActionListener, while EmailTextWatcher toggles the button. Both lateinit fields must
 * be set before submitEmail runs: binding in onCreateView and viewModel in onViewCreated. Apart
 * from submits, each value from the view model's state flow starts VisaTypeActivity, and each
 * event pair is shown by the host.
 */
package app.fillemail

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity
import app.databinding.FragmentFillEmailInfoBinding
import app.errors.BadGatewayException
import app.errors.ErrorMessageException
import app.errors.GatewayTimeoutException
import app.errors.NetworkException
import app.errors.RetryException
import app.errors.ServiceUnavailableException
import app.errors.UnknownBusinessErrorException
import state.CalibrationState.Completed
import state.CalibrationState.InProgress
import state.CalibrationState.Starting
import app.strings.ActionHolder
import app.timing.AnalyticsTracker
import app.ui2.InfoDialogFragment
import kotlinx.coroutines.launch
import java.net.UnknownHostException

class FillEmailInfoFragment : BaseEmailFragment() {

    /**
     * Public so EmailTextWatcher can reach the submit button; any read before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentFillEmailInfoBinding
    private lateinit var viewModel: FillEmailInfoViewModel

    companion object

    interface FillEmailHost {
        fun showEmailPair(emailPair: Pair<String, String>)
        fun showContent()
        fun showNetworkError()
        fun showMessage(message: String?)
        fun hideKeyboardInterface(view: View)
        fun setProgressVisibility(introPageViewVisibility: Int)
        fun showDialog(title: String?, detailsMessage: String?, onDismiss: (() -> Unit)?)
        fun showRetryAction(onAction: (() -> Unit)?)
        fun navigateNext()
        val analytics: AnalyticsTracker
        fun setBackEnabled(boolean: Boolean)
        fun setToolbarIcon(id: Int)
        fun saveEmail(email :String)
    }

    /**
     * Throws if the fragment is detached, or if the activity does not implement FillEmailHost,
     * because the cast fails.
     */
    val fillEmailHost get() = requireActivity() as FillEmailHost

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFillEmailInfoBinding.bind(inflater.inflate(R.layout.fragment_fill_email_info, container, false))
        fillEmailHost.setBackEnabled(true)
        binding.apply {
            // The text watcher is added only after this setText, so this initial text does not
            // change the submit button's enabled state.
            emailInput.setText(ActionHolder.d(775210392))
            fillEmailHost.setToolbarIcon(R.drawable.new_back_arrow)
            submitButton.setOnClickListener { submitEmail() }
            emailInput.setOnEditorActionListener(EmailEditorActionListener(this@FillEmailInfoFragment))
            emailInput.addTextChangedListener(EmailTextWatcher(this@FillEmailInfoFragment))
            this.container.setOnClickListener { submitEmail() }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same view model instance is reused while the fragment
        // lives.
        viewModel = ViewModelProvider(this).get(FillEmailInfoViewModel::class.java)

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect {
                val context = requireContext()
                context.startActivity(Intent(context, VisaTypeActivity::class.java))
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect { emailPair ->
                fillEmailHost.showEmailPair(emailPair)
                fillEmailHost.showContent()
            }
        }
    }



    fun submitEmail() {
        with(fillEmailHost.analytics){
            // Tracked on every submit attempt, before validation, so empty and malformed inputs
            // are counted too.
            this.trackEvent(ActionHolder.d(749045549), null)
        }

        val email = binding.emailInput.text.toString().trim()

        // The empty check runs first, so whitespace-only input such as "   " gets the empty
        // message rather than the format message.
        if (email.isEmpty()) {
            binding.emailLayout.error = getString(R.string.email_can_not_be_empty)
            return
        }

        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // Uses the fragment's own lifecycle rather than the view's, and collection pauses
            // while the fragment is below STARTED.
            lifecycleScope.launchWhenStarted {
                viewModel.sendEmail(email).collect { result ->
                    with(fillEmailHost) {
                        // The progress indicator is only visible while the request is running
                        setProgressVisibility(if (result is InProgress) View.VISIBLE else View.GONE)

                        when (result) {
                            is Starting -> {
                                // A null data value leaves only this emission's with block,
                                // skipping the save and the navigation. A non-String value would
                                // make the cast throw.
                                val result_ = result.data as String? ?: return@with
                                // This setText fires EmailTextWatcher, which re-evaluates the
                                // submit button for the new text.
                                binding.emailInput.setText(ActionHolder.d(1275941638))
                                fillEmailHost.saveEmail(result_)
                                navigateNext()
                            }

                            is InProgress -> Unit
                            is Completed -> {
                                val error = getString(R.string.error)
                                    // Branches are tested top to bottom and the first matching
                                    // type wins, so a subtype must stay above any of its
                                    // supertypes.
                                    when (val it_ = result.error) {
                                    is UnknownBusinessErrorException -> {
                                        // This dialog cannot be dismissed by back or outside taps,
                                        // and its single action finishes the activity. The
                                        // business error code is appended to the failure text.
                                        InfoDialogFragment.createDefault(
                                            title = getString(R.string.server_error),
                                            message = getString(R.string.failed_to_send_a_request) + ActionHolder.d(1250988233) + it_.businessErrorCode,
                                            positiveButtonText = R.string.new_,
                                            positiveCallback = { requireActivity().finish() },
                                            negativeCallback = null, useSingleAction = true, defaultsMask = 0
                                        ).apply {
                                            isCancelable = false
                                        }.showNow(parentFragmentManager, ActionHolder.d(1275941638))
                                    }

                                    is NetworkException -> showMessage(null)
                                    is GatewayTimeoutException -> showNetworkError()
                                    is ServiceUnavailableException -> {
                                        // The service-unavailable screen is opened and the generic
                                        // error message is also shown.
                                        ServiceNotAvailableActivity.start(requireActivity())
                                        showMessage(error)
                                    }
                                    is UnknownHostException -> showMessage(getString(R.string.failed_for_url))
                                    is ErrorMessageException -> showDialog(getString(R.string.attention), it_.errorMessage) { fillEmailHost.navigateNext() }
                                    is RetryException -> showRetryAction {
                                        // A retry re-reads the current input and repeats the whole
                                        // submit, including the analytics event and validation.
                                        submitEmail()
                                    }

                                    is BadGatewayException -> showMessage(getString(R.string.service_not_available))
                                    else -> showMessage(error)
                                }
                            }

                        }
                    }

                }
            }
        } else {
            // Reached for non-empty text that Patterns.EMAIL_ADDRESS rejects, such as "user@"; no
            // request is sent.
            binding.emailLayout.error = getString(R.string.entered_email_is_not_correct)
        }


    }

}
