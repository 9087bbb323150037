/*
 * Runs checkins as scheduled tasks. checkInNow queues a one-off task that needs a network. The
 * task scheduler later calls onRunTask, which posts a JSON body through the dispatcher's rest
 * client and maps the response with handleResponse. Non-retry results go to the callback, and runs
 * with one particular tag also store the current time and schedule the next repeating run. The
 * ExecutionResult returned tells the task scheduler whether to back off and retry, remove the
 * task, or count the run a success.
 */
package com.peltara.pingcheckin.internal;

import android.content.SharedPreferences;

import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.pingcheckin.CheckinResult;
import com.peltara.pingcheckin.CheckinSchedulerFactory;
import com.peltara.pingcheckin.PingCheckinResultCallback;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

public class CheckinScheduler implements TaskExecutor {

    public static final Logger logger = LoggerFactory.getLogger(CheckinScheduler.class);

    /**
     * Two minutes, passed as the backoff delay of every task this class builds.
     */
    public static final long BACKOFF_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(2L);
    /**
     * Six hours, the target spacing between repeating checkins.
     */
    public static final long REPEAT_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(6L);
    /**
     * One minute, added on top of the minimum latency to form the maximum latency.
     */
    public static final long MAX_LATENCY_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(1L);
    public final TaskSchedulerAccessor taskScheduler;
    public final PingCheckinResultCallback resultCallback;

    public final CheckinDispatcher dispatcher;
    public final AndroidVersionUtils versionUtils;
    public final SharedPreferences preferences;
    public final SystemWrapper systemWrapper;

    public CheckinScheduler(final TaskSchedulerAccessor taskScheduler,
                            final CheckinDispatcher dispatcher,
                            final PingCheckinResultCallback resultCallback,
                            final SharedPreferences preferences,
                            final SystemWrapper systemWrapper,
                            final AndroidVersionUtils versionUtils) {
        this.taskScheduler = taskScheduler;
        this.dispatcher = dispatcher;
        this.resultCallback = resultCallback;

        this.preferences = preferences;
        this.systemWrapper = systemWrapper;
        this.versionUtils = versionUtils;
    }

    public void cancelScheduledCheckin() {
        taskScheduler.get().cancel(NativeCore.d(843607336));
    }

    public void checkInNow() {
        logger.info(NativeCore.d(2034369762));
        TaskInfo.Builder infoBuilder = new TaskInfo.Builder(NativeCore.d(35796784), CheckinSchedulerFactory.class)
                .setBackoffCriteria(BACKOFF_DELAY_MILLIS, 1)
                .setRequiredNetworkType(1);

        // Set explicit latency bounds on newer Android versions
        if (versionUtils.isAboveR()) {
            // Minimum 0 and maximum 60,000 ms, so the run is due within a minute.
            infoBuilder.setMinLatency(0).setMaxLatency(MAX_LATENCY_WINDOW_MILLIS);
        }

        TaskInfo info = infoBuilder.build();
        taskScheduler.get().schedule(info);
        logger.info(NativeCore.d(571674619), NativeCore.d(1865962202));
    }

