package app.session2;

import java.util.List;

/** A position in a list of path steps: the steps, and the index of the next one. */
public class ItemCursor {

    public List<String> items;
    public int index;

    public ItemCursor(List<String> items) {
        this.items = items;
    }

    public boolean hasNext() {
        return items != null && index < items.size();
    }
}
