package com.peltara.micropushmanagercore.internal;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.acron.scheduler.task.TaskExtra;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.commonplatform.Components;
import com.peltara.micropushmanagercore.EvsazaResult;
import com.peltara.micropushmanagercore.EvsazaTokenException;
import com.peltara.micropushmanagercore.PushToken;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

/**
 * Registers the stored push token with the evsaza service, as a scheduled task that needs a
 * network: a token that has not changed is sent again only on re-registration. The outcome goes
 * to the host's token callback; a 5xx answer or a failed send is retried.
 */
public final class EvsazaTokenScheduler implements TaskExecutor {
    public static final Logger logger = LoggerFactory.getLogger(EvsazaTokenScheduler.class);
    public static final String TASK_TAG = "evsaza_token_registration";
    public static final String EXTRA_RE_REGISTER = "re_register";
    public static final long BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(1);

    public final Context context;

    public EvsazaTokenScheduler(Context context) {
        this.context = context;
    }

    public void scheduleRegistration(boolean reRegister) {
        TaskExtra extras = new TaskExtra();
        extras.putBoolean(EXTRA_RE_REGISTER, reRegister);
        TaskInfo taskInfo = new TaskInfo.Builder(TASK_TAG, Factory.class)
                .setRequiredNetworkType(1)
                .setBackoffCriteria(BACKOFF_MILLIS, 1)
                .setExtras(extras)
                .build();
        Components.from(AcronComponent.class).taskSchedulerAccessor().get().schedule(taskInfo);
    }

    @Override
    public ExecutionResult onRunTask(ExecutionParams executionParams) {
        EvsazaDependencies dependencies = new EvsazaDependencies(context);
        boolean reRegister = executionParams.getExtras().getBoolean(EXTRA_RE_REGISTER, false);
        PushToken token = dependencies.tokenDatastore.getToken();
        if (token == null || token.token == null || token.token.isEmpty()) {
            dependencies.tokenCallback.onFailure(
                    new EvsazaTokenException(EvsazaResult.ErrorType.BAD_TOKEN_FORMAT));
            return ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY;
        }
        if (!token.hasChanged && !reRegister) {
            dependencies.tokenCallback.onFailure(
                    new EvsazaTokenException(EvsazaResult.ErrorType.TOKEN_ALREADY_REGISTERED));
            return ExecutionResult.RESULT_SUCCESS;
        }
        if (!dependencies.networkChecker.isNetworkAvailable()) {
            return ExecutionResult.RESULT_FAILURE;
        }
        EvsazaResult result;
        try {
            JSONObject body = new JSONObject().put("token", token.token);
            LookoutRestRequest request = new LookoutRestRequest.Builder(NativeCore.get(1188064781),
                    HttpMethod.POST, ContentType.JSON)
                    .body(body.toString().getBytes(StandardCharsets.UTF_8))
                    .retryPolicy(RetryPolicy.NO_RETRY)
                    .build();
            LookoutRestResponse response =
                    dependencies.restClientFactory.getRestClient().dispatchRequest(request);
            result = new EvsazaResult(response == null ? 503 : response.getHttpStatusCode());
        } catch (LookoutRestException | RateLimitException | JSONException e) {
            logger.warn("push token registration not sent", e);
            return ExecutionResult.RESULT_FAILURE;
        }
        if (result.wasSuccessful()) {
            dependencies.tokenCallback.onSuccess(dependencies.tokenDatastore.getCertificateIdentifier());
            return ExecutionResult.RESULT_SUCCESS;
        }
        if (result.canRetry()) {
            return ExecutionResult.RESULT_FAILURE;
        }
        logger.error("push token registration refused: {}", result);
        dependencies.tokenCallback.onFailure(
                new EvsazaTokenException(EvsazaResult.ErrorType.PUSH_SERVICE_UNAVAILABLE));
        return ExecutionResult.RESULT_FAILURE_REMOVE_AND_NO_RETRY;
    }

    @Override
    public ExecutionResult onTaskConditionChanged(ExecutionParams executionParams) {
        return null;
    }

    /** The scheduler loads this by class name to run the registration task. */
    public static final class Factory implements TaskExecutorFactory {
        @Override
        public TaskExecutor createTaskExecutor(Context context) {
            return new EvsazaTokenScheduler(context);
        }
    }
}
