/*
 * Decides for each URL request whether browsing may go on, from the URL's categorization, the
 * user's recent choices to ignore a warning and a five-second window that de-duplicates repeat
 * sightings. shouldProceed categorizes the URL and, unless the user ignored it recently, pushes
 * new sightings to the stats observable, saves a detection event when the web content group is
 * enabled, and submits an UrlDetectionTask for threats. The single-thread executor exists only
 * between startMaliciousUrlEventReporting and stopMaliciousUrlEventReporting, and outside that
 * span threats are logged instead of submitted. onUserAction feeds the ignore cache that
 * shouldProceed reads.
 */
package com.peltara.safebrowsingcore.internal

import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason
import com.peltara.commonclient.application.ApplicationScope
import com.peltara.commonplatform.Components
import com.peltara.net.UrlEvent
import com.peltara.safebrowsingcore.MaliciousUrlHandler
import com.peltara.safebrowsingcore.SafeBrowsingCoreComponent
import com.peltara.safebrowsingcore.SafeBrowsingException
import com.peltara.safebrowsingcore.SafeBrowsingHolders
import com.peltara.safebrowsingcore.UserActionEvent
import com.peltara.safebrowsingcore.cache.RecentUrlCache
import com.peltara.safebrowsingcore.cache.RecentUrlTimestamps
import com.peltara.safebrowsingcore.db.SafeBrowsingDB
import com.peltara.safebrowsingcore.db.UrlDetectionEventModel
import com.peltara.security.events.enums.UserAction
import org.slf4j.LoggerFactory
import core.CoreServices
import rx.Observable
import app.strings.NativeCore
import app.parcel.StringUtils2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Component responsible for checking malicious URLs during device web browsing
 */

@ApplicationScope
class SafeBrowsingMaliciousUrlHandler : MaliciousUrlHandler {

    @JvmField val LOG = LoggerFactory.getLogger(javaClass)
    /**
     * Null until startMaliciousUrlEventReporting runs and again after
     * stopMaliciousUrlEventReporting; shouldProceed reads it once per call into a local.
     */
    private var executor: ExecutorService? = null
    /**
     * Created lazily under a lock on the class and kept in RecentUrlCache.INSTANCE, so every
     * handler instance reads and writes the same ignored URLs.
     */
    private val ignoredUrls: RecentUrlCache = synchronized(RecentUrlCache::class.java) {
        if (RecentUrlCache.INSTANCE == null) {
            RecentUrlCache.INSTANCE = RecentUrlCache()
        }
        RecentUrlCache.INSTANCE!!
    }
    @JvmField val urlCategorizer =
        UrlCategorizer.getInstance()
    @JvmField val responseHandler = UrlDetectionReporter()
    private val statsTracker =
        SafeBrowsingStats.getInstance()
    @JvmField val urlReporter = SafeBrowsingUrlHandler.getInstance()
    private val database: SafeBrowsingDB = SafeBrowsingDB.getInstance()
    private val pcpGroupProvider =
        Components.from(SafeBrowsingCoreComponent::class.java).pcpWebContentGroupProvider()

    init {
        CoreServices.getInstance()
    }

    @JvmField val clock = SafeBrowsingHolders.holder.getInstance()
    private val urlCache = RecentUrlTimestamps.holder.getInstance()

    /**
     * A single thread runs the submitted UrlDetectionTask objects one at a time, in the order
     * shouldProceed submits them.
     */
    override fun startMaliciousUrlEventReporting() {
        executor = Executors.newSingleThreadExecutor()
    }

    /**
     * shutdown lets tasks already submitted finish but takes no new ones; clearing the field makes
     * shouldProceed log an error for later threats.
     */
    override fun stopMaliciousUrlEventReporting() {
        executor?.shutdown()
        executor = null
    }

    fun onEventGuidUpdated(eventGuid: String) {
    }

    /**
     * Only IGNORE_URL has an effect: the URL goes into the shared ignore cache, so shouldProceed
     * lets it through, and a counter stat rises by one.
     */
    fun onUserAction(event: UserActionEvent) {
        if (event.userAction == UserAction.IGNORE_URL) {
            ignoredUrls.add(event.url)
            val key = NativeCore.decode(1829742283)
            statsTracker.putStat(key, statsTracker.getStat(key) + 1L)
        }
    }

    /**
     * Clears the URL categorizer client state
     */
    override fun reset() {
        // Drops queued categorizer requests, stops its network connection and evicts its cached
        // results, so the next categorize call cannot reuse earlier answers.
        val pcpClient = urlCategorizer.lookoutPcp.lookoutPcp
        pcpClient.pendingRequests.clear()
        pcpClient.networkClient.stopConnection()
        urlCategorizer.cache.urls.evictAll()
    }

