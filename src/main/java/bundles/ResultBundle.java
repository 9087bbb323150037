package bundles;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A result bundle of a recognition: the core's bundle object and the items read for it.
 */
public final class ResultBundle {
    public ArrayList items = new ArrayList();
    public JSONObject json;

    /** The argument is unused. */
    public ResultBundle(int ignored) {}

    /** Null input gives null. */
    public static ResultBundle fromJson(JSONObject j) {
        if (j == null) {
            return null;
        }
        ResultBundle bundle = new ResultBundle(1);
        bundle.json = j;
        return bundle;
    }
}
