/*
 * Collection helpers: one shared read-only empty collection and an in-place filter that drops list
 * elements a Predicate2 rejects.
 */
package app.collections;

import com.peltara.newsroom.telemetry.reporter.libraries.MediaTypeFileFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.collections4.Unmodifiable;
import org.apache.commons.collections4.collection.UnmodifiableCollection;

public final class Filters {

    public static final Object emptyCollection;
    static {
        Collection arrayList = new ArrayList<>();
        // ArrayList does not implement Unmodifiable, so the list is always wrapped and adding to
        // emptyCollection throws UnsupportedOperationException.
        Object immutableCollection = arrayList instanceof Unmodifiable ? arrayList : UnmodifiableCollection.unmodifiableCollection(arrayList);
        emptyCollection = immutableCollection;
    }

    public static void removeUnmatched(ArrayList arrayList, Predicate2 filterCriteria) {
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            // Removing through the iterator avoids ConcurrentModificationException; [1, 2, 3] with
            // an is-even test leaves [2].
            if (!filterCriteria.evaluate(iterator.next())) {
                iterator.remove();
            }
        }
    }

}
