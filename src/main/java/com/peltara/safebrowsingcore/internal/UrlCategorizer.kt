/*
 * Turns a raw url string into a CategorizedUrl carrying categories, reason, device response and
 * cascade flag. categorize normalizes the url and, when the host can be categorized, hands it to
 * resolveSimple; otherwise it returns an uncached NONE response. resolveSimple checks the shared
 * CategorizedUrlCache, first under the normalizer's cache key and then for cascading entries on
 * each superdomain, and only then calls a remote categorizer. That is the REST client when
 * isDnsOnlyRestApiEnabled is set, or the Pcp stack through categorizeViaPcp otherwise, and the
 * result is stored in the cache under its own url. Cache hits are copied with a fresh timestamp
 * under the same flag, or otherwise re-resolved by resolveCategory, which ranks categories with
 * selectCategory.
 */
package com.peltara.safebrowsingcore.internal

import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.util.URLUtils
import com.peltara.androidcommons.util.UuidUtils
import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason
import com.peltara.commonclient.application.ApplicationScope
import com.peltara.commonplatform.Components
import com.peltara.pcp.UrlCategorizationResponse
import com.peltara.safebrowsingcore.CategorizationSourceType
import com.peltara.safebrowsingcore.CategorizedUrl
import com.peltara.safebrowsingcore.CategoryResult
import com.peltara.safebrowsingcore.SafeBrowsingCoreComponent
import com.peltara.safebrowsingcore.SafeBrowsingException
import com.peltara.safebrowsingcore.URLCategory
import com.peltara.safebrowsingcore.URLCategoryLevels
import com.peltara.safebrowsingcore.UrlNormalizer
import com.peltara.safebrowsingcore.cache.CategorizedUrlCache
import com.peltara.safebrowsingcore.lookoutpcp.PcpUrlCategorizationClient
import com.peltara.safebrowsingcore.lookoutpcp.SafeBrowsingPcpClient
import com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.hmac.AuthenticationException
import com.peltara.safebrowsingcore.lookoutpcp.internal.dns.DnsEntry
import org.slf4j.LoggerFactory
import metrics.SafeBrowsingErrorType
import org.apache.commons.lang3.StringUtils as StringTools
import validation.HostValidator
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Optional.ofNullable
import java.util.regex.Pattern
import java.util.stream.Stream

@ApplicationScope
class UrlCategorizer {
    @JvmField
    val logger = LoggerFactory.getLogger(UrlCategorizer::class.java)
    /**
     * Fetched under a lock on the cache class; the `!!` makes construction fail if the holder has
     * no instance.
     */
    @JvmField
    val cache = synchronized(CategorizedUrlCache::class.java) { CategorizedUrlCache.holder.getInstance()!! }
    @JvmField
    val systemWrapper = Components.from(AndroidCommonsComponent::class.java).systemWrapper()
    @JvmField
    val urlNormalizer = UrlNormalizer()
    @JvmField
    val statsCounter = SafeBrowsingStats.getInstance()
    /**
     * Wraps the SafeBrowsingPcpClient singleton; warmUp and categorizeViaPcp both read the client
     * through this holder's lookoutPcp property.
     */
    @JvmField
    val lookoutPcp = LookoutPcpHolder(SafeBrowsingPcpClient.getInstance())
    @JvmField
    val categoriesResolver = Components.from(SafeBrowsingCoreComponent::class.java).urlCategoryResolver()
    @JvmField
    val contentGroupProvider = Components.from(SafeBrowsingCoreComponent::class.java).pcpWebContentGroupProvider()
    @JvmField
    val configurationProvider = Components.from(SafeBrowsingCoreComponent::class.java).safeBrowsingConfigurationProvider()
    @JvmField
    val categorizationClient = PcpUrlCategorizationClient.getInstance()

    /**
     * Touches the Lookout Pcp client held by this categorizer.
     */
    fun warmUp() {
        // The value is read and discarded, so only the access itself matters: the cost of first
        // access is paid here rather than on the first Pcp categorization.
        lookoutPcp.lookoutPcp
    }

