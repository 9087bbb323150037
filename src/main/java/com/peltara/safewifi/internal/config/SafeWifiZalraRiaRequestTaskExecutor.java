package com.peltara.safewifi.internal.config;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.commonplatform.Components;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.safewifi.internal.SafeWifiZalraRiaDownloadListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Fetches the network security (MiTM) config from the security service once a day, keeps it in
 * the ZalraRiaStore and tells the listener, if one is set, that a config has been stored.
 */
public final class SafeWifiZalraRiaRequestTaskExecutor implements TaskExecutor {

    public static final String TASK_TAG = "SafeWifiZalraRiaRequest";
    public static final String SERVICE_NAME = "mitm";
    public static final long PERIOD_MILLIS = TimeUnit.DAYS.toMillis(1);

    static final Logger logger = LoggerFactory.getLogger(SafeWifiZalraRiaRequestTaskExecutor.class);

    public final ZalraRiaStore zalraRiaStore;
    /** Static, because the scheduled runs go to executors that the scheduler makes. */
    static volatile SafeWifiZalraRiaDownloadListener downloadListener;

    public SafeWifiZalraRiaRequestTaskExecutor(Context context) {
        this.zalraRiaStore = ZalraRiaStore.getInstance(context);
    }

    public void setZalraRiaDownloadListener(SafeWifiZalraRiaDownloadListener listener) {
        downloadListener = listener;
    }

    /** Schedules the daily fetch, unless it is already pending. */
    public void initialize() {
        TaskInfo taskInfo = new TaskInfo.Builder(TASK_TAG, Factory.class)
                .setPeriodic(PERIOD_MILLIS)
                .build();
        Components.from(AcronComponent.class).taskSchedulerAccessor().get().scheduleIfNotPending(taskInfo);
    }

    public void cancelRequests() {
        Components.from(AcronComponent.class).taskSchedulerAccessor().get().cancel(TASK_TAG);
    }

    @Override
    public ExecutionResult onRunTask(ExecutionParams params) {
        LookoutRestRequest request = new LookoutRestRequest.Builder(SERVICE_NAME, HttpMethod.GET, ContentType.JSON)
                .build();
        try {
            LookoutRestResponse response = Components.from(LookoutRestClientComponent.class)
                    .lookoutRestClientFactory().getRestClient().dispatchRequest(request);
            if (response.getHttpStatusCode() != 200 || response.getBody() == null) {
                logger.warn("network security config request answered {}", response.getHttpStatusCode());
                return ExecutionResult.RESULT_FAILURE;
            }
            if (!zalraRiaStore.updateConfig(new String(response.getBody(), StandardCharsets.UTF_8))) {
                // Invalid, or no newer than the stored config: nothing new to tell of.
                return ExecutionResult.RESULT_SUCCESS;
            }
        } catch (Exception e) {
            logger.warn("network security config request failed: {}", e.getMessage());
            return ExecutionResult.RESULT_FAILURE;
        }
        SafeWifiZalraRiaDownloadListener listener = downloadListener;
        if (listener != null) {
            listener.onZalraRiaDownloaded();
        }
        return ExecutionResult.RESULT_SUCCESS;
    }

    @Override
    public ExecutionResult onTaskConditionChanged(ExecutionParams params) {
        return null;
    }

    /** Makes the executor of a scheduled fetch. */
    public static final class Factory implements TaskExecutorFactory {

        @Override
        public TaskExecutor createTaskExecutor(Context context) {
            return new SafeWifiZalraRiaRequestTaskExecutor(context);
        }
    }
}
