/*
 * Fetches the invite token over HTTP. It builds one GET request with a JSON content type and no
 * retries, dispatches it through a client taken from the injected factory, and parses the body
 * into the payload type with Jackson. It then maps the HTTP status onto a FetchResult. Transport,
 * rate-limit and parse errors return FAILURE early, with the exception text appended to the
 * message. Only a 200 response with a non-null token gives OK, while 403 and 410 pass the server's
 * error field through as BAD_REQUEST and DEACTIVATED. The call blocks, so it belongs off the main
 * thread.
 */
package com.peltara.enrollment.internal.personalprofile

import app.strings.NativeCore
import com.fasterxml.jackson.databind.ObjectMapper
import com.peltara.androidcommons.util.ThreadUtils
import com.peltara.enrollment.PersonalProfileEnrollmentTokenFetcher
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestClientFactory
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.RetryPolicy
import com.peltara.restclient.rate.RateLimitException
import org.slf4j.LoggerFactory
import java.io.IOException

public class HttpPersonalProfileTokenFetcher
public constructor(
    private val restClientFactory: LookoutRestClientFactory,
) : PersonalProfileEnrollmentTokenFetcher {
    private val threadUtils = ThreadUtils()
    private val objectMapper = ObjectMapper()
    // Logs under the interface's class rather than this implementation's, so entries appear in
    // that category.
    private val logger = LoggerFactory.getLogger(PersonalProfileEnrollmentTokenFetcher::class.java)

    /**
     * Attempt to fetch the personal profile invite token. Must be called from a background thread.
     */
    override fun fetch(): PersonalProfileEnrollmentTokenFetcher.FetchResult {
        // Runs before any request is built, so a main-thread call is rejected before network work
        // begins.
        threadUtils.throwExceptionIfOnMainThread()

        // The client is taken from the factory on each call and is not cached in a field.
        val restClient = restClientFactory.restClient

        // With NO_RETRY a single failed dispatch ends the fetch, and any retrying is left to the
        // caller.
        val request =
            LookoutRestRequest.Builder(
                    NativeCore.getString(206594847),
                    HttpMethod.GET,
                    ContentType.JSON,
                )
                .retryPolicy(RetryPolicy.NO_RETRY)
                .build()

        // Only these two exception types are caught, and both become FAILURE with the exception's
        // toString after a fixed prefix. Any other exception propagates out of fetch.
        val response =
            try {
                restClient.dispatchRequest(request)
            } catch (e: LookoutRestException) {
                logger.warn(NativeCore.getString(939559892), e)
                return PersonalProfileEnrollmentTokenFetcher.FetchResult(
                    status = PersonalProfileEnrollmentTokenFetcher.FetchResult.Status.FAILURE,
                    personalProfileEnrollmentPayload = null,
                    message = NativeCore.getString(1481167144) + e,
                )
            } catch (e: RateLimitException) {
                logger.warn(NativeCore.getString(1633651545), e)
                return PersonalProfileEnrollmentTokenFetcher.FetchResult(
                    status = PersonalProfileEnrollmentTokenFetcher.FetchResult.Status.FAILURE,
                    personalProfileEnrollmentPayload = null,
                    message = NativeCore.getString(1241843380) + e,
                )
            }

        val personalProfileInvitePayloadReader =
            objectMapper
                .readerFor(PersonalProfileEnrollmentTokenFetcher.PersonalProfileEnrollmentPayload::class.java)
        // Parsing runs before the status is examined. A body that fails to parse therefore returns
        // FAILURE on any status, including 403 or 410, instead of the status-specific result. A
        // body that parses to null is handled in the 200 branch.
        val parsedPayload =
            try {
                personalProfileInvitePayloadReader.readValue<PersonalProfileEnrollmentTokenFetcher.PersonalProfileEnrollmentPayload>(
                        response.body,
                    )
            } catch (ioe: IOException) {
                logger.error(NativeCore.getString(1024558744), ioe)
                return PersonalProfileEnrollmentTokenFetcher.FetchResult(
                    status = PersonalProfileEnrollmentTokenFetcher.FetchResult.Status.FAILURE,
                    personalProfileEnrollmentPayload = null,
                    message = NativeCore.getString(2114060436) + ioe,
                )
            }

        // Passed as the first log argument in every status branch below.
        val requestName = NativeCore.getString(18516730)

        val result =
            when (response.httpStatusCode) {
                // Needs both a parsed payload and a non-null token. If either is missing, fetch
                // returns FAILURE directly and skips the summary log. An empty token string still
                // passes this check.
                200 -> {
                    val personalProfileInviteToken =
                        if (parsedPayload != null) {
                            parsedPayload.personalProfileInviteToken
                                ?: run {
                                    logger.error(NativeCore.getString(1891562273), requestName)
                                    return PersonalProfileEnrollmentTokenFetcher.FetchResult(
                                        status = PersonalProfileEnrollmentTokenFetcher.FetchResult.Status.FAILURE,
                                        personalProfileEnrollmentPayload = null,
                                        message = NativeCore.getString(1387023211),
                                    )
                                }
                        } else {
                            logger.error(NativeCore.getString(1496857517), requestName)
                            return PersonalProfileEnrollmentTokenFetcher.FetchResult(
                                status = PersonalProfileEnrollmentTokenFetcher.FetchResult.Status.FAILURE,
                                personalProfileEnrollmentPayload = null,
                                message = NativeCore.getString(116325004),
                            )
                        }

                    // The token is masked so that it does not end up in the logs.
                    logger.info(
                        NativeCore.getString(1516933723),
                        requestName,
                        "*".repeat(personalProfileInviteToken.length),
                    )

                    // Returns the whole parsed payload, token included, with a fixed message.
                    // Masking touches only the log line; for example, a 12-character token logs as
                    // twelve asterisks.
                    PersonalProfileEnrollmentTokenFetcher.FetchResult(
                        PersonalProfileEnrollmentTokenFetcher.FetchResult.Status.OK,
                        parsedPayload,
                        NativeCore.getString(1270691429),
                    )
                }

                // Gives BAD_REQUEST with no payload and uses the server's error field as the
                // message. That message is null when the body lacked the field or parsed to null.
                403 -> {
                    logger.warn(NativeCore.getString(2083921844), requestName, parsedPayload?.error)
                    return PersonalProfileEnrollmentTokenFetcher.FetchResult(
                        PersonalProfileEnrollmentTokenFetcher.FetchResult.Status.BAD_REQUEST,
                        null,
                        parsedPayload?.error,
                    )
                }

                // Same as 403 but gives DEACTIVATED. This branch also returns directly and never
                // reaches the summary log.
                410 -> {
                    logger.warn(NativeCore.getString(808175502), requestName, parsedPayload?.error)
                    return PersonalProfileEnrollmentTokenFetcher.FetchResult(
                        PersonalProfileEnrollmentTokenFetcher.FetchResult.Status.DEACTIVATED,
                        null,
                        parsedPayload?.error,
                    )
                }

                else -> {
                    // Any other code, including 2xx codes other than 200, gives FAILURE with a
                    // fixed message. The actual status code is only logged.
                    logger.warn(NativeCore.getString(793194417), requestName, response.httpStatusCode)
                    return PersonalProfileEnrollmentTokenFetcher.FetchResult(
                        PersonalProfileEnrollmentTokenFetcher.FetchResult.Status.FAILURE,
                        null,
                        NativeCore.getString(783820896),
                    )
                }
            }

        // Reached only from the 200 path because every other branch returns from fetch, so this
        // line always logs OK.
        logger.info(
            NativeCore.getString(1536888944),
            requestName,
            result.status,
        )

        return result
    }
}
