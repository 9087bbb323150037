/*
 * Defines the operations for building read-only lists, maps, sets and map entries, and picks one
 * concrete factory once, during class initialization, which callers share through the static
 * instance field or getInstance. The copy methods take a source collection, the varargs methods
 * take arrays, and the fixed-size builders take their elements as arguments or supply them
 * internally.
 */
package immutable;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ImmutableFactory
{
  public static final ImmutableFactory instance;

  static
  {
    ImmutableFactory i;

    try
    {
      // Falls back to the wrapping implementation if the unmodifiable one cannot be loaded
      try
      {
        i = UnmodifiableFactory.class.newInstance();
      }
      catch (Error ignored)
      {
        i = (ImmutableFactory) WrappingFactory.class.newInstance();
      }

    }
    catch (InstantiationException | IllegalAccessException e)
    {
      // Only checked reflection failures reach this point, because an Error triggers the fallback
      // instead; rethrowing them as an Error makes class initialization fail rather than leave
      // instance null.
      throw new Error(e);
    }

    instance = i;
  }

  public static ImmutableFactory getInstance()
  {
    return instance;
  }

  public abstract <T> List<T> copyOfList(final Collection<? extends T> c);

  public abstract List singletonList();

  public abstract <T> List<T> listOf(final T... elements);

  public abstract List twoElementList();

  public abstract <K, V> Map<K, V> copyOfMap(final Map<? extends K, ? extends V> m);

  public abstract Map.Entry entryOf(final Object value, final String key);

  public abstract <K, V> Map<K, V> mapOf(final Map.Entry<K, V>... entries);

  public abstract Set copyOfSet(final Set s);

  public abstract <T> Set<T> emptySet();

  public abstract Set singletonSet(final String element);

  public abstract Set pairSet(final String element_, final String element);

  public abstract Set tripleSet(final String element_, final String element_3, final String element);

  public abstract <T> Set<T> setOf(final T... elements);
}
