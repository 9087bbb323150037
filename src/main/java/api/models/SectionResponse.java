/*
 * Parses one JSON section into a SectionResponse. Its entries list gets one ByteArrayUtils object
 * for each object element of a keyed array.
 */
package api.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.strings.NativeCore;

import app.parser.Asn1Parser;

import algebra.ByteArrayUtils;

public final class SectionResponse {

    public ArrayList entries;

    /**
     * Returns null only for null input. A section with no array still comes back with an empty,
     * non-null entries list.
     */
    public static SectionResponse parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        SectionResponse section = new SectionResponse();
        section.entries = new ArrayList();
        jsonObject.optString(NativeCore.decode(852334807));
        Asn1Parser.parseObject(jsonObject.optJSONObject(NativeCore.decode(1548383995)));
        JSONArray itemsArray = jsonObject.optJSONArray(NativeCore.decode(1298665907));
        if (itemsArray != null) {
            for (int i = 0; i < itemsArray.length(); ++i) {
                // Elements that are not JSON objects yield null and are skipped by the continue
                // below, so entries never holds null.
                JSONObject itemObj = itemsArray.optJSONObject(i);
                ByteArrayUtils item = null;
                if (itemObj != null) {
                    item = new ByteArrayUtils();
                    itemObj.optString(NativeCore.decode(1345592408));
                    Asn1Parser.parseObject(itemObj.optJSONObject(NativeCore.decode(349829667)));
                }
                if (item == null) {
                    continue;
                }
                section.entries.add(item);
            }
        }
        return section;
    }
}
