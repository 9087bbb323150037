package app.docreader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One group of authenticity results: its overall status and its checks (GroupEntry), each with
 * the check's type and result. Written for the reader's results; the JSON names are this
 * stand-in's own, as the core's are hidden.
 */
public final class ScaleValues {
    public int status;
    public final ArrayList<GroupEntry> callbacks = new ArrayList<>();

    /**
     * Null input gives null. Checks that are not objects are skipped.
     */
    public static ScaleValues fromJson(JSONObject j) {
        if (j == null) {
            return null;
        }
        ScaleValues group = new ScaleValues();
        group.status = j.optInt("status");
        JSONArray checks = j.optJSONArray("checks");
        if (checks != null) {
            for (int i = 0; i < checks.length(); i++) {
                JSONObject checkJson = checks.optJSONObject(i);
                if (checkJson != null) {
                    GroupEntry check = new GroupEntry();
                    check.type = checkJson.optInt("type");
                    check.value = checkJson.optInt("result");
                    group.callbacks.add(check);
                }
            }
        }
        return group;
    }
}
