package app.docreader;

import java.util.ArrayList;

/**
 * One check of a result group (ScaleValues): its type, its result and the values read for it.
 */
public final class GroupEntry {
    public int type;
    public int value;
    public final ArrayList values = new ArrayList();
}
