/*
 * Combines several ObservableState sources into one aggregate state by counting the availability
 * changes that each source reports.
 */
package app.connectivity;

import java.util.List;

public final class AggregateStateObserver
  implements ObservableState.StateListener
{
  public final Object lock = new Object();
  public final ObservableState state;
  public final int total;
  public int count;
  
  /**
   * Everything is marked unavailable before this observer registers, so count starts at zero and
   * each later change of a source adds or subtracts one. With an empty list no callback ever
   * arrives, so the aggregate stays unavailable.
   */
  public AggregateStateObserver(ObservableState state, List<ObservableState> sources)
  {
    this.state = state;
    total = sources.size();
    count = 0;
    state.markUnavailable();
    for (ObservableState source : sources)
    {
      source.markUnavailable();
      source.listeners.add(this);
    }
  }
  
  // Available only while every source is available.
  @Override
  public final void onStateChanged(boolean available)
  {
    synchronized (lock)
    {
      int next;
      if (available) {
        next = count + 1;
      } else {
        next = count - 1;
      }
      count = next;
      next = count;
      int expected = total;
      // With three sources, count reaches 3 only when the last of them turns available.
      if (next == expected) {
        state.markAvailable();
      } else {
        state.markUnavailable();
      }
    }
  }
}
