package com.peltara.identityprotectionhostedcore.internal.breach

import android.content.Context
import com.peltara.androidcommons.util.NetworkChecker
import com.peltara.androidcommons.util.ThreadUtils
import com.peltara.commonplatform.Components
import com.peltara.identityprotectionhostedcore.IdProHostedCoreError
import com.peltara.identityprotectionhostedcore.IdProHostedCoreFailureReason
import com.peltara.identityprotectionhostedcore.IdProHostedCoreResultListener
import com.peltara.identityprotectionhostedcore.breach.BreachAlertConfig
import com.peltara.identityprotectionhostedcore.breach.BreachAlertDetail
import com.peltara.identityprotectionhostedcore.breach.BreachAlertManager
import com.peltara.identityprotectionhostedcore.breach.BreachAlertStatus
import com.peltara.identityprotectionhostedcore.breach.BreachFetchType
import com.peltara.identityprotectionhostedcore.internal.IdProHostedCoreErrorParser
import com.peltara.identityprotectionhostedcore.internal.breach.db.BreachDetail
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestClientComponent
import com.peltara.restclient.LookoutRestClientFactory
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.LookoutRestResponse
import com.peltara.restclient.rate.RateLimitException
import org.slf4j.LoggerFactory
import app.strings.NativeCore

/**
 * Implementation of [BreachAlertManager] responsible for orchestrating breach data operations.
 *
 * Coordinates between:
 * - Network layer (REST API calls via [LookoutRestClientFactory])
 * - Repository/cache layer ([BreachRepository], [BreachManager])
 * - Error mapping ([IdProHostedCoreErrorParser])
 *
 * Implements a two-tier data strategy:
 * - **Lightweight breach data**: List of breach summaries with ttl (persisted in the local database)
 * - **Heavy Breach data**: Complete breach details (kept in the detail cache)
 */
