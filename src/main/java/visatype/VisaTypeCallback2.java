/*
 * Declares one callback that receives a VisaTypeActivity instance as its result.
 */
package visatype;

import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity;

public interface VisaTypeCallback2 {
    void onVisaTypeResult(VisaTypeActivity visaTypeActivity);
}
