package results;

import java.util.ArrayList;

/**
 * Entries returned by the reader core, such as the connection methods of a device engagement.
 */
public final class ResultSet {
    public ArrayList<ResultItem> items;

    /**
     * The entry with the given label, or the first entry for a null label; null when there is
     * none.
     */
    public ResultItem getItem(String label) {
        if (items == null) {
            return null;
        }
        for (ResultItem item : items) {
            if (label == null || label.equals(item.label)) {
                return item;
            }
        }
        return null;
    }
}
