/*
 * Recomputes connectivity on each broadcast by reading the active network. A connected network
 * selects the tracker's listener for its type, and this receiver's own state then follows the set
 * of allowed types. With no connection the tracker's selection is cleared and the state is marked
 * unavailable.
 */
package app.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;

import app.strings.StringTable;

public final class ConnectivityChangeReceiver
  extends BroadcastReceiver
{
  public final ObservableState state;
  public final ConnectivityManager connectivityManager;
  public final Set<Integer> allowedTypes;
  public final NetworkStateTracker tracker;
  
  public ConnectivityChangeReceiver(Context context, ObservableState state, Set<Integer> allowedTypes, NetworkStateTracker tracker)
  {
    connectivityManager = ((ConnectivityManager)context.getSystemService(StringTable.get(30760)));
    this.state = state;
    this.allowedTypes = allowedTypes;
    this.tracker = tracker;
  }
  
  public final void refresh()
  {
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    if ((info != null) && (info.isConnected()))
    {
      int type = info.getType();
      // The tracker's lock makes the selection and its re-evaluation one step with respect to
      // listener callbacks.
      synchronized (tracker.lock)
      {
        NetworkStateTracker.LOG.getClass();
        // A type with no entry in the listeners map gives null, which the tracker treats as
        // unavailable.
        tracker.current = tracker.listeners.get(type);
        tracker.update();
      }
      if (allowedTypes.contains(type)) {
        state.markAvailable();
      } else {
        state.markUnavailable();
      }
      return;
    }
    synchronized (tracker.lock)
    {
      tracker.current = null;
      tracker.update();
    }
    state.markUnavailable();
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    refresh();
  }
}
