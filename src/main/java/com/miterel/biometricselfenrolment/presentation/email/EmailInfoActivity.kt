/*
 * Runs the e-mail step of enrolment. On a fresh start it shows the e-mail entry fragment. When the
 * launching intent carries a token query parameter, it also starts a verification flow whose
 * states are handed to StateCollector. The fragments call back through the two host interfaces to
 * show dialogs, snackbars, progress and toolbar changes, and saveEmail pushes the validation
 * fragment with the entered address. Both fragment pushes share one DialogShower, which
 * dialogShower creates lazily. Back presses pop fragments until one entry is left, then close the
 * screen and remove the same stored preference entry that onFlowCompleted removes.
 */
package com.miterel.biometricselfenrolment.presentation.email

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.telvenor.aaprintscanner.ActivityHandler
import com.google.android.material.snackbar.Snackbar
import com.miterel.biometricselfenrolment.R
import app.databinding.EmailInfoBinding as FingerPanel
import dialogs.FinishFlowDialog
import emailinfo.EmailInfoViewModel
import emailinfo.ManagedComponentHostActivity
import emailinfo.ObserveEmailInfoCoroutine
import emailinfo.ValidateEmailCoroutine
import emailinfo.VerifyThenSubmitCoroutine
import app.auth.email.EmailValidationFragment
import app.enrollment2.EnrollmentFlow
import app.fillemail.FillEmailInfoFragment as FillEmailFragment
import kotlinx.coroutines.launch
import logging.Logger
import app.strings.NativeCore
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import app.ui2.DialogShower
import app.util.ActivityNavigator
import app.ui2.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import state.CalibrationState
import ui.showAlertDialog

/**
 * Hosts the e-mail entry and e-mail validation fragments and handles e-mail deep links.
 */
