package app.di.component;

import app.auth.otp.OtpScreen;
import com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureFragment2;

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
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory a() {
        // Fragments use the same key set as their host activity. Each call builds a fresh one,
        // because ActivityComponent.a() does.
        return activityComponent.a();
    }

    @Override
    public void injectFaceCapture(FaceCaptureFragment2 fragment) {
        fragment.stringResources = appComponent.analyticsTrackerProvider.get();
        // A static factory taking the component, unlike the instance calls around it.
        fragment.fontSink = AppComponent.createAppConfig(appComponent);
        fragment.formController = appComponent.auditLoggerProvider.get();
        fragment.regionsProvider = appComponent.createSessionManager();
        fragment.localRepository = appComponent.createNationalityRepository();
    }

    @Override
    public void injectOtpScreen(OtpScreen screen) {
        // The OTP screen needs only the app configuration.
        screen.appConfig = appComponent.appConfigProvider.get();
    }
}
