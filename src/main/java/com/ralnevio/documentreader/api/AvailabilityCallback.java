/*
 * Reacts to a Boolean availability result. On true it reports status 1 to the result listener and
 * starts an NFC connection for the stored scan request, and that connection's results come back to
 * the same listener through a ForwardingListener. On false it reports status 4 with an
 * ErrorCodeException of code 600.
 */
package com.ralnevio.documentreader.api;

import app.api.errors.ErrorCodeException;
import app.util2.Publisher;
import logging.AppLogger;
import ble.reader.BleReaderSession;
import callback.ResultCallback;
import strings.StringLookup;

public final class AvailabilityCallback implements Publisher {
    public final ReaderSession reader;
    public final ResultCallback resultListener;
    public final BleReaderSession scanRequest;

    public AvailabilityCallback(ReaderSession reader, ResultCallback resultListener, BleReaderSession scanRequest) {
        this.reader = reader;
        this.resultListener = resultListener;
        this.scanRequest = scanRequest;
    }

    @Override
    public final void accept(Object value) {
        // Unboxing means a null value throws NullPointerException before either branch runs.
        Boolean available = (Boolean) value;
        ReaderSession reader = this.reader;
        reader.getClass();
        boolean booleanValue = available;
        ResultCallback listener = this.resultListener;
        if (booleanValue) {
            listener.deliver(1, null, null);
            ForwardingListener forwardingListener = new ForwardingListener(reader, listener);
            reader.connectNfc(this.scanRequest, null, forwardingListener);
            return;
        }
        ErrorCodeException error = new ErrorCodeException(600, StringLookup.get(1373495346));
        AppLogger logger = (AppLogger) reader.logger;
        error.getMessage();
        logger.getClass();
        listener.deliver(4, null, error);
    }
}
