/*
 * Exposes a priority and an enabled flag for a configuration source.
 */
package app.config;

public abstract interface ConfigSource
{
  public abstract int getPriority();
  
  public abstract boolean isEnabled();
}
