package results;

import org.json.JSONObject;

/**
 * A page, barcode or image result of a recognition (ScanSession.pages, barcodes, images), kept as
 * the core returned it.
 */
public final class ImageSource {
    public final JSONObject json;

    private ImageSource(JSONObject json) {
        this.json = json;
    }

    /** Null input gives null. */
    public static ImageSource parse(JSONObject j) {
        return j == null ? null : new ImageSource(j);
    }
}
