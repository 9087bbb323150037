package service;

import com.ralnevio.common.http.RequestResponseData;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Shared table of the document reader's pending data-transceiver requests: the response data and
 * the latch that the waiting side blocks on, both keyed by request id.
 */
public final class QualityApiService {
    private static QualityApiService instance;

    public final HashMap<String, RequestResponseData> responses = new HashMap<>();
    public final HashMap<String, CountDownLatch> latches = new HashMap<>();

    public static synchronized QualityApiService getInstance() {
        if (instance == null) {
            instance = new QualityApiService();
        }
        return instance;
    }

    public synchronized RequestResponseData getResponse(String requestId) {
        RequestResponseData response = responses.get(requestId);
        if (response == null) {
            response = new RequestResponseData();
            responses.put(requestId, response);
        }
        return response;
    }

    public synchronized CountDownLatch getLatch(String requestId) {
        CountDownLatch latch = latches.get(requestId);
        if (latch == null) {
            latch = new CountDownLatch(1);
            latches.put(requestId, latch);
        }
        return latch;
    }

    /**
     * Releases every waiting request and forgets them all, as when the reading screen is left.
     */
    public synchronized void close() {
        for (CountDownLatch latch : latches.values()) {
            latch.countDown();
        }
        latches.clear();
        responses.clear();
    }
}
