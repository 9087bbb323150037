/*
 * Base activity that registers an injection listener at construction and lazily creates one Hilt
 * ActivityComponentManager. Default ViewModel factories are routed through Hilt. A saved-state
 * holder is set up in onCreate only when the application itself is a GeneratedComponentManager,
 * and onDestroy clears that holder. generatedComponent and getSavedStateHandleHolder both go
 * through the same lazily built manager.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.enrolment.actions.SuccessInjectListener;


/**
 * Base activity that provides its components through a lazily created {@link ActivityComponentManager}.
 **/
public abstract class BaseActivity extends app.ui2.BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {

  /**
   * Volatile for the double-checked locking in componentManager.
   */
  public volatile ActivityComponentManager generatedComponent2;
  public final Object componentLock = new Object();

  public boolean injected = false;

  public SavedStateHandleHolder savedState;

  public BaseActivity() {
    // Registered in the constructor so the listener is already in place when the context becomes
    // available.
    addOnContextAvailableListener(new SuccessInjectListener(this, 2));
  }

  public final ActivityComponentManager componentManager() {
    if (generatedComponent2 == null) {
      synchronized (componentLock) {
        if (generatedComponent2 == null) {
          generatedComponent2 = new ActivityComponentManager(this);
        }
      }
    }

    return generatedComponent2;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so Hilt can create injected ViewModels and fall back to the
    // default for the rest.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without a component-providing application, savedState stays null and onDestroy skips
    // clearing it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedState = componentManager().getSavedStateHandleHolder();

      // An invalid holder receives the default creation extras so that SavedStateHandles can be
      // created from them.
      if (savedState.isInvalid()) {
        savedState.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    if (savedState != null) {
      savedState.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