    override fun shouldProceed(urlNetworkRequestEvent: UrlEvent): Observable<Boolean> {
        val url = urlNetworkRequestEvent.getUrl()
        val categorizedUrl = try {
            urlCategorizer.categorize(url)
        } catch (e: SafeBrowsingException) {
            LOG.warn(NativeCore.decode(777884088), e)
            return Observable.just(true) // failsafe: do not block
        }

        val proceed = ignoredUrls.wasSeenRecently(url) // user has chosen to view this URL despite its being malicious
        if (!proceed) {
            // A URL counts as newly seen unless it was last seen within the past five seconds
            val normalizedUrl = urlCache.urlNormalizer.normalize(url)
            val isNewSighting: Boolean
            if (!StringUtils2.isEmpty(normalizedUrl)) {
                // Worked example: last seen at 10000 ms and now 14000 gives 14000 > 15000, false,
                // so it is a repeat and the timestamp stays at 10000; at 15001 it counts as new
                // and recordUrl runs.
                val lastSeen = urlCache.timestamps.get(normalizedUrl)
                if (lastSeen != null) {
                    isNewSighting = urlCache.systemWrapper.currentTimeMillis() > lastSeen + 5000L
                    if (isNewSighting) {
                        urlCache.recordUrl(normalizedUrl)
                    }
                } else {
                    // First sighting: the timestamp is stored under a lock on urlCache after
                    // normalizing once more, and an empty key is not stored.
                    synchronized(urlCache) {
                        val key = urlCache.urlNormalizer.normalize(normalizedUrl)
                        if (!StringUtils2.isEmpty(key)) {
                            urlCache.timestamps.put(key, urlCache.systemWrapper.currentTimeMillis())
                        }
                    }
                    isNewSighting = true
                }
            } else {
                // A URL that normalizes to empty is always a new sighting and leaves no timestamp,
                // so it is never de-duplicated.
                isNewSighting = true
            }
            if (isNewSighting) {
                statsTracker.urlObservable.onNext(categorizedUrl)
            }
            // Only these four reasons count as threats; a URL with any other reason is never saved
            // or submitted.
            val isThreat = when {
                categorizedUrl.reason === URLReportingReason.PHISHING
                        || categorizedUrl.reason === URLReportingReason.MALICIOUS
                        || categorizedUrl.reason === URLReportingReason.OBJECTIONABLE_CONTENT
                        || categorizedUrl.reason === URLReportingReason.BLACKLISTED -> true
                else -> false
            }
            // Not gated on isNewSighting, so a threat seen again inside the five-second window is
            // still saved each time.
            if (pcpGroupProvider.isGroupEnabled() && categorizedUrl.categories != null
                && categorizedUrl.categories.size != 0 && isThreat
            ) {
                database.saveUrlDetectionEvent(
                    UrlDetectionEventModel.builder()
                        .detectionUrl(categorizedUrl.url)
                        .urlReportingReason(categorizedUrl.reason)
                        .urlDeviceResponse(categorizedUrl.response)
                        .policyGuid(categorizedUrl.policyGuid)
                        .reputationScore(categorizedUrl.reputationScore)
                        .customerDenyListFeedGuid(categorizedUrl.customerDenyListFeedGuid)
                        .build()
                )
            }

            val shouldNotifyUrl = categorizedUrl.response !== URLDeviceResponse.NONE
            // Submits only on a new sighting of a threat, and then only when the response is not
            // NONE or the web content group is enabled.
            if (isThreat && (shouldNotifyUrl || pcpGroupProvider.isGroupEnabled()) && isNewSighting) {
                val executor = this.executor
                if (executor == null) {
                    LOG.error(NativeCore.decode(1258812656), NativeCore.decode(1585926989))
                } else {
                    executor.submit(UrlDetectionTask(this, url, categorizedUrl, urlNetworkRequestEvent))
                }
            }
        }

        if (categorizedUrl.url.contains(NativeCore.decode(556178684))
            && (categorizedUrl.categories == null || categorizedUrl.categories.size == 0)
        ) {
        }

        // Example: a PHISHING URL that the user has not ignored and whose response is not NONE
        // yields false; the same URL after IGNORE_URL yields true.
        return Observable.just(proceed || categorizedUrl.response === URLDeviceResponse.NONE)
    }

    companion object {
        private var instance: SafeBrowsingMaliciousUrlHandler? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SafeBrowsingMaliciousUrlHandler {
            if (instance == null) {
                instance = SafeBrowsingMaliciousUrlHandler()
            }

            return instance!!
        }
    }
}
