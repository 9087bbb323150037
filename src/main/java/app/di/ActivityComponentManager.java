/*
 * Lazily builds one FragmentComponent for a fragment from the components of the activity hosting
 * it. get2 creates it at most once per manager, using double-checked locking. createComponent
 * needs the fragment attached and its host to implement ValueProvider, then copies three
 * components out of the host's entry point. findActivity is a standalone helper that shares no
 * state with the rest.
 */
package app.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import app.di.component.FragmentComponent;
import app.di.component.ViewModelComponent;

import app.parcel.ParcelHelpers;

import app.strings.NativeCore;

import dagger.hilt.internal.Preconditions;

import provider.ValueProvider;

public final class ActivityComponentManager implements ValueProvider<Object> {

  public final Object lock = new Object();
  public final Fragment host;
  /**
   * Volatile so that the unlocked first check in get2 sees a fully built component once another
   * thread has published it.
   */
  public volatile FragmentComponent component;

  public ActivityComponentManager(Fragment host) {
    this.host = host;
  }

  // unwraps context wrappers until an activity or a non-wrapper context is reached
  public static final Context findActivity(Context context) {
    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return context;
  }

  @Override
  public final Object get2() {
    if (component == null) {
      synchronized (lock) {
        // Checked again under the lock because another thread may have built the component between
        // the first check and acquiring the lock.
        if (component == null) {
          component = createComponent();
        }
      }
    }

    return component;
  }

  public interface EntryPoint {
    ViewModelComponent entryPoint2();
  }

  public final FragmentComponent createComponent() {
    // getHost is null while the fragment is detached, so components can only be built between
    // attach and detach.
    if (host.getHost() == null) {
      throw new NullPointerException(NativeCore.d(1958757509));
    }

    // Dagger's checkState throws IllegalStateException with the host class in the message when the
    // host cannot provide components.
    Preconditions.checkState(host.getHost() instanceof ValueProvider,
        NativeCore.d(790882256), host.getHost().getClass());

    var activityComponent =
        ((EntryPoint) ParcelHelpers.castRecursively(EntryPoint.class, host.getHost()))
            .entryPoint2();

    // The new component holds the same app, retained and activity components as the host, so
    // fragment and activity share those instances.
    return new FragmentComponent(activityComponent.appComponent,
        activityComponent.activityRetainedComponent, activityComponent.activityComponent);
  }
}
