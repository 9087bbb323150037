/*
 * Reacts to a pick in the gender dropdown by updating the collapsed layout state of the gender
 * input, then recomputing the activity's submit state.
 */
package app.passport.ui

import android.view.View
import android.widget.AdapterView
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity
import app.util.ActivityNavigator

class FirstDropdownItemClickListener(
    private val activity: ManualPassportDetailsActivity
) : AdapterView.OnItemClickListener {
    /**
     * The selected position and id are not read; only the activity's state is touched.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        ActivityNavigator.updateLayoutCollapsedState(activity, activity.binding.genderInput)
        activity.updateSubmitState()
    }

}
