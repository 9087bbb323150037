/*
 * Contract the activity component fulfils; GeneratedComponentActivity calls bind once for each
 * activity instance.
 */
package app.passportdetails;

import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity;

public interface ActivityBinder {
   void bind(PassportDetailsActivity activity);
}
