package app.docreader;

import java.util.ArrayList;

/**
 * One field of a FieldGroup with the values read for it.
 */
public final class GroupEntry {
    public final ArrayList values = new ArrayList();
}
