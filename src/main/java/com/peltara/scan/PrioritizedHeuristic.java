package com.peltara.scan;

/**
 * This is a convenience base class for {@link IHeuristic} implementations with a fixed priority
 *
 */
public abstract class PrioritizedHeuristic
  implements Prioritized
{
  public final int priority;

  public PrioritizedHeuristic()
  {
    // Default priority is 0.
    this.priority = 0;
  }

  public PrioritizedHeuristic(int priority)
  {
    this.priority = priority;
  }

  @Override
  public boolean isOverridable()
  {
    // Never overridable for any subclass.
    return false;
  }

  @Override
  public int getPriority()
  {
    return this.priority;
  }
}
