package layout;

import app.docreader.ScanSession;

import com.ralnevio.documentreader.api.ReaderSession;
import com.ralnevio.documentreader.api.params.ProcessParams;

/**
 * Picks the layout of the RFID screen's hint image from the document being read.
 */
public final class LayoutResolver {

    private LayoutResolver() {
    }

    /**
     * The format of the document recognised before the chip is read (2 is a passport), or -1
     * when there are no results. The parameters of the run do not change it.
     */
    public static int resolveWidth(ProcessParams params) {
        ScanSession results = ReaderSession.getInstance().results;
        return results != null ? results.docFormat : -1;
    }
}
