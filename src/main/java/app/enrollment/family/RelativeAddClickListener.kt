/*
 * Checks a relative row and inserts a new Relative into RelativesViewModel.relatives at the row's
 * position. The name must be non-empty and match a pattern, and then the relationship must be
 * non-empty. The first field that fails gets an error and the click ends. The relationship id is
 * looked up in EnrollmentState.visaCountries, not in the adapter's relationshipTypes that fill the
 * dropdown.
 */
package app.enrollment.family

import android.view.View
import app.R
import app.session3.EnrollmentState
import app.strings.NativeCore
import com.miterel.biometricselfenrolment.domain.model.Relative
import app.relay.AesGcmSivParametersAdapter
import java.util.regex.Pattern

class RelativeAddClickListener(
    val position: Int,
    val holder: RelativesAdapter.RelativeViewHolder,
    val adapter: RelativesAdapter,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = holder.binding
        val nameLayout = binding.nameLayout
        nameLayout.error = null
        val relationshipLayout = binding.relationshipLayout
        relationshipLayout.error = null

        val editText = nameLayout.editText
        // The untrimmed text is tested here, so spaces alone pass, while the saved name is trimmed
        // further down.
        if (editText!!.text.toString().isEmpty()) {
            nameLayout.error = nameLayout.context.getString(R.string.field_required)
            return
        }

        val text = AesGcmSivParametersAdapter.textOf(nameLayout)
        // The pattern is applied to the text that textOf returns, and it must match that text in
        // full.
        if (!Pattern.compile(NativeCore.d(374989761))
                .matcher(text)
                .matches()
        ) {
            nameLayout.error = nameLayout.context.getString(R.string.invalid_format)
            return
        }

        val editText2 = relationshipLayout.editText
        if (editText2!!.text.toString().isEmpty()) {
            // The error string comes from nameLayout's context, which is the same row as
            // relationshipLayout.
            relationshipLayout.error = nameLayout.context.getString(R.string.field_required)
            return
        }

        val viewModel = adapter.viewModel
        val editText3 = nameLayout.editText
        val name = editText3!!.text.toString().trim()
        val editText4 = relationshipLayout.editText
        val relativeRelationshipId = editText4!!.text.toString().trim()
        // The Relative starts with the trimmed name and relationship text, and relationshipId is
        // filled in below once a match is found.
        val relative = Relative(name, relativeRelationshipId)
        val liveData = viewModel.relatives
        val relatives = (liveData.value ?: emptyList()).toMutableList()
        val relationships = EnrollmentState.visaCountries ?: emptyList()
        val relationship = relationships.firstOrNull { it.name == relative.relationship }
        // The typed relationship must equal a name in EnrollmentState.visaCountries. Otherwise
        // firstOrNull gives null and the !! throws.
        relative.relationshipId = relationship!!.code

        // The entry goes in at the row's index in a copy, and the copy is assigned back so
        // observers of relatives see a new list.
        relatives.add(position, relative)
        liveData.value = relatives
    }
}
