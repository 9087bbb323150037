/*
 * Builds a FieldValue from a JSON object, keeping text, type and an int array from one nested
 * object. A null input, or any exception while parsing, yields null.
 */
package app.docreader;

import com.ralnevio.documentreader.api.ReaderSession;

import logging.AppLogger;
import app.strings.NativeCore;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FieldValue {
    public String text;
    public int type;
    public int[] values;

    public static FieldValue fromJson(JSONObject j) {
        if (j == null) {
            return null;
        }

        try {
            FieldValue t = new FieldValue();

            j.optInt(NativeCore.d(50905523));
            j.optString(NativeCore.d(306858488));

            JSONObject sv1Json = j.optJSONObject(NativeCore.d(1794615981));
            // When the nested object is absent, the result keeps text null, type 0 and values
            // null.
            if (sv1Json != null) {
                sv1Json.optInt(NativeCore.d(491122280));
                sv1Json.optBoolean(NativeCore.d(757146466));
                // optString gives an empty string, not null, when this key is missing.
                t.text = sv1Json.optString(NativeCore.d(1008654302));
                sv1Json.optString(NativeCore.d(2043422837));
                t.type = sv1Json.optInt(NativeCore.d(585045606));
                sv1Json.optString(NativeCore.d(1650978323));
                sv1Json.optString(NativeCore.d(2004150462), null);
                sv1Json.optBoolean(NativeCore.d(233739912));
                j.optInt(NativeCore.d(1241514135));
                JSONArray jsonVs2 = sv1Json.optJSONArray(NativeCore.d(1917546901));
                // An absent or empty array leaves values null rather than a zero-length array;
                // elements that are not integers become 0 through optInt.
                if (jsonVs2 != null && jsonVs2.length() > 0) {
                    t.values = new int[jsonVs2.length()];
                    for (int i2 = 0; i2 < jsonVs2.length(); i2++) {
                        t.values[i2] = jsonVs2.optInt(i2);
                    }
                }
            }
            return t;

        } catch (Exception e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
            return null;
        }
    }
}
