/*
 * Reacts to live data changes by kind. Kind 0 replaces a nationality adapter's list and redraws
 * all of it; any other value refreshes a payment session's options.
 */
package app.form

import androidx.lifecycle.Observer
import app.enrollment.family.NationalitiesAdapter
import app.nationality.NationalityEntry
import app.scanner.ui.FormView
import app.scanner.ui.PaymentSession

class ObserverAdapter(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val s = target as NationalitiesAdapter
                val list = t as List<NationalityEntry>
                s.nationalities = list
                s.notifyDataSetChanged()
            }
            else -> {
                val vm = target as PaymentSession
                val set = t as Set<String>
                // A current selection still in the set is kept; otherwise the first element in the
                // set's iteration order is chosen. An empty set clears the selection. The view
                // gets the new options only after this.
                if (!set.isEmpty()) {
                    if (!set.contains(vm.selected)) vm.select(set.iterator().next())
                } else {
                    vm.select(null)
                }
                val formView = vm.formView() as FormView
                formView.setOptions(set)
            }
        }
    }
}
