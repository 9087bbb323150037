package transport;

import callback.ResultCallback;

import com.ralnevio.documentreader.api.ResultsProcessor;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

/**
 * Reads the RFID chip through the reader core: the core drives the chip over the data
 * transceiver's tag and returns the results, which go to the callback like any other core
 * result. The processor's busy flag is set for the length of the core call.
 */
public final class NfcProcessTask implements Runnable {
    /** Core command that reads the connected chip. */
    public static final int COMMAND_READ_RFID = 12103;

    public final ResultsProcessor processor;
    public final IUniversalNfcTag tag;
    public final ResultCallback callback;
    public final int mode;

    public NfcProcessTask(ResultsProcessor processor, ResultCallback callback) {
        this(processor, null, callback, 0);
    }

    public NfcProcessTask(ResultsProcessor processor, IUniversalNfcTag tag, ResultCallback callback, int mode) {
        this.processor = processor;
        this.tag = tag;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void run() {
        processor.parseAndDispatch(false, callback, () -> processor.invokeCore(COMMAND_READ_RFID, null, null));
    }
}
