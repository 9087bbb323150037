/*
 * Builds an email-entry screen. onCreateView inflates the layout, checks that the required child
 * views exist, wraps them in an EmailBinding, prefills the input and attaches the listeners.
 * submitEmail validates the entered text and hands only an address matching Patterns.EMAIL_ADDRESS
 * to SendEmailCoroutine. onViewCreated then obtains FillEmailInfoViewModel and hands off the
 * ObserveStateCoroutine and NavigateToVisaTypeCoroutine objects. Screen setup, tracking and
 * navigation go through the host activity, which must implement EmailFragmentHost.
 */
package app.email

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import clickhandlers.ViewClickListener2
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.miterel.biometricselfenrolment.R
import app.ui.binding.EmailBinding
import app.passportdetails.listeners.InputTextWatcher
import app.passportdetails.DispatchClickListener
import app.strings.StringTable
import viewhooks.ViewHooks

class EmailFragment : BaseFragment() {

    /**
     * Assigned in onCreateView only after every required view is found; submitEmail reads it, so
     * it must run after the view is created.
     */
    lateinit var binding: EmailBinding
    lateinit var viewModel: FillEmailInfoViewModel

    /**
     * Throws IllegalStateException if the fragment is not attached, and ClassCastException if the
     * activity does not implement EmailFragmentHost.
     */
    fun requireHost(): EmailFragmentHost {
        return requireActivity() as EmailFragmentHost
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558500, container, false)
        // Required views are checked in turn; the id of the first missing one is reported below
        var missingId = 2131361953
        // Each result is cast to a nullable view type, so an absent view gives null and ends the
        // chain, while a view of the wrong type throws ClassCastException.
        val button = Aa.c_2.p(view, 2131361953) as Button?
        if (button != null) {
            // The inflated root must be a ConstraintLayout or this cast throws; it is passed twice
            // to EmailBinding below.
            val layout = view as ConstraintLayout
            missingId = 2131362126
            val emailInput = Aa.c_2.p(view, 2131362126) as TextInputEditText?
            if (emailInput != null) {
                missingId = 2131362223
                // The Guidelines and TextViews are only checked for presence; the binding keeps
                // the root, the button, the input and its layout.
                if ((Aa.c_2.p(view, 2131362223) as Guideline?) != null) {
                    missingId = 2131362224
                    if ((Aa.c_2.p(view, 2131362224) as Guideline?) != null) {
                        missingId = 2131362737
                        val emailInputLayout = Aa.c_2.p(view, 2131362737) as TextInputLayout?
                        if (emailInputLayout != null) {
                            missingId = 2131362895
                            if ((Aa.c_2.p(view, 2131362895) as TextView?) != null) {
                                missingId = 2131362899
                                if ((Aa.c_2.p(view, 2131362899) as TextView?) != null) {
                                    missingId = 2131362900
                                    if ((Aa.c_2.p(view, 2131362900) as TextView?) != null) {
                                        missingId = 2131362903
                                        if ((Aa.c_2.p(view, 2131362903) as TextView?) != null) {
                                            binding = EmailBinding(layout, button, layout, emailInput, emailInputLayout)
                                            // The host is configured only after all views are
                                            // found, so a missing view leaves it untouched.
                                            requireHost().configureScreen(first = true, activeTopBar = false, gnc = true)

                                            binding.emailInput.setText(StringTable.get(21085))
                                            requireHost().setNavigationIcon(R.drawable.ic_back)
                                            ViewHooks.setOnClick(binding.button, DispatchClickListener(this, 3))
                                            binding.emailInput.setOnEditorActionListener(EmailEditorActionListener(this))
                                            binding.emailInput.addTextChangedListener(InputTextWatcher(this, 2))
                                            ViewHooks.setOnClick(binding.layout, ViewClickListener2(this, 3))
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException for an unknown id; otherwise the
        // message is a StringTable prefix followed by the resource name of the first missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringTable.get(21087) + resourceName)
    }

    fun submitEmail() {
        // The event is tracked on every call, before validation, so rejected input is tracked too.
        requireHost().getProgressDialog().trackEvent(StringTable.get(21080), null)
        val email = de.n_2.r0(binding.emailInput.text.toString()).toString()

        when {
            email.isEmpty() -> {
                binding.emailInputLayout.error = getString(R.string.only_english_error)
            }

            Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                E5.b_2.s(this).b(SendEmailCoroutine(this@EmailFragment, email, null))
            }

            else -> {
                binding.emailInputLayout.error = getString(R.string.invalid_email_format)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val provider = n0.c_2(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = ee.G_2.w(FillEmailInfoViewModel::class.java)
        // A null class name stops here with IllegalArgumentException before any model is obtained.
        val className = modelClass.a() ?: throw IllegalArgumentException(StringTable.get(21092))
        viewModel = provider.a(modelClass, StringTable.get(21091) + className) as FillEmailInfoViewModel

        ee.e_2.a(E5.b_2.s(this), null, null, ObserveStateCoroutine(this@EmailFragment, null), 3)
        ee.e_2.a(E5.b_2.s(this), null, null, NavigateToVisaTypeCoroutine(this@EmailFragment, null), 3)
    }

    companion object

    /**
     * The hosting activity must implement this, since requireHost casts to it.
     */
    interface EmailFragmentHost {
        fun getProgressDialog(): AnalyticsTracker
        fun configureScreen(first: Boolean, activeTopBar: Boolean, gnc: Boolean)
        fun navigateTo(action: () -> Unit)
        fun showProgress()
        fun setTitleRes(titleRes: Int)
        fun hideKeyboardInterface(view: View?)
        fun clearFocus()
        fun setMenuItems(items: xc.i_2<String, String>)
        fun setTitle(title: String)
        fun showDialog(messageId: String, messageBody: String, onConfirmAction: () -> Unit)
        fun setNavigationIcon(iconRes: Int)
        fun showMessage(message: String)
        fun onBackPressed2()
    }
}
