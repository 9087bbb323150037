package app.di.component;

import android.content.Context;

import app.audit.SecurityChecksUseCase;
import app.core.confirmation.ConfirmationSource;
import app.net.ApiClient;
import app.net.ApiService;
import app.session3.LocalStorageManager;
import app.timing.AnalyticsTracker;

import com.miterel.biometricselfenrolment.presentation.App;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

/**
 * The application-level component (Hilt's singleton component for App): BaseApplication creates it
 * once and injects App through it; activities reach their ActivityRetainedComponent through
 * {@link #retainedComponentBuilder()}. Singletons are held by DoubleCheck providers.
 */
public final class AppComponent extends ProviderComponentBase {

    public final ApplicationContextModule applicationContextModule;
    public final AppComponent appComponent = this;

    public final Provider<AnalyticsTracker> analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTracker::new);

    /** The enrolment REST API; its base URL is the setting ApiClient.BASE_URL_SETTING. */
    public final Provider<ApiService> apiServiceProvider = DoubleCheck.provider(() -> ApiClient.INSTANCE.create());

    public AppComponent(BaseApplication application) {
        this.applicationContextModule = new ApplicationContextModule(application);
    }

    public Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    public final ConfirmationSource store = new ConfirmationSource();

    @Override
    public ConfirmationSource getStore() {
        return store;
    }

    public LocalStorageManager localStorageManager() {
        return new LocalStorageManager(context());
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
