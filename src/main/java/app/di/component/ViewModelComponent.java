package app.di.component;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Holds all three parent components so objects at this level can reach app, retained and activity
 * bindings. Arguments are stored without null checks. Hilt's fragment-component builder: the
 * activity hands it out from fragmentComponentBuilder().
 */
public final class ViewModelComponent implements FragmentComponentBuilder {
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

    public Fragment fragment;

    @Override
    public ViewModelComponent fragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public FragmentComponent build() {
        return new FragmentComponent(appComponent, activityRetainedComponent, activityComponent);
    }
}
