/*
 * Wraps a ReaderCallback. Each delivery is forwarded unchanged, and then, if a transceiver was
 * given, its nfcTag and rfidCompletion are cleared. Clearing comes after forwarding, so the
 * delegate still sees both set during its own call.
 */
package com.ralnevio.documentreader.api;

import app.docreader.ScanSession;
import app.api.errors.ErrorCodeException;
import callback.ResultCallback;
import app.scan.viewmodel.ReaderCallback;

public final class TransceiverResultCallback implements ResultCallback {
    public final ReaderCallback delegate;
    public final UniversalDataTransceiver transceiver;

    public TransceiverResultCallback(DocumentReader readerSession,
               ReaderCallback delegate,
               UniversalDataTransceiver transceiver) {
        this.delegate = delegate;
        this.transceiver = transceiver;
    }

    @Override
    public final void deliver(int mask, ScanSession scanSession, ErrorCodeException errorInfo) {
        delegate.deliver(mask, scanSession, errorInfo);
        // A null transceiver is allowed; delivery is then forwarded only.
        UniversalDataTransceiver transceiver = this.transceiver;
        if (transceiver != null) {
            transceiver.nfcTag = null;
            transceiver.rfidCompletion = null;
        }
    }
}
