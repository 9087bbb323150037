package scan;

import androidx.lifecycle.MutableLiveData;

import app.api.errors.ErrorCodeException;
import app.docreader.ScanSession;

/**
 * One document scan as its screen observes it: the request in flight, then its status, and its
 * session or error. The reader's result callback (TaggedCallback) fills it from any thread.
 */
public final class ScanController {
    public Object pendingRequest;
    public final MutableLiveData<ScanStatus> status = new MutableLiveData<>();
    public final MutableLiveData<ScanSession> result = new MutableLiveData<>();
    public final MutableLiveData<ErrorCodeException> error = new MutableLiveData<>();

    public void fail(ErrorCodeException e) {
        error.postValue(e);
        status.postValue(ScanStatus.FAILED);
    }
}
