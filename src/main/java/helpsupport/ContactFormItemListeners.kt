package helpsupport

import android.view.View
import android.widget.AdapterView
import com.miterel.biometricselfenrolment.data.remote.model.Nationality
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity

/*
 * The contact form's dropdowns: each choice is stored on the form's view model, as the entry of
 * the list the dropdown was filled from whose name the clicked row shows.
 */

/** The applicant's country: the chosen nationality's ISO code. */
class NationalityItemClickListener(
    private val activity: ContactUsFormActivity,
    private val nationalities: List<Nationality>,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.viewModel.country = nationalities.first { it == parent!!.getItemAtPosition(position) }.isoCode
    }
}

/** The embassy the request is about. */
class EmbassyItemClickListener(private val activity: ContactUsFormActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.viewModel.resolvedEmbassy = activity.viewModel.allEmbassies.first { it.name == parent!!.getItemAtPosition(position) }
    }
}

/** The request's type; an issue shows the issue details. */
class CategoryItemClickListener(private val activity: ContactUsFormActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.viewModel.contactUsType = activity.viewModel.supportCategories!!.first { it.name == parent!!.getItemAtPosition(position) }
        activity.updateIssueFields()
    }
}

/** The issue's category; its subcategories then fill the next dropdown. */
class IssueCategoryItemClickListener(private val activity: ContactUsFormActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.viewModel.category = activity.viewModel.issueCategories!!.first { it.name == parent!!.getItemAtPosition(position) }
        activity.populateSubCategories()
    }
}

/** The subcategory of the chosen category ([kind] 1, the only one the form uses). */
class DropdownItemClickListener(
    private val activity: ContactUsFormActivity,
    private val kind: Int,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.viewModel.subSubCategory = activity.viewModel.getFurtherSubCategories()!!.first { it.name == parent!!.getItemAtPosition(position) }
    }
}

/** The issue details field's end icon ([kind] 0): shows or hides the note that explains the field. */
class FormClickListener(
    private val activity: ContactUsFormActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val note = activity.binding.tvNoteOnIssueDetails
        note.visibility = if (note.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