    /**
     * Categorize a url
     *
     * @param urlString the url to categorize
     * @return a categorized url with the requested url (not the normalized one)
     */
    @Throws(SafeBrowsingException::class)
    fun categorize(urlString: String?): CategorizedUrl {
        // isEmpty is true for both null and "", so either one is rejected with
        // IllegalArgumentException rather than the declared SafeBrowsingException.
        if (StringTools.isEmpty(urlString)) {
            logger.warn(app.strings.H_2.d(1981207336), app.strings.H_2.d(491250152))
            throw IllegalArgumentException(app.strings.H_2.d(1079572316))
        }

        // normalize returns null when the url can't be parsed; that case and a host that fails
        // isNormalUrl both take the bypass branch, which keeps the caller's original string, makes
        // no remote call and caches nothing.
        val normalizedUrl = normalize(urlString)
        return if (normalizedUrl != null && isNormalUrl(normalizedUrl)) {
            resolveSimple(normalizedUrl)
        } else {
            CategorizedUrl.builder() // bypassing
                    .url(urlString)
                    .eventGuid(UuidUtils().randomUuid)
                    .response(URLDeviceResponse.NONE)
                    .timestamp(systemWrapper.currentTimeMillis())
                    .build()
        }
    }

    /**
     * Builds the normalized form of a url from its scheme, host, port and path.
     *
     * @param url the url to normalize
     * @return the normalized url, or null when it can't be parsed
     */
    private fun normalize(url: String?): String? {
        // An unparsable url returns null here, which sends categorize down its bypass branch.
        val uri = urlNormalizer.toUri(url) ?: return null
        var prefix = app.strings.H_2.d(787011137)
        // When the normalizer omits scheme and host, the prefix stays the constant set above, so
        // only the path contributes to the result.
        if (!urlNormalizer.omitSchemeAndHost) {
            prefix = "${uri.scheme}${wjyl.H_2.d(2072636112)}${uri.host}"
            // URI reports -1 for a missing port, so only an explicit positive port is appended.
            if (uri.port > 0) {
                prefix = "$prefix${wjyl.H_2.d(1396766685)}${uri.port}"
            }
        }
        val withPath = "$prefix${uri.path}"
        // Only a match after the first character truncates here; a match at index 0 leaves the
        // string whole.
        val trimmed = if (withPath.indexOf(app.strings.H_2.d(147837940)) > 0) {
            withPath.substring(0, withPath.indexOf(app.strings.H_2.d(1273263451)))
        } else {
            withPath
        }
        val builder = StringBuilder(trimmed)
        // Unlike the check above, a match anywhere, index 0 included, cuts the builder at that
        // point through setLength.
        if (builder.indexOf(app.strings.H_2.d(1537956225)) > -1) {
            builder.setLength(builder.indexOf(app.strings.H_2.d(264912847)))
        }
        if (builder.indexOf(app.strings.H_2.d(116143978)) > -1) {
            builder.setLength(builder.indexOf(app.strings.H_2.d(1937449169)))
        }
        // Drops one character at a time while the last match of the marker starts at the final
        // character, so repeated trailing occurrences all go; the length check stops the loop on
        // an empty builder.
        while (builder.length > 0 && builder.lastIndexOf(app.strings.H_2.d(1327362195)) == builder.length - 1) {
            builder.setLength(builder.length - 1)
        }
        return builder.toString()
    }

