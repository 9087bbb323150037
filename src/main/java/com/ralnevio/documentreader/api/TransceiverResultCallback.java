package com.ralnevio.documentreader.api;

import app.docreader.ScanSession;
import app.api.errors.ErrorCodeException;
import callback.ResultCallback;
import app.scan.viewmodel.ReaderCallback;

public final class TransceiverResultCallback implements ResultCallback {
    public final ReaderCallback a;
    public final UniversalDataTransceiver b;

    public TransceiverResultCallback(DocumentReader readerSession,
               ReaderCallback delegate,
               UniversalDataTransceiver transceiver) {
        this.a = delegate;
        this.b = transceiver;
    }

    /**
     * The delegate is called first. Then the NFC tag and the completion are cleared so a later
     * scan does not reuse them. readerSession is not stored.
     */
    @Override
    public final void deliver(int mask, ScanSession scanSession, ErrorCodeException errorInfo) {
        a.deliver(mask, scanSession, errorInfo);
        UniversalDataTransceiver transceiver = this.b;
        if (transceiver != null) {
            transceiver.nfcTag = null;
            transceiver.rfidCompletion = null;
        }
    }
}