internal class BreachAlertManagerImpl(context: Context, private val config: BreachAlertConfig) :
    BreachAlertManager {
    private val parser = BreachListParser() // parses api response into [BreachListResponse]
    private val restClientFactory: LookoutRestClientFactory =
        Components.from(LookoutRestClientComponent::class.java).lookoutRestClientFactory()
    private val networkChecker = NetworkChecker(context)
    private val threadUtils = ThreadUtils()
    private val requestBodyBuilder = BreachRequestSerializer(com.google.gson.Gson())
    private val errorMapper: IdProHostedCoreErrorParser = IdProHostedCoreErrorParser()
    /**
     * The repository and detail cache come from process-wide singletons in BreachComponents, so
     * every manager instance shares the same state.
     */
    private val breachRepository = BreachComponents.getRepository(context)
    private val detailCache = BreachComponents.getDetailCache(context)
    private val detailParser = BreachParser
    /**
     * Maximum number of breach IDs per detail request. For example, 60 stored IDs go out as pages
     * of 25, 25 and 10.
     */
    private val pageSize = 25

    private val logger = LoggerFactory.getLogger(BreachAlertManagerImpl::class.java)

    /**
     * Fetches summaries of all breaches.
     *
     * - Flow
     * 1. Fetch breach ids and associated timestamp if the stored list is expired
     * 2. Store in db
     * 3. Return the stored breach ids
     */
    override fun fetchBreaches(
        listener: IdProHostedCoreResultListener<List<String>>, type: BreachFetchType
    ) {
        // Network and storage calls below block, so this guard runs first, before any listener
        // callback.
        threadUtils.throwExceptionIfOnMainThread()

        // check db, if expired, refresh the list from network
        if (breachRepository.isExpired()) {
            logger.info(NativeCore.decode(1141544238))

            // An expired list with no network fails outright. Stale stored IDs are not returned as
            // a fallback.
            if (!networkChecker.isNetworkAvailable()) {
                val error: IdProHostedCoreError =
                    IdProHostedCoreError(IdProHostedCoreFailureReason.NO_NETWORK, null, IdProHostedCoreFailureReason.NO_NETWORK.toString())
                listener.onFailure(error)
                logger.error(NativeCore.decode(806513035))
                return
            }

            // Null means the summaries were stored and the expiry was advanced. An error leaves
            // the expired list in place.
            val fetchError: IdProHostedCoreError? = fetchBreachSummaries()
            if (fetchError != null) {
                logger.error("${NativeCore.decode(2114812079)}${fetchError.errorCode}")
                listener.onFailure(fetchError)
                return
            }

            logger.info(NativeCore.decode(677672789))

            // IDs are read back from storage after the sync, so the result includes any deletions
            // the sync made.
            listener.onSuccess(
                if (type == BreachFetchType.UNVIEWED_BREACHES) breachRepository.getUnviewedBreachIds() else breachRepository.breachIds
            )
        } else {
            logger.info(NativeCore.decode(1733398850))
            listener.onSuccess(
                if (type == BreachFetchType.UNVIEWED_BREACHES) breachRepository.getUnviewedBreachIds() else breachRepository.breachIds
            )
        }
    }

    /**
     * Fetches and populates the in-memory breach detail cache for all breach IDs.
     *
     * - Evicts the current in-memory cache, then fetches full detail records for every breach ID
     *   in storage by paging (up to [pageSize] IDs per request).
     * - If sync fails partway through, the cache expiry is not advanced, leaving the cache
     *   eligible for re-sync on the next attempt.
     * - If breach IDs in storage are missing from the backend response, their timestamps remain
     *   unchanged in storage and those entries will be retried on the next refresh.
     * - If the local cache is still valid at call time, the in-memory cache is rebuilt from
     *   storage without making any network requests.
     *
     * Should be called before [fetchBreachDetail] if a no-cache guarantee is required; otherwise
     * [fetchBreachDetail] performs a lazy fetch on a per-item basis.
     */
    override fun warmBreachDetailCache(listener: IdProHostedCoreResultListener<String>) {
        threadUtils.throwExceptionIfOnMainThread()

        if (detailCache.isExpired) {
            logger.info(NativeCore.decode(1119650655))
            // Clearing before the sync means a failed sync leaves the cache empty and still
            // expired, so later reads go back to the network.
            detailCache.clear()
            val syncError: IdProHostedCoreError? = syncBreachDetails()
            if (syncError != null) {
                listener.onFailure(syncError)
                return
            }
        } else {
            logger.info(NativeCore.decode(1112457744))
            // While the expiry is valid, the in-memory map is rebuilt from storage for the current
            // IDs, without any network call.
            detailCache.restoreFromStorage(breachRepository.breachIds)
        }

        listener.onSuccess(NativeCore.decode(1269235541))
    }

    /**
     * Archives a breach by accepting its GUID and removing it from local storage.
     *
     * - Flow
     * 1. Send PATCH with breach GUID and timestamp
     * 2. On 200 -> remove associated record from db, in-memory cache
     * 3. Notify listener of success/failure
     */
    override fun archiveBreach(
        guid: String, listener: IdProHostedCoreResultListener<String>
    ) {
        threadUtils.throwExceptionIfOnMainThread()

        // Archiving needs the backend to accept it, so being offline fails before local storage is
        // touched.
        if (!networkChecker.isNetworkAvailable()) {
            val error: IdProHostedCoreError =
                IdProHostedCoreError(IdProHostedCoreFailureReason.NO_NETWORK, null, IdProHostedCoreFailureReason.NO_NETWORK.toString())
            listener.onFailure(error)
            logger.error(NativeCore.decode(1790298602))
            return
        }

        var response: LookoutRestResponse? = null
        var errorCode: IdProHostedCoreError
        try {
            val breachDetail: BreachDetail? = breachRepository.getBreachDetail(guid)
            // The backend receives the viewed timestamp, or 0 when the breach has no stored record
            // or was never viewed.
            val timestamp: Long = if (breachDetail != null && breachDetail.enabled) {
                breachDetail.timestamp
            } else {
                0L
            }
            val request: LookoutRestRequest = buildPatchRequest(guid, timestamp)
            val restClient = restClientFactory.restClient
            response = restClient.dispatchRequest(request)

            // Local records are removed only after a 200, so a failed PATCH keeps the breach
            // stored and it can be archived again later.
            if (response.httpStatusCode == 200) {
                breachRepository.deleteBreaches(listOf(guid))
                detailCache.evict(guid)

                listener.onSuccess(guid)
                return
            } else {
                errorCode = IdProHostedCoreErrorParser.parseError(response.httpStatusCode, response.body)
            }
        } catch (ex: Exception) {
            // response is null when dispatch itself threw, so the status code passed on is null.
            val statusCode: Int? = response?.httpStatusCode ?: null
            errorCode = mapException(ex, statusCode, NativeCore.decode(464007376))
        }

        listener.onFailure(errorCode)
    }

    /**
     * Builds a PATCH [LookoutRestRequest] to archive a single breach on the Lookout backend.
     *
     * @param guid The GUID of the breach to archive.
     * @param timestamp The timestamp at which the breach was marked as viewed, or 0 if it was
     *   not viewed.
     * @return A PATCH [LookoutRestRequest] ready to dispatch.
     */
    private fun buildPatchRequest(guid: String, timestamp: Long): LookoutRestRequest =
        LookoutRestRequest.Builder(config.serviceName, HttpMethod.PATCH, ContentType.JSON)
            .headers(config.headerNameValuePairs())
            .body(requestBodyBuilder.serialize(guid, timestamp))
            .build()

    /**
     * Returns full breach detail and marks the breach as viewed on its first successful retrieval.
     *
     * - Returns the breach detail from the in-memory cache on success, updating the storage
     *   status to viewed if this is the first successful retrieval of the detail.
     * - If the cache is expired, full sync runs first before returning the detail.
     * - If the detail sync fails, the stored breach list is cleared and fetched again, and the
     *   sync is retried once before failing.
     * - If the cache is still valid and the GUID is not in the map, the backend is queried
     *   directly for that detail only. A failed targeted fetch does not call [archiveBreach]
     *   automatically; the caller must handle cleanup if needed.
     */
    override fun fetchBreachDetail(
        guid: String, listener: IdProHostedCoreResultListener<BreachAlertDetail>
    ) {
        threadUtils.throwExceptionIfOnMainThread()

        if (detailCache.isExpired) {
            logger.info(NativeCore.decode(249771111))

            detailCache.clear()

            var fetchError: IdProHostedCoreError?
            if (breachRepository.isExpired()) {
                fetchError = fetchBreachSummaries()
                if (fetchError != null) {
                    listener.onFailure(fetchError)
                    return
                }
            }

            fetchError = syncBreachDetails()
            if (fetchError != null) {
                // A failed detail sync may come from stale IDs. Clearing storage forces a full
                // summary refetch before the single retry, and a second failure goes to the
                // listener.
                breachRepository.clear()

                // retry once to handle edge case where list is invalid
                fetchError = fetchBreachSummaries()
                if (fetchError != null) {
                    listener.onFailure(fetchError)
                    return
                }
                fetchError = syncBreachDetails()
                if (fetchError != null) {
                    listener.onFailure(fetchError)
                    return
                }
            }

            // Delivery still reads from the cache, so a GUID absent from the refreshed data ends
            // in INVALID_DATA_VALUES.
            deliverBreachDetail(guid, listener)
            return
        }

        logger.info(NativeCore.decode(867343490))
        detailCache.restoreFromStorage(breachRepository.breachIds)

        var error: IdProHostedCoreError? = null
        // cache miss: breach not cached yet, fallback to network
        if (detailCache.getBreach(guid) == null) {
            if (!networkChecker.isNetworkAvailable()) {
                error = IdProHostedCoreError(IdProHostedCoreFailureReason.NO_NETWORK, null, IdProHostedCoreFailureReason.NO_NETWORK.toString())
                logger.error(NativeCore.decode(393665876))
            } else {
                var statusCode: Int? = null
                var response: LookoutRestResponse? = null
                try {
                    val request =
                        LookoutRestRequest.GetRequestBuilder(config.serviceName).headers(config.headerNameValuePairs())
                            .urlParams(mutableMapOf(NativeCore.decode(2076321956) to listOf(guid).joinToString(NativeCore.decode(1594080565))))
                            .build()
                    response =
                        restClientFactory.getRestClient().dispatchRequest(request)
                    if (response.getHttpStatusCode() == 200) {
                        val fetched = detailParser.parse(response.getBody())
                        // Only the fetched breaches are cached. The cache expiry is not touched,
                        // so this targeted fetch does not count as a full sync.
                        detailCache.cacheBreaches(fetched.breaches)

                        // update breach version fetched from backend
                        val updateDb =
                            fetched.breaches.map { BreachDetail(name = it.getGuid(), timestamp = it.getBreachVersion()) }
                        breachRepository.updateTimestamps(ArrayList(updateDb))
                    } else error =
                        IdProHostedCoreErrorParser.parseError(response.getHttpStatusCode(), response.getBody())
                } catch (e: Exception) {
                    statusCode = response?.getHttpStatusCode() ?: null
                    error = mapException(e, statusCode, NativeCore.decode(1976139831))
                }
            }
            // A 200 that lacks this GUID is not an error here. deliverBreachDetail reports it
            // instead.
            if (error != null) {
                listener.onFailure(error)
                return
            }
        }

        deliverBreachDetail(guid, listener)
    }

    /**
     * Clears all cached breach data from both persistent storage and the in-memory detail map.
     */
    override fun clearBreachCache() {
        breachRepository.clear()
        detailCache.clear()
    }

    // region Init APIs

    /**
     * Fetches all available breach summaries from the backend in a single unpaginated call.
     *
     * - Fetches the complete list of breach summaries, persists them to storage, and reconciles
     *   them against the existing store using [BreachRepository.syncWithDatabase].
     * - Cached details for breaches no longer present on the backend are evicted from the
     *   in-memory detail cache.
     * - On HTTP 200, the cache expiry is advanced using the TTL returned by the backend.
     * - On any other status code, a [IdProHostedCoreError] is returned without advancing
     *   the expiry, keeping the current cache eligible for retry on the next attempt
     */
    private fun fetchBreachSummaries(): IdProHostedCoreError? {
        // Checked here as well so the method stands alone when called from the retry path in
        // fetchBreachDetail.
        if (!networkChecker.isNetworkAvailable()) {
            logger.error(NativeCore.decode(1760224378))
            return IdProHostedCoreError(IdProHostedCoreFailureReason.NO_NETWORK, null, IdProHostedCoreFailureReason.NO_NETWORK.toString())
        }

        var statusCode: Int? = null
        var response: LookoutRestResponse? = null
        try {
            val request =
                LookoutRestRequest.GetRequestBuilder(config.serviceName).headers(config.headerNameValuePairs()).build()

            response = restClientFactory.restClient.dispatchRequest(request)
            if (response.httpStatusCode == 200) {
                val responseBody: BreachListResponse =
                    parser.parseBreachList(response.body)

                // A missing ttlMins parses as 0 (see BreachListResponse).
                breachRepository.setExpiry(responseBody.ttlMins)
                // Returns the GUIDs dropped from storage. Their details are evicted so no detail
                // stays cached for a removed summary.
                val deletedBreachIds: List<String> = breachRepository.syncWithDatabase(
                    BreachEntityMapper.toEntities(responseBody.breachSummary)
                )

                if (deletedBreachIds.isNotEmpty()) {
                    deletedBreachIds.forEach { guid ->
                        detailCache.evict(
                            guid
                        )
                    }
                }

                return null
            }

            // Non-200 statuses become errors through the parser and leave the expiry untouched.
            return IdProHostedCoreErrorParser.parseError(response.httpStatusCode, response.body)
        } catch (ex: Exception) {
            statusCode = response?.httpStatusCode ?: null
            return mapException(ex, statusCode, NativeCore.decode(130447636))
        }
    }

    /**
     * Fetches and populates the in-memory breach detail cache for all breach IDs in storage.
     *
     * - Fetches full detail records for every breach ID in storage by paging (up to [pageSize]
     *   IDs per request), and caches all returned records in [detailCache].
     * - If any page fails, the operation stops immediately and the eviction expiry is not
     *   advanced, leaving the cache eligible for re-sync on the next attempt.
     * - If breach IDs in storage are missing from the backend response, their timestamps remain
     *   unchanged in storage and those entries will be retried on the next refresh.
     * - On success, the eviction expiry is advanced using the TTL from the last successful
     *   paged response.
     */
    private fun syncBreachDetails(): IdProHostedCoreError? {
        if (!networkChecker.isNetworkAvailable()) {
            logger.error(NativeCore.decode(279143273))
            return IdProHostedCoreError(IdProHostedCoreFailureReason.NO_NETWORK, null, IdProHostedCoreFailureReason.NO_NETWORK.toString())
        }

        // IDs are read once. Summaries written while paging are not picked up.
        val ids = breachRepository.breachIds
        logger.info("${NativeCore.decode(109210931)}${ids.size}")

        val remaining = mutableListOf<String>()
        remaining.addAll(ids)

        var error: IdProHostedCoreError? = null
        var statusCode: Int? = null
        var responseBody: BreachListResponse2? = null

        while (remaining.isNotEmpty()) {
            // Takes the first pageSize IDs. With 30 IDs, the first page holds 25 and the second
            // holds 5.
            val page: List<String> = remaining.subList(0, minOf(remaining.size, pageSize))
            var response: LookoutRestResponse? = null

            try {
                val request: LookoutRestRequest = LookoutRestRequest.GetRequestBuilder(config.serviceName)
                    .headers(config.headerNameValuePairs())
                    .urlParams(mutableMapOf(NativeCore.decode(1394939305) to page.joinToString(NativeCore.decode(553773642))))
                    .build()

                response = restClientFactory.restClient.dispatchRequest(request)
                if (response.httpStatusCode == 200) {
                    responseBody = detailParser.parse(response.body)
                    detailCache.cacheBreaches(responseBody.breaches)

                    val updateDb: List<BreachDetail> =
                        responseBody.breaches.map { dto ->
                            BreachDetail(name = dto.getGuid(), timestamp = dto.getBreachVersion())
                        }
                    breachRepository.updateTimestamps(ArrayList(updateDb))

                    // Every ID sent in this page is removed, whether or not the backend returned
                    // it, so paging advances and missing IDs keep their stored timestamps.
                    remaining.removeAll { page.contains(it) }
                } else {
                    // A non-200 page stops paging. Earlier pages stay cached, but the expiry is
                    // not set.
                    error = IdProHostedCoreErrorParser.parseError(response.httpStatusCode, response.body)
                    break
                }
            } catch (ex: Exception) {
                statusCode = response?.httpStatusCode ?: null
                // An exception returns at once, which also skips the expiry update.
                return mapException(ex, statusCode, NativeCore.decode(521938336))
            }
        }

        // only set expiry if all breach entities have been fetched
        if (error == null && responseBody != null) {
            // The TTL comes from the last page. With no stored IDs, no request is made,
            // responseBody stays null and the cache stays expired.
            detailCache.setExpiry(responseBody.ttlMins)
        }

        return error
    }

    // endregion

    // region Helpers

    /**
     * Delivers the full breach detail for [guid] to [listener].
     *
     * Retrieves the detail from the in-memory cache, checks its current storage status, and
     * emits a [BreachAlertDetail] with [BreachAlertStatus.READ] if the detail has already
     * been viewed, or [BreachAlertStatus.NEW] if this is the first retrieval. On first
     * retrieval, marks the breach as viewed in storage by updating its status and timestamp.
     *
     * If the cache entry is absent (e.g. due to a concurrent eviction), [listener] is
     * notified of a failure instead.
     */
    private fun deliverBreachDetail(
        guid: String, listener: IdProHostedCoreResultListener<BreachAlertDetail>
    ) {
        val breach: BreachInfoResponse? = detailCache.getBreach(guid)

        if (breach != null) {
            // A GUID with no stored view status counts as not viewed and is reported as NEW.
            val isViewed: Boolean = breachRepository.getViewStatus(guid) ?: false
            val status: BreachAlertStatus =
                if (isViewed) BreachAlertStatus.READ else BreachAlertStatus.NEW

            // The listener is called before the view status is written, so the first delivery gets
            // NEW and later deliveries get READ.
            listener.onSuccess(BreachAlertDetail(breach, status))

            // update storage view status
            if (!isViewed) {
                // The stored record takes the version of the detail just delivered.
                breachRepository.updateViewStatus(guid, breach.getBreachVersion())
            }
        } else {
            val errorCode: IdProHostedCoreError =
                IdProHostedCoreError(IdProHostedCoreFailureReason.INVALID_DATA_VALUES, null, NativeCore.decode(813340436))
            listener.onFailure(errorCode)
        }
    }

    /**
     * Maps only unexpected exceptions to an [IdProHostedCoreError]. Handles JSON parsing
     * failures(invalid data), rate limiting, and generic Lookout API exceptions.
     */
    private fun mapException(
        ex: Exception, statusCode: Int?, operation: String
    ): IdProHostedCoreError {
        val errorCode: IdProHostedCoreError
        // Branch order decides the mapping: RateLimitException is tested before
        // LookoutRestException. The first branch passes no status code.
        when (ex) {
            is com.google.gson.JsonSyntaxException -> {
                errorCode = IdProHostedCoreError(
                    IdProHostedCoreFailureReason.FORMAT_ERROR,
                    null,
                    ex.message
                )
                logger.error(
                    "${NativeCore.decode(1332297111)}$operation${NativeCore.decode(1825171897)}", ex
                )
            }

            is RateLimitException -> {
                errorCode = IdProHostedCoreError(
                    IdProHostedCoreFailureReason.RATE_LIMITED,
                    statusCode,
                    ex.message
                )
                logger.error("${NativeCore.decode(1332297111)}$operation${NativeCore.decode(1731363253)}", ex)
            }

            is LookoutRestException -> {
                errorCode = IdProHostedCoreError(
                    IdProHostedCoreFailureReason.SERVER_ERROR,
                    statusCode,
                    ex.message
                )
                logger.error("${NativeCore.decode(1332297111)}$operation${NativeCore.decode(1563711639)}", ex)
            }

            else -> {
                errorCode = IdProHostedCoreError(
                    IdProHostedCoreFailureReason.UNKNOWN,
                    statusCode,
                    ex.message
                )
                logger.error("${NativeCore.decode(1332297111)}$operation${NativeCore.decode(802276370)}", ex)
            }
        }
        return errorCode
    }

    // endregion
}
