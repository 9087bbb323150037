package reader;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.errors.ErrorCodeException;
import app.docreader.ScanSession;

import ble.reader.BleNfcTag;

import com.ralnevio.documentreader.api.MdlReadActivity;
import com.ralnevio.documentreader.api.MdlResultCallback;
import com.ralnevio.documentreader.api.DocumentReader;

import kotlin.Pair;

import mdl.MdlSession;
import mdl.ReaderState;

import reading.ReadingResult;

import results.ResultSet;

/**
 * State of the mDL reading screen that outlives its activity: the step of the read, its outcome,
 * the engagement's connection methods and the BLE reader's tag.
 */
public final class ReaderViewModel extends ViewModel {
    public final MutableLiveData<ReaderState> state = new MutableLiveData<>();
    public final MutableLiveData<Pair<ReadingResult, ErrorCodeException>> result = new MutableLiveData<>();
    public final MutableLiveData<String> statusMessage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> bleConnected = new MutableLiveData<>();
    public final MutableLiveData<Integer> progress = new MutableLiveData<>();
    public final MutableLiveData<Pair<ResultSet, ErrorCodeException>> engagement = new MutableLiveData<>();
    public final MutableLiveData<Boolean> bleVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> pendingItems = new MutableLiveData<>();
    public final MutableLiveData<ScanSession> documentData = new MutableLiveData<>();

    /**
     * Bound to the main looper; a new read or engagement clears its pending messages.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MdlSession session = new MdlSession();
    public final DocumentReader reader;
    /**
     * True when the screen was restored with a read already set up.
     */
    public final boolean initialized;
    /**
     * True once the holder was engaged over NFC, so the next tag is read directly.
     */
    public boolean nfcEngaged;
    public BleNfcTag nfcTag;
    /**
     * Connection methods of the last engagement, kept for the BLE read.
     */
    public ResultSet bleItems;

    public ReaderViewModel(DocumentReader reader, boolean initialized) {
        this.reader = reader;
        this.initialized = initialized;
    }

    /**
     * Whether the read has an outcome, after which the screen changes nothing.
     */
    public boolean isReady() {
        return result.getValue() != null;
    }

    /**
     * Starts the read over BLE with the connection methods of the engagement.
     */
    public void start(MdlReadActivity activity) {
        handler.removeCallbacksAndMessages(null);
        state.setValue(ReaderState.CONNECTING_BLE);
        session.readBle(bleItems, new MdlResultCallback(this, 2));
    }

    public void notifyError(ErrorCodeException error) {
        result.setValue(new Pair<>(null, error));
    }

    /**
     * Drops pending work; the screen is being closed.
     */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        nfcTag = null;
        bleItems = null;
    }
}
