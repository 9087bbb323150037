package results;

import org.json.JSONObject;

/**
 * One entry of the parsed chip data (cards.CardData.entries), kept as the core returned it.
 */
public final class FontEntry {
    public final JSONObject json;

    private FontEntry(JSONObject json) {
        this.json = json;
    }

    /** Null input gives null. */
    public static FontEntry fromJson(JSONObject j) {
        return j == null ? null : new FontEntry(j);
    }
}
