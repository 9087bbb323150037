/*
 * Adds one boolean flag and one constant entry to the base flag JSON.
 */
package app.json.flags;

import logging.AppLogger;

import com.ralnevio.documentreader.api.ReaderSession;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

/**
 * The base flags plus one more, and one entry that is always written as false.
 */
public final class ReducedFlags extends FlagsBase {

    public boolean flagO;

    @Override
    public JSONObject toJson() {
        // A null from the superclass means the base entries failed, so only this class's entries
        // are written.
        JSONObject root = super.toJson();
        if (root == null) {
            root = new JSONObject();
        }
        try {
            root.put(NativeCore.decode(600757172), flagO);
            // This key is written as false whatever the instance state.
            root.put(NativeCore.decode(1082042020), false);
            return root;
        } catch (JSONException e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
        }
        return root;
    }
}
