package app.di.component;

import app.scope.AppScopeProvider;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of ActivityRetainedComponent; the concrete subclass supplies all methods of the listed
 * interfaces.
 */
public abstract class SupportComponentBase implements AppScopeProvider, e9.a_2.a_3, e9.c_2.c_3, GeneratedComponent {
}