    @Override
    public ExecutionResult onRunTask(ExecutionParams params) {
        final String TAG = NativeCore.d(1068549118);
        logger.info(NativeCore.d(186320304));
        // A rest client is fetched from the factory on each run.
        LookoutRestClient restClient = dispatcher.restClientFactory.getRestClient();
        LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder(NativeCore.d(1577266645), HttpMethod.POST, ContentType.JSON);
        String content;
        try {
            JSONObject checkInJson = dispatcher.jsonFactory.createJSONObject();
            // The policy version is stored as a string.
            checkInJson.put(NativeCore.d(94386213), String.valueOf(dispatcher.policyManagerProvider.getSecurityV3PolicyVersion()));
            // Both the key and the value come from the release payload.
            checkInJson.put(dispatcher.releasePayload.getClientReleaseLabel(), dispatcher.releasePayload.getClientReleaseVersion());
            checkInJson.put(NativeCore.d(662599845), dispatcher.deviceInfoUtils.getLocale());
            content = checkInJson.toString();
        } catch (JSONException e) {
            dispatcher.logger.error(NativeCore.d(1883546805), TAG, e);
            // On a JSON failure a fixed fallback body is sent, so the request still goes out.
            content = NativeCore.d(1902192620);
        }
        // NO_RETRY leaves all retrying to the task scheduler's backoff, which is triggered by
        // returning RESULT_FAILURE.
        LookoutRestRequest request = builder.body(content.getBytes(LookoutCharsets.UTF_8))
                .retryPolicy(RetryPolicy.NO_RETRY).build();
        CheckinResult result;
        try {
            LookoutRestResponse response = restClient.dispatchRequest(request);
            result = dispatcher.handleResponse(response);
        } catch (LookoutRestException e) {
            dispatcher.logger.warn(NativeCore.d(913589330), TAG, e);
            result = new CheckinResult(false, CheckinResult.Status.RETRY);
        } catch (RateLimitException e) {
            dispatcher.logger.warn(NativeCore.d(1510988566), TAG, e);
            result = new CheckinResult(false, CheckinResult.Status.RETRY);
        }
        // RETRY returns before the callback and before any rescheduling, so the callback never
        // receives a RETRY result.
        if (result.getStatus() == CheckinResult.Status.RETRY) {
            return ExecutionResult.RESULT_FAILURE;
        }
        logger.info(NativeCore.d(1832177815), TAG, result);
        resultCallback.onCheckinResult(result);

        String tag = params.getTag();
        // Only runs carrying this one tag record the time and reschedule; other runs skip to the
        // status mapping.
        if (NativeCore.d(1177258964).equals(tag)) {
            preferences.edit()
                    .putLong(NativeCore.d(1398425074), systemWrapper.currentTimeMillis())
                    .apply();
            rescheduleRepeatedTask();
        }

        // FAILURE removes the task with no retry; SUCCESS maps to RESULT_SUCCESS.
        switch (result.getStatus()) {
            case FAILURE:
                return ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY;
            default:
                return ExecutionResult.RESULT_SUCCESS;
        }
    }

    @Override
    public ExecutionResult onTaskConditionChanged(ExecutionParams params) {
        // Condition changes produce no result.
        return null;
    }

    // Schedules the next checkin relative to the time of the last one
    public void rescheduleRepeatedTask() {
        // Defaults to 0 when nothing is stored, so the elapsed time equals the current epoch time,
        // exceeds six hours, and the next run is due at once.
        long lastCheckinTime = preferences.getLong("last_checkin_time", 0L);
        // abs covers a stored time ahead of the clock: a value one hour in the future gives one
        // hour elapsed, and the next run comes in five hours.
        long durationSinceLastRun = Math.abs(systemWrapper.currentTimeMillis() - lastCheckinTime);
        long nextCheckinRunMillis =
                durationSinceLastRun > REPEAT_INTERVAL_MILLIS ? 0 : REPEAT_INTERVAL_MILLIS - durationSinceLastRun;

        TaskInfo.Builder infoBuilder = new TaskInfo.Builder("checkin_update_tag", CheckinSchedulerFactory.class)
                .setBackoffCriteria(BACKOFF_DELAY_MILLIS, 1)
                .setRequiredNetworkType(1);

        // Latency bounds are set when a delay remains or on newer versions; a zero delay on older
        // versions sets none.
        if (nextCheckinRunMillis != 0 || versionUtils.isAboveR()) {
            // A 14,400,000 ms delay gives minimum 14,400,000 and maximum 14,460,000 ms.
            infoBuilder.setMinLatency(nextCheckinRunMillis).setMaxLatency(nextCheckinRunMillis + MAX_LATENCY_WINDOW_MILLIS);
        }

        TaskInfo info = infoBuilder.build();

        // Logs the minimum latency as read back from the built TaskInfo.
        logger.info("schedule: CheckinScheduler. Runs in {} ms", info.getMinLatencyMillis());
        taskScheduler.get().scheduleImmediately(info);

    }
}
