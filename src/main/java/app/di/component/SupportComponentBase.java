package app.di.component;

import app.scope.AppScopeProvider;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of ActivityRetainedComponent; the concrete subclass supplies all methods of the listed
 * interfaces.
 */
public abstract class SupportComponentBase implements AppScopeProvider, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, e9.c_2.c_3, GeneratedComponent {
}
