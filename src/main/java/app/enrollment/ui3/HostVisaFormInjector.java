package app.enrollment.ui3;

import com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormActivity;

/**
 * Injector for {@link HostVisaFormActivity}, obtained from the activity's
 * generated component.
 */
public interface HostVisaFormInjector {

    /**
     * Injects dependencies into the given activity instance.
     */
    void inject(HostVisaFormActivity activity);
}
