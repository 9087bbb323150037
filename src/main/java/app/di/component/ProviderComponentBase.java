/*
 * Abstract, memberless base listing the app-level interfaces: StoreProvider, AppInjector, and
 * Hilt's fragment-context and retained-builder entry points.
 */
package app.di.component;

import app.core.api.StoreProvider;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ProviderComponentBase implements StoreProvider, AppInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
