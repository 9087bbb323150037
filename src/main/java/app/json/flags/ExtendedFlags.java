/*
 * Extends the base flag JSON with seven more boolean entries, whose keys come from
 * NativeCore.decode.
 */
package app.json.flags;

import logging.AppLogger;

import com.ralnevio.documentreader.api.ReaderSession;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

/**
 * The base flags plus seven more.
 */
public final class ExtendedFlags extends FlagsBase {

    public boolean flagO;
    public boolean flagP;
    public boolean flagQ;
    public boolean flagR;
    public boolean flagS;
    public boolean flagT;
    public boolean flagU;

    @Override
    public JSONObject toJson() {
        JSONObject root = super.toJson();
        // The superclass returns null when its own puts throw, so a new object is started and the
        // base entries are left out.
        if (root == null) {
            root = new JSONObject();
        }
        try {
            root.put(NativeCore.decode(1121618564), flagO);
            root.put(NativeCore.decode(159624839), flagP);
            root.put(NativeCore.decode(1397597262), flagQ);
            root.put(NativeCore.decode(1015986152), flagR);
            root.put(NativeCore.decode(1154891414), flagS);
            root.put(NativeCore.decode(1524279890), flagT);
            root.put(NativeCore.decode(4062098), flagU);
            return root;
        } catch (JSONException e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
        }
        // After a JSONException the entries written so far are returned without the rest.
        return root;
    }
}
