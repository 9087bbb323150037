/*
 * Supplies the shared task scheduler, building it once on first request under a lock, and starts
 * the scheduler library through Acron.init() when initialize is called.
 */
package com.peltara.sdkcoresecurity.internal;

import com.peltara.acron.scheduler.Acron;
import com.peltara.acron.scheduler.AcronTaskSchedulerFactory;
import com.peltara.acron.scheduler.TaskScheduler;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;

public final class AcronSchedulerAccessor
  implements TaskSchedulerAccessor
{
  /**
   * Null until the first get(); after that, get() hands out this same instance on every call.
   */
  public TaskScheduler scheduler;

  @Override
  public final TaskScheduler get()
  {
    // Locking on this makes concurrent first calls build only one scheduler.
    synchronized (this)
    {
      if (this.scheduler == null)
        this.scheduler = new AcronTaskSchedulerFactory().create();
      TaskScheduler localTaskScheduler = this.scheduler;
      return localTaskScheduler;
    }
  }

  @Override
  public final void initialize()
  {
    Acron.init();
  }
}
