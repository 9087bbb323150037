/*
 * Supplies a single AppComponent per provider instance. It is built on the first get2 call from
 * the builder's parent plus two freshly created helpers, and every later call returns that same
 * object.
 */
package app.di;

import app.di.component.ApplicantUuidFetcher;
import app.di.component.AppComponent;
import app.di.component.ServiceComponentBuilder;

import app.interop.ConscryptSocketAdapter;

import app.parcel.ParcelHelpers;

import provider.ValueProvider;

/**
 * Lazily builds and caches the component.
 **/
public final class ServiceComponentProvider implements ValueProvider<Object> {

  public final Object lock = new Object();
  public final ServiceComponentBuilder builder;
  /**
   * Volatile so the unlocked check in get2 never observes a partly constructed component.
   */
  public volatile AppComponent component;

  public ServiceComponentProvider(ServiceComponentBuilder builder) {
    this.builder = builder;
  }

  @Override
  public final Object get2() {
    if (component == null) {
      synchronized (lock) {
        // Rechecked inside the lock so two racing callers cannot both build a component.
        if (component == null) {
          component = new AppComponent(new ApplicantUuidFetcher(builder.parent),
              new ConscryptSocketAdapter(), new ParcelHelpers());
        }
      }
    }

    return component;
  }
}
