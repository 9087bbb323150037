/*
 * Holds an ObservableState unavailable for requested periods. Each request gets its own delayed
 * task, and a shared deadline ensures that only the latest end releases the state. release cancels
 * all pending tasks and makes the state available at once.
 */
package app.connectivity;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler
{
  public final ScheduledExecutorService executor;
  public final ObservableState state;
  public final Object lock = new Object();
  public final ArrayList<ScheduledFuture<?>> futures = new ArrayList();
  public long deadline = 0L;
  
  public TaskScheduler(ObservableState state, ScheduledExecutorService executor)
  {
    this.state = state;
    this.executor = executor;
  }
  
  public final void release()
  {
    synchronized (lock)
    {
      for (ScheduledFuture<?> future : futures) {
        future.cancel(false);
      }
      futures.clear();
      state.markAvailable();
      deadline = 0L;
    }
  }
  
  // Keeps the state unavailable until the latest requested deadline has passed.
  public final void holdFor(long delay)
  {
    synchronized (lock)
    {
      state.markUnavailable();
      long end = System.currentTimeMillis() + delay;
      deadline = Math.max(deadline, end);
      DeadlineTask task = new DeadlineTask();
      task.end = end;
      // Completed futures are dropped so that the list does not grow with every call.
      futures.removeIf(f -> f.isDone());
      futures.add(executor.schedule(task, delay, TimeUnit.MILLISECONDS));
    }
  }
  
  public final class DeadlineTask
    implements Runnable
  {
    private long end;
    
    public DeadlineTask() {}
    
    @Override
    public final void run()
    {
      synchronized (lock)
      {
        TaskScheduler scheduler = TaskScheduler.this;
        // For example, holdFor(5000) at time 0 and then holdFor(2000) at time 1000 set ends of
        // 5000 and 3000. The task at 3000 sees deadline 5000 and does nothing, and the one at 5000
        // releases the state.
        if (end >= scheduler.deadline) {
          scheduler.state.markAvailable();
        }
      }
    }
  }
}
