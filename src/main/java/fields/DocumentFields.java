package fields;

import java.util.ArrayList;

/**
 * The document's data fields of a recognition result.
 */
public final class DocumentFields {
    public final ArrayList fields = new ArrayList();
}
