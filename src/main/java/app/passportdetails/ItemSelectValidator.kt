/*
 * Handles a pick from the gender list: it hides the keyboard, formats the chosen text through
 * GenderFormatter, sets or clears the gender field error, and then re-validates the form.
 */
package app.passportdetails

import android.view.View
import android.widget.AdapterView
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import app.util.ActivityNavigator
import app.format.GenderFormatter

class ItemSelectValidator(
    private val activity: PassportDetailsActivity
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        ActivityNavigator.hideKeyboard(activity, activity.binding.genderInput)
        val text = activity.binding.genderInput.text.toString()

        activity.hideKeyboard()
        val gender =
            GenderFormatter.format(
                activity.resources,
                text
            )

        // An empty result from the formatter is treated as invalid and puts an error message on
        // the layout; any non-empty result clears it.
        if (gender.isNotEmpty()) activity.binding.genderLayout.error = null
        else activity.binding.genderLayout.error =
            activity.getString(2131952440)

        activity.validateInputs()
    }
}
