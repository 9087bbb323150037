/*
 * Orders TextLine objects by ascending type; any other element type throws ClassCastException.
 */
package app.docreader;

import java.util.Comparator;

public final class TextLineComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        return Integer.valueOf(((TextLine) o).type).compareTo(Integer.valueOf(((TextLine) o2).type));
    }
}
