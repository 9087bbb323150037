package app.di.component;

/**
 * Holds all three parent components so objects at this level can reach app, retained and activity
 * bindings. Arguments are stored without null checks.
 */
public final class ViewModelComponent {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent activityRetainedComponent;
    public final ActivityComponent activityComponent;
    public ViewModelComponent(AppComponent appComponent,
                               ActivityRetainedComponent activityRetainedComponent,
                               ActivityComponent activityComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
    }
}
