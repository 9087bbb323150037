/*
 * Key iterator extended with getValue, which returns a value typed V.
 */
package app.collections;

import java.util.Iterator;

public interface MapIterator<K, V> extends Iterator<K> {
    V getValue();
}
