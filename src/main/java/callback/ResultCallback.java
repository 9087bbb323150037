/*
 * Callback that receives an int state, a ScanSession and an ErrorCodeException together.
 */
package callback;

import app.api.errors.ErrorCodeException;
import app.docreader.ScanSession;

public interface ResultCallback {

    void deliver(int state, ScanSession session, ErrorCodeException error);
}
