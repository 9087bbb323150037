/*
 * Shows one editable row per NationalityEntry in a RecyclerView, each with a nationality picker, a
 * detail field, a number field, and add and remove buttons. Binding fills the fields from the
 * entry, attaches an autocomplete list built from the names in nationalityList, and picks which
 * buttons show from the row's position. Add and remove clicks go to listener objects that capture
 * this adapter and the row position. NationalityAddClickListener reads viewModel and writes a new
 * list to its nationalitiesLiveData, so the adapter never edits its own list.
 */
package app.enrollment.family

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.NationalityItemBinding
import app.form.FormViewModel
import app.strings.NativeCore
import app.ui2.NavigationClickListener
import com.miterel.biometricselfenrolment.data.remote.model.Nationality
import app.nationality.NationalityEntry

/**
 * @param viewModel model to update dynamic fields for nationalities
 * @param nationalities list of nationalities to populate the fields
 */
class NationalitiesAdapter(
    nationalities: List<NationalityEntry>,
    val viewModel: FormViewModel,
    val nationalityList: List<Nationality>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not redraw any rows by itself, because RecyclerView only rebinds
     * after a notify call.
     */
    var nationalities: List<NationalityEntry> = nationalities

    override fun getItemCount(): Int = nationalities.size

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns NationalityViewHolder, and a
        // holder of any other type would throw ClassCastException here.
        holder as NationalityViewHolder
        val nationality = nationalities[position]

        val binding = holder.binding
        val placeholder = binding.placeholder
        val detailLayout = binding.detailLayout
        val removeButton = binding.removeButton
        val addButton = binding.addButton

        // The placeholder is hidden on every bind, whatever the entry holds.
        placeholder.visibility = View.GONE

        val nationalityLayout = binding.nationalityLayout
        // The dropdown is rebuilt from nationalityList on every bind, so each row offers the same
        // names in nationalityList order.
        val nationalitiesList = nationalityList.map { it.name }
        val list =
            ArrayAdapter<String?>(nationalityLayout.context,
                android.R.layout.simple_list_item_1,
                nationalitiesList)
        // The editText of nationalityLayout must be an AutoCompleteTextView, because the safe cast
        // gives null otherwise and the !! below then throws.
        val autoCompleteTextView =
            nationalityLayout.editText as AutoCompleteTextView?
        autoCompleteTextView!!.setAdapter(list)
        autoCompleteTextView.setOnItemClickListener(NationalitySelectedListener())
        val defaultText = NativeCore.d(1298250203)
        // Null entry fields fall back to the same defaultText. Because setText runs on each bind,
        // a recycled row never keeps text from its previous entry.
        nationalityLayout.editText!!.setText(nationality.name ?: defaultText)
        detailLayout.editText!!.setText(nationality.detail ?: defaultText)
        binding.numberLayout.editText!!.setText(nationality.number ?: defaultText)

        // With three rows, rows 0 and 1 show only remove, and row 2 shows both add and remove. A
        // single row shows only add, so its remove button is hidden.
        if (nationalities.size == 1) {
            addButton.visibility = View.VISIBLE
            removeButton.visibility = View.GONE
        } else if (position == nationalities.size - 1) {
            addButton.visibility = View.VISIBLE
            removeButton.visibility = View.VISIBLE
        } else {
            removeButton.visibility = View.VISIBLE
            addButton.visibility = View.GONE
        }
        detailLayout.editText!!.setOnClickListener(NavigationClickListener(holder, 1))

        // Each listener keeps the position from bind time, so it points at the right row only
        // until the list changes and the rows are bound again.
        addButton.setOnClickListener(NationalityAddClickListener(holder, this, position))
        removeButton.setOnClickListener(NationalityRemoveClickListener(this, position))
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false so that RecyclerView adds the row to parent itself.
        val binding = NationalityItemBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.nationality_item, parent, false))
        return NationalityViewHolder(binding)
    }

    inner class NationalityViewHolder(val binding: NationalityItemBinding) : RecyclerView.ViewHolder(binding.root)
}