    /**
     * Tells whether a normalized url has a host that can be categorized.
     */
    private fun isNormalUrl(normalizedUrl: String): Boolean {
        // A blank url is never treated as excluded; otherwise the url, trimmed of spaces and
        // control characters, is compared case-insensitively with one constant.
        val isExcluded = if (StringTools.isBlank(normalizedUrl)) {
            false
        } else {
            app.strings.H_2.d(1571287537).equals(normalizedUrl.trim { it <= ' ' }, ignoreCase = true)
        }
        if (isExcluded) {
            return false
        }

        // URI.create wraps URISyntaxException in IllegalArgumentException, so a malformed url is
        // logged and reported as not categorizable.
        val uri = try {
            URI.create(normalizedUrl)
        } catch (e: IllegalArgumentException) {
            logger.warn(app.strings.H_2.d(1223595128), app.strings.H_2.d(292507580))
            return false
        }
        // HostValidator's shared instance is fetched under a lock on its class; a valid host ends
        // the check at once.
        val hostValidator = synchronized(HostValidator::class.java) { HostValidator.Holder.INSTANCE }
        if (hostValidator.isValid(uri.host)) {
            return true
        }

        // otherwise take the host between the two markers and check it against the host pattern
        val open = app.strings.H_2.d(958260774)
        // If either marker is missing, host stays null and the method returns false.
        val close = app.strings.H_2.d(1295465907)
        var host: String? = null
        if (Stream.of<String?>(normalizedUrl, open, close).noneMatch { it == null }) {
            val openIndex = normalizedUrl.indexOf(open)
            if (openIndex != -1) {
                // The substring begins three characters past the start of the open marker,
                // whatever the marker's length, and runs up to the first close marker after that
                // point.
                val start = 3 + openIndex
                val closeIndex = normalizedUrl.indexOf(close, start)
                if (closeIndex != -1) {
                    host = normalizedUrl.substring(start, closeIndex)
                }
            }
        }
        // The extracted host must contain at least one of two constants and match hostPattern in
        // full, since matches() is anchored to the whole string.
        return host != null &&
                (host.contains(app.strings.H_2.d(699748900)) || host.contains(app.strings.H_2.d(485980614))) &&
                hostPattern.matcher(host).matches()
    }

    /**
     * Lists the host of the url followed by each of its superdomains.
     */
    private fun getSubdomainsSuperdomains(normalizedUrl: String): List<String> {
        // The list begins with the full host, so resolveSimple checks the most specific domain
        // first.
        val domains = ArrayList<String>()
        val uriHost: String? = urlNormalizer.toUri(normalizedUrl).host
        if (uriHost != null) {
            var host: String = uriHost
            domains.add(host)
            // With n separators the loop runs n-1 times, each time cutting through the first
            // separator. For example, three separators yield the host plus two shorter suffixes,
            // the last still holding one separator.
            val separatorCount = StringTools.countMatches(host, app.strings.H_2.d(1639613007))
            for (i in 1 until separatorCount) {
                var index = host.indexOf(app.strings.H_2.d(642954455))
                // A separator at index 0 leaves host unchanged for that pass and adds nothing.
                if (index > 0) {
                    index++
                    host = host.substring(index)
                    domains.add(host)
                }
            }
        } else {
            // Logged through the normalizer's logger; the empty list makes resolveSimple skip the
            // superdomain step.
            UrlNormalizer.logger.warn(app.strings.H_2.d(1076593041), app.strings.H_2.d(1948265601))
        }
        return domains
    }

