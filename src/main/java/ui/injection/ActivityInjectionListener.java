package ui.injection;

import androidx.activity.ComponentActivity;

import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity;

/**
 * Performs field injection for its activity when the activity's context becomes available.
 */
public final class ActivityInjectionListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableActivity activity;

    public ActivityInjectionListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        InjectableActivity activity = this.activity;

        // The flag stops repeat callbacks from injecting twice. This only works for an
        // IntroLorveRixActivity whose y() returns an IntroLorveRixInjector; any other type
        // makes the casts throw ClassCastException.
        if (!activity.injected) {
            activity.injected = true;
            ((IntroLorveRixInjector) activity.generatedComponent()).injectIntroLorveRix((IntroLorveRixActivity) activity);
        }

    }
}
