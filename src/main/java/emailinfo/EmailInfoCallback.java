/*
 * Declares one callback that receives an EmailInfoActivity instance as its result.
 */
package emailinfo;

import com.miterel.biometricselfenrolment.presentation.email.EmailInfoActivity;

public interface EmailInfoCallback {
    void onEmailInfoResult(EmailInfoActivity emailInfoActivity);
}