@ScreenStyle(ScreenStyleType.PUSH)
class EmailInfoActivity :
    ManagedComponentHostActivity(),
    FillEmailFragment.FillEmailHost,
    EmailValidationFragment.EmailFragmentHost {

    /**
     * enrollmentFlow is a process-wide static field that defaults to the normal flow id.
     * StateCollector reads it when a Starting state arrives, to decide whether to open the
     * pending-inquiry screen instead of the user-type screens.
     */
    companion object {
        @JvmField
        var enrollmentFlow: Int = EnrollmentFlow.NormalEnrollmentFlow.id

        const val REQUEST_CODE = 0
        const val DEFAULT_CODE = 0
    }

    /**
     * Scoped to this activity. Its repository's preferences are edited on back and on completion,
     * and the same instance is passed into the verification and error coroutines.
     */
    val viewModel: EmailInfoViewModel by viewModels()
    /**
     * Inflated on first access, which happens at setContentView in onCreate, so every later
     * binding use sees the same view tree.
     */
    val binding: FingerPanel by lazy { FingerPanel.inflate(layoutInflater) }

    /**
     * With exactly one back stack entry, back closes the screen and clears the stored entry. With
     * more entries, only the top fragment is popped, for example returning from the validation
     * fragment to the entry fragment.
     */
    override fun handleBackPress() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
            // finish() only schedules the close, so this edit still runs afterwards; apply()
            // writes the preference asynchronously.
            viewModel.repository.localStorageManager.prefs.edit()
                .remove(NativeCore.d(1709238858)).apply()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Set only through dialogShower; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shower: DialogShower

    /** Creates the fragment shower on first use; later calls ignore [container]. */
    fun dialogShower(container: Int): DialogShower {
        if (!::shower.isInitialized) {
            val fm = supportFragmentManager
            shower = DialogShower(fm, container)
        }
        return shower
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(binding.root)
        // A deep link is handled only on first creation, so recreation such as a rotation does not
        // restart verification. Links that arrive while the activity exists come through
        // onNewIntent instead.
        if (savedInstanceState == null) handleDeepLink(intent)
        // This call creates the shower with the fragment container, so the R.id.detailsFragment
        // passed later by saveEmail is ignored.
        val fragmentShower = dialogShower(binding.fragmentContainer.id)

        // The entry fragment is added only on a fresh start; after recreation the fragment manager
        // restores it. Its arguments bundle is empty.
        if (savedInstanceState == null) FillEmailFragment().apply {
            Bundle().let { b ->
                arguments = b
            }
        }.let {
            fragmentShower.show(it, FillEmailFragment.Companion.toString())
        }

        // Launched on every onCreate, including recreation, and cancelled with lifecycleScope when
        // the activity is destroyed. The cast adapts the coroutine object to launch's block type.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = ValidateEmailCoroutine(this@EmailInfoActivity, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    /**
     * Reads the token from a deep link, checks the scanner licence and collects the
     * verification flow into [StateCollector].
     */
    private fun handleDeepLink(intent: Intent?) {
        val uri = intent?.data
        val token = uri?.getQueryParameter(NativeCore.d(1275392205))
        // Only the first ten characters of the token, plus a suffix, reach the log; for a
        // 32-character token, 22 characters are left out. Without a token a fixed placeholder is
        // logged.
        val preview = token?.let { it.take(10) }?.plus(NativeCore.d(331002800)) ?: NativeCore.d(794194359)
        // The URI is logged with its query cleared, so the full token does not appear here.
        Logger.debug(
            StringBuilder(NativeCore.d(124517025))
                .append(uri?.buildUpon()?.clearQuery()?.build())
                .append(NativeCore.d(854800923))
                .append(preview)
                .toString()
        )
        // Without a token nothing else happens: no analytics event and no verification.
        if (token == null) return

        analytics.logEvent(NativeCore.d(1105322361), null)
        Logger.debug(NativeCore.d(65959520))
        lifecycleScope.launch {
            Logger.debug(NativeCore.d(1384263946), *arrayOf<Any>())

            val activity = this@EmailInfoActivity
            val value = activity.viewModel
            // Missing status sends freshly encoded pre-licence data. Valid sends null. Invalid or
            // a null status first voids the stored licence and then sends the encoded pre-licence
            // data. Base64.NO_WRAP keeps the encoded value on one line.
            val status = ActivityHandler.checkLicense(activity, NativeCore.d(909513948))
            val license: String? = when (status) {
                ActivityHandler.LicenseData.Status.Missing ->
                    Base64.encodeToString(ActivityHandler.getPreLicenseData(activity).data, Base64.NO_WRAP)

                ActivityHandler.LicenseData.Status.Valid -> null

                ActivityHandler.LicenseData.Status.Invalid, null -> {
                    ActivityHandler.voidLicense(activity)
                    Base64.encodeToString(ActivityHandler.getPreLicenseData(activity).data, Base64.NO_WRAP)
                }
            }

            // The verification flow emits CalibrationState values. Exceptions thrown upstream go
            // to ObserveEmailInfoCoroutine through catch, and each emitted state is handed to
            // StateCollector, which drives this activity's UI.
            @Suppress("UNCHECKED_CAST")
            flow(VerifyThenSubmitCoroutine(token, license, value, null) as suspend FlowCollector<CalibrationState>.() -> Unit)
                .catch(ObserveEmailInfoCoroutine(value, null))
                .collect(
                StateCollector<Any?>(activity),
            )
        }
    }

    override fun finishFlow() {
        FinishFlowDialog().show(supportFragmentManager, FinishFlowDialog::class.java.simpleName)
    }

    /**
     * Shows the success message in a snackbar with a check icon.
     */
    override fun navigateNext() {
        // The check icon goes in the text view's start slot and is spaced by the dimension
        // resource; it applies only to this snackbar instance.
        val message = getString(R.string.blpv_bio_enrollment_enroll_success_msg)
        Snackbar.make(
            findViewById<View>(android.R.id.content),
            message,
            Snackbar.LENGTH_LONG,
        ).apply {
            (view.findViewById<TextView>(R.id.snackbar_text)).apply {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0)
                compoundDrawablePadding =
                    this@EmailInfoActivity.resources.getDimensionPixelOffset(R.dimen.blv_dimen_8)
            }
        }.show()
    }

    override fun setBackEnabled(enabled: Boolean) {
        // Rebuilds the toolbar with the back button shown or hidden, using the binding's toolbar.
        setupToolbar(showBackButton = enabled, toolbar = binding.toolbarLayout.toolbar)
    }

    override fun saveEmail(email: String) {
        EmailValidationFragment().apply {
            Bundle().apply {
                // The validation fragment receives the entered address in its arguments; through
                // the shared shower it appears in the container chosen in onCreate.
                putString(NativeCore.d(224896637), email)
            }.let { b ->
                arguments = b
            }
        }.let {
            dialogShower(R.id.detailsFragment)
                .show(it, EmailValidationFragment.Companion.toString())
        }
    }

    override fun showRetryAction(action: Function0<Unit>?) {
        // Uses fixed error resources, unlike showDialog, which shows caller-supplied text; both
        // dialogs can be dismissed without running the action.
        showAlertDialog(
            titleRes = R.string.app_error,
            messageRes = R.string.error_msg,
            onPositive = action,
            cancelable = true,
        )
    }

    override fun showDialog(title: String?, message: String?, action: Function0<Unit>?) {
        showAlertDialog(
            title = title,
            message = message,
            onPositive = action,
            cancelable = true,
        )
    }

    override fun showMessage(message: String?) {
        BaseActivity.showSnackbar(findViewById(android.R.id.content), message, null)
    }

    override fun hideKeyboardInterface(view: View) {
        ActivityNavigator.hideKeyboard(this, view)
    }

    override fun setToolbarIcon(iconRes: Int) {
        supportActionBar?.setHomeAsUpIndicator(iconRes)
    }

    /**
     * Takes a View visibility constant; showContent below is the same as passing View.GONE.
     */
    override fun setProgressVisibility(visibility: Int) {
        binding.progressLayout.root.visibility = visibility
    }

    override fun showEmailPair(pair: Pair<String, String>) {
        showAlertDialog(title = pair.first, message = pair.second)
    }

    override fun showContent() {
        binding.progressLayout.root.visibility = View.GONE
    }

    override fun showNetworkError() {
        showAlertDialog(titleRes = R.string.app_error, messageRes = R.string.err_msg_network_issue)
    }

    /** The verification is through: the stored marker of the pending e-mail step is dropped. */
    fun onFlowCompleted() {
        // Removes the same preference key that handleBackPress clears; StateCollector calls this
        // when a Starting state arrives.
        viewModel.repository.localStorageManager.prefs.edit().remove(NativeCore.d(1709238858)).apply()
    }

    /** A result from the e-mail steps: it becomes this screen's result. */
    fun handleResult(result: Pair<Int, Intent?>) {
        // setResult only records the result, which reaches the caller when this activity finishes.
        setResult(result.first, result.second)
    }
}
