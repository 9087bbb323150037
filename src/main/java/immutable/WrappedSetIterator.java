/*
 * Passes iteration straight through to a delegate iterator, casting each element to T unchecked,
 * and refuses remove.
 */
package immutable;

import java.util.Iterator;

public final class WrappedSetIterator<T> implements Iterator<T>
{
  public final Iterator i;

  public WrappedSetIterator(final Iterator delegate)
  {
    i = delegate;
  }

  public final boolean hasNext()
  {
    return i.hasNext();
  }

  public final T next()
  {
    return (T) i.next();
  }

  public final void remove()
  {
    throw new UnsupportedOperationException();
  }
}
