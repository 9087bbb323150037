/*
 * On a nationality pick, hides the keyboard, clears the field error, and stores the ISO code of
 * the chosen entry in the view model.
 */
package app.passportdetails

import android.view.View
import android.widget.AdapterView
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import app.util.ActivityNavigator

class NationalitySelectListener(
    private val activity: PassportDetailsActivity
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        ActivityNavigator.hideKeyboard(activity, activity.binding.container)
        activity.binding.nationalityInput.error = null
        // position indexes viewModel.nationalities directly, so the list shown must be in the same
        // order as that list.
        activity.viewModel.selectedNationality = activity.viewModel.nationalities[position].isoCode
    }
}
