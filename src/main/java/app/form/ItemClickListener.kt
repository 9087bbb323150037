/*
 * Handles dropdown picks by kind. Kind 0 sets the arrival entry type from the picked code and
 * switches which permit number field is shown; any other value hides the keyboard on the visa type
 * screen.
 */
package app.form

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import app.util.ActivityNavigator
import app.strings.NativeCore
import com.miterel.biometricselfenrolment.data.remote.model.NameAndCode
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity

class ItemClickListener(private val kind: Int, private val fragment: Any, private val items: Any) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val s = fragment as VisaFormFragment
                val list = items as List<NameAndCode>
                // The code must parse as an integer, or toInt throws NumberFormatException.
                s.visaViewModel.arrivalDetail.entryTypeId = list[position].code.toInt()
                // Exactly one of the two number fields stays visible: the entry visa field for the
                // matching code, or the travel permit field for any other code.
                if (list[position].code == NativeCore.decode(364326872)) {
                    s.binding!!.arrivalSection.travelPermitNumberText.visibility = View.GONE
                    s.binding!!.arrivalSection.entryVisaNumberText.visibility = View.VISIBLE
                } else {
                    s.binding!!.arrivalSection.travelPermitNumberText.visibility = View.VISIBLE
                    s.binding!!.arrivalSection.entryVisaNumberText.visibility = View.GONE
                }
            }
            else -> ActivityNavigator.hideKeyboard(fragment as VisaTypeActivity, items as AutoCompleteTextView)
        }
    }
}
