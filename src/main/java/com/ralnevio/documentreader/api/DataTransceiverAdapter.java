/*
 * Adapts a CoreWrapper.DataTransceiver to the wrapper interface: send wraps the given object in a
 * RequestResponseData, passes it to the transceiver, and returns the request-response value of
 * what comes back.
 */
package com.ralnevio.documentreader.api;

import com.ralnevio.common.http.RequestResponseData;

public final class DataTransceiverAdapter implements CoreWrapper.DataTransceiverWrapper {

    public final CoreWrapper.DataTransceiver transceiver;

    public DataTransceiverAdapter(CoreWrapper.DataTransceiver transceiver) {
        this.transceiver = transceiver;
    }

    @Override
    public final Object send(Object requestObj) {
        RequestResponseData data = new RequestResponseData();
        data.setRequestResponse(requestObj);
        Object response = transceiver.send(data).getRequestResponse();
        return response;
    }
}
