package com.peltara.safebrowsingcore.internal;

import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse;
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason;
import com.peltara.safebrowsingcore.CategorizedUrl;
import com.peltara.safebrowsingcore.db.SafeBrowsingDB;
import com.peltara.safebrowsingcore.db.UrlDetectionEventModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * Class that handles the url received on threat intake. 
 */
public class SafeBrowsingThreatHandler {
    public static final Logger log = LoggerFactory.getLogger(SafeBrowsingThreatHandler.class);

    public final SafeBrowsingUrlHandler urlHandler;
    public final SafeBrowsingStats statsRecorder;
    public final SafeBrowsingDB threatDb;

    /**
     * Creates the url handler, stats and database singletons if they do not exist yet.
     */
    public SafeBrowsingThreatHandler() {
        urlHandler = SafeBrowsingUrlHandler.getInstance();
        statsRecorder = SafeBrowsingStats.getInstance();
        threatDb = SafeBrowsingDB.getInstance();
    }

    /**
     * Given a url pushed through the threat intake we will check the url for validity
     * and whether it contains a safe browsing related threat.  If the url is valid
     * the url is handled, persisted and propagated to subscribers of the urlObservable
     */
    public void onUrlThreatReceived(CategorizedUrl categorizedUrl, String threatGuid, String severity) {
        log.info(NativeCore.decode(717512410), NativeCore.decode(1270959020));
        // A null url or reason, a reason outside the four threat kinds, or a null response all end
        // with the same warning, and nothing is emitted or saved.
        if (categorizedUrl == null || categorizedUrl.getReason() == null) {
            log.warn(NativeCore.decode(1870267743));
            return;
        }
        URLReportingReason reportingReason = categorizedUrl.getReason();
        // Because only these four reasons pass, recordUrl counts a NONE response from here as
        // flagged, never as unflagged.
        if (reportingReason == URLReportingReason.PHISHING || reportingReason == URLReportingReason.MALICIOUS
            || reportingReason == URLReportingReason.OBJECTIONABLE_CONTENT || reportingReason == URLReportingReason.BLACKLISTED) {

            URLDeviceResponse response = categorizedUrl.getResponse();
            // NONE is a non-null response and still goes through.
            if (response != null) {
                // post on observable streams
                urlHandler.urlObservable.onNext(categorizedUrl);
                statsRecorder.urlObservable.onNext(categorizedUrl);

                // persist the threat to the database as a Url Detection Event
                threatDb.saveUrlDetectionEvent(UrlDetectionEventModel.builder()
                        .detectionUrl(categorizedUrl.getUrl())
                        .urlReportingReason(categorizedUrl.getReason())
                        .urlDeviceResponse(categorizedUrl.getResponse())
                        .policyGuid(categorizedUrl.getPolicyGuid())
                        .threatGuid(threatGuid)
                        .severity(severity)
                        .reputationScore(categorizedUrl.getReputationScore())
                        .customerDenyListFeedGuid(categorizedUrl.getCustomerDenyListFeedGuid())
                        .build());
                return;
            }
        }

        log.warn(NativeCore.decode(1870267743));
    }
}
