package app.session2;

import java.util.AbstractList;
import java.util.List;

/**
 * A list view over an engine's raw list: each raw item is wrapped on the way out and unwrapped on
 * the way in; a read-only view refuses changes.
 */
public abstract class AbstractElementList extends AbstractList {

    public final List list;
    public final boolean readOnly;

    public AbstractElementList(List list, boolean readOnly) {
        this.list = list;
        this.readOnly = readOnly;
    }

    public abstract Object wrap(Object raw);

    public abstract Object unwrap(Object wrapped);

    @Override
    public Object get(int index) {
        return wrap(list.get(index));
    }

    @Override
    public Object set(int index, Object element) {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
        return wrap(list.set(index, unwrap(element)));
    }

    @Override
    public void add(int index, Object element) {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
        list.add(index, unwrap(element));
    }

    @Override
    public Object remove(int index) {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
        return wrap(list.remove(index));
    }
}
