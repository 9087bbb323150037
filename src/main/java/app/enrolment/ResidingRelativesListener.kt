/*
 * Option one hides the relatives list and records that no relatives reside in the KSA. Option two
 * shows the list, records true, builds a RelativesAdapter from the current relatives and the visa
 * countries, then observes later relatives updates.
 */
package app.enrolment

import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.enrollment.family.RelativesAdapter
import app.session3.EnrollmentState

class ResidingRelativesListener(val fragment: VisaFormFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val b = fragment.binding!!
        if (checkedId == b.relatives.optionOne.id) {
            b.relativesList.visibility = View.GONE
            fragment.sharedViewModel.visaForm.haveRelativesResidingInKsa = false
        } else if (checkedId == b.relatives.optionTwo.id) {
            b.relativesList.visibility = View.VISIBLE
            fragment.sharedViewModel.visaForm.haveRelativesResidingInKsa = true

            // The !! requires the relatives LiveData to already hold a list when option two is
            // chosen; toMutableList gives the adapter its own copy.
            val relatives = fragment.sharedViewModel.relatives.value!!
            val list = relatives.toMutableList()

            val vm = fragment.sharedViewModel
            val visaCountries = EnrollmentState.visaCountries
            // With no visa countries loaded yet, the adapter gets an empty list rather than null.
            val countries = visaCountries ?: emptyList()
            val adapter = RelativesAdapter(list, vm, countries)
            fragment.binding!!.relativesList.adapter = adapter
            b.relativesList.layoutManager = LinearLayoutManager(fragment.requireContext())

            // Later relatives updates replace this adapter's list. The observer follows the
            // fragment's view lifecycle.
            fragment.sharedViewModel.relatives.observe(
                fragment.viewLifecycleOwner,
                ObserverCallback(adapter, 0)
            )
        }
    }
}
