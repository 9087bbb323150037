/*
 * Decodes a Base64 string from JSON into bitmap data; null input gives null, and a missing key
 * gives empty data.
 */
package app.docreader;

import android.util.Base64;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;

import app.strings.NativeCore;

import org.json.JSONObject;

public final class RawImage extends DocReaderBitmap {

    public static RawImage fromJson(JSONObject j) {
        if (j == null) {
            return null;
        }

        RawImage t = new RawImage();

        // Malformed Base64 makes decode throw, and the exception is not caught here.
        byte[] base64 = Base64.decode(j.optString(NativeCore.d(902581408)), Base64.NO_PADDING | Base64.NO_WRAP);
        t.data = base64;

        return t;
    }
}
