package app.di.component;

import app.core.api.StoreProvider;
import app.context.ContextHelper;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Implements AppInjector, which BaseApplication relies on when casting its generated component.
 */
public abstract class ProviderComponentBase implements StoreProvider, AppInjector, ContextHelper.Listener, e9.c_2.a_2, GeneratedComponent {
}
