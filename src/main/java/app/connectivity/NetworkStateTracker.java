/*
 * Mirrors into one ObservableState the availability of whichever network type is current. Each
 * network type gets a ConnectionListener that follows its SyncThrottler's state, and update copies
 * the value last reported by the current listener. The shared lock orders listener callbacks
 * against changes to current.
 */
package app.connectivity;

import android.annotation.SuppressLint;

import org.slf4j.Logger;

import logging.LogFactory;

import java.util.HashMap;
import java.util.Map;

public final class NetworkStateTracker
{
  public static final Logger LOG;
  public final ObservableState state;
  public final HashMap<Integer, ConnectionListener> listeners;
  public ConnectionListener current;
  public final Object lock = new Object();
  
  static
  {
    LOG = LogFactory.getLogger(NetworkStateTracker.class.getName());
  }
  
  @SuppressLint({"UseSparseArrays"})
  public NetworkStateTracker(ObservableState state, HashMap<Integer, SyncThrottler> throttlers)
  {
    this.state = state;
    // The initial capacity is only a sizing hint, and the map holds one listener per throttler
    // entry.
    listeners = new HashMap<>(throttlers.size());
    for (Map.Entry<Integer, SyncThrottler> entry : throttlers.entrySet()) {
      listeners.put(entry.getKey(), new ConnectionListener(entry.getValue()));
    }
  }
  
  public final void update()
  {
    synchronized (lock)
    {
      ConnectionListener listener = current;
      if (listener != null)
      {
        boolean available;
        synchronized (lock)
        {
          available = listener.available;
        }
        if (available) {
          state.markAvailable();
        } else {
          state.markUnavailable();
        }
      }
      else
      {
        // Having no current network type counts as unavailable.
        state.markUnavailable();
      }
    }
  }
  
  public final class ConnectionListener
    implements ObservableState.StateListener
  {
    public final SyncThrottler throttler;
    public boolean available;
    
    /**
     * Registers on the throttler's state at once and assumes available until that state reports a
     * change.
     */
    public ConnectionListener(SyncThrottler throttler)
    {
      this.throttler = throttler;
      throttler.state.listeners.add(this);
      available = true;
    }
    
    @Override
    public final void onStateChanged(boolean available)
    {
      // This is the tracker's lock, so a listener for a type that is not current still records its
      // value for when that type becomes current.
      synchronized (lock)
      {
        this.available = available;
        NetworkStateTracker.this.update();
      }
    }
  }
}
