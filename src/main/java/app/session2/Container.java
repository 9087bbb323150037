package app.session2;

import java.util.Vector;

/**
 * A SET or SEQUENCE OF elements: each element of its content is read into an item that
 * createItem makes. An optional container is read only when enabled.
 */
public class Container extends CipherInput {

    public final Vector items = new Vector();
    public boolean enabled;

    public CipherInput valueAt(int index) {
        return (CipherInput) items.get(index);
    }

    public CipherInput createItem() {
        return new CipherInput();
    }

    @Override
    public void decode() {
        items.clear();
        int pos = 0;
        while (pos < content.length) {
            CipherInput item = createItem();
            int next = item.parse(content, pos);
            if (!item.done || next == pos) {
                break;
            }
            items.add(item);
            pos = next;
        }
    }
}
