/*
 * Shows editable relative rows, each with a name field, a relationship autocomplete fed by
 * relationshipTypes, and add and remove buttons. Binding copies each Relative into its fields and
 * chooses the visible buttons from the row position. Clicks go to RelativeAddClickListener and
 * RelativeRemoveClickListener, which edit viewModel.relatives rather than this adapter's list. The
 * rows are drawn from the relatives property, so that property has to be replaced before changes
 * appear.
 */
package app.enrollment.family

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.RelativeItemBinding
import app.enrolment.RelativesViewModel
import app.strings.NativeCore
import com.miterel.biometricselfenrolment.data.remote.model.NameAndCode
import com.miterel.biometricselfenrolment.domain.model.Relative
import kotlin.math.max

/**
 * @param viewModel model holding the entered relatives
 * @param relationshipTypes relationship types offered in the relationship field
 */
class RelativesAdapter(
    relatives: List<Relative>,
    val viewModel: RelativesViewModel,
    val relationshipTypes: List<NameAndCode>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var relatives: List<Relative> = relatives

    /**
     * At least one row is reported: two relatives give a count of 2, and none gives 1.
     */
    override fun getItemCount(): Int = max(1,
        relatives.size)

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds for holders from onCreateViewHolder, which only builds
        // RelativeViewHolder.
        holder as RelativeViewHolder
        val relative = relatives[position]

        val binding = holder.binding
        val nameLayout = binding.nameLayout
        val relationshipLayout = binding.relationshipLayout
        val removeButton = binding.removeButton
        val addButton = binding.addButton

        // A null fullName or relationship falls back to defaultText, and setting text on every
        // bind overwrites whatever a recycled row held.
        val defaultText = NativeCore.d(293023431)
        nameLayout.editText!!.setText(relative.fullName ?: defaultText)
        relationshipLayout.editText!!.setText(relative.relationship ?: defaultText)

        val context = relationshipLayout.context
        val list = relationshipTypes.map { it.name }
        val adapter: ArrayAdapter<String?> =
            ArrayAdapter<String?>(context, android.R.layout.simple_list_item_1, list)
        // The relationship field must be an AutoCompleteTextView, or this cast throws
        // ClassCastException.
        val autoCompleteTextView =
            relationshipLayout.editText!! as AutoCompleteTextView
        autoCompleteTextView.setAdapter(adapter)
        autoCompleteTextView.setOnItemClickListener(RelationshipSelectedListener())

        // This follows the nationality rows: only the last row offers add, and a lone row hides
        // remove.
        if (relatives.size == 1) {
            addButton.setVisibility(View.VISIBLE)
            removeButton.setVisibility(View.GONE)
        } else if (position == relatives.size - 1) {
            addButton.setVisibility(View.VISIBLE)
            removeButton.setVisibility(View.VISIBLE)
        } else {
            removeButton.setVisibility(View.VISIBLE)
            addButton.setVisibility(View.GONE)
        }
        // Both listeners capture the position from bind time, so they act on the index the row had
        // when it was last bound.
        addButton.setOnClickListener(RelativeAddClickListener(position, holder, this))
        removeButton.setOnClickListener(RelativeRemoveClickListener(position, holder, this))
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false, so RecyclerView attaches the row itself.
        val binding = RelativeItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.relative_item, parent, false))
        return RelativeViewHolder(binding)
    }

    inner class RelativeViewHolder(val binding: RelativeItemBinding) : RecyclerView.ViewHolder(binding.root)
}
