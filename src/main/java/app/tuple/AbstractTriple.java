package app.tuple;

import java.io.Serializable;
import java.util.Objects;

import app.config.codec.CompareAccumulator;
import app.strings.StringTable;

/**
 * A generic triple.
 */
public abstract class AbstractTriple<L extends Object, M extends Object, R extends Object>
  implements Comparable<Object>, Serializable
{
  // Public methods
  /**
   * Get the first element of this Triple.
   * @return the first element of this Triple.
   */
  public abstract L getFirst();
  
  /**
   * Get the second element of this Triple.
   * @return the second element of this Triple.
   */
  public abstract M getSecond();

  /**
   * Get the third element of this Triple.
   * @return the third element of this Triple.
   */
  public abstract R getThird();

  // Public methods (overridden from parent classes)
  /**
   * Compare a triple with this object.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override
  public final int compareTo(final Object obj)
  {
    // A null argument passes this cast and then throws NullPointerException when its elements are
    // read. A non-triple argument throws ClassCastException.
    final AbstractTriple<? extends Object, ? extends Object, ? extends Object> other =
      (AbstractTriple<? extends Object, ? extends Object, ? extends Object>)obj;
    final CompareAccumulator acc = new CompareAccumulator();
    acc.comparison = 0;
    // Elements are fed to the accumulator in the order first, second, third, and its final value
    // is the result.
    acc.append(this.getFirst(), other.getFirst());
    acc.append(this.getSecond(), other.getSecond());
    acc.append(this.getThird(), other.getThird());
    return acc.comparison;
  }
  
  /**
   * Evaluates whether the given object is equal to this
   * {@link AbstractTriple}.
   * @param obj is the other object to be evaluated.
   * @return true if elements, etc. are equivalent.
   */
  @Override
  public final boolean equals(final Object obj)
  {
    if (obj == this)
    {
      return true;
    }
    else if (obj instanceof AbstractTriple)
    {
      // Any AbstractTriple subclass qualifies, so triples of different classes with equal elements
      // are equal. Through Objects.equals, a null element matches only null.
      final AbstractTriple<?, ?, ?> other = (AbstractTriple<?, ?, ?>)obj;
      return
        Objects.equals(this.getFirst(), other.getFirst()) &&
        Objects.equals(this.getSecond(), other.getSecond()) &&
        Objects.equals(this.getThird(), other.getThird());
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Returns the hash code of the underlying elements of this
   * {@link AbstractTriple}.
   * @return the hash code of this
   * {@link AbstractTriple}.
   */
  @Override
  public final int hashCode()
  {
    // XOR of the element hashes, with null counting as 0. Swapping elements keeps the hash, and
    // two equal elements cancel: ("a", "a", null) hashes to 0.
    return
      (this.getFirst() == null ? 0 : this.getFirst().hashCode()) ^
      (this.getSecond() == null ? 0 : this.getSecond().hashCode()) ^
      (this.getThird() == null ? 0 : this.getThird().hashCode());
  }
  
  /**
   * Returns a nice-looking representation of this
   * {@link AbstractTriple}.
   * @return a string suitable for debugging.
   */
  @SuppressWarnings("boxing")
  @Override
  public final String toString()
  {
    // The separator is decoded once and placed between all three elements.
    final String separator = StringTable.decode(2487);
    return
      new StringBuilder(
        StringTable.decode(2486)
      ).
      append(this.getFirst()).
      append(separator).
      append(this.getSecond()).
      append(separator).
      append(this.getThird()).
      append(StringTable.decode(2488)).
      toString();
  }
}
