/*
 * Holds a three-valued availability flag that stays null until first set, and notifies registered
 * listeners only when it changes. Listeners run on the caller's thread while the lock is held.
 * awaitAvailable blocks on the same lock until markAvailable wakes it.
 */
package app.connectivity;

import org.slf4j.Logger;

import logging.LogFactory;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ObservableState
{
  public final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList();
  public final Object lock = new Object();
  public final String name;
  public final Logger logger;
  public volatile Boolean value = null;
  
  public ObservableState()
  {
    this(null);
  }
  
  public ObservableState(String name)
  {
    Logger logger = LogFactory.getLogger(ObservableState.class.getName());
    this.name = name;
    this.logger = logger;
  }
  
  public final void markAvailable()
  {
    if (name != null) {
      logger.getClass();
    }
    synchronized (lock)
    {
      // Repeated calls with the same value do nothing, while the first call from null always
      // notifies.
      if ((value == null) || (!value.booleanValue()))
      {
        value = Boolean.valueOf(true);
        notifyListeners();
        // Only this method wakes waiters, which matches the one condition that awaitAvailable
        // waits for.
        lock.notifyAll();
      }
    }
  }
  
  public final void markUnavailable()
  {
    if (name != null) {
      logger.getClass();
    }
    synchronized (lock)
    {
      if ((value == null) || (value.booleanValue()))
      {
        value = Boolean.valueOf(false);
        notifyListeners();
      }
    }
  }
  
  public final void notifyListeners()
  {
    for (StateListener listener : listeners) {
      listener.onStateChanged(value);
    }
  }
  
  // Blocks until the state becomes available.
  public final void awaitAvailable()
    throws InterruptedException
  {
    synchronized (lock)
    {
      // The condition is checked again after every wake-up, and the method returns at once if the
      // state is already available.
      while ((value == null) || (!value.booleanValue())) {
        lock.wait();
      }
    }
  }
  
  public static abstract interface StateListener
  {
    public abstract void onStateChanged(boolean available);
  }
}
