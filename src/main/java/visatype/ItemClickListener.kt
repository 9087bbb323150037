/*
 * Handles a pick from a dropdown on one of three screens, chosen by kind. Kind 0 handles the
 * embassy on VisaTypeActivity, kind 1 handles a sub-sub-category on ContactUsFormActivity, and any
 * other kind handles a country on InvoiceDetailsActivity. Each branch casts target to its own
 * activity, so the kind must match the target.
 */
package visatype

import android.view.View
import android.widget.AdapterView
import logging.Logger
import app.strings.NativeCore
import app.ui2.BaseActivity
import app.util.ActivityNavigator
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity

internal class ItemClickListener(val target: BaseActivity, val kind: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val a = target as VisaTypeActivity
                ActivityNavigator.hideKeyboard(a, a.binding.embassyInput)
                // The embassy is revalidated before the submit button is refreshed, so the button
                // reflects the result of that check.
                a.validateEmbassyInput(null)
                a.updateSubmitButton()
            }
            1 -> {
                val a = target as ContactUsFormActivity
                // Position is used as an index into getFurtherSubCategories(), so the dropdown must
                // list items in that same order.
                a.viewModel.subSubCategory = a.viewModel.getFurtherSubCategories()?.get(position)
                // The !! throws a NullPointerException if getFurtherSubCategories() returned null
                // and left subSubCategory null.
                Logger.log(NativeCore.d(646330024) + a.viewModel.subSubCategory!!.name + NativeCore.d(1979280461) + a.viewModel.subSubCategory!!.id)
            }
            else -> {
                val a = target as InvoiceDetailsActivity
                ActivityNavigator.hideKeyboard(a, a.binding.countryInput)

                // The country is matched by exact display name. With no match, activeCountry is
                // set to null.
                val selectedCountry = a.viewModel.activeCountries().find { it.countryName == a.binding.countryInput.text.toString() }
                a.viewModel.activeCountry = selectedCountry

                // Submit is enabled whether or not a country matched.
                a.binding.submitButton.isEnabled = true
            }
        }
    }
}
