package app.di.component;

import app.retained.RetainedViewModel;

public final class ActivityRetainedComponent extends SupportComponentBase {

    public static final class ActivityRetainedFactory<T> implements i9.c_2<T> {
        /**
         * Each get builds a new instance. The cast to T is unchecked, so a wrong T fails only
         * where the caller uses the result.
         */
        @Override
        public final T get() { return (T) new d9.e_2(); }
    }

    public final AppComponent appComponent;
    /**
     * The factory is passed through i9.a_2.a, and b() returns whatever this provider yields.
     */
    public final i9.c_2<RetainedViewModel> cacheProvider = i9.a_2.a(new ActivityRetainedFactory<>());
    public final ActivityRetainedComponent activityRetainedComponent = this;

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final RetainedViewModel b() { return cacheProvider.get(); }

    /**
     * Returns a new pair on every call; both entries refer to the same parent components.
     */
    @Override
    public final ComponentPair a() { return new ComponentPair(appComponent, activityRetainedComponent); }
}
