package geometry;

import org.json.JSONObject;

/**
 * Reads a result's bounds object; the reader keeps none of it, so the object is returned as is.
 */
public final class BoundsParser {
    private BoundsParser() {
    }

    public static JSONObject parse(JSONObject j) {
        return j;
    }
}
