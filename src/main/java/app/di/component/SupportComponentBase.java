/*
 * Abstract, memberless base for ActivityRetainedComponent, naming the Hilt interfaces it must
 * implement: the activity builder and the retained lifecycle entry points.
 */
package app.di.component;

import dagger.hilt.internal.GeneratedComponent;

public abstract class SupportComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
