package app.di.component;

import android.content.Context;

import app.async.PhotoSource;
import app.audit.AuditUseCase;
import app.audit.SecurityChecksUseCase;
import app.auth2.AuthRepository;
import app.auth2.PassportInfoRepository;
import app.core.confirmation.ConfirmationSource;
import app.net.ApiClient;
import app.auth.AuthInterceptor;
import app.session.AuthHeaders;
import app.session.ErrorHandler;
import app.net.ApiService;
import app.quality.FingerprintQualitySource;
import app.session3.EnrollmentState;
import app.session3.LocalStorageManager;
import app.timing.AnalyticsTracker;
import app.timing.ElapsedTimer;
import app.work.ScanSettings;

import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatusWrapper;
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatusWrapper_Factory;

import com.miterel.biometricselfenrolment.presentation.App;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import net.ZoomMath;

import pow.PowState;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

/**
 * The application-level component (Hilt's singleton component for App): BaseApplication creates it
 * once and injects App through it; activities reach their ActivityRetainedComponent through
 * {@link #retainedComponentBuilder()}. Singletons are held by DoubleCheck providers.
 */
public final class AppComponent extends ProviderComponentBase {

    public ApplicationContextModule applicationContextModule;
    public final AppComponent appComponent = this;

    public final Provider<AnalyticsTracker> analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTracker::new);

    /**
     * The enrolment REST API; its base URL is the setting ApiClient.BASE_URL_SETTING. Every call goes
     * through AuthInterceptor (the session's headers, and the server's errors as exceptions).
     */
    public final Provider<ApiService> apiServiceProvider = DoubleCheck.provider(() -> ApiClient.INSTANCE.create(
            new AuthInterceptor((BaseApplication) context(), localStorageManager(),
                    new ErrorHandler(localStorageManager()), new AuthHeaders(context(), localStorageManager(), this.store))));

    /** The capture screens' elapsed-time clock, shared by the app. */
    public final Provider<ElapsedTimer> configProvider = DoubleCheck.provider(ElapsedTimer::new);

    /** The applicant's case status: one holder, read by the screens and view models alike. */
    public final Provider<ApplicantCaseStatusWrapper> applicantCaseStatusProvider = DoubleCheck.provider(ApplicantCaseStatusWrapper_Factory.create());

    public final Provider<AuditUseCase> auditLoggerProvider = DoubleCheck.provider(() -> new AuditUseCase(
            apiServiceProvider.get(), passportInfoRepository(), qualityApiService(this), createAppConfig(this),
            new ScanSettings(), new ZoomMath()));

    /** The application itself, as the view models that start screens or read its state take it. */
    public final Provider<App> appProvider = () -> (App) ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);

    public AppComponent(BaseApplication application) {
        this.applicationContextModule = new ApplicationContextModule(application);
        this.store = new ConfirmationSource(localStorageManager());
    }

    public Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    public ConfirmationSource store;

    /** The app configuration as the OTP screen takes it: the session's confirmation source. */
    public final Provider<ConfirmationSource> appConfigProvider = () -> store;

    @Override
    public ConfirmationSource getStore() {
        return store;
    }

    public LocalStorageManager localStorageManager() {
        return new LocalStorageManager(context());
    }

    /** A new session object for each screen that asks. */
    public ConfirmationSource createSession() {
        return new ConfirmationSource(localStorageManager());
    }

    public AuthRepository authRepository() {
        return new AuthRepository(apiServiceProvider.get(), localStorageManager(), new EnrollmentState(),
                analyticsTrackerProvider.get(), new PowState());
    }

    /** The fingerprint quality checks' remote source: a new one over the app's API and storage each time. */
    public static FingerprintQualitySource qualityApiService(AppComponent appComponent) {
        return new FingerprintQualitySource(appComponent.apiServiceProvider.get(), appComponent.localStorageManager());
    }

    /** The face capture's results in the session, as the audit and the confirmation read them. */
    public static PhotoSource createAppConfig(AppComponent appComponent) {
        return new PhotoSource();
    }

    public PassportInfoRepository passportInfoRepository() {
        return new PassportInfoRepository(new EnrollmentState(), localStorageManager(), apiServiceProvider.get());
    }

    @Override
    public void inject(App app) {
        app.securityChecksUseCase = new SecurityChecksUseCase();
        app.analyticsTracker = analyticsTrackerProvider.get();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new RetainedBuilder(this);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    /** Builds the ActivityRetainedComponent of one activity. */
    static final class RetainedBuilder implements ActivityRetainedComponentBuilder {
        private final AppComponent appComponent;

        RetainedBuilder(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedComponent(appComponent);
        }
    }
}
