/*
 * Reads a parse status from JSON and, for status 5, attaches a details object when the nested
 * details key is present. It also expects an entries array whose first element holds a Base64
 * string.
 */
package app.docreader;

import android.util.Base64;

import com.ralnevio.documentreader.api.ReaderSession;

import logging.AppLogger;
import app.reflect.ReflectUtils;
import app.strings.NativeCore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParseResult {
    public int status;
    public ReflectUtils details;

    public static ParseResult fromJson(JSONObject j)
    {
        ParseResult t = new ParseResult();
        t.status = j.optInt(NativeCore.d(509694887));
        j.optInt(NativeCore.d(309405863));
        j.optInt(NativeCore.d(1899803693));

        if (t.status == 5) {
            try {
                // getJSONObject throws when the key is missing, so details stays null in that case
                // because the assignment on the next line is skipped.
                JSONObject detailsJson = j.getJSONObject(NativeCore.d(1432058770));
                t.details = new ReflectUtils();
                detailsJson.optInt(NativeCore.d(641068191));
                detailsJson.optInt(NativeCore.d(1928067286));
                detailsJson.optInt(NativeCore.d(1258872667));
            } catch (JSONException e){
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
            }
        }

        try {
            // A missing or empty array throws JSONException here or at index 0; the exception is
            // absorbed and t is still returned.
            JSONArray entriesJson = j.getJSONArray(NativeCore.d(1662365201));
            // the decoded bytes are not kept
            Base64.decode(entriesJson.getJSONObject(0).optString(NativeCore.d(1305841293)), Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (JSONException e){
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
        }
        return t;
    }
}
