package fields;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The document's data fields of a recognition result.
 */
public final class DocumentFields {
    public ArrayList fields = new ArrayList();

    /**
     * Null input gives null; otherwise a set with an empty field list, which the reader fills
     * from the actions it reads.
     */
    public static DocumentFields fromJson(JSONObject j) {
        return j == null ? null : new DocumentFields();
    }
}
