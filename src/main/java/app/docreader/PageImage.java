/*
 * Parses one page image from JSON into the type, index, compression and quality fields that
 * findImage in ScanSession filters on, and keeps the decoded bytes as the bitmap data. A null
 * object or any failure, including malformed Base64, returns null.
 */
package app.docreader;

import android.util.Base64;

import com.ralnevio.documentreader.api.ReaderSession;
import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;

import logging.AppLogger;
import geometry.BoundsParser;
import app.strings.NativeCore;

import org.json.JSONObject;

public final class PageImage extends DocReaderBitmap {
    public int type;
    public int index;
    public int compression = 0;
    public int quality;

    public static PageImage fromJson(JSONObject j) {
        try {
            PageImage t = new PageImage();

            // Defaults for absent keys are type 201, compression 6, index 0 and quality 0.
            t.type = j.optInt(NativeCore.d(187451540), 201);
            t.compression = j.optInt(NativeCore.d(422780441), 6);
            // A missing key gives an empty string, which decodes to an empty byte array.
            byte[] photoJsonArray = Base64.decode(j.optString(NativeCore.d(1945759705)), Base64.NO_PADDING | Base64.NO_WRAP);
            t.data = photoJsonArray;
            t.index = j.optInt(NativeCore.d(795391581), 0);
            BoundsParser.parse(j.optJSONObject(NativeCore.d(1406495755)));

            t.quality = j.optInt(NativeCore.d(2117998408));

            j.optInt(NativeCore.d(1643189973));

            return t;
        } catch (Exception e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();

            return null;
        }
    }
}
