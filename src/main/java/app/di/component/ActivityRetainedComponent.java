/*
 * Supplies the component that sits between the application and its activities. It lazily creates
 * one retained lifecycle through DoubleCheck and returns it on every request. It also hands out a
 * new ComponentPair builder per request, and that builder passes the shared app component and this
 * instance down to each new ActivityComponent.
 */
package app.di.component;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Retained-level component; its only state is the app parent and the cached lifecycle provider.
 */
public final class ActivityRetainedComponent extends SupportComponentBase {

    /**
     * Unchecked cast: get() creates a new RetainedLifecycleImpl on every call, and only the
     * DoubleCheck wrapper below makes it a single instance.
     */
    public static final class ActivityRetainedFactory<T> implements Provider<T> {
        @Override
        public final T get() { return (T) new RetainedLifecycleImpl(); }
    }

    public final AppComponent appComponent;
    /**
     * The factory is passed through DoubleCheck.provider, so getActivityRetainedLifecycle returns
     * one lifecycle for the component.
     */
    public final Provider<ActivityRetainedLifecycle> cacheProvider = DoubleCheck.provider(new ActivityRetainedFactory<>());
    /**
     * Self reference passed to each ComponentPair as the retained parent.
     */
    public final ActivityRetainedComponent activityRetainedComponent = this;

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() { return cacheProvider.get(); }

    /**
     * A new builder per call, so each activity gets its own builder and, through build(), its own
     * ActivityComponent.
     */
    @Override
    public final ComponentPair activityComponentBuilder() { return new ComponentPair(appComponent, activityRetainedComponent); }
}
