/*
 * Abstract marker that ties the Hilt view-model factory entry point to the ViewModelComponent
 * type; it has no members.
 */
package app.di.component;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ModuleComponentBase implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent, GeneratedComponent {
}
