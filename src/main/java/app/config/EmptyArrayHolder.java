/*
 * Shares one zero-length SchedulerDelegate array, so empty results need no new allocation.
 */
package app.config;

import java.io.Serializable;

import com.peltara.acron.scheduler.internal.SchedulerDelegate;

public final class EmptyArrayHolder
  implements Serializable
{
  public static final SchedulerDelegate[] EMPTY = new SchedulerDelegate[0];
}
