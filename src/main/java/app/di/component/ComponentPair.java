package app.di.component;

/**
 * Carries both parent components together so a child can be built from one value. Fields are set
 * once and not null-checked.
 */
public final class ComponentPair {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent activityRetainedComponent;
    public ComponentPair(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
