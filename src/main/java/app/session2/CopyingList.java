/*
 * Keeps a list of Element views over an underlying list and copies elements as they are added in
 * bulk. Cloning copies each node, so the copy shares no nodes with the source. wrap and unwrap
 * convert between stored Node objects and their Element views, and a read-only flag blocks bulk
 * additions.
 */
package app.session2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import app.strings.NativeCore;

public final class CopyingList extends AbstractElementList implements Cloneable {
    public CopyingList(List l, boolean ro) {
        super(l, ro);
    }

    @Override
    public boolean addAll(int pos, Collection c) {
        if (readOnly) {
            throw new UnsupportedOperationException(StringDecoder.xorDecode(NativeCore.d(274425915), 0, 40, 59));
        }

        boolean out = false;

        // Each element is cloned before it is inserted at the advancing position. If cloning
        // fails, the original goes into the same slot, because pos has already been incremented.
        // The method returns false only for an empty collection.
        for (Iterator i = c.iterator(); i.hasNext(); ) {
            out = true;

            Element item = (Element) i.next();
            try {
                add(pos++, (Element) item.clone());
            } catch (CloneNotSupportedException e) {
                add(pos - 1, item);
            }
        }

        return out;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        List dup = new Vector();
        for (int i = 0; i < list.size(); i++) {
            Element e = (Element) get(i);
            // Copies the node inside each element, which matches what unwrap extracts, and the new
            // list keeps the read-only flag.
            dup.add(e.node.clone());
        }

        return new CopyingList(dup, readOnly);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean addAll(Collection c) {
        return addAll(list.size(), c);
    }

    @Override
    public Object unwrap(Object wrapped) {
        return ((Element) wrapped).node;
    }

    @Override
    public Object wrap(Object unwrapped) {
        Node n = (Node) unwrapped;
        return new Element(n);
    }
}
