package app.ui.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.checkout.util.CreationExtras;
import app.di.ComponentManager;
import app.enrolment.actions.SuccessInjectListener;

import factory.ViewModelFactories;

import provider.ValueProvider;

/**
 * Base activity that provides its components through a lazily created {@link ComponentManager}.
 **/
public abstract class BaseActivity extends app.ui2.BaseActivity implements ValueProvider {

  /**
   * Volatile, so the unlocked read in componentManager sees a fully built instance.
   */
  public volatile ComponentManager generatedComponent2;
  public final Object componentLock = new Object();

  public boolean injected = false;

  public CreationExtras savedState;

  public BaseActivity() {
    // Registered in the constructor, so the listener is in place before onCreate makes the context
    // available.
    addOnContextAvailableListener(new SuccessInjectListener(this, 2));
  }

  /**
   * Double-checked locking creates the manager at most once across threads. After creation, calls
   * skip the lock.
   */
  public final ComponentManager componentManager() {
    if (generatedComponent2 == null) {
      synchronized (componentLock) {
        if (generatedComponent2 == null) {
          generatedComponent2 = new ComponentManager(this);
        }
      }
    }

    return generatedComponent2;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Skipped when the application does not provide components, and savedState then stays null.
    if (getApplication() instanceof ValueProvider) {
      savedState = componentManager().getSavedState();

      if (savedState.needsExtras()) {
        savedState.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // Drops the extras reference once destroyed. savedState is null here if onCreate skipped
    // setup.
    if (savedState != null) {
      savedState.extras = null;
    }
  }

  @Override
  public final Object get2() {
    return componentManager().get2();
  }
}
