/*
 * Shows view and passes true to callback when showOnId is checked, and hides it and passes false
 * when hideOnId is checked; other ids, including -1 after clearCheck, do nothing.
 */
package app.enrolment

import android.view.View
import android.widget.RadioGroup

class RadioVisibilityListener(
    val showOnId: Int,
    val view: View,
    val callback: (Boolean) -> Unit,
    val hideOnId: Int
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == showOnId) {
            view.visibility = View.VISIBLE
            callback.invoke(true)
        } else if (checkedId == hideOnId) {
            view.visibility = View.GONE
            callback.invoke(false)
        }
    }
}
