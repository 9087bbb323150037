/*
 * Holds a rectangle as left, top, width and height integers and serializes it to a JSON string.
 */
package app.docreader;

import com.ralnevio.documentreader.api.ReaderSession;

import logging.AppLogger;
import app.strings.NativeCore;

import org.json.JSONObject;

public final class Rect2 {
    public int left;
    public int top;
    public int width;
    public int height;

    public final String toJson() {
        // Each field is put into a new object under its own key; if any put throws, the method
        // returns null instead of a partial string.
        JSONObject json = new JSONObject();
        try {
            json.put(NativeCore.d(1135260225), this.left);
            json.put(NativeCore.d(1799284832), this.top);
            json.put(NativeCore.d(327128793), this.width);
            json.put(NativeCore.d(214864886), this.height);
            return json.toString();
        } catch (Exception e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
            return null;
        }
    }
}
