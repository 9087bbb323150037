package app.session2;

import java.util.Iterator;

/** Walks the keys of a map: each hasMore that returns true puts the next key in key. */
public class KeyEnumeration {

    public Object key;
    private final Iterator iterator;

    public KeyEnumeration(Iterator iterator) {
        this.iterator = iterator;
    }

    public boolean hasMore() {
        if (!iterator.hasNext()) {
            key = null;
            return false;
        }
        key = iterator.next();
        return true;
    }
}
