/*
 * Builds a ProfileResponse from a JSON object by reading several keyed fields and keeping four
 * results: two nested sections, a list of numeric ids and a list of item objects. Each nested
 * section goes to SectionResponse.parse, which returns null for a missing key, so either section
 * field can end up null. The ids and items lists are filled in array order and skip elements that
 * cannot be read.
 */
package api.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.strings.NativeCore;

import app.util3.CommonUtils;

import app.parser.Asn1Parser;

public final class ProfileResponse {

    public final ArrayList items;
    public final ArrayList ids;
    public SectionResponse primarySection;
    public SectionResponse secondarySection;


    {
        items = new ArrayList();
        ids = new ArrayList();
    }

    /**
     * Returns null for null input. Otherwise it returns a new object even when every key is
     * absent, and then both lists stay empty and both sections are null.
     */
    public static ProfileResponse parse(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        ProfileResponse profileResponse = new ProfileResponse();
        Asn1Parser.parseObject(jSONObject.optJSONObject(NativeCore.decode(637424799)));
        profileResponse.primarySection = SectionResponse.parse(jSONObject.optJSONObject(NativeCore.decode(1166359270)));
        profileResponse.secondarySection = SectionResponse.parse(jSONObject.optJSONObject(NativeCore.decode(1233213438)));
        JSONObject jSONObject2 = jSONObject.optJSONObject(NativeCore.decode(65460210));
        if (jSONObject2 != null) {
            Asn1Parser.parseObject(jSONObject2.optJSONObject(NativeCore.decode(1977083395)));
            Asn1Parser.parseObject(jSONObject2.optJSONObject(NativeCore.decode(448372668)));
        }
        jSONObject.optInt(NativeCore.decode(218741589));
        jSONObject.optLong(NativeCore.decode(214668372));
        jSONObject.optString(NativeCore.decode(2028105738));
        jSONObject.optString(NativeCore.decode(354664537));
        jSONObject.optString(NativeCore.decode(1454219289));
        String decode = NativeCore.decode(1981627173);
        jSONObject.optInt(decode);
        jSONObject.optInt(NativeCore.decode(1469452531));
        JSONArray optJSONArray = jSONObject.optJSONArray(NativeCore.decode(631031273));
        if (optJSONArray != null) {
            // -100500 marks values that are missing or not numbers.
            for (int i = 0; i < optJSONArray.length(); i++) {
                // A real element equal to -100500 is dropped too, so [5, "x", -100500] yields ids
                // [5].
                long optLong = optJSONArray.optLong(i, -100500L);
                if (optLong != -100500) {
                    profileResponse.ids.add(Long.valueOf(optLong));
                }
            }
        }
        JSONArray optJSONArray2 = jSONObject.optJSONArray(NativeCore.decode(2090827223));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                // Elements that are not JSON objects give null here and are skipped, so the items
                // list can be shorter than the array.
                JSONObject jSONObject3 = optJSONArray2.optJSONObject(i2);
                CommonUtils prepareToQuit = null;
                if (jSONObject3 != null) {
                    prepareToQuit = new CommonUtils();
                    jSONObject3.optString(NativeCore.decode(664307612));
                    jSONObject3.optString(decode);
                }
                if (prepareToQuit != null) {

                    profileResponse.items.add(prepareToQuit);
                }
            }
        }
        return profileResponse;
    }
}
