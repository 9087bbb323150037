package app.injection;

import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity;

/** Contract for injection into the service-unavailable screen. */
public interface ServiceNotAvailableInjector {
    /**
     * Called at most once per activity, from ActivityInjectorListener case 0.
     */
    void onServiceNotAvailable(ServiceNotAvailableActivity activity);
}
