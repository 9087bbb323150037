/*
 * Iterates a map's entry set and hands out WrappedEntry copies whose setValue throws. hasNext
 * prefetches one entry into current, and next returns that entry and clears it, so every next call
 * must follow a hasNext call that returned true. Removal is refused.
 */
package immutable;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class WrappedEntrySetIterator implements Iterator
{
  public final Iterator i;
  public WrappingFactory.WrappedEntry current;

  public WrappedEntrySetIterator(final Iterator delegate)
  {
    i = delegate;
  }

  public final boolean hasNext()
  {
    if(current == null && i.hasNext())
    {
      Map.Entry entry = (Map.Entry) i.next();
      current = new WrappingFactory.WrappedEntry<>(entry.getKey(), entry.getValue());
    }
    return current != null;
  }

  public final Object next()
  {
    WrappingFactory.WrappedEntry next = current;
    current = null;
    if(next == null) throw new NoSuchElementException();
    return next;
  }

  public final void remove()
  {
    throw new UnsupportedOperationException();
  }
}
