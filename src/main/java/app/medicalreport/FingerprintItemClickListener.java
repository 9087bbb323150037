/*
 * Item click listener that makes the fingerprint medical report activity refresh its submit button
 * on any tap. It ignores the clicked view, position and id, so the activity must read the
 * selection itself.
 */
package app.medicalreport;

import android.view.View;
import android.widget.AdapterView;

import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FingerprintMedicalReportActivity;

public final class FingerprintItemClickListener implements AdapterView.OnItemClickListener {

    public final FingerprintMedicalReportActivity activity;

    public FingerprintItemClickListener(FingerprintMedicalReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        activity.updateSubmitButton();
    }
}
