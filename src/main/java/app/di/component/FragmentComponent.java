/*
 * Fragment-level component created by ViewModelComponent.build(). It fills FaceCaptureFragment2
 * and OtpScreen from app-level providers and factories, and forwards view-model factory requests
 * to the parent ActivityComponent, so fragments and their host activity use the same key list.
 */
package app.di.component;

import app.auth.otp.OtpScreen;
import com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureFragment2;

/**
 * Keeps only the app and activity parents; the retained parent passed to the constructor is not
 * stored.
 */
public final class FragmentComponent extends ViewModelComponentBase {
    public final AppComponent appComponent;
    public final ActivityComponent activityComponent;
    public FragmentComponent(AppComponent appComponent,
                               ActivityRetainedComponent activityRetainedComponent,
                               ActivityComponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Fragments use the same key set as their host activity. Each call builds a fresh one,
        // because ActivityComponent.getHiltInternalFactoryFactory() does.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    /**
     * Five fields, each from one app-level source; photoSource comes from the static
     * AppComponent.createAppConfig rather than from a provider.
     */
    @Override
    public void injectFaceCapture(FaceCaptureFragment2 fragment) {
        fragment.analyticsTracker = appComponent.analyticsTrackerProvider.get();
        fragment.photoSource = AppComponent.createAppConfig(appComponent);
        fragment.auditUseCase = appComponent.auditLoggerProvider.get();
        fragment.passportInfoRepository = appComponent.passportInfoRepository();
        fragment.authRepository = appComponent.authRepository();
    }

    @Override
    public void injectOtpScreen(OtpScreen screen) {
        // appConfig comes from a provider, while photoSource above comes from a static factory
        // call.
        screen.appConfig = appComponent.appConfigProvider.get();
    }
}
