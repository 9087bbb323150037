/*
 * Runs one of five behaviours chosen by action, casting owner to the type that behaviour needs.
 * Action 0 runs a dialog's positive callback and dismisses it, 1 shows a date picker for a
 * nationality row, and 2 submits a voucher and navigates. Action 3 logs an event and starts
 * BeforeStartActivity, and any other value sends a back press to I0_2's activity. If owner does
 * not match the action, the click throws ClassCastException.
 */
package app.ui2

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.enrollment.family.DatePickerListener
import app.enrollment.family.NationalitiesAdapter
import app.flow.ActionHandler
import app.util.ActivityNavigator
import ui.VoucherSubmitAction
import com.zentero.mobile.connect.checkout.dialog.I0_2
import com.miterel.biometricselfenrolment.presentation.beforestart.BeforeStartActivity
import com.miterel.biometricselfenrolment.presentation.pelmetec.PelmeTecActivity
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity
import java.util.Calendar

class NavigationClickListener(val owner: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (owner as InfoDialogFragment).let { fragment ->
                fragment.positiveCallback?.invoke()
                // The dialog is dismissed after the callback, and also when the callback is null.
                fragment.dismiss()
            }
            1 -> (owner as NationalitiesAdapter.NationalityViewHolder).let { holder ->
                val setter = ActionHandler(holder, 1)
                val now = Calendar.getInstance()
                val dialog = DatePickerDialog(
                    holder.itemView.context,
                    DatePickerListener(setter),
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH),
                )
                now.add(Calendar.DAY_OF_YEAR, 0)
                // Now is the upper bound, so future dates cannot be picked. The chosen date goes
                // to ActionHandler action 1 through DatePickerListener.
                dialog.datePicker.maxDate = now.timeInMillis
                dialog.show()
            }
            2 -> (owner as PelmeTecActivity).let { activity ->
                val code = activity.binding.voucherInput.text.toString().trim()
                activity.analytics.logEvent(app.strings.H_2.d(344417275), null)
                // The voucher code is trimmed first. Launching only starts the submit coroutine,
                // so navigate below runs at once without waiting for it.
                @Suppress("UNCHECKED_CAST")
                activity.lifecycleScope.launch(block = VoucherSubmitAction(activity, code, null) as suspend CoroutineScope.() -> Unit)
                ActivityNavigator.navigate(activity, view)
            }
            3 -> (owner as WelcomeActivity).let { activity ->
                activity.analytics.logEvent(app.strings.H_2.d(1872840659), null)
                activity.startActivity(Intent(activity, BeforeStartActivity::class.java))
            }
            else -> (owner as I0_2).requireActivity().onBackPressed()
        }
    }
}
