/*
 * Hosts a VisaFormFragment in the binding's frame layout, added through a DialogShower that
 * getNavigator creates on first use and then reuses. When the back stack is not empty, a back
 * press shows the exit dialog if the last fragment in the manager's list is the form, and
 * otherwise pops one entry. When the stack is empty, the default back handling runs. showDialog
 * offers a one-button alert whose exit-labelled button runs the caller's callback.
 */
package com.miterel.biometricselfenrolment.presentation.fenvoza

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.miterel.biometricselfenrolment.R
import app.ui2.DialogShower
import app.databinding.HostVisaFormBinding
import app.form.VisaFormFragment
import app.enrollment.ui3.HostVisaFormViewModel
import app.work.ScanSettings
import app.enrollment.ui3.InjectableActivity
import wjyl.H_2
import ui.showAlertDialog
import ui.showExitDialog

class HostVisaFormActivity: InjectableActivity() {
    private val viewModel: HostVisaFormViewModel by viewModels()
    val binding by lazy { HostVisaFormBinding.inflate(layoutInflater) }
    lateinit var navigator: DialogShower

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // When no fragment is attached, lastOrNull() gives null, which is not a
            // VisaFormFragment, so the stack is popped instead of prompting.
            if (supportFragmentManager.fragments.lastOrNull() is VisaFormFragment) {
                showExitDialog()
            } else
                supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        val hsContainer = this.getNavigator()

        hsContainer.show(
            VisaFormFragment().apply {
                arguments = Bundle()
            },
            H_2.d(562719754))
    }
    fun showDialog(message: String, dialogCallback: () -> Unit) {
        showAlertDialog(
            message = message,
            positiveButtonText = R.string.exit,
            onPositiveClick = dialogCallback,
            singleButton = true,
        )
    }
    /** Lays the form out for its step: ScanSettings.showVisaForm with the step's flags. */
    fun showVisaForm(step: Int) = ScanSettings.showVisaForm(this, step)

    companion object{
        const val DEFAULT_INT = 0

        private fun HostVisaFormActivity.getNavigator(): DialogShower {
            val id = binding.visaFormFrameLayout.id
            // navigator is lateinit, so this check keeps one DialogShower per activity across
            // calls; reading navigator before the first call throws.
            if (!this::navigator.isInitialized) {
                navigator = DialogShower(supportFragmentManager, id)
            }
            return navigator
        }
    }
}
