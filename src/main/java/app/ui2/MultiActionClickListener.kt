/*
 * Runs one of three behaviours chosen by action, casting owner to the type that behaviour needs.
 * Action 0 opens the contact form from an InfoDialogFragment, 1 shows a date picker for a
 * VisaFormFragment, and any other value dismisses the AlertDialog held in a Ref.ObjectRef, doing
 * nothing when that is null. If owner does not match the action, the click throws
 * ClassCastException.
 */
package app.ui2

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.form.BirthDateSetListener
import app.form.ExpectedDateSetter
import app.form.VisaFormFragment
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import java.util.Calendar
import kotlin.jvm.internal.Ref

class MultiActionClickListener(val owner: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (owner as InfoDialogFragment).let { fragment ->
                val context = fragment.requireContext()
                // getInt gives 0 for a missing key, so these extras carry 0 rather than null
                // unless the fragment has no arguments.
                val errorMsgRes = fragment.arguments?.getInt(app.strings.H_2.d(1280471295))
                val errorTitleRes = fragment.arguments?.getInt(app.strings.H_2.d(327919406))
                val intent = Intent(context, ContactUsFormActivity::class.java).apply {
                    putExtra(app.strings.H_2.d(157832911), true)
                    putExtra(app.strings.H_2.d(1764837859), errorMsgRes)
                    putExtra(app.strings.H_2.d(783864396), errorTitleRes)
                }
                context.startActivity(intent)
            }
            1 -> (owner as VisaFormFragment).let { fragment ->
                val setter = ExpectedDateSetter(fragment)
                val now = Calendar.getInstance()
                // The picker opens on today's date. The chosen date reaches the form through
                // ExpectedDateSetter wrapped in BirthDateSetListener.
                val dialog = DatePickerDialog(
                    fragment.requireContext(),
                    BirthDateSetListener(setter),
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH),
                )
                now.add(Calendar.DAY_OF_YEAR, 0)
                // Dates before the current moment cannot be picked.
                dialog.datePicker.minDate = now.timeInMillis
                dialog.show()
            }
            else -> (owner as Ref.ObjectRef<*>).let { ref ->
                (ref.element as AlertDialog?)?.dismiss()
                Unit
            }
        }
    }
}
