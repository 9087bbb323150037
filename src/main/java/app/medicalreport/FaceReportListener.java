/*
 * Callback that receives the face medical report activity when its report is requested.
 */
package app.medicalreport;

import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FaceMedicalReportActivity;

public interface FaceReportListener {
    public void onFaceReportRequested(FaceMedicalReportActivity activity);
}
