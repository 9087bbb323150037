/*
 * Holds a Context that is visible across threads and a duplicate-free, copy-on-write set of
 * listeners.
 */
package app.context;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextRegistry
{
  public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
  public volatile Context context;
  
  public ContextRegistry() {}
}
