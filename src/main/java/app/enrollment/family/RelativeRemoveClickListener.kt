/*
 * Removes the relative at the row's captured position from RelativesViewModel.relatives by copying
 * the list, dropping that index and assigning the copy back, so observers receive a new list. A
 * null value counts as empty, and removeAt needs position to be inside the current size.
 */
package app.enrollment.family

import android.view.View
import com.miterel.biometricselfenrolment.domain.model.Relative

class RelativeRemoveClickListener(
    val position: Int,
    val holder: RelativesAdapter.RelativeViewHolder,
    val adapter: RelativesAdapter,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = adapter.viewModel
        val binding = holder.binding
        val editText = binding.nameLayout.editText
        val name = editText!!.text.toString().trim()
        val editText1 = binding.relationshipLayout.editText
        val relativeRelationshipId = editText1!!.text.toString().trim()
        val relationshipCode by lazy { adapter.relationshipTypes[position].code }
        val relative by lazy { Relative(name, relativeRelationshipId, relationshipCode) }
        val liveData = viewModel.relatives
        val relatives = (liveData.value ?: emptyList()).toMutableList()
        relatives.removeAt(position)
        liveData.value = relatives
    }
}
