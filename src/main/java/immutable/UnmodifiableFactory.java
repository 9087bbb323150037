/*
 * Builds read-only collections by copying the input into a fresh ArrayList, HashMap or HashSet and
 * returning a Collections.unmodifiable view, so later changes to the input do not show. Every
 * builder except entryOf and emptySet rejects null elements, keys and values with requireNonNull
 * and stops at the first null. mapOf and the set builders that take arguments also reject
 * duplicates with IllegalArgumentException, while the copy methods ignore the results of add and
 * put. Hash-based maps and sets do not keep the source's iteration order.
 */
package immutable;

import static java.util.Collections.unmodifiableList;
import static java.util.Collections.unmodifiableMap;
import static java.util.Collections.unmodifiableSet;
import static java.util.Objects.requireNonNull;

import text.StringFormatter;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.strings.NativeCore;

public final class UnmodifiableFactory extends ImmutableFactory
{
  public final <T> List<T> copyOfList(final Collection<? extends T> c)
  {
    // Presizing to c.size() avoids regrowth, and a null element ends the copy with a
    // NullPointerException before any list is returned.
    List<T> l = new ArrayList<>(c.size());
    for(T element : c) l.add(requireNonNull(element));
    return unmodifiableList(l);
  }

  public final List singletonList()
  {
    List l = new ArrayList<>(1);
    // The element comes from NativeCore.getString, and requireNonNull makes a null lookup fail
    // here instead of producing a list that holds null.
    l.add(requireNonNull(NativeCore.getString(528067984)));
    return unmodifiableList(l);
  }

  public final <T> List<T> listOf(final T... elements)
  {
    List<T> l = new ArrayList<>(elements.length);
    for(T element : elements) l.add(requireNonNull(element));
    return unmodifiableList(l);
  }

  public final List twoElementList()
  {
    List l = new ArrayList<>(2);
    l.add(requireNonNull(NativeCore.getString(368176960)));
    l.add(requireNonNull(NativeCore.getString(535478980)));
    return unmodifiableList(l);
  }

  public final <K, V> Map<K, V> copyOfMap(final Map<? extends K, ? extends V> m)
  {
    Map<K, V> l = new HashMap<>(m.size());
    for(Map.Entry<? extends K, ? extends V> p : m.entrySet()) l.put(requireNonNull(p.getKey()), requireNonNull(p.getValue()));
    return unmodifiableMap(l);
  }

  public final Map.Entry entryOf(final Object value, final String key)
  {
    // The arguments come value first and key second, but the entry is built key first; neither is
    // null-checked, and SimpleImmutableEntry refuses setValue.
    return new AbstractMap.SimpleImmutableEntry<>(key, value);
  }

  public final <K, V> Map<K, V> mapOf(final Map.Entry<K, V>... entries)
  {
    Map<K, V> l = new HashMap<>(entries.length);
    for(Map.Entry<K, V> p : entries)
    {
      // put returns the previous value for a repeated key, and null values are already rejected,
      // so any non-null result means a duplicate key; entries (a,1),(a,2) throw on the second.
      if(l.put(requireNonNull(p.getKey()), requireNonNull(p.getValue())) != null)
      {
        throw new IllegalArgumentException(StringFormatter.format(p.getKey(), NativeCore.getString(1126225902)));
      }
    }
    return unmodifiableMap(l);
  }

  public final Set copyOfSet(Set s)
  {
    Set l = new HashSet<>(s.size());
    for(Object element : s) l.add(requireNonNull(element));
    return unmodifiableSet(l);
  }

  public final <T> Set<T> emptySet()
  {
    // The shared empty set from Collections is already unmodifiable, so nothing needs to be copied
    // or wrapped.
    return Collections.emptySet();
  }

  public final Set singletonSet(final String element)
  {
    Set l = new HashSet<>(1);
    Object element_ = requireNonNull(element);
    if(!l.add(element_)) throw new IllegalArgumentException(StringFormatter.format(element_, NativeCore.getString(367634110)));
    return unmodifiableSet(l);
  }

  public final Set pairSet(final String element_, final String element)
  {
    Set l = new HashSet<>(2);
    Object element1 = requireNonNull(element_);
    if(!l.add(element1)) throw new IllegalArgumentException(StringFormatter.format(element1, NativeCore.getString(41371198)));
    Object element2 = requireNonNull(element);
    // This add returns false only when both arguments are equal, so pairSet("x","x") throws here
    // for the second element.
    if(!l.add(element2)) throw new IllegalArgumentException(StringFormatter.format(element2, NativeCore.getString(41371198)));
    return unmodifiableSet(l);
  }

  public final Set tripleSet(final String element_, final String element_3, final String element)
  {
    Set l = new HashSet<>(3);
    Object element1 = requireNonNull(element_);
    if(!l.add(element1)) throw new IllegalArgumentException(StringFormatter.format(element1, NativeCore.getString(1207258276)));
    Object element2 = requireNonNull(element_3);
    if(!l.add(element2)) throw new IllegalArgumentException(StringFormatter.format(element2, NativeCore.getString(1207258276)));
    Object element3 = requireNonNull(element);
    // Each later add fails if its argument equals an earlier one, so for example
    // tripleSet("a","b","a") throws on the third argument.
    if(!l.add(element3)) throw new IllegalArgumentException(StringFormatter.format(element3, NativeCore.getString(1207258276)));
    return unmodifiableSet(l);
  }

  public final <T> Set<T> setOf(final T... elements)
  {
    Set<T> l = new HashSet<>(elements.length);
    for(T element : elements)
    {
      // requireNonNull runs before add, so a null element raises NullPointerException, while an
      // element equal to an earlier one makes add return false and throws
      // IllegalArgumentException.
      if(!l.add(requireNonNull(element))) throw new IllegalArgumentException(StringFormatter.format(element, NativeCore.getString(2121087733)));
    }
    return unmodifiableSet(l);
  }
}
