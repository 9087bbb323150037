/*
 * Callback that receives the fingerprint medical report activity when its report is requested.
 */
package app.medicalreport;

import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FingerprintMedicalReportActivity;

public interface FingerprintReportListener {
    public void onFingerprintReportRequested(FingerprintMedicalReportActivity activity);
}
