package app.di.component;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Carries both parent components together so a child can be built from one value: Hilt's
 * activity-component builder, which ActivityComponentManager asks for the component of an
 * activity. Fields are set once and not null-checked.
 */
public final class ComponentPair implements ActivityComponentBuilder {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent activityRetainedComponent;
    public Activity activity;
    public ComponentPair(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ComponentPair activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityComponent build() {
        return new ActivityComponent(appComponent, activityRetainedComponent);
    }
}
