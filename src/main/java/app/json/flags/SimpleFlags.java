/*
 * Writes five boolean flags to a JSONObject and returns it as a string, without extending
 * FlagsBase.
 */
package app.json.flags;

import logging.AppLogger;

import com.ralnevio.documentreader.api.ReaderSession;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

/**
 * Five boolean flags written to a JSON string.
 */
public final class SimpleFlags {

    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;

    public String toJson() {
        final JSONObject root = new JSONObject();
        try {
            // Each key comes from NativeCore.decode; the value is the matching field.
            root.put(NativeCore.decode(2017422927), flagA);
            root.put(NativeCore.decode(37337242), flagB);
            root.put(NativeCore.decode(507271407), flagC);
            root.put(NativeCore.decode(498795271), flagD);
            root.put(NativeCore.decode(1085313298), flagE);
        } catch (JSONException e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
        }
        // Unlike FlagsBase.toJson this never returns null; after a JSONException it returns
        // whatever entries were already added.
        return root.toString();
    }
}