    /**
     * Given a normalized url that looks like a normal url, we then look up in the cache
     * to see if a categorized url exists for that or for a cascading superdomain. If not,
     * we call pcp for categorization and cache the result.
     *
     * @param normalizedUrl the normalized version of the url
     * @return a categorized url
     */
    private fun resolveSimple(normalizedUrl: String): CategorizedUrl {
        // step 1: look up in cache with the results from previous normalization
        val cached = lookUp(cache, urlNormalizer.cacheKey(normalizedUrl))
        // The hit counter is read and written back plus one under a key built from a constant.
        if (cached != null) { // Cache Hit
            val cacheHit = app.strings.H_2.d(431016682)
            statsCounter.putStat(cacheHit, statsCounter.getStat(cacheHit) + 1L)
            // The rebuilt copy gets a fresh timestamp but is not written back, so the cached entry
            // keeps ageing from its original timestamp.
            return if (configurationProvider.isDnsOnlyRestApiEnabled) {
                CategorizedUrl.builder()
                        .url(cached.url)
                        .categories(cached.categories)
                        .reason(cached.reason)
                        .response(cached.response)
                        .cascading(cached.isCascading)
                        .timestamp(systemWrapper.currentTimeMillis())
                        .endUserNotificationTimeout(cached.endUserNotificationTimeout)
                        .reputationScore(cached.reputationScore)
                        .customerDenyListFeedGuid(cached.customerDenyListFeedGuid)
                        .build()
            } else {
                // obtain the correct category data.
                resolveCategory(cached)
            }
        }

        // we use the normalized url to find possible domains, because the normalization
        // code will do more rigorous checks for url-ness so it can be more sure of what
        // the host is.
        var result: CategorizedUrl? = null
        // The loop below keeps list order, so the most specific cascading cache entry wins.
        val subdomainsSuperdomains = getSubdomainsSuperdomains(normalizedUrl)

        // A non-cascading entry, even for the exact host, is ignored here and the search moves on
        // to the next shorter domain.
        for (subDomain in subdomainsSuperdomains) {
            // Skipped when the normalized url is itself equal to one of the listed domains.
            if (normalizedUrl == subDomain) {
                continue
            }
            // Step 2 Check if a cascading superdomain exists in cache
            val superdomainHit = lookUp(cache, subDomain)
            if (superdomainHit != null && superdomainHit.isCascading) {
                result = superdomainHit
                break
            }
        }

        // A superdomain hit is returned without touching the cache, so no entry is added for the
        // more specific url.
        if (result != null) {
            return if (configurationProvider.isDnsOnlyRestApiEnabled) {
                CategorizedUrl.builder()
                        .url(result.url)
                        .categories(result.categories)
                        .reason(result.reason)
                        .response(result.response)
                        .cascading(result.isCascading)
                        .timestamp(systemWrapper.currentTimeMillis())
                        .endUserNotificationTimeout(result.endUserNotificationTimeout)
                        .reputationScore(result.reputationScore)
                        .customerDenyListFeedGuid(result.customerDenyListFeedGuid)
                        .build()
            } else {
                resolveCategory(result)
            }
        }

        if (configurationProvider.isDnsOnlyRestApiEnabled) {
            logger.info(app.strings.H_2.d(1975645462))
            // Failures from this client are not caught here; they propagate out of categorize.
            val response = categorizationClient.categorizeUrlViaDoRA(normalizedUrl, CategorizationSourceType.PCP_INTERCEPT)
            val categories = response.categories
            // A missing device response becomes NONE, which makes lookUp expire the entry after
            // ttlMillis instead of refreshIntervalMillis.
            val deviceResponse = ofNullable(response.device_response).orElse(URLDeviceResponse.NONE)

            var reason: URLReportingReason? = null
            var policyGuid: String? = null
            var customerDenylistFeedGuid: String? = null
            // The three values stay null when the response has no context, and
            // customerDenylistFeedGuid also stays null without a policy context.
            ofNullable(response.device_response_context).ifPresent { context: UrlCategorizationResponse.DeviceResponseContext ->
                reason = context.reason
                policyGuid = context.policy_guid
                customerDenylistFeedGuid = ofNullable(context.policy_context)
                        .map<String?> { policyContext: UrlCategorizationResponse.PolicyContext -> policyContext.customer_denylist_feed_guid }
                        .orElse(null)
            }

            var endUserNotificationTimeout: Long? = null
            if (!categories.isEmpty()) {
                // Only the first category id decides the notification timeout; an id the resolver
                // doesn't know leaves it null.
                val categoryGuid: Long = response.categories[0] as Long
                endUserNotificationTimeout = categoriesResolver.getUrlCategory(categoryGuid)?.endUserNotificationTimeout
            }
            // The server's cache_url becomes the cache key when present, else the scheme-less
            // normalized url. A later step-1 hit needs cacheKey of the normalized url to equal
            // this value.
            var categorizedUrl = response.cache_url
            if (StringTools.isEmpty(categorizedUrl)) {
                categorizedUrl = URLUtils.removeScheme(normalizedUrl)
            }

            result = CategorizedUrl.builder()
                    .url(categorizedUrl)
                    .categories(categories)
                    .reason(reason)
                    .response(deviceResponse)
                    .timestamp(systemWrapper.currentTimeMillis())
                    .policyGuid(policyGuid)
                    .cascading(response.cascade)
                    .endUserNotificationTimeout(endUserNotificationTimeout)
                    .reputationScore(response.reputation)
                    .customerDenyListFeedGuid(customerDenylistFeedGuid)
                    .build()
        } else {
            // categorizeViaPcp throws SafeBrowsingException on any failure or an open circuit
            // breaker, so nothing is cached in those cases.
            logger.info(app.strings.H_2.d(1746204835))
            // Step 3: look up in PCP with our normalization outcome
            result = categorizeViaPcp(normalizedUrl)
        }
        // Add the categorized url to the cache
        cache.urls.put(result.url, result)

        // Both remote branches arrive here after the result was stored under its url, replacing
        // any entry already under that key.
        return result
    }

