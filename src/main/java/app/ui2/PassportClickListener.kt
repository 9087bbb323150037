/*
 * Runs one of six behaviours chosen by action, casting owner to the type that behaviour needs.
 * They cover a dialog's negative callback, a plain lambda, the contact form's attachment button,
 * posting a request from I0_2, checking manual passport details before saving them, and moving on
 * from a pending-payment dialog. The passport case checks fields in a fixed order and stops at the
 * first failure, setting an error only on that field. Only input that passes every check launches
 * SetUpUiCoroutine. If owner does not match the action, the click throws ClassCastException.
 */
package app.ui2

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.state.ContactUsState
import app.format.GenderFormatter
import app.helpsupport.ContactUsDialogClickListener
import logging.Logger
import app.passport.ui.SetUpUiCoroutine
import app.relay.AesGcmSivParametersAdapter
import app.ui.base2.PendingPaymentDialog
import app.fenvoza.attachments.ContactUsAction
import com.zentero.mobile.connect.checkout.dialog.I0_2
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import com.miterel.biometricselfenrolment.presentation.introfacecapture.IntroFaceCaptureActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class PassportClickListener(val owner: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (owner as InfoDialogFragment).let { fragment ->
                fragment.negativeCallback?.invoke()
                // The dialog is dismissed even when no negative callback is set.
                fragment.dismiss()
            }
            // Used when owner is itself a function; its return value is dropped.
            1 -> (owner as () -> Any?).invoke()
            // When the attachment state is Filled, the user must confirm in an alert before
            // ContactUsAction action 1 runs.
            2 -> (owner as ContactUsFormActivity).let { activity ->
                when (activity.viewModel.attachmentState) {
                    ContactUsState.Empty -> if (Build.VERSION.SDK_INT >= 30) {
                    } else {
                        Intent(app.strings.H_2.d(744828489)).apply {
                            type = app.strings.H_2.d(2024205523)
                            addCategory(app.strings.H_2.d(1799838210))
                        }
                        Unit
                    }
                    ContactUsState.Filled -> {
                        val action = ContactUsAction(activity, 1)
                        AlertDialog.Builder(activity).let { builder ->
                            builder.setMessage(activity.getString(2131952230))
                            // The positive button runs ContactUsAction action 1 through
                            // ContactUsDialogClickListener. The negative button gets null text and
                            // no listener.
                            builder.setPositiveButton(2131952227, ContactUsDialogClickListener(action))
                            builder.setNegativeButton(null, null)
                            builder.create().show()
                            Unit
                        }
                    }
                }
            }
            3 -> (owner as I0_2).let { dialog ->
                val request = dialog.getRequest()
                // When getRequest() returns null nothing is sent and the click has no effect.
                request?.let {
                    // Tells the receiver whether the dialog had a sourceUrl.
                    val fromUrl = dialog.sourceUrl != null
                    // The key is I0_2's class name, so the receiver must listen on exactly that
                    // key.
                    dialog.parentFragmentManager.setFragmentResult(
                        I0_2::class.java.name,
                        android.os.Bundle().apply {
                            putParcelable(app.strings.H_2.d(1080559856), it)
                            putBoolean(app.strings.H_2.d(338419239), fromUrl)
                        },
                    )
                    Unit
                }
            }
            4 -> (owner as ManualPassportDetailsActivity).let { activity ->
                val passportBefore = AesGcmSivParametersAdapter.textOf(activity.binding.passportNumberInput)
                val nationalityBefore = AesGcmSivParametersAdapter.textOf(activity.binding.nationalityInput)
                val firstNameBefore = AesGcmSivParametersAdapter.textOf(activity.binding.firstNameInput)
                val middleNameBefore = AesGcmSivParametersAdapter.textOf(activity.binding.middleNameInput)
                val familyNameBefore = AesGcmSivParametersAdapter.textOf(activity.binding.familyNameInput)
                val dobInputBefore = AesGcmSivParametersAdapter.textOf(activity.binding.dobInput)
                val expiryInputBefore = AesGcmSivParametersAdapter.textOf(activity.binding.expiryInput)
                val passportText = AesGcmSivParametersAdapter.textOf(activity.binding.passportNumberInput)
                val nationalityText = AesGcmSivParametersAdapter.textOf(activity.binding.nationalityInput)
                val firstNameText = AesGcmSivParametersAdapter.textOf(activity.binding.firstNameInput)
                val middleNameText = AesGcmSivParametersAdapter.textOf(activity.binding.middleNameInput)
                val familyNameText = AesGcmSivParametersAdapter.textOf(activity.binding.familyNameInput)
                val dobInputText = AesGcmSivParametersAdapter.textOf(activity.binding.dobInput)
                val expiryInputText = AesGcmSivParametersAdapter.textOf(activity.binding.expiryInput)
                activity.viewModel.run {
                    // Checks stop at the first failure, so each click sets at most one error.
                    // Errors set on earlier clicks are not cleared here.
                    if (!GenderFormatter.isValid(passportText)) {
                        activity.binding.passportNumberInput.error = activity.getString(2131953240)
                    } else if (nationalityText.isNullOrEmpty()) {
                        activity.binding.nationalityInput.error = activity.getString(2131952440)
                    } else if (firstNameText.isNullOrEmpty()) {
                        activity.binding.firstNameInput.error = activity.getString(2131952440)
                    } else if (middleNameText.isNullOrEmpty()) {
                        activity.binding.middleNameInput.error = activity.getString(2131952440)
                    } else if (middleNameText.length > 100) {
                        activity.binding.middleNameInput.error = activity.getString(2131952440)
                    } else if (familyNameText.isNullOrEmpty()) {
                        activity.binding.familyNameInput.error = activity.getString(2131952440)
                    } else if (familyNameText.length > 100) {
                        activity.binding.familyNameInput.error = activity.getString(2131952440)
                    } else if (dobInputText.isNullOrEmpty()) {
                        activity.binding.dobInput.error = activity.getString(2131952440)
                    } else {
                        // The birth date is parsed with a fixed pattern in a fixed time zone. Both
                        // Calendars are put in that same zone so the comparison uses one zone.
                        val locale = Locale.getDefault()
                        val pattern = app.strings.H_2.d(664611589)
                        val format: DateFormat = SimpleDateFormat(pattern, locale)
                        val timeZone = TimeZone.getTimeZone(app.strings.H_2.d(1668851730))
                        format.timeZone = timeZone
                        val date = Calendar.getInstance()
                        date.timeZone = timeZone
                        // A parse failure is logged and swallowed. date then keeps the current
                        // time, which is after maxDate, so the check fails.
                        try {
                            val parsed = format.parse(dobInputText)
                            if (parsed != null) {
                                date.time = parsed
                            }
                        } catch (e: Throwable) {
                            Logger.log(app.strings.H_2.d(361615241))
                        }
                        // The entered date has to lie before yesterday
                        val maxDate = Calendar.getInstance()
                        maxDate.timeZone = timeZone
                        // With now at 10:00 on the 15th, maxDate is 10:00 on the 14th. An input at
                        // 09:00 on the 14th passes and one at 11:00 on the 14th is rejected.
                        maxDate.add(Calendar.DAY_OF_YEAR, -1)
                        if (!date.before(maxDate)) {
                            activity.binding.dobInput.error = app.strings.H_2.d(1598341071)
                        } else if (expiryInputText.isNullOrEmpty()) {
                            // Expiry is checked only for being non-empty, and only after the birth
                            // date passes.
                            activity.binding.expiryInput.error = app.strings.H_2.d(1854172888)
                        } else {
                            // Runs only for fully valid input. The coroutine belongs to the
                            // activity's lifecycle scope and is cancelled when the activity is
                            // destroyed.
                            activity.lifecycleScope.launch { SetUpUiCoroutine(
                                activity,
                                passportBefore,
                                nationalityBefore,
                                firstNameBefore,
                                middleNameBefore,
                                familyNameBefore,
                                dobInputBefore,
                                expiryInputBefore,
                            ).run() }
                        }
                    }
                }
            }
            else -> (owner as PendingPaymentDialog).let { dialog ->
                val activity = dialog.getActivity()
                // With no attached activity the click does nothing. paymentModel must be set, or
                // the !! throws NullPointerException.
                activity?.let {
                    // Coming from an inquiry, the activity just finishes. Otherwise face capture
                    // starts and this activity stays open.
                    if (dialog.paymentModel!!.isComingFromInquiry) {
                        it.finish()
                    } else {
                        it.startActivity(Intent(it, IntroFaceCaptureActivity::class.java))
                    }
                    Unit
                }
            }
        }
    }
}
