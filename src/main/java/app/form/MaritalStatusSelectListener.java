/*
 * Stores the numeric code of the marital status picked from a list in the applicant's personal
 * data, held in the owning VisaFormFragment's view model.
 */
package app.form;

import android.view.View;
import android.widget.AdapterView;

import com.miterel.biometricselfenrolment.data.remote.model.ApplicantPersonalData;
import com.miterel.biometricselfenrolment.data.remote.model.NameAndCode;

import java.util.List;

public final class MaritalStatusSelectListener implements AdapterView.OnItemClickListener {
    public final VisaFormFragment fragment;
    public final List items;

    public MaritalStatusSelectListener(VisaFormFragment fragment, List list) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // While personal data is null, the click is ignored.
        ApplicantPersonalData applicantPersonalData = this.fragment.getVisaViewModel().personalData;
        if (applicantPersonalData != null) {
            // Codes must parse as decimal integers: code "2" stores 2, while a non-numeric code
            // throws NumberFormatException from the click handler.
            applicantPersonalData.setMaritalStatus(Integer.parseInt(((NameAndCode) this.items.get(i)).getCode()));
        }
    }
}
