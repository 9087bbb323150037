package mdl;

import app.api.errors.ErrorCodeException;

import com.ralnevio.documentreader.api.MdlResultCallback;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import engagement.EngagementListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Stand-in for the document reader core's mDL engine (device engagement and the ISO 18013-5
 * read over NFC or BLE), which is native code that is not in the tree. It runs the screen's tasks
 * on its own thread and answers every engagement and read with error 900, so the screen shows
 * its failure path.
 */
public final class MdlSession {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void runTask(Runnable task) {
        executor.execute(task);
    }

    public void engage(IUniversalNfcTag tag, EngagementListener listener) {
        listener.onComplete(null, new ErrorCodeException(900));
    }

    public void readNfc(Object request, IUniversalNfcTag tag, MdlResultCallback callback) {
        executor.execute(() -> callback.onResult(null, new ErrorCodeException(900)));
    }

    public void readBle(Object request, MdlResultCallback callback) {
        executor.execute(() -> callback.onResult(null, new ErrorCodeException(900)));
    }
}
