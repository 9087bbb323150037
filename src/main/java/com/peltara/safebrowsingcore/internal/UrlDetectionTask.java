/*
 * Records one URL detection on the handler's clock. When the clock reports the URL's entry as
 * expired, the task first reports the previous record if its retry count exceeds one, then records
 * and reports a fresh one through the reporter. It then forwards the stored record's
 * CategorizedUrl to the URL reporter's observable, unless the input response is NONE. An Exception
 * thrown inside run is logged rather than propagated.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse;
import com.peltara.net.UrlEvent;
import com.peltara.safebrowsingcore.CategorizedUrl;
import com.peltara.safebrowsingcore.internal.urldetectioneventguid.UrlDetectionEvent;

import app.strings.NativeCore;

public final class UrlDetectionTask implements Runnable {

    public final SafeBrowsingMaliciousUrlHandler handler;
    public final String url;
    public final CategorizedUrl categorizedUrl;
    public final UrlEvent event;

    public UrlDetectionTask(
        SafeBrowsingMaliciousUrlHandler handler,
        String url,
        CategorizedUrl categorizedUrl,
        UrlEvent event) {
        this.handler = handler;
        this.url = url;
        this.categorizedUrl = categorizedUrl;
        this.event = event;
    }

    @Override
    public final void run() {
        try {
            if (handler.clock.isExpired(url)) {
                handler.LOG.getClass();
                UrlDetectionEvent urlDetectionEvent = handler.clock.getRecord(url);

                // Example: an old record with retryCount 3 is reported with detection count 3
                // before it is replaced. A record with retryCount 1, or no record at all, is not
                // reported.
                if(urlDetectionEvent!=null && urlDetectionEvent.retryCount>1){
                    UrlDetectionReporter urlDetectionReporter = handler.responseHandler;
                    CategorizedUrl oldCategorizedUrl = urlDetectionEvent.categorizedUrl;
                    int retryCount = urlDetectionEvent.retryCount;
                    handler.urlCategorizer.warmUp();
                    urlDetectionReporter.reportDetection(
                        oldCategorizedUrl,
                        oldCategorizedUrl.getUserAgent(), retryCount);
                }

                CategorizedUrl fullCategorizedUrl = CategorizedUrl.getCategorizedUrlForAnalysis(
                    url,
                    categorizedUrl,
                    event.getAgent());

                // The record that recordDetection returns, not the local fullCategorizedUrl,
                // supplies the CategorizedUrl and count that are reported.
                UrlDetectionEvent newEvent = handler.clock.recordDetection(url,fullCategorizedUrl);

                UrlDetectionReporter urlDetectionReporter = handler.responseHandler;
                CategorizedUrl newCategorizedUrl = newEvent.categorizedUrl;
                int retryCount = newEvent.retryCount;
                handler.urlCategorizer.warmUp();
                urlDetectionReporter.reportDetection(
                        newCategorizedUrl,
                        newCategorizedUrl.getUserAgent(), retryCount);
            } else {
                // When the entry is not expired, the detection is recorded without any report.
                handler.clock.recordDetection(url,
                        CategorizedUrl.getCategorizedUrlForAnalysis(
                                url,
                                categorizedUrl,
                                event.getAgent()));
            }
            UrlDetectionEvent urlDetectionEvent = handler.clock.getRecord(url);

            // The NONE check uses the task's input CategorizedUrl, while the value emitted comes
            // from the stored record, which is read after recording.
            if (categorizedUrl.getResponse() != URLDeviceResponse.NONE && urlDetectionEvent!=null) {
                handler.urlReporter.urlObservable.onNext(urlDetectionEvent.categorizedUrl);
            }

        } catch (Exception e) {
            handler.LOG.error(NativeCore.d(825944928), new Object[]{NativeCore.d(1818950714), url, e});
        }
    }
}
