/*
 * Hands out Otto event buses whose post always delivers on the Android main thread. One shared
 * default bus serves the main-thread getters, and named buses are created on demand and cached per
 * name in a static concurrent map, so every caller asking for the same name gets the same bus.
 */
package com.peltara.androidcommons.otto;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

public class BusFactory {
  public final static class MainThreadBus extends Bus {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadBus(final String identifier) {
      // ThreadEnforcer.ANY lets register and post be called from any thread; the post override
      // below decides which thread delivery happens on.
      super(ThreadEnforcer.ANY, identifier);
    }

    @Override public final void post(final Object event) {
      // A post made on the main looper dispatches at once; a post from any other thread is queued
      // on the main Handler and dispatched later.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        super.post(event);
      } else {
        mainHandler.post(new Runnable() {
          @Override public final void run() {
            MainThreadBus.super.post(event);
          }
        });
      }
    }
  }

  public final static MainThreadBus defaultBus = new MainThreadBus("default");
  public final static ConcurrentHashMap<String, Bus> namedBuses = new ConcurrentHashMap<>();
  public final static BusFactory instance = new BusFactory();

  @Deprecated
  public static Bus getDefaultInstance() {
    return instance.getMainThreadBus();
  }

  @Deprecated
  public static Bus getInstance() {
    return instance.getMainThreadBus();
  }

  @Deprecated
  public static Bus getServiceBus(String name) {
    return instance.getNamedBus(name);
  }


  public Bus getMainThreadBus() {
    return defaultBus;
  }

  public Bus getNamedBus(String name) {
    // A new bus is built on every call, but putIfAbsent keeps only the first one stored for a
    // name, and get then returns that stored bus. A null name makes the ConcurrentHashMap throw.
    namedBuses.putIfAbsent(name, new MainThreadBus(name));
    return namedBuses.get(name);
  }
}
