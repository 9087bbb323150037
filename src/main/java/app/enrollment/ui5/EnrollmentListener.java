package app.enrollment.ui5;

import com.miterel.biometricselfenrolment.presentation.serviceenrollorquery.ServiceEnrollOrInqueryActivity;

/** Injects ServiceEnrollOrInqueryActivity; the activity component implements it. */
public interface EnrollmentListener {
    void injectServiceEnrollOrInqueryActivity(ServiceEnrollOrInqueryActivity activity);
}
