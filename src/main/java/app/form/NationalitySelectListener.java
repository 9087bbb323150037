/*
 * Stores the ISO code of the nationality picked from a list in the default nationality held by the
 * owning VisaFormFragment's view model.
 */
package app.form;

import android.view.View;
import android.widget.AdapterView;

import com.miterel.biometricselfenrolment.data.remote.model.Nationality;

import java.util.List;

public final class NationalitySelectListener implements AdapterView.OnItemClickListener {
    public final VisaFormFragment fragment;
    public final List items;

    public NationalitySelectListener(VisaFormFragment fragment, List list) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Position i indexes items directly, so the list must be in the adapter's order and hold
        // Nationality elements.
        this.fragment.getVisaViewModel().defaultNationality.setIsoCode(((Nationality) this.items.get(i)).getIsoCode());
    }
}
