/*
 * Stores the numeric code of the sector picked from a list as the sector type in the occupation
 * details of the owning VisaFormFragment's view model.
 */
package app.form;

import android.view.View;
import android.widget.AdapterView;

import com.miterel.biometricselfenrolment.data.remote.model.NameAndCode;

import java.util.List;

public final class SectorSelectListener implements AdapterView.OnItemClickListener {
    public final VisaFormFragment fragment;
    public final List items;

    public SectorSelectListener(VisaFormFragment fragment, List list) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // The code must parse as a decimal integer; otherwise NumberFormatException is thrown from
        // the click handler.
        this.fragment.getVisaViewModel().occupationDetail.setSectorType(Integer.parseInt(((NameAndCode) this.items.get(i)).getCode()));
    }
}
