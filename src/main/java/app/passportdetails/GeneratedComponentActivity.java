package app.passportdetails;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.checkout.util.ExtrasHolder;
import app.di.ComponentManager;
import app.inject.ContextAvailableCallback;
import app.ui2.BaseActivity;
import app.viewmodel.ViewModelFactories;
import provider.ValueProvider;

/**
 * Owns one lazily created ComponentManager and lends the view-model creation extras to its holder
 * while the activity lives.
 */
public abstract class GeneratedComponentActivity extends BaseActivity
    implements ValueProvider {

  public final Object componentLock = new Object();

  public volatile ComponentManager componentManager;

  public ExtrasHolder extrasHolder;

  public boolean injected = false;

  public GeneratedComponentActivity() {
    super();

    // Registered in the constructor because context-available listeners are dispatched before
    // onCreate runs.
    addOnContextAvailableListener(new ContextAvailableCallback(this, 1));
  }

  public final ComponentManager componentManager() {
    // Double-checked locking: the volatile field and the lock make sure only one ComponentManager
    // is ever created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object get2() {
    return componentManager().get2();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof ValueProvider) {
      extrasHolder = componentManager().getExtrasHolder();
      // Only hand over the creation extras when the holder asks for them.
      if (extrasHolder.needsExtras()) {
        extrasHolder.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // extrasHolder stays null when the application is not a ValueProvider.
    if (extrasHolder != null) {
      extrasHolder.extras = null;
    }
  }
}