    /**
     * Looks up a url in the cache, dropping the entry when it has expired.
     */
    private fun lookUp(cache: CategorizedUrlCache, url: String?): CategorizedUrl? {
        if (url != null) {
            val result = cache.urls[url]
            if (result != null) {
                // Entries whose response is NONE live for ttlMillis, all others for
                // refreshIntervalMillis.
                val ttl = if (URLDeviceResponse.NONE == result.response) cache.ttlMillis else cache.refreshIntervalMillis
                // An entry is stale once its age reaches the ttl. For example, with ttl 60000,
                // timestamp 1000 and now 61000, 1000 <= 1000 holds, so it is removed and treated
                // as a miss.
                if (result.timestamp <= cache.systemWrapper.currentTimeMillis() - ttl) {
                    cache.urls.remove(url)
                    return null
                } else {
                    return result
                }
            }
        }
        return null
    }

    /**
     * Categorize the url through the Lookout Pcp stack
     *
     * @param normalizedUrlString the url to categorize
     * @return actual url from url and any populated categories
     * @throws SafeBrowsingException when the categorization fails or is not allowed yet
     */
    @Throws(SafeBrowsingException::class)
    private fun categorizeViaPcp(normalizedUrlString: String): CategorizedUrl {
        val pcpClient = lookoutPcp.lookoutPcp
        // Locking on the client serializes every Pcp query across threads, and the circuit breaker
        // is consulted inside the same lock.
        val pcpResult = synchronized(pcpClient) {
            val timeoutExceptionPrefix = app.strings.H_2.d(1874098130)
            val timeoutReportPrefix = app.strings.H_2.d(1302932127)
            val timeoutLogPrefix = app.strings.H_2.d(598495971)
            val unknownHostExceptionPrefix = app.strings.H_2.d(778127481)
            val socketExceptionPrefix = app.strings.H_2.d(1011582809)
            val unexpectedExceptionPrefix = app.strings.H_2.d(2021167825)
            val startMillis = System.currentTimeMillis()
            // When the breaker refuses, the else branch throws with the next attempt time and last
            // trip reason, and no request is sent.
            if (pcpClient.circuitBreaker.allowRequest()) {
                // a timed out request records a timeout instead of its latency
                var recordLatency = true
                try {
                    val uri = URI(normalizedUrlString)
                    val dnsEntry = DnsEntry(uri.host, uri.scheme, uri.path)
                    // A token failure surfaces as AuthenticationException and is handled by its
                    // own catch below.
                    val authToken = pcpClient.hmacTokenManager.getToken()
                    val response = pcpClient.decodeResponse(pcpClient.executeQuery(pcpClient.sendRequest(dnsEntry,
                            authToken.value, authToken.guid)))
                    // checkStatus runs before any field is read; whatever it throws reaches the
                    // generic catch, trips the breaker and is rethrown.
                    pcpClient.checkStatus(response)
                    val url = URLUtils.removeScheme(normalizedUrlString)
                    val categories = response.categories ?: pcpClient.pendingRequests
                    // Missing cascade and reputation fields fall back to the response class
                    // defaults.
                    val cascading: Boolean = response.cascade ?: UrlCategorizationResponse.DEFAULT_CASCADE
                    val reputation = response.reputation ?: UrlCategorizationResponse.DEFAULT_REPUTATION
                    val categoryResult = CategoryResult(categories, url, cascading, reputation)
                    // The breaker is reset only after a fully decoded, status-checked response.
                    pcpClient.circuitBreaker.reset()
                    categoryResult
                } catch (e: SocketTimeoutException) {
                    val logCountry = pcpClient.deviceInfoUtils.country
                    val logMessage = "$timeoutLogPrefix${if (StringTools.isEmpty(logCountry)) wjyl.H_2.d(728816968) else logCountry}"
                    pcpClient.runningStatsStore.incrementCount()
                    // A timeout increments the running count instead of adding a latency sample,
                    // so the finally block skips accumulation.
                    recordLatency = false
                    pcpClient.circuitBreaker.trip(e.message)
                    pcpClient.logger.warn(logMessage, e)
                    val reportCountry = pcpClient.deviceInfoUtils.country
                    pcpClient.reportError(SafeBrowsingErrorType.SB_ERROR_DNS_OVER_TLS,
                            "$timeoutReportPrefix${if (StringTools.isEmpty(reportCountry)) wjyl.H_2.d(2101273601) else reportCountry}" +
                                    "${wjyl.H_2.d(1407745158)}${e.message}")
                    throw SafeBrowsingException("$timeoutExceptionPrefix$normalizedUrlString", e)
                } catch (e: AuthenticationException) {
                    val message = app.strings.H_2.d(1770717728)
                    pcpClient.logger.error(message, e)
                    pcpClient.circuitBreaker.trip(e.message)
                    pcpClient.reportError(SafeBrowsingErrorType.SB_ERROR_HMAC_KEY_RETREIVAL, e.message)
                    throw SafeBrowsingException(message, e)
                } catch (e: UnknownHostException) {
                    pcpClient.logger.warn(app.strings.H_2.d(97160439), e)
                    pcpClient.circuitBreaker.trip(e.message)
                    pcpClient.reportError(SafeBrowsingErrorType.SB_ERROR_DNS_OVER_TLS, e.message)
                    throw SafeBrowsingException(
                            "$unknownHostExceptionPrefix$normalizedUrlString${wjyl.H_2.d(395273257)}${e.message}", e)
                } catch (e: SocketException) {
                    pcpClient.logger.warn(app.strings.H_2.d(1618803016), e)
                    pcpClient.circuitBreaker.trip(e.message)
                    pcpClient.reportError(SafeBrowsingErrorType.SB_ERROR_DNS_OVER_TLS, e.message)
                    throw SafeBrowsingException(
                            "$socketExceptionPrefix$normalizedUrlString${wjyl.H_2.d(1557177683)}${e.message}", e)
                } catch (e: Exception) {
                    pcpClient.logger.warn(app.strings.H_2.d(283426067), e)
                    pcpClient.circuitBreaker.trip(e.message)
                    pcpClient.reportError(SafeBrowsingErrorType.SB_ERROR_UNKNOWN, e.message)
                    throw SafeBrowsingException(
                            "$unexpectedExceptionPrefix$normalizedUrlString${wjyl.H_2.d(724041459)}${e.message}", e)
                } finally {
                    // Runs on success and every non-timeout failure, recording seconds; for
                    // example, 2500 ms elapsed accumulates 2.5.
                    if (recordLatency) {
                        val elapsed = (System.currentTimeMillis() - startMillis).toFloat()
                        pcpClient.runningStatsStore.accumulate(elapsed / 1000.0f)
                    }
                }
            } else {
                // The next attempt time is formatted as a Date under Locale.US, so the message
                // does not depend on the device locale.
                throw SafeBrowsingException(String.format(Locale.US, app.strings.H_2.d(1434668359), normalizedUrlString,
                        Date(pcpClient.circuitBreaker.nextAttemptTime), pcpClient.circuitBreaker.lastReason))
            }
        }

        // categoryList keeps null for ids the resolver doesn't know, while categoryIdList holds
        // only the resolver's ids for known ones.
        val categoryList = ArrayList<URLCategory?>()
        val categoryIdList = ArrayList<Long>()
        for (categoryId in pcpResult.categories) {
            val urlCategory = categoriesResolver.getUrlCategory(categoryId)
            if (urlCategory != null) {
                categoryIdList.add(urlCategory.categoryId)
            }
            categoryList.add(urlCategory)
        }

        // The blacklist override applies only with content groups enabled and a non-empty result
        // url; it then requires a non-blank domain and the BLACKLISTED reason.
        if (contentGroupProvider.isGroupEnabled && !StringTools.isEmpty(pcpResult.url)) {
            val urlCategory = categoriesResolver.getBlacklistedUrlCategory(pcpResult.url)
            if (urlCategory != null &&
                    !StringTools.isBlank(urlCategory.domain) &&
                    urlCategory.reason != null &&
                    urlCategory.reason == URLReportingReason.BLACKLISTED) {
                val blockedCategory = categoriesResolver.getBlacklistedUrlCategory(pcpResult.url)
                val blockedCategories: List<URLCategory> = if (blockedCategory != null &&
                        !StringTools.isBlank(blockedCategory.domain) &&
                        blockedCategory.reason == URLReportingReason.BLACKLISTED) {
                    // One new category per Pcp id, each carrying the blacklist entry's reason,
                    // response, policy and timeout.
                    val created = ArrayList<URLCategory>()
                    for (categoryId in pcpResult.categories) {
                        created.add(URLCategory.create(categoryId,
                                blockedCategory.reason,
                                blockedCategory.response,
                                blockedCategory.policyGuid,
                                blockedCategory.endUserNotificationTimeout))
                    }
                    created
                } else {
                    Collections.emptyList()
                }
                categoryList.addAll(blockedCategories)
                // Raw Pcp ids missing so far are added too, so under a blacklist even unknown ids
                // reach the result.
                for (categoryId in pcpResult.categories) {
                    if (!categoryIdList.contains(categoryId)) {
                        categoryIdList.add(categoryId)
                    }
                }
            }
        }

        // Without content groups the device response alone ranks categories: BLOCKED, then
        // REDIRECTED_USER_MAY_PROCEED, then NONE, first in list order within each. For example, [A
        // with NONE, B with BLOCKED] picks B.
        val category: URLCategory? = if (!contentGroupProvider.isGroupEnabled) {
            run {
                // pick the first category with the strongest device response
                for (response in listOf(URLDeviceResponse.BLOCKED,
                        URLDeviceResponse.REDIRECTED_USER_MAY_PROCEED, URLDeviceResponse.NONE)) {
                    for (candidate in categoryList) {
                        if (candidate != null && candidate.response == response) {
                            return@run candidate
                        }
                    }
                }
                // If nothing matched, the first known category is used, and with none
                // DEFAULT_ID is used.
                categoryList.firstOrNull { it != null } ?: URLCategory.DEFAULT_ID
            }
        } else {
            // With content groups, selectCategory ranks by URLCategoryLevels, matching both reason
            // and response.
            selectCategory(categoryList)
        }

        val categorizedUrl = pcpResult.url
        // An empty Pcp url falls back to the scheme-less normalized url, as in the REST branch.
        return CategorizedUrl.builder()
                .url(if (StringTools.isEmpty(categorizedUrl)) URLUtils.removeScheme(normalizedUrlString) else categorizedUrl)
                .categories(categoryIdList)
                .reason(category!!.reason)
                .response(category.response)
                .timestamp(systemWrapper.currentTimeMillis())
                .policyGuid(category.policyGuid)
                .cascading(pcpResult.cascading)
                .endUserNotificationTimeout(category.endUserNotificationTimeout)
                .reputationScore(pcpResult.reputation)
                .customerDenyListFeedGuid(null) // no customer denylist feed when categorizing through PCP
                .build()
    }

