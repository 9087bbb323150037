/*
 * Downloads the ignore-threat settings through the REST client when the scheduler runs it, and
 * stores them in ThreatCorePrefsImpl. scheduleImmediate replaces any pending task under the same
 * tag and names the factory as the class that builds the executor. onRunTask calls the fetch and
 * maps its true or false to success or failure. The listener, when present, is notified only on
 * the successful paths.
 */
package com.peltara.threatcore.internal

import com.peltara.acron.scheduler.AcronComponent
import com.peltara.acron.scheduler.ExecutionParams
import com.peltara.acron.scheduler.ExecutionResult
import com.peltara.acron.scheduler.task.TaskInfo
import com.peltara.commonplatform.Components
import com.peltara.restclient.LookoutRestClientComponent
import com.peltara.restclient.LookoutRestRequest
import org.slf4j.LoggerFactory
import com.peltara.threatcore.IgnoreThreatSettingsDownloadListener
import com.peltara.threatcore.IgnoreThreatSettingsDownloader
import com.peltara.threatcore.IgnoreThreatSettingsDownloaderFactory
import com.peltara.threatcore.internal.model.ThreatIgnoreList
import java.util.concurrent.TimeUnit
import com.google.gson.Gson
import com.google.gson.JsonParseException
import app.strings.NativeCore

class IgnoreThreatSettingsDownloaderImpl(
    private val listener: IgnoreThreatSettingsDownloadListener?,
) : IgnoreThreatSettingsDownloader {

    /**
     * Both dependencies are looked up from Components when the object is built, so those
     * components must already be registered.
     */
    private val restClientFactory =
        Components.from(LookoutRestClientComponent::class.java).lookoutRestClientFactory()
    private val taskSchedulerAccessor =
        Components.from(AcronComponent::class.java).taskSchedulerAccessor()
    private val prefs = ThreatCorePrefsImpl()
    private val gson = Gson()

    private fun fetchIgnoreThreatSettings(): Boolean {
        val request = LookoutRestRequest.GetRequestBuilder(NativeCore.d(1514931989)).build()

        try {
            val response = restClientFactory.restClient.dispatchRequest(request)
            // A 204 response carries no content: the stored ignore list is cleared, and the run
            // counts as a success.
            if (response.httpStatusCode == 204) {
                LOG.info(NativeCore.d(1000188050))
                prefs.clearThreatIgnoreList()
                listener?.onComplete()
                return true
            } else if (response.httpStatusCode >= 200 &&
                response.httpStatusCode < 300 &&
                response.body != null
            ) {
                val responseBody = String(response.body, kotlin.text.Charsets.UTF_8)

                val threatIgnoreList =
                    try {
                        // A JsonParseException is logged and turned into null, so the run fails
                        // through the check below instead of the outer catch.
                        gson.fromJson(responseBody, ThreatIgnoreList::class.java).threatIgnoreList
                    } catch (e: JsonParseException) {
                        LOG.error(NativeCore.d(1532621551), e)
                        null
                    }

                // Any non-null list replaces the stored one, even an empty list, and the listener
                // is notified.
                if (threatIgnoreList != null) {
                    LOG.debug("fetched ignore threat ignoreList: $threatIgnoreList")
                    prefs.setThreatIgnoreList(threatIgnoreList)
                    listener?.onComplete()
                    return true
                } else {
                    LOG.error(NativeCore.d(1532621551))
                    return false
                }
            } else {
                val statusCode = response.httpStatusCode
                LOG.error("${NativeCore.d(2104054122)}$statusCode")
                return false
            }
        } catch (ex: Exception) {
            LOG.error(NativeCore.d(1006434374), ex)
            return false
        }
    }

    override fun onRunTask(executionParams: ExecutionParams): ExecutionResult {
        return if (fetchIgnoreThreatSettings()) {
            ExecutionResult.RESULT_SUCCESS
        } else {
            ExecutionResult.RESULT_FAILURE
        }
    }

    override fun scheduleImmediate() {
        val taskTag = NativeCore.d(837425540)
        // Cancelling first means repeated calls do not stack up pending downloads.
        taskSchedulerAccessor.get().safelyCancelPending(taskTag)
        // The task is built with a backoff base of five minutes (300000 ms), which the scheduler
        // uses for retries.
        taskSchedulerAccessor.get().schedule(
            TaskInfo.Builder(
                taskTag,
                IgnoreThreatSettingsDownloaderFactory::class.java,
            )
                .setBackoffCriteria(TimeUnit.MINUTES.toMillis(5), 1)
                .build(),
        )
    }

    /**
     * Condition changes are not handled; this always returns null.
     */
    override fun onTaskConditionChanged(params: ExecutionParams): ExecutionResult? = null

    companion object {
        /**
         * The logger is named after the interface, not this class.
         */
        private val LOG = LoggerFactory.getLogger(IgnoreThreatSettingsDownloader::class.java)
    }
}
