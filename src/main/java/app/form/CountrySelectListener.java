/*
 * Stores the ISO code of the nationality picked from a list as the applicant's country in the view
 * model of the owning VisaFormFragment.
 */
package app.form;

import android.view.View;
import android.widget.AdapterView;

import com.miterel.biometricselfenrolment.data.remote.model.ApplicantPersonalData;
import com.miterel.biometricselfenrolment.data.remote.model.Nationality;

import java.util.List;

public final class CountrySelectListener implements AdapterView.OnItemClickListener {
    public final VisaFormFragment fragment;
    /**
     * Must be in the adapter's order, because the clicked position indexes it directly; each
     * element is read as a Nationality.
     */
    public final List items;

    public CountrySelectListener(VisaFormFragment fragment, List list) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ApplicantPersonalData applicantPersonalData = this.fragment.getVisaViewModel().personalData;
        // While there is no personal data yet, the pick is dropped.
        if (applicantPersonalData != null) {
            applicantPersonalData.setCountryIsoCode(((Nationality) this.items.get(i)).getIsoCode());
        }
    }
}
