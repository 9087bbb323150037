/*
 * Checks one nationality row and, when it passes, inserts a new NationalityEntry into the view
 * model's nationalitiesLiveData at the row's position. The fields are checked in order:
 * nationality, then detail, then number against a pattern. The first failure sets an error on that
 * field and ends the click. Errors left from an earlier click are cleared first, so only the
 * current failure shows. The ISO code comes from matching the typed name against the view model's
 * nationalities list.
 */
package app.enrollment.family

import android.view.View
import app.R
import app.strings.NativeCore
import app.relay.AesGcmSivParametersAdapter
import logging.Logger
import app.nationality.NationalityEntry
import java.util.regex.Pattern

class NationalityAddClickListener(
    val holder: NationalitiesAdapter.NationalityViewHolder,
    val adapter: NationalitiesAdapter,
    val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = holder.binding
        val nationalityLayout = binding.nationalityLayout
        nationalityLayout.error = null
        val detailLayout = binding.detailLayout
        detailLayout.error = null
        val numberLayout = binding.numberLayout
        numberLayout.error = null

        val nationalitySelect = nationalityLayout.editText!!.text
        // isNullOrEmpty counts a string of spaces as filled, so blank-looking input passes this
        // check and the next two.
        if (nationalitySelect.isNullOrEmpty()) {
            nationalityLayout.error = nationalityLayout.context.getString(R.string.field_required)
            return
        }
        val detail = detailLayout.editText!!.text
        if (detail.isNullOrEmpty()) {
            detailLayout.error = detailLayout.context.getString(R.string.field_required)
            return
        }
        val number = numberLayout.editText!!.text
        if (number.isNullOrEmpty()) {
            numberLayout.error = numberLayout.context.getString(R.string.field_required)
            return
        }
        val numberValue = numberLayout.editText!!.text
        // The pattern is compiled on every click, and matches() requires the whole number text to
        // match, not just a part of it.
        val pattern = Pattern.compile(NativeCore.d(121860780))
        if (!pattern.matcher(numberValue)
                .matches()
        ) {
            numberLayout.error = numberLayout.context.getString(R.string.invalid_format)
            return
        }

        val viewModel = adapter.viewModel
        val nationalityName = nationalityLayout.editText!!.text.toString()
        // The typed name is trimmed before the comparison, but the list names are not. If no name
        // matches, firstOrNull gives null and the !! throws NullPointerException.
        val key = viewModel.nationalities.firstOrNull { nationality ->
            nationality.name == nationalityName.trim()
        }!!.isoCode
        val name = AesGcmSivParametersAdapter.textOf(nationalityLayout)
        val detailValue = AesGcmSivParametersAdapter.textOf(detailLayout)
        val numberText = AesGcmSivParametersAdapter.textOf(numberLayout)
        val nationalityEntry = NationalityEntry(key, name, detailValue, numberText)
        Logger.log(NativeCore.d(391789055) + position)
        val liveData = viewModel.nationalitiesLiveData
        // A null value counts as empty. add(position, …) on the copy puts the new entry at the
        // row's index: with three items and position 2, the list grows to four and the new entry
        // sits at index 2. Assigning the copy gives observers a new list.
        val nationalities = (liveData.value ?: emptyList()).toMutableList()
        nationalities.add(position, nationalityEntry)
        liveData.value = nationalities
    }
}
