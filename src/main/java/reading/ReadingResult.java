package reading;

import app.docreader.ScanSession;

/**
 * The outcome of a finished mDL read: the document data it returned.
 */
public final class ReadingResult {
    public final ScanSession session;

    public ReadingResult(ScanSession session) {
        this.session = session;
    }
}
