package app.docreader;

import java.util.ArrayList;

/**
 * A group of result fields; each entry (GroupEntry) holds the values read for one field.
 */
public final class FieldGroup {
    public final ArrayList entries = new ArrayList();
}
