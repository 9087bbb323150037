/*
 * Attaches a tag to the shared data transceiver. If the results processor is not busy, it then
 * connects the tag and queues a DocumentResultTask with the NFC connection type and the session's
 * configuration, reporting to the listener.
 */
package com.ralnevio.documentreader.api;

import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import app.config.ScanSettingsJson;
import app.scanner.config.ConnectionType;
import engagement.EngagementListener;

public final class NfcConnectRunnable implements Runnable {
    public final DocumentReaderBase reader;
    public final IUniversalNfcTag nfcTag;
    public final EngagementListener callback;

    public NfcConnectRunnable(DocumentReaderBase reader, IUniversalNfcTag nfcTag, EngagementListener callback) {
        this.reader = reader;
        this.nfcTag = nfcTag;
        this.callback = callback;
    }

    @Override
    public void run() {
        UniversalDataTransceiver b = ServiceLocator.getDataTransceiver();
        // The tag is stored even when the busy check below returns early.
        b.nfcTag = nfcTag;

        ResultsProcessor n = reader.resultsProcessor;
        if (n.busy) {
            return;
        }

        nfcTag.connect();

        // The timeout is only ever raised. For example, 5000 ms becomes 15000 ms, while 20000 ms
        // stays as it is.
        if (nfcTag.getTransceiveTimeout() < 15000) {
            nfcTag.setTransceiveTimeout(15000);
        }

        ConnectionType mode = ConnectionType.NFC;
        // This cast needs the reader to be a ReaderSession.
        ScanSettingsJson s = ((ReaderSession) reader).configuration;

        n.executor.execute(new DocumentResultTask(n, mode, s, callback));
    }
}