    /**
     * Given a url and the category list, it tries to extract the top priority
     * category in the list.
     *
     * @param categorizedUrl the url object to resolve, Not caching
     * @return the resolved categorizedUrl
     */
    fun resolveCategory(categorizedUrl: CategorizedUrl): CategorizedUrl {
        // With null categories the list stays empty and selectCategory falls back to DEFAULT_ID.
        val categories = ArrayList<URLCategory?>()
        val categoryList = categorizedUrl.categories
        if (categorizedUrl.categories != null) {
            val url = categorizedUrl.url
            // For a blacklisted url the override categories are added first, before the resolver's
            // categories for the same ids, so within a priority level they win selectCategory's
            // list-order tie.
            val urlCategory = categoriesResolver.getBlacklistedUrlCategory(url)
            if (urlCategory != null &&
                    !StringTools.isBlank(urlCategory.domain) &&
                    urlCategory.reason != null &&
                    urlCategory.reason == URLReportingReason.BLACKLISTED) {
                val blockedCategory = categoriesResolver.getBlacklistedUrlCategory(url)
                for (categoryId in categorizedUrl.categories) {
                    categories.add(URLCategory.create(categoryId!!.toLong(),
                            blockedCategory.reason,
                            blockedCategory.response,
                            blockedCategory.policyGuid,
                            blockedCategory.endUserNotificationTimeout))
                }
            }
            for (categoryId in categorizedUrl.categories) {
                // Unknown ids add null entries, which selectCategory skips.
                categories.add(categoriesResolver.getUrlCategory(categoryId!!.toLong()))
            }
        }

        val category = selectCategory(categories)
        // The stored id list passes through unchanged; only reason, response, policy, timeout and
        // timestamp come from the selected category.
        val cat = CategorizedUrl.builder()
                .url(categorizedUrl.url)
                .categories(categoryList)
                .reason(category!!.reason)
                .response(category.response)
                .timestamp(systemWrapper.currentTimeMillis())
                .policyGuid(category.policyGuid)
                .cascading(categorizedUrl.isCascading)
                .endUserNotificationTimeout(category.endUserNotificationTimeout)
                .reputationScore(categorizedUrl.reputationScore)
                .customerDenyListFeedGuid(categorizedUrl.customerDenyListFeedGuid)
                .build()
        return cat
    }

    companion object {
        @JvmField
        var instance: UrlCategorizer? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): UrlCategorizer {
            // @Synchronized keeps concurrent first callers from each building an instance; the
            // field is a public var, so a preset value is returned as is.
            if (null == instance) {
                instance = UrlCategorizer()
            }
            return instance!!
        }

        @JvmField
        val hostPattern: Pattern = Pattern.compile(app.strings.H_2.d(362358144))

        /**
         * Picks the first category matching the highest priority level, falling back to
         * the first category or the default one.
         */
        @JvmStatic
        fun selectCategory(categories: ArrayList<URLCategory?>): URLCategory? {
            // Levels are tried in enum declaration order and the first level with any match wins.
            // For example, with levels [L1, L2] and list [x matching L2, y matching L1], y is
            // returned.
            for (level in URLCategoryLevels.values()) {
                for (spec in categories) {
                    if (spec != null && spec.reason != null && spec.reason == level.reason && spec.response == level.response) {
                        return spec
                    }
                }
            }
            // A list without a known category yields DEFAULT_ID.
            return categories.firstOrNull { it != null } ?: URLCategory.DEFAULT_ID
        }
    }
}
