/*
 * Holds fourteen boolean flags and writes each one to a new JSONObject under a key obtained from
 * NativeCore.decode. Subclasses call toJson, start a fresh object if it returns null, and append
 * their own entries.
 */
package app.json.flags;

import logging.AppLogger;

import com.ralnevio.documentreader.api.ReaderSession;

import org.json.JSONObject;

import app.strings.NativeCore;

/**
 * Base set of fourteen boolean flags written to a JSON object.
 */
public abstract class FlagsBase {

    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public boolean flagF;
    public boolean flagG;
    public boolean flagH;
    public boolean flagI;
    public boolean flagJ;
    public boolean flagK;
    public boolean flagL;
    public boolean flagM;
    public boolean flagN;

    /**
     * Builds the object in a fixed order of fourteen puts, one per field.
     */
    public JSONObject toJson() {
        try {
            final JSONObject root = new JSONObject();
            root.put(NativeCore.decode(374581001), flagA);
            root.put(NativeCore.decode(1645512697), flagB);
            root.put(NativeCore.decode(2085002365), flagC);
            root.put(NativeCore.decode(1928366072), flagD);
            root.put(NativeCore.decode(1545988930), flagE);
            root.put(NativeCore.decode(378080870), flagF);
            root.put(NativeCore.decode(812456813), flagG);
            root.put(NativeCore.decode(358561916), flagH);
            root.put(NativeCore.decode(1433697350), flagI);
            root.put(NativeCore.decode(110610492), flagJ);
            root.put(NativeCore.decode(1917670768), flagK);
            root.put(NativeCore.decode(1086682199), flagL);
            root.put(NativeCore.decode(1537745094), flagM);
            root.put(NativeCore.decode(511807381), flagN);
            return root;
        } catch (Exception e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
            // Any exception, including one from a key lookup, yields null rather than a partial
            // object, so callers must check for it.
            return null;
        }
    }
}
