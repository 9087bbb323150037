package manifest;

import app.docreader.ScanSession;

/**
 * Reading of recognition results.
 */
public final class ResultUtils {

    private ResultUtils() {
    }

    /**
     * The document's category as its format (2 is a passport), or -1 without results.
     */
    public static int getDocumentCategory(ScanSession results) {
        return results != null ? results.docFormat : -1;
    }
}
