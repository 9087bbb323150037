package app.di.component;

import android.view.View;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;

/**
 * Hilt's view-component builder that ActivityComponent hands out from viewComponentBuilder(); it
 * builds the DialogComponent that injects the app's entry-point views.
 */
public final class ChildComponentBuilder implements ViewComponentBuilder {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent activityRetainedComponent;
    public final ActivityComponent activityComponent;
    public View view;

    public ChildComponentBuilder(AppComponent appComponent,
                                 ActivityRetainedComponent activityRetainedComponent,
                                 ActivityComponent activityComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public ChildComponentBuilder view(View view) {
        this.view = view;
        return this;
    }

    @Override
    public DialogComponent build() {
        return new DialogComponent(appComponent);
    }
}
