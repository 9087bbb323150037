/*
 * Stores the ISO code of the nationality picked from a list as the former nationality in the
 * passport data of the owning VisaFormFragment's view model.
 */
package app.form;

import android.view.View;
import android.widget.AdapterView;

import com.miterel.biometricselfenrolment.data.remote.model.Nationality;

import java.util.List;

public final class FormerNationalitySelectListener implements AdapterView.OnItemClickListener {
    public final VisaFormFragment fragment;
    public final List items;

    public FormerNationalitySelectListener(VisaFormFragment fragment, List list) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Position i indexes items directly, so the list must be in the adapter's order and hold
        // Nationality elements.
        this.fragment.getVisaViewModel().passportData.setFormerNationality(((Nationality) this.items.get(i)).getIsoCode());
    }
}
