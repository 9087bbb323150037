/*
 * Lazily creates a DialogComponent for a view by walking the view's context chain to the nearest
 * context that implements ValueProvider. Reaching the application context instead is an error.
 * get2 guards creation with double-checked locking, so it happens once per manager.
 * FragmentContextWrapper is a context that hands out its own cloned inflater and drops its cached
 * inflaters when its fragment is destroyed.
 */
package app.di;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.di.component.AppComponent;
import app.di.component.DialogComponent;
import app.di.component.PolyVector;

import app.enrollment.fingerprint.BaseComponentView;

import app.parcel.ParcelHelpers;

import app.strings.NativeCore;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.Contexts;

import provider.ValueProvider;

public final class ViewComponentManager implements ValueProvider<Object> {

  public final Object lock = new Object();
  public final BaseComponentView view;
  /**
   * Volatile because get2 reads it outside the lock.
   */
  public volatile DialogComponent component;

  public ViewComponentManager(BaseComponentView view) {
    this.view = view;
  }

  @Override
  public final Object get2() {
    if (component == null) {
      synchronized (lock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }

    return component;
  }

  /**
   * Intercepts one system service name and returns an inflater cloned into this wrapper, so views
   * inflated through it receive this wrapper as their context. The fragment lifecycle observer
   * nulls both cached inflaters on ON_DESTROY.
   */
  public static final class FragmentContextWrapper extends ContextWrapper {

    public LayoutInflater baseInflater;
    public LayoutInflater cloneInflater;

    /**
     * With no inflater given, baseInflater stays null and is fetched from the base context on the
     * first matching getSystemService call.
     */
    public FragmentContextWrapper(Context base, Fragment fragment) {
      super(base);

      var observer = new LifecycleEventObserver() {
        @Override
        public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
          if (event == Lifecycle.Event.ON_DESTROY) {
            baseInflater = null;
            cloneInflater = null;
          }
        }
      };

      baseInflater = null;

      fragment.getLifecycle().addObserver(observer);
    }

    /**
     * The wrapper takes the given inflater's context as its base and later clones that inflater
     * rather than looking one up.
     */
    public FragmentContextWrapper(LayoutInflater inflater, Fragment fragment) {
      super(inflater.getContext());

      var observer = new LifecycleEventObserver() {
        @Override
        public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
          if (event == Lifecycle.Event.ON_DESTROY) {
            baseInflater = null;
            cloneInflater = null;
          }
        }
      };

      baseInflater = inflater;

      fragment.getLifecycle().addObserver(observer);
    }

    @Override
    public final Object getSystemService(String name) {
      // Only the name returned by NativeCore.d is served from the cache. Every other name is
      // delegated unchanged to the base context.
      var serviceKey = NativeCore.d(654934783);
      if (serviceKey.equals(name)) {
        // The clone is created once and reused. After ON_DESTROY both fields are null, so a later
        // request fetches and clones again.
        if (cloneInflater == null) {
          if (baseInflater == null) {
            baseInflater = (LayoutInflater) getBaseContext().getSystemService(name);
          }
          // cloneInContext(this) binds the copy to this wrapper rather than to the base context.
          cloneInflater = baseInflater.cloneInContext(this);
        }
        return cloneInflater;
      } else {
        return getBaseContext().getSystemService(name);
      }
    }
  }

  public interface ViewEntryPoint {
    PolyVector entryPoint();
  }

  public final DialogComponent createComponent() {
    Context baseContext;
    // unwrap until a context that provides components is found
    for (baseContext = view.getContext();
        baseContext instanceof ContextWrapper && !ValueProvider.class.isInstance(baseContext);
        baseContext = ((ContextWrapper) baseContext).getBaseContext()) {
    }
    // Reaching the context that Contexts.getApplication returns means no closer provider was
    // found. Nulling it makes the next check throw even if checkState returns.
    if (baseContext == Contexts.getApplication(baseContext.getApplicationContext())) {
      Preconditions.checkState(false, NativeCore.d(1916416434), view.getClass());
      baseContext = null;
    }
    // Also catches a chain that ends at a non-wrapper context without a provider. The message is
    // the view's class name followed by NativeCore.d text.
    if (!(baseContext instanceof ValueProvider)) {
      throw new IllegalStateException(view.getClass() + NativeCore.d(2123455767));
    }
    // The entry point is resolved from the provider context found above. Its polynomials value
    // must be an AppComponent, or the cast throws.
    var entryPoint = ((ViewEntryPoint) ParcelHelpers.castRecursively(ViewEntryPoint.class,
        (ValueProvider) baseContext)).entryPoint();
    return new DialogComponent((AppComponent) entryPoint.polynomials);
  }
}
