package app.session2;

import java.util.List;

/**
 * The options of a select challenge: each element's record is a name (what is sent back) and a
 * text (what is shown). Without a list there are no items.
 */
public class ChoiceAdapter {

    public final String[] keys;
    public final String[] items;

    public ChoiceAdapter(List elements) {
        if (elements == null) {
            keys = null;
            items = null;
            return;
        }
        keys = new String[elements.size()];
        items = new String[elements.size()];
        for (int i = 0; i < elements.size(); i++) {
            Record2 record = ((Element2) elements.get(i)).value;
            if (record instanceof NameChain) {
                keys[i] = ((NameChain) record).name;
                items[i] = ((NameChain) record).path;
            } else {
                keys[i] = String.valueOf(i);
                items[i] = String.valueOf(record);
            }
        }
    }
}
