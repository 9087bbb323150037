package app.passportdetails;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.ui2.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import provider.ValueProvider;

/**
 * Owns one lazily created ActivityComponentManager and lends the view-model creation extras to its holder
 * while the activity lives.
 */
public abstract class GeneratedComponentActivity extends BaseActivity
    implements dagger.hilt.internal.GeneratedComponentManager {

  public final Object componentLock = new Object();

  public volatile ActivityComponentManager componentManager;

  public SavedStateHandleHolder extrasHolder;

  public boolean injected = false;

  public GeneratedComponentActivity() {
    super();

    // Registered in the constructor because context-available listeners are dispatched before
    // onCreate runs.
    addOnContextAvailableListener(context -> {
      // The flag keeps injection to one run per activity instance.
      if (!injected) {
        injected = true;
        ((ActivityBinder) generatedComponent()).bind((com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity) this);
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field and the lock make sure only one ActivityComponentManager
    // is ever created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      extrasHolder = componentManager().getSavedStateHandleHolder();
      // Only hand over the creation extras when the holder asks for them.
      if (extrasHolder.isInvalid()) {
        extrasHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // extrasHolder stays null when the application is not a ValueProvider.
    if (extrasHolder != null) {
      extrasHolder.clear();
    }
  }
}
