/*
 * Builds read-only collections by putting a backing collection inside WrappedList, WrappedMap or
 * WrappedSet. These subclass AbstractList, AbstractMap and AbstractSet and override only read
 * methods, so the inherited mutators throw UnsupportedOperationException. Maps and sets built here
 * use linked implementations and keep insertion order. Nulls and duplicates are accepted: mapOf
 * keeps the last value for a repeated key, and the set builders drop repeats.
 */
package immutable;

import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.strings.NativeCore;

public class WrappingFactory extends ImmutableFactory
{
  public final <T> List<T> copyOfList(final Collection<? extends T> c)
  {
    // A WrappedList is returned as is and shares its backing list; any other collection is first
    // copied into a new ArrayList, so later changes to the source do not show.
    return c instanceof WrappedList ? (List<T>) c : new WrappedList<>(new ArrayList<>(c));
  }

  public final List singletonList()
  {
    return new WrappedList(Collections.singletonList(NativeCore.getString(711697473)));
  }

  public final <T> List<T> listOf(final T... elements)
  {
    // Arrays.asList is a view of the varargs array itself, so if a caller passes an existing
    // array, later writes to that array appear in the list.
    return new WrappedList<>(Arrays.asList(elements));
  }

  public final List twoElementList()
  {
    // The anonymous ArrayList subclass fills itself in its instance initializer before it is
    // wrapped.
    return new WrappedList<>(new ArrayList<Object>(2)
    {{
      add(NativeCore.getString(1188562106));
      add(NativeCore.getString(2074899712));
    }});
  }

  public final <K, V> Map<K, V> copyOfMap(final Map<? extends K, ? extends V> m)
  {
    return m instanceof WrappedMap ? (Map<K, V>) m : new WrappedMap<>(new LinkedHashMap<K, V>(m));
  }

  public final Map.Entry entryOf(final Object value, final String key)
  {
    return new WrappedEntry<>(key, value);
  }

  public final <K, V> Map<K, V> mapOf(final Map.Entry<K, V>... entries)
  {
    LinkedHashMap<K, V> l = new LinkedHashMap<K, V>(entries.length);
    // LinkedHashMap.put overwrites a repeated key without moving it, so (a,1),(b,2),(a,3) gives
    // {a=3, b=2}.
    for(Map.Entry<K, V> p : entries) l.put(p.getKey(), p.getValue());
    return new WrappedMap<>(l);
  }

  public final Set copyOfSet(final Set s)
  {
    return s instanceof WrappedSet ? (Set) s : new WrappedSet<>(new LinkedHashSet<>(s));
  }

  public final <T> Set<T> emptySet()
  {
    return new WrappedSet<>(Collections.emptySet());
  }

  public final Set singletonSet(final String element)
  {
    return new WrappedSet<>(Collections.singleton(element));
  }

  public final Set pairSet(final String element_, final String element)
  {
    // Equal arguments collapse into one element, so the result can have size 1.
    return new WrappedSet<Object>(new LinkedHashSet<Object>(2)
    {{
      add(element_);
      add(element);
    }});
  }

  public final Set tripleSet(final String element_, final String element_3, final String element)
  {
    return new WrappedSet<Object>(new LinkedHashSet<Object>(3)
    {{
      add(element_);
      add(element_3);
      add(element);
    }});
  }

  public final <T> Set<T> setOf(final T... elements)
  {
    return new WrappedSet<>(new LinkedHashSet<>(Arrays.asList(elements)));
  }

  /**
   * Only get and size are overridden. AbstractList derives iteration, equals and hashCode from
   * them and throws UnsupportedOperationException from add, set and remove.
   */
  public static final class WrappedList<T> extends AbstractList<T>
  {
    public final List<T> m;

    public WrappedList(final List<T> m)
    {
      this.m = m;
    }

    public final T get(final int index)
    {
      return m.get(index);
    }

    public final int size()
    {
      return m.size();
    }

    static
    {
      new WrappedList(Collections.emptyList());
    }
  }

  /**
   * containsKey and get use the backing LinkedHashMap's hash lookup instead of AbstractMap's scan
   * of entrySet, while size, iteration and equality come from entrySet.
   */
  public static final class WrappedMap<K, V> extends AbstractMap<K, V>
  {
    public final LinkedHashMap<K, V> m;

    public WrappedMap(final LinkedHashMap<K, V> m)
    {
      this.m = m;
    }

    public final boolean containsKey(final Object key)
    {
      return m.containsKey(key);
    }

    public final Set<Entry<K, V>> entrySet()
    {
      // A new view is created on each call, and its iterator hands out WrappedEntry copies, so
      // callers cannot change values or remove entries through it.
      return new WrappedEntrySet<>(m.entrySet());
    }

    public final V get(final Object key)
    {
      return m.get(key);
    }
  }

  /**
   * contains uses the backing set's lookup rather than a linear scan, and iterator wraps the
   * backing iterator so that remove throws.
   */
  public static final class WrappedSet<T> extends AbstractSet<T>
  {
    public final Set<T> s;

    public WrappedSet(final Set<T> s)
    {
      this.s = s;
    }

    public final boolean contains(final Object o)
    {
      return s.contains(o);
    }

    public final Iterator<T> iterator()
    {
      return new WrappedSetIterator<>(s.iterator());
    }

    public final int size()
    {
      return s.size();
    }
  }

  public static final class WrappedEntrySet<K, V> extends AbstractSet<Map.Entry<K, V>>
  {
    public final Set<Map.Entry<K, V>> s;

    public WrappedEntrySet(final Set<Map.Entry<K, V>> s)
    {
      this.s = s;
    }

    public final Iterator<Map.Entry<K, V>> iterator()
    {
      return new WrappedEntrySetIterator(s.iterator());
    }

    public final int size()
    {
      return s.size();
    }
  }

  public static final class WrappedEntry<K, V> implements Map.Entry<K, V>
  {
    public final K key;
    public final V val;

    public WrappedEntry(final K key, final V val)
    {
      this.key = key;
      this.val = val;
    }

    public final K getKey()
    {
      return key;
    }

    public final V getValue()
    {
      return val;
    }

    public final V setValue(final V value)
    {
      throw new UnsupportedOperationException();
    }

    /**
     * equals and hashCode follow the Map.Entry contract (equal key and value, key hash XOR value
     * hash), so these copies compare equal to the backing map's own entries, as AbstractMap.equals
     * requires.
     */
    public final boolean equals(final Object o)
    {
      if(!(o instanceof Map.Entry)) return false;
      final Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
      return (key == null ? e.getKey() == null : key.equals(e.getKey()))
          && (val == null ? e.getValue() == null : val.equals(e.getValue()));
    }

    public final int hashCode()
    {
      return (key == null ? 0 : key.hashCode()) ^ (val == null ? 0 : val.hashCode());
    }
  }
}
