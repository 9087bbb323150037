package app.enrollment.family

import android.view.View

/** Removes the nationality row at [position] from the form's list. */
class NationalityRemoveClickListener(
    val adapter: NationalitiesAdapter,
    val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val liveData = adapter.viewModel.nationalitiesLiveData
        // The list is copied and reassigned so observers of the list receive a new value.
        val nationalities = (liveData.value ?: emptyList()).toMutableList()
        nationalities.removeAt(position)
        liveData.value = nationalities
    }
}
